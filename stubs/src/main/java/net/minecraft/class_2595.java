// Stand-in for Minecraft 1.20.1: ChestBlockEntity, a 27-slot inventory.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 implements class_1263 {
    public static final class_2591<class_2595> TYPE = class_2591.class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null);

    private final class_1799[] stacks = new class_1799[27];

    public class_2595(class_2338 pos, class_2680 state) {
        super(TYPE, pos, state);
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int size() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    /**
     * Stores the stack as given; the game first rolls any pending loot table and then trims the
     * count to the slot maximum.
     */
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    @Override public void method_5431() { super.method_5431(); }
    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }
}
