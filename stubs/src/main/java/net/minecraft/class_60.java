// Stand-in for Minecraft 1.20.1: LootManager. Loading a table fires Fabric's LootTableEvents.MODIFY with its source.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableSource;

public class class_60 {
    private final Map<class_2960, class_52> tables = new HashMap<>();

    /** The built-in tables of the stand-in: one vanilla-like pool each. */
    public void load() {
        load(new class_2960("chests/end_city_treasure"), new class_52.class_53().pool(class_55.method_347()
                .method_352(class_44.method_32448(2.0F)).method_351(class_77.method_411(class_1802.field_8603)).method_355()), LootTableSource.VANILLA);
        load(new class_2960("chests/simple_dungeon"), new class_52.class_53().pool(class_55.method_347()
                .method_352(class_44.method_32448(1.0F)).method_351(class_77.method_411(class_1802.field_8494)).method_355()), LootTableSource.VANILLA);
    }

    public class_52 load(class_2960 id, class_52.class_53 builder, LootTableSource source) {
        // Listeners get a null resource manager here, unlike in Minecraft.
        LootTableEvents.MODIFY.listeners().forEach(listener -> listener.modifyLootTable(null, this, id, builder, source));
        class_52 table = builder.build();
        tables.put(id, table);
        return table;
    }

    /**
     * Unknown ids give null here, where Minecraft gives the empty table.
     */
    public class_52 getLootTable(class_2960 id) { return tables.get(id); }
}
