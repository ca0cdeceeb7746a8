// Stand-in for Minecraft 1.20.1: PersistentProjectileEntity (arrows): damage, critical flag, pickup permission.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    public class_1666 field_7572 = class_1666.DISALLOWED;
    private double damage = 2.0;
    private boolean critical;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        setOwner(owner);
        if (owner instanceof class_1657) {
            field_7572 = class_1666.ALLOWED;
        }
    }

    public double getDamage() { return damage; }
    public void method_7438(double damage) { this.damage = damage; }
    public boolean isCritical() { return critical; }
    public void method_7439(boolean critical) { this.critical = critical; }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only velocity is applied here, while Minecraft also adds 0.05 gravity and 0.99 air drag
        // each tick, checks hits and sticks arrows in blocks.
        move();
    }

    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }

    public enum class_1666 {
        DISALLOWED, ALLOWED, field_7594
    }
}
