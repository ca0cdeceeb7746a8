// Stand-in for Minecraft 1.20.1: PlayerEntityModel, drawn from its root part.
package net.minecraft;

public class class_591<T extends class_1309> extends class_583<T> {
    private final class_630 root;

    /**
     * thinArms is ignored, where Minecraft uses it for slim arms.
     */
    public class_591(class_630 root, boolean thinArms) {
        this.root = root;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        root.render(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
