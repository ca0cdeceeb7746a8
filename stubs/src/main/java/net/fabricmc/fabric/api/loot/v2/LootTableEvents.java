// Stand-in for Fabric API: loot table modification, fired for each table as the host loads it.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_60;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = new Event<>();

    private LootTableEvents() { }

    @FunctionalInterface
    public interface Modify {
        /** The resource manager of the real game is not modelled and is passed as null. */
        void modifyLootTable(Object resourceManager, class_60 lootManager, class_2960 id, class_52.class_53 tableBuilder, LootTableSource source);
    }
}
