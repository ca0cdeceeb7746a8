// Stand-in for Minecraft 1.20.1: Rarity.
package net.minecraft;

public enum class_1814 {
    COMMON, UNCOMMON, field_8903, field_8904
}
