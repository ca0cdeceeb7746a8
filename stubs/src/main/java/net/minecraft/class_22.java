// Stand-in for Minecraft 1.20.1: MapState, a map's centre and scale; decorations are written into the map stack.
package net.minecraft;

public class class_22 {
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public boolean filled;

    public class_22(int centerX, int centerZ, byte scale) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
    }

    /**
     * The game appends to a Decorations list with a byte type, double x and z, and a rotation;
     * this stub keys a compound by id.
     */
    public static void method_110(class_1799 stack, class_2338 pos, String id, class_20.class_21 type) {
        class_2487 decoration = new class_2487();
        decoration.method_10582("type", type.name());
        decoration.method_10569("x", pos.method_10263());
        decoration.method_10569("z", pos.method_10260());
        class_2487 decorations = stack.getNbt().method_10562("Decorations");
        decorations.method_10566(id, decoration);
        stack.getNbt().method_10566("Decorations", decorations);
    }
}
