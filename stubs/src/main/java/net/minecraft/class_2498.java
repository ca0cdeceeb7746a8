// Stand-in for Minecraft 1.20.1: BlockSoundGroup.
package net.minecraft;

public class class_2498 {
    public static final class_2498 STONE = new class_2498(class_3414.method_47908(new class_2960("block.stone.step")));

    /**
     * Only the step sound is kept; the game's group also holds break, place, hit and fall sounds,
     * and volume and pitch.
     */
    private final class_3414 stepSound;

    public class_2498(class_3414 stepSound) {
        this.stepSound = stepSound;
    }

    public class_3414 method_10594() { return stepSound; }
}
