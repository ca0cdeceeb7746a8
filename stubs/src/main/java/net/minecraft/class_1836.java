// Stand-in for Minecraft 1.20.1: TooltipContext.
package net.minecraft;

public interface class_1836 {
    class_1836 BASIC = new class_1836() { };
}
