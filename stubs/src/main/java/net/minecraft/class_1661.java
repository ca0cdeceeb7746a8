// Stand-in for Minecraft 1.20.1: PlayerInventory (0-35 main with 0-8 the hotbar, 36-39 armor, 40 off hand).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    private final class_1799[] stacks = new class_1799[41];
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    static int indexOf(class_1304 slot, int selectedSlot) {
        return switch (slot) {
            case field_6173 -> selectedSlot;
            case field_6171 -> 40;
            case field_6166 -> 36;
            case field_6172 -> 37;
            case field_6174 -> 38;
            case field_6169 -> 39;
        };
    }

    @Override public int size() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }
    /**
     * This is empty here, whereas Minecraft counts each change.
     */
    @Override public void method_5431() { }

    /**
     * This merges in plain index order, whereas Minecraft tries the selected hotbar slot and the
     * off hand first.
     */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (class_1799.canCombine(stacks[i], stack)) {
                int moved = Math.min(stack.method_7947(), stacks[i].getMaxCount() - stacks[i].method_7947());
                stacks[i].setCount(stacks[i].method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack.method_7972();
                stack.setCount(0);
            }
        }
        return stack.method_7947() < before;
    }

    public void offerOrDrop(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) {
            field_7546.method_7328(stack, false);
        }
    }
}
