// Stand-in for Minecraft 1.20.1: CraftingResultInventory, a single output slot.
package net.minecraft;

public class class_1731 implements class_1263 {
    private class_1799 stack = class_1799.field_8037;

    @Override public int size() { return 1; }
    @Override public class_1799 method_5438(int slot) { return stack; }
    @Override public void method_5447(int slot, class_1799 stack) { this.stack = stack; }
    @Override public void method_5431() { }
}
