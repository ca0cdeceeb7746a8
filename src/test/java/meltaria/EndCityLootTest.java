/*
 * Checks the extra pool added to the built-in end city treasure table: maps rolls the table many
 * times with a fixed seed and counts END_TREASURE_MAP_ITEM stacks. 2000 rolls at a 10% chance
 * expect about 200, and the window 160 to 240 allows for spread. The second test shows that
 * another table keeps its single pool, and that the same id loaded from DATA_PACK gets no added
 * pool.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.loot.v2.LootTableSource;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class EndCityLootTest extends GameTest {
    private static final class_2960 END_CITY = new class_2960("chests/end_city_treasure");

    private static long maps(class_52 table, int rolls) {
        // Seed 7 makes the count the same on every run.
        class_5819 random = new class_5819(7);
        long maps = 0;
        for (int i = 0; i < rolls; i++) {
            maps += table.generateLoot(random).stream().filter(s -> s.method_31574(HaloedBlueApple.END_TREASURE_MAP_ITEM)).count();
        }
        return maps;
    }

    @Test
    void builtInEndCityTreasureGainsAPoolWithATenPercentMap() {
        class_52 table = server.getLootManager().getLootTable(END_CITY);
        assertEquals(2, table.getPools().size());
        long maps = maps(table, 2000);
        assertTrue(maps > 160 && maps < 240, "maps in 2000 rolls: " + maps);
    }

    @Test
    void otherTablesAndNonBuiltInSourcesAreLeftAlone() {
        assertEquals(1, server.getLootManager().getLootTable(new class_2960("chests/simple_dungeon")).getPools().size());
        assertEquals(0, server.getLootManager().load(END_CITY, new class_52.class_53(), LootTableSource.DATA_PACK).getPools().size());
    }
}
