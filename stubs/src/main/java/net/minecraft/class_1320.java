// Stand-in for Minecraft 1.20.1: EntityAttribute.
package net.minecraft;

public class class_1320 {
    private final String name;
    private final double defaultValue;

    public class_1320(String name, double defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }
    @Override public String toString() { return name; }
}
