// Stand-in for Minecraft 1.20.1: ScreenHandler: slots, properties, a cursor stack, clicks and quick-move.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    private final List<class_3915> properties = new ArrayList<>();
    private final class_3917<?> type;
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() { return type; }
    public List<class_3915> getProperties() { return properties; }
    public class_1799 getCursorStack() { return cursorStack; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected class_3915 method_17362(class_3915 property) {
        properties.add(property);
        return property;
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);

    public void method_7609(class_1263 inventory) { }

    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) {
            player.method_31548().offerOrDrop(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        for (int i = 0; i < inventory.size(); i++) {
            player.method_31548().offerOrDrop(inventory.removeStack(i));
        }
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.method_7960() && stack.getMaxCount() > 1; n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            class_1799 target = slot.method_7677();
            if (class_1799.canCombine(target, stack) && target.method_7947() < stack.getMaxCount()) {
                int amount = Math.min(stack.method_7947(), stack.getMaxCount() - target.method_7947());
                target.setCount(target.method_7947() + amount);
                stack.method_7934(amount);
                slot.method_7668();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.method_7960(); n++) {
            class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                // The whole stack goes in here, whereas Minecraft caps it at the slot's maximum
                // item count and leaves the rest in the stack.
                class_1799 placed = stack.method_7972();
                stack.setCount(0);
                slot.method_48931(placed);
                return true;
            }
        }
        return moved;
    }

    /** A click from the client: PICKUP takes, places, merges or swaps with the cursor; QUICK_MOVE repeats quickMove. */
    public void onSlotClick(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Minecraft also handles swap, clone, throw and drag actions, and treats index -999 as a
        // click outside the screen that throws the cursor stack, while this stub has only these
        // two actions.
        class_1735 slot = field_7761.get(slotIndex);
        if (action == class_1713.QUICK_MOVE) {
            if (!slot.method_7674(player)) {
                return;
            }
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 inSlot = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (slot.method_7681() && slot.method_7674(player)) {
                cursorStack = slot.takeStack(button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2);
                slot.method_7667(player, cursorStack);
            }
        } else if (slot.method_7680(cursorStack)) {
            // The button is ignored here when placing, whereas in Minecraft a right click (button
            // 1) places a single item.
            if (inSlot.method_7960()) {
                slot.method_48931(cursorStack);
                cursorStack = class_1799.field_8037;
            } else if (class_1799.canCombine(inSlot, cursorStack)) {
                int amount = Math.min(cursorStack.method_7947(), inSlot.getMaxCount() - inSlot.method_7947());
                inSlot.setCount(inSlot.method_7947() + amount);
                cursorStack.method_7934(amount);
                slot.method_7668();
            } else {
                slot.method_48931(cursorStack);
                cursorStack = inSlot;
            }
        }
    }
}
