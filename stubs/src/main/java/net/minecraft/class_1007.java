// Stand-in for Minecraft 1.20.1: PlayerEntityRenderer.
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32167(class_5602.field_27577), slim), 0.5F);
    }

    /**
     * Fixed texture here; Minecraft returns the player's skin.
     */
    @Override
    public class_2960 method_3931(class_742 player) { return new class_2960("textures/entity/player/wide/steve.png"); }
}
