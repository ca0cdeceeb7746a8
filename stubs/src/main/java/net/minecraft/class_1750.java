// Stand-in for Minecraft 1.20.1: ItemPlacementContext (placing a block item, which the stand-in leaves to its callers).
package net.minecraft;

public class class_1750 {
}
