// Stand-in for Minecraft 1.20.1: ClickableWidget.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected final int x, y, width, height;
    private class_2561 message;
    private boolean focused;
    public boolean field_22763 = true;
    public boolean visible = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) { this.message = message; }
    @Override public boolean isFocused() { return focused; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (field_22763 && visible && button == 0 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height) {
            // No click sound is played here, unlike Minecraft, which plays one before calling
            // onClick.
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) { }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (visible) {
            context.method_51433(new class_327(), message.getString(), x, y, field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
        }
    }
}
