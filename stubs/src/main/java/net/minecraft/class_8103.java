// Stand-in for Minecraft 1.20.1: DamageTypeTags (the fire tag the mod checks).
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_1282> field_42246 = new class_6862<>(new class_2960("is_fire"));

    private class_8103() { }
}
