// Stand-in for Minecraft 1.20.1: TextFieldWidget. While focused and editable it takes typed characters and backspace;
// every change of its text goes to the changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private static final int BACKSPACE = 259;
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private int editableColor = 0xE0E0E0;
    private int uneditableColor = 0x707070;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1863(Consumer<String> listener) { changedListener = listener; }
    public String method_1882() { return text; }
    public void method_1888(boolean editable) { this.editable = editable; }
    public void method_1868(int color) { editableColor = color; }
    public void method_1860(int color) { uneditableColor = color; }
    /**
     * Ignored in this stub, and the same holds for the next setter; in Minecraft this one decides
     * whether the border and background are drawn.
     */
    public void method_1858(boolean drawsBackground) { }
    public void method_1856(boolean focusUnlocked) { }
    /** Blinks the cursor in the real game; nothing is drawn here. */
    public void method_1865() { }
    public boolean method_20315() { return visible && isFocused() && editable; }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        onChanged();
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!method_20315() || Character.isISOControl(chr)) {
            return false;
        }
        if (text.length() < maxLength) {
            // Always appends at the end, since this stub keeps no cursor or selection; Minecraft
            // inserts at the cursor.
            text += chr;
            onChanged();
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_20315() || keyCode != BACKSPACE) {
            return false;
        }
        if (!text.isEmpty()) {
            // Always removes the last character; Minecraft deletes before the cursor or removes
            // the selection.
            text = text.substring(0, text.length() - 1);
            onChanged();
        }
        return true;
    }

    private void onChanged() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (visible) {
            context.method_51433(textRenderer, text, x + 4, y + (height - 8) / 2, editable ? editableColor : uneditableColor, true);
        }
    }
}
