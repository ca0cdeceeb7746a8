// Stand-in for Minecraft 1.20.1: FlyingItemEntity, an entity drawn as an item.
package net.minecraft;

public interface class_3856 {
    class_1799 getStack();
}
