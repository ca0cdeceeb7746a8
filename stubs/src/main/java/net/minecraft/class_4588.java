// Stand-in for Minecraft 1.20.1: VertexConsumer. Nothing is drawn: each finished vertex is recorded, transformed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public class class_4588 {
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v, int overlay, int light) { }

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, red, green, blue, alpha, u, v;
    private int overlay, light;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f p = matrix.transform(new Vector4f(x, y, z, 1.0F));
        this.x = p.x;
        this.y = p.y;
        this.z = p.z;
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_4588 method_22922(int overlay) {
        this.overlay = overlay;
        return this;
    }

    public class_4588 method_22916(int light) {
        this.light = light;
        return this;
    }

    /**
     * The normal is ignored and never recorded, unlike Minecraft's vertex consumers, which
     * transform and write it.
     */
    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) { return this; }

    public void method_1344() {
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light));
    }
}
