// Stand-in for Minecraft 1.20.1: Element, something on a screen that takes keys, typed characters, clicks and focus.
package net.minecraft;

public interface class_364 {
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean charTyped(char chr, int modifiers) { return false; }
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default void setFocused(boolean focused) { }
    default boolean isFocused() { return false; }
}
