// Stand-in for Minecraft 1.20.1: HandledScreen: a centred panel over a screen handler whose slots take clicks.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected final class_1661 playerInventory;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25270;
    protected int x;
    protected int y;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        x = (field_22789 - field_2792) / 2;
        y = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.method_7681()) {
                context.drawItem(slot.method_7677(), x + slot.x, y + slot.y);
            }
        }
        method_2388(context, mouseX, mouseY);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, class_2561.method_43471("container.inventory"), 8, field_25270, 0x404040, false);
    }

    /**
     * Only the hovered item's name is drawn, as shadowed text, where Minecraft draws the full
     * tooltip box.
     */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null && slot.method_7681() && field_2797.getCursorStack().method_7960()) {
            context.method_51439(field_22793, slot.method_7677().method_7964(), mouseX, mouseY, 0xFFFFFF, true);
        }
    }

    protected void method_37432() { }

    @Override
    public void tick() {
        super.tick();
        method_37432();
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            if (mouseX >= x + slot.x - 1 && mouseX < x + slot.x + 17 && mouseY >= y + slot.y - 1 && mouseY < y + slot.y + 17) {
                return slot;
            }
        }
        return null;
    }

    /**
     * A click on no slot returns false here, where Minecraft sends a click outside the panel as a
     * drop of the held stack and also handles drags and double-clicks.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) {
            return false;
        }
        method_2383(slot, slot.id, button, hasShiftDown() ? class_1713.QUICK_MOVE : class_1713.PICKUP);
        return true;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        field_22787.field_1761.clickSlot(field_2797.field_7763, slot != null ? slot.id : slotId, button, actionType, field_22787.field_1724);
    }

    @Override
    public void close() {
        field_22787.field_1724.method_7346();
        super.close();
    }
}
