// Stand-in for Minecraft 1.20.1: RangedWeaponItem, drawn like a bow: use starts using it for up to 72000 ticks.
package net.minecraft;

public class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.setCurrentHand(hand);
        return class_1271.consume(user.method_5998(hand));
    }

    @Override
    public int method_7881(class_1799 stack) { return 72000; }
}
