// Stand-in for Minecraft 1.20.1: RegistryKeys (the keys of the registries the mod uses).
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(new class_2960("entity_type"));

    private class_7924() { }
}
