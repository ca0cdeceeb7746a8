// Stand-in for Minecraft 1.20.1: LeafEntry.
package net.minecraft;

public abstract class class_85 extends class_79 {
    public abstract static class class_86 extends class_79.class_80 {
    }
}
