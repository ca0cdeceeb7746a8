// Stand-in for Minecraft 1.20.1: LookControl. Turning a mob's head is not modelled.
package net.minecraft;

public class class_1333 {
    public class_1333(class_1308 mob) {
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { }
}
