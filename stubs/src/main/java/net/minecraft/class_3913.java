// Stand-in for Minecraft 1.20.1: ScreenHandlerFactory.
package net.minecraft;

@FunctionalInterface
public interface class_3913 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);
}
