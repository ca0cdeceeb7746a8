// Stand-in for Minecraft 1.20.1: LookAroundGoal (idle looking around is not modelled, so it never starts).
package net.minecraft;

public class class_1376 extends class_1352 {
    public class_1376(class_1308 mob) { }

    @Override
    public boolean method_6264() { return false; }
}
