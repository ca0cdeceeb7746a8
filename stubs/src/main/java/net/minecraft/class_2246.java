// Stand-in for Minecraft 1.20.1: Blocks (air and the vanilla blocks the mod names).
package net.minecraft;

public final class class_2246 {
    /**
     * Air is a plain block with default settings here, while the game's air is an AirBlock marked
     * as air, with no collision and no drops.
     */
    public static final class_2248 AIR = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10153 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10327 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10540 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10535 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10485 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10471 = new class_2248(class_4970.class_2251.create());
    public static final class_2248 field_10034 = new ChestBlock(class_4970.class_2251.create());

    private class_2246() { }

    /** The chest block: a 27-slot chest block entity stands on it. */
    private static final class ChestBlock extends class_2237 {
        ChestBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }
    }
}
