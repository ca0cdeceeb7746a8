// Stand-in for Minecraft 1.20.1: ToolMaterials (netherite).
package net.minecraft;

public enum class_1834 implements class_1832 {
    /**
     * Mining, enchantability and repair values are omitted.
     */
    field_22033(2031, 4.0F);

    private final int durability;
    private final float attackDamage;

    class_1834(int durability, float attackDamage) {
        this.durability = durability;
        this.attackDamage = attackDamage;
    }

    @Override public int getDurability() { return durability; }
    @Override public float getAttackDamage() { return attackDamage; }
}
