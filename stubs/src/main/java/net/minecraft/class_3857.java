// Stand-in for Minecraft 1.20.1: ThrownItemEntity. Each tick it checks its path for a hit, then moves with drag and gravity.
package net.minecraft;

public abstract class class_3857 extends class_1676 implements class_3856 {
    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        setOwner(owner);
    }

    protected abstract class_1792 method_16942();

    @Override
    public class_1799 getStack() { return new class_1799(method_16942()); }

    @Override
    public void method_5773() {
        super.method_5773();
        class_239 hit = method_37908().field_9236 ? null : findHit();
        if (hit != null) {
            method_7488(hit);
        }
        if (!isRemoved()) {
            move();
            // Drag is always 0.99 here; Minecraft uses 0.8 while the entity is in water.
            class_243 v = method_18798().method_1021(0.99);
            method_18799(hasNoGravity() ? v : v.method_1031(0, -0.03, 0));
        }
    }

    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
}
