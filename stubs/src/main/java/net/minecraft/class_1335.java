// Stand-in for Minecraft 1.20.1: MoveControl.
package net.minecraft;

public class class_1335 {
    protected final class_1308 mob;

    public class_1335(class_1308 mob) {
        this.mob = mob;
    }
}
