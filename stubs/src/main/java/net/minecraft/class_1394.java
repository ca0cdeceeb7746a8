// Stand-in for Minecraft 1.20.1: WanderAroundFarGoal (idle wandering is not modelled, so it never starts).
package net.minecraft;

public class class_1394 extends class_1352 {
    public class_1394(class_1308 mob, double speed) { }

    @Override
    public boolean method_6264() { return false; }
}
