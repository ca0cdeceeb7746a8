// Stand-in for Minecraft 1.20.1: BlockEntity.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;

    /**
     * The state argument is dropped; the game keeps it as the block entity's cached state.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
    }

    public class_2591<?> getType() { return type; }
    public class_2338 getPos() { return field_11867; }
    public void setWorld(class_1937 world) { this.field_11863 = world; }
    /** Marks the chunk for saving in the real game; the stand-in saves no chunks. */
    public void method_5431() { }

    protected void method_11007(class_2487 nbt) { }
    public void method_11014(class_2487 nbt) { }

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2487 method_16887() { return new class_2487(); }
    public class_2596<class_2602> method_38235() { return null; }
}
