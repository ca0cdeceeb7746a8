// Stand-in for Minecraft 1.20.1: EntityTrackingListener, here the player's connection as the networking events hand it on.
package net.minecraft;

public interface class_5629 {
    class_3222 method_32311();
}
