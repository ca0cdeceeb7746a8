// Stand-in for Minecraft 1.20.1: MathHelper.
package net.minecraft;

public final class class_3532 {
    private class_3532() { }

    /**
     * This uses the exact Math.atan2, while the game's MathHelper computes atan2 by a faster
     * approximation whose results can differ slightly.
     */
    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }

    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
