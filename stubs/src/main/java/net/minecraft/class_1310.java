// Stand-in for Minecraft 1.20.1: EntityGroup.
package net.minecraft;

/**
 * No illager group here, unlike Minecraft.
 */
public final class class_1310 {
    public static final class_1310 field_6290 = new class_1310();
    public static final class_1310 UNDEAD = new class_1310();
    public static final class_1310 ARTHROPOD = new class_1310();
    public static final class_1310 AQUATIC = new class_1310();

    private class_1310() { }
}
