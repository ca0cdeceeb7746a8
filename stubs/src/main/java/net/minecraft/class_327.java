// Stand-in for Minecraft 1.20.1: TextRenderer, measuring text at 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }
}
