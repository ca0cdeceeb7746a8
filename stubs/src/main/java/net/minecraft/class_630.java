// Stand-in for Minecraft 1.20.1: ModelPart. It draws one unit quad through the current matrices.
package net.minecraft;

public class class_630 {
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        float[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (float[] c : corners) {
            vertices.method_22918(matrices.method_23760().method_23761(), c[0], c[1], 0).method_22915(red, green, blue, alpha)
                    .method_22913(c[0], c[1]).method_22922(overlay).method_22916(light).method_1344();
        }
    }
}
