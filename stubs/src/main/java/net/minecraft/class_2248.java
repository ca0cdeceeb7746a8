// Stand-in for Minecraft 1.20.1: Block, with a single default state.
package net.minecraft;

public class class_2248 extends class_4970 {
    /**
     * There is one state only; the game builds a state for every combination of the block's
     * properties.
     */
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_2680 method_9564() { return defaultState; }
    public class_2680 method_9605(class_1750 ctx) { return defaultState; }
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) { }
}
