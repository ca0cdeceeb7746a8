// Stand-in for Minecraft 1.20.1: ItemGroups (the tab keys the mod adds to).
package net.minecraft;

/**
 * Only four tab keys exist here, unlike the real class, which keys every vanilla tab.
 */
public final class class_7706 {
    private static final class_5321<class_2378<class_1761>> REGISTRY = class_5321.ofRegistry(new class_2960("creative_mode_tab"));
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(REGISTRY, new class_2960("functional_blocks"));
    public static final class_5321<class_1761> field_40202 = class_5321.method_29179(REGISTRY, new class_2960("combat"));
    public static final class_5321<class_1761> field_41061 = class_5321.method_29179(REGISTRY, new class_2960("food_and_drinks"));
    public static final class_5321<class_1761> field_41062 = class_5321.method_29179(REGISTRY, new class_2960("ingredients"));

    private class_7706() { }
}
