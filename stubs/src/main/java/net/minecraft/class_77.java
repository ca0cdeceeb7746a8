// Stand-in for Minecraft 1.20.1: ItemEntry, a loot entry giving one of an item.
package net.minecraft;

public class class_77 extends class_85 {
    private final class_1792 item;

    private class_77(class_1792 item) {
        this.item = item;
    }

    public static class_85.class_86 method_411(class_1935 item) {
        return new class_85.class_86() {
            @Override
            public class_79 build() { return new class_77(item.asItem()); }
        };
    }

    @Override
    public class_1799 createStack() { return new class_1799(item); }
}
