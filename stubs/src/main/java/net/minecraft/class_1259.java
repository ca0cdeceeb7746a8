// Stand-in for Minecraft 1.20.1: BossBar.
package net.minecraft;

public abstract class class_1259 {
    private float percent = 1.0F;

    /** Name, colour and style are drawn by clients only and are not kept. */
    protected class_1259(class_2561 name, class_1260 color, class_1261 style) { }

    public float getPercent() { return percent; }
    public void method_5408(float percent) { this.percent = percent; }
    /** Darkening the sky is a rendering effect, not modelled. */
    public class_1259 method_5406(boolean darkenSky) {
        return this;
    }

    public enum class_1260 {
        field_5780
    }

    public enum class_1261 {
        field_5795
    }
}
