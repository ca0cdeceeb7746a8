// Stand-in for Minecraft 1.20.1: ToolMaterial.
package net.minecraft;

public interface class_1832 {
    int getDurability();
    float getAttackDamage();
}
