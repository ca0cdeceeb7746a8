// Stand-in for Minecraft 1.20.1: SoundEvents (the sounds the mod plays, identified by their field names).
package net.minecraft;

public final class class_3417 {
    /**
     * Each sound's identifier here is just its field name, not the game's real sound id.
     */
    public static final class_3414 field_14559 = of("field_14559");
    public static final class_3414 field_14580 = of("field_14580");
    public static final class_3414 field_14600 = of("field_14600");
    public static final class_3414 field_14703 = of("field_14703");
    public static final class_3414 field_14706 = of("field_14706");
    public static final class_3414 field_14800 = of("field_14800");
    public static final class_3414 field_14842 = of("field_14842");
    public static final class_3414 field_14865 = of("field_14865");
    public static final class_3414 field_14891 = of("field_14891");
    public static final class_3414 field_14917 = of("field_14917");
    public static final class_3414 field_14931 = of("field_14931");
    public static final class_3414 field_14991 = of("field_14991");
    public static final class_3414 field_15119 = of("field_15119");
    public static final class_3414 field_15152 = of("field_15152");
    public static final class_3414 field_15210 = of("field_15210");
    public static final class_3414 field_17484 = of("field_17484");
    public static final class_3414 field_19344 = of("field_19344");
    public static final class_3414 field_26980 = of("field_26980");

    private class_3417() { }

    private static class_3414 of(String name) {
        return class_3414.method_47908(new class_2960(name));
    }
}
