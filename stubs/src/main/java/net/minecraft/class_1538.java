// Stand-in for Minecraft 1.20.1: LightningEntity. A bolt lasts a few ticks; its damage and fire are not modelled.
package net.minecraft;

public class class_1538 extends class_1297 {
    public class_1538(class_1299<? extends class_1538> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6012 > 2) {
            method_31472();
        }
    }

    @Override protected void method_5693() { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
}
