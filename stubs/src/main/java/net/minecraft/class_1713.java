// Stand-in for Minecraft 1.20.1: SlotActionType.
package net.minecraft;

public enum class_1713 {
    PICKUP, QUICK_MOVE
}
