// Stand-in for Minecraft 1.20.1: Heightmap (both types the mod names are read as the top non-air block).
package net.minecraft;

public final class class_2902 {
    private class_2902() { }

    public enum class_2903 {
        field_13202, field_13203
    }
}
