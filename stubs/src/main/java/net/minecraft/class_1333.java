// Stand-in for Minecraft 1.20.1: LookControl. It records what the mob looks at.
package net.minecraft;

public class class_1333 {
    private class_1297 lookTarget;

    public class_1333(class_1308 mob) {
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) { lookTarget = entity; }
    public class_1297 getLookTarget() { return lookTarget; }
}
