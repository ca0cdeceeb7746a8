// Stand-in for Minecraft 1.20.1: ItemStack: item, count, damage, custom name, enchantments (an enchanted book's are its
// stored ones) and a compound for other data such as a map's id and decorations.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private class_2561 customName;
    final Map<class_1887, Integer> enchantments = new LinkedHashMap<>();
    /**
     * Never null here; the game's stack has no compound until data is written, so its getNbt can
     * return null.
     */
    private class_2487 nbt = new class_2487();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.AIR || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; }
    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void method_7934(int amount) { count -= amount; }
    public int getMaxCount() { return method_7909().getMaxCount(); }

    public int method_7936() { return method_7909().getMaxDamage(); }
    public boolean method_7963() { return method_7936() > 0; }
    public int method_7919() { return damage; }
    public void method_7974(int damage) { this.damage = Math.max(0, damage); }

    public class_2561 method_7964() { return customName != null ? customName : method_7909().getName(this); }
    public boolean method_7938() { return customName != null; }
    public class_1799 method_7977(class_2561 name) {
        customName = name;
        return this;
    }
    public void method_7925() { customName = null; }

    public boolean method_7942() { return !method_31574(class_1802.field_8598) && !enchantments.isEmpty(); }
    public class_2487 getNbt() { return nbt; }
    public int getMaxUseTime() { return method_7909().method_7881(this); }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.customName = customName;
        copy.enchantments.putAll(enchantments);
        copy.nbt = nbt.copy();
        return copy;
    }

    /**
     * The compound from getNbt is not compared, unlike the game, so two maps with different ids
     * can combine.
     */
    public static boolean canCombine(class_1799 a, class_1799 b) {
        return !a.method_7960() && a.item == b.item && a.damage == b.damage && a.enchantments.equals(b.enchantments)
                && Objects.equals(a.customName == null ? null : a.customName.getString(), b.customName == null ? null : b.customName.getString());
    }

    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.getId(method_7909()); }
}
