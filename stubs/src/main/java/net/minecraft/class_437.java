// Stand-in for Minecraft 1.20.1: Screen: children that take input, drawables, focus; Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    private static final int ESCAPE = 256;
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected int field_22789;
    protected int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public static boolean hasShiftDown() { return shiftDown; }

    public List<class_364> children() { return children; }

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() { }

    public void method_25410(class_310 client, int width, int height) { method_25423(client, width, height); }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) { setFocused(element); }

    public void setFocused(class_364 element) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = element;
        if (element != null) {
            element.setFocused(true);
        }
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_25420(class_332 context) {
        // One flat fill; with a world loaded Minecraft draws a vertical gradient from this colour,
        // and without one it draws a background texture.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft first checks shouldCloseOnEsc.
        if (keyCode == ESCAPE) {
            close();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        return focused != null && focused.charTyped(chr, modifiers);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    public void close() { field_22787.setScreen(null); }

    public void tick() { }
}
