// Stand-in for Minecraft 1.20.1: MatrixStack, on JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22903() {
        class_4665 top = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
    }

    public void method_22909() { stack.removeLast(); }
    public class_4665 method_23760() { return stack.getLast(); }

    public void method_22905(float x, float y, float z) {
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        // Minecraft also flips normals on a uniform negative scale and rescales non-uniform ones
        // by a cube-root factor; this stub does neither.
        if (x != y || y != z) {
            top.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
    }

    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.getLast();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    public static final class class_4665 {
        private final Matrix4f position;
        private final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        public Matrix4f method_23761() { return position; }
        public Matrix3f method_23762() { return normal; }
    }
}
