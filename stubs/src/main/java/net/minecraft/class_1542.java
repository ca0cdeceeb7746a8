// Stand-in for Minecraft 1.20.1: ItemEntity. It moves by its velocity and falls unless it has no gravity.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 getStack() { return stack; }
    public int getPickupDelay() { return pickupDelay; }
    public void method_6982(int pickupDelay) { this.pickupDelay = pickupDelay; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) {
            pickupDelay--;
        }
        if (!hasNoGravity()) {
            method_18799(method_18798().method_1031(0, -0.04, 0));
        }
        // There is no drag, no ground friction and no despawn after 6000 ticks here, unlike
        // Minecraft, so a falling item keeps speeding up.
        move();
    }

    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
}
