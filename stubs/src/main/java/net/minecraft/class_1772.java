// Stand-in for Minecraft 1.20.1: EnchantedBookItem.
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        book.enchantments.put(entry.enchantment, entry.level);
        return book;
    }

    @Override
    public boolean method_7886(class_1799 stack) { return true; }
}
