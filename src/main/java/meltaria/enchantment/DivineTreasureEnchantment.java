/*
 * Defines an enchantment whose maximum level is set per instance, which counts as treasure, is
 * kept out of enchanted-book offers and random selection, and refuses to sit alongside one paired
 * enchantment given at construction.
 */
package meltaria.enchantment;

import net.minecraft.class_1304;
import net.minecraft.class_1886;
import net.minecraft.class_1887;

public class DivineTreasureEnchantment extends class_1887 {

    private final int maxLevel;
    private final class_1887 counterpart;

    public DivineTreasureEnchantment(class_1887.class_1888 rarity, class_1886 target, class_1304[] slotTypes, int maxLevel, class_1887 counterpart) {
        super(rarity, target, slotTypes);
        this.maxLevel = maxLevel;
        this.counterpart = counterpart;
    }

    @Override
    public int method_8183() {
        return this.maxLevel;
    }

    @Override
    public boolean method_8193() {
        return true;
    }

    @Override
    public boolean method_25950() {
        return false;
    }

    @Override
    public boolean method_25949() {
        return false;
    }

    @Override
    protected boolean method_8180(class_1887 other) {
        // The comparison is by reference, so only that exact instance is refused; every other
        // exclusion still comes from the parent check.
        return other != this.counterpart && super.method_8180(other);
    }
}
