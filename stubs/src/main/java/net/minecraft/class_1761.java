// Stand-in for Minecraft 1.20.1: ItemGroup (a creative tab); building its entries fires Fabric's modifyEntriesEvent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final class_5321<class_1761> key;

    public class_1761(class_5321<class_1761> key) {
        this.key = key;
    }

    /**
     * The list is built fresh on each call from the Fabric event alone, while Minecraft caches
     * stacks gathered from the group's own entries first.
     */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        class_7704 entries = item -> stacks.add(new class_1799(item));
        ItemGroupEvents.modifyEntriesEvent(key).listeners().forEach(listener -> listener.modifyEntries(entries));
        return stacks;
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
