// Stand-in for Minecraft 1.20.1: ZombieEntity, an undead hostile mob that burns in daylight.
package net.minecraft;

public class class_1642 extends class_1588 {
    static {
        class_5132.DEFAULTS.put(class_1299.ZOMBIE, method_26940().build());
    }

    private boolean baby;

    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26940() {
        return method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0);
    }

    @Override
    public void method_7217(boolean baby) { this.baby = baby; }

    @Override
    public boolean method_6109() { return baby; }

    @Override
    public class_1310 method_6046() { return class_1310.UNDEAD; }

    @Override
    public void method_6007() {
        class_1937 world = method_37908();
        // There is no helmet, water or random-chance check here, whereas Minecraft burns only on
        // some daylight ticks and lets a worn helmet take damage instead.
        if (!world.field_9236 && method_5805() && world.method_8530() && method_5718() > 0.5F && world.method_8311(method_24515())) {
            method_5639(8);
        }
        super.method_6007();
    }
}
