// Stand-in for Minecraft 1.20.1: MapIcon.
package net.minecraft;

public final class class_20 {
    private class_20() { }

    public enum class_21 {
        field_110
    }
}
