// Stand-in for Minecraft 1.20.1: WitherEntity.
package net.minecraft;

public class class_1528 extends class_1588 {
    static {
        // Only one value is set here, whereas Minecraft's wither also sets its speeds, follow
        // range and armor.
        class_5132.DEFAULTS.put(class_1299.WITHER, method_26918().method_26868(class_5134.field_23716, 300.0).build());
    }

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1310 method_6046() { return class_1310.UNDEAD; }
}
