// Stand-in for Minecraft 1.20.1: Inventory.
package net.minecraft;

public interface class_1263 {
    int size();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    void method_5431();

    /**
     * Both removeStack methods have defaults here; Minecraft's Inventory declares them abstract.
     */
    default class_1799 removeStack(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_7972();
        taken.setCount(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        if (stack.method_7960()) {
            method_5447(slot, class_1799.field_8037);
        }
        method_5431();
        return taken;
    }

    default class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }
}
