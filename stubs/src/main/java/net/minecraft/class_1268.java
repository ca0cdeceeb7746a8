// Stand-in for Minecraft 1.20.1: Hand.
package net.minecraft;

public enum class_1268 {
    field_5808(class_1304.field_6173), OFF_HAND(class_1304.field_6171);

    private final class_1304 slot;

    class_1268(class_1304 slot) {
        this.slot = slot;
    }

    public class_1304 slot() { return slot; }
}
