// Stand-in for Minecraft 1.20.1: Registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_5321.ofRegistry(new class_2960("sound_event")));
    /**
     * Only a key is given here; the real block and item registries default to air.
     */
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_5321.ofRegistry(new class_2960("block")));
    public static final class_2378<class_1887> field_41176 = new class_2378<>(class_5321.ofRegistry(new class_2960("enchantment")));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266);
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_5321.ofRegistry(new class_2960("item")));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry(new class_2960("block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_5321.ofRegistry(new class_2960("menu")));

    private class_7923() { }
}
