// Stand-in for Minecraft 1.20.1: Items (the vanilla items the mod and the host's flows use).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8137 = new class_1792(new class_1792.class_1793().method_7894(class_1814.UNCOMMON));
    public static final class_1792 field_8288 = new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.UNCOMMON));
    /**
     * Built without the status effects the game gives food with these values.
     */
    public static final class_1792 field_8367 = new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8904)
            .method_19265(new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242()));
    public static final class_1792 field_22022 = new class_1829(class_1834.field_22033, 3, -2.4F, new class_1792.class_1793().method_24359());
    public static final class_1792 field_8598 = new class_1772(new class_1792.class_1793().method_7889(1).method_7894(class_1814.UNCOMMON));
    public static final class_1792 field_8782 = new class_1747(class_2246.field_10535, new class_1792.class_1793());
    public static final class_1792 field_8657 = new class_1747(class_2246.field_10485, new class_1792.class_1793());
    public static final class_1792 field_8603 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8733 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8494 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_22018 = new class_1792(new class_1792.class_1793().method_24359());
    public static final class_1792 BOW = new class_1811(new class_1792.class_1793().maxDamage(384));
    public static final class_1792 FILLED_MAP = new class_1806(new class_1792.class_1793());

    private class_1802() { }
}
