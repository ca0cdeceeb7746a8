/*
 * Tests END_TREASURE_MAP_ITEM. enterEnd moves the player into the End in a given game mode, and
 * useMap puts a fresh map in the main hand and uses it. In the End, a successful use builds a
 * filled chest 700 to 2600 blocks away and marks it on the map. Elsewhere the use fails with an
 * overlay message. In creative the original map is kept, and the result is dropped when the
 * inventory has no room.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_22;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class EndTreasureMapTest extends GameTest {
    /** Moves the player from the overworld into the End at block (100, 48, -201). */
    private class_3218 enterEnd(class_1934 mode) {
        class_3218 end = server.getWorld(class_1937.field_25181);
        // The player is removed from the overworld before being added to the End. The position
        // 100.5, -200.5 lies in block 100, -201.
        world.removeEntity(player);
        end.method_8649(player);
        player.method_5814(100.5, 48, -200.5);
        player.method_7336(mode);
        return end;
    }

    private class_1269 useMap() {
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.END_TREASURE_MAP_ITEM));
        return player.useItem(class_1268.field_5808);
    }

    @Test
    void inTheEndTheMapBuildsAFilledChestFarAwayAndMarksIt() {
        class_3218 end = enterEnd(class_1934.field_9215);
        assertEquals(class_1269.field_21466, useMap());
        class_1799 map = player.method_6047();
        assertEquals("End Treasure Map", map.method_7964().getString());
        class_2487 mark = map.getNbt().method_10562("Decorations").method_10562("+");
        int x = mark.method_10550("x");
        int z = mark.method_10550("z");
        // Distance is measured from the player's block (100, -201), so z + 201 is z minus -201.
        double distance = Math.hypot(x - 100, z + 201);
        assertTrue(distance >= 699 && distance <= 2601, "distance " + distance);
        class_22 state = class_1806.getMapState(map, end);
        // The map state must be filled, with the marker within 256 blocks of the map centre on
        // each axis.
        assertTrue(state.filled && Math.abs(state.centerX - x) <= 256 && Math.abs(state.centerZ - z) <= 256);

        class_2338 chestPos = new class_2338(x, 45, z);
        class_2595 chest = assertInstanceOf(class_2595.class, end.method_8321(chestPos));
        assertSame(class_2246.field_10034, end.method_8320(chestPos).method_26204());
        Map<class_1792, Integer> loot = new HashMap<>();
        // Scans all 27 chest slots, summing counts per item.
        for (int slot = 0; slot < 27; slot++) {
            class_1799 stack = chest.method_5438(slot);
            if (!stack.method_7960()) {
                loot.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
            }
            // Each field_8598 stack must carry exactly one enchantment, at level 1, whose registry
            // path starts with divine_.
            if (stack.method_31574(class_1802.field_8598)) {
                Map<class_1887, Integer> book = class_1890.method_8222(stack);
                assertEquals(1, book.size());
                assertEquals(1, book.values().iterator().next());
                assertTrue(class_7923.field_41176.getId(book.keySet().iterator().next()).getPath().startsWith("divine_"));
            }
        }
        // The chest must hold exactly these seven items and exactly one DIVINE_GEM_ITEM.
        assertEquals(Set.of(class_1802.field_8137, class_1802.field_8603, class_1802.field_22018, class_1802.field_8733,
                class_1802.field_8494, class_1802.field_8598, HaloedBlueApple.DIVINE_GEM_ITEM), loot.keySet());
        assertEquals(1, loot.get(HaloedBlueApple.DIVINE_GEM_ITEM));
    }

    @Test
    void elsewhereItFailsAndInCreativeTheMapIsKeptAndTheResultDroppedWhenFull() {
        assertEquals(class_1269.field_5814, useMap());
        // A failed use keeps the whole stack and shows its reason as an overlay.
        assertEquals(1, player.method_6047().method_7947());
        assertTrue(player.messages.get(0).overlay());
        assertEquals("This map only works in the End.", player.messages.get(0).text().getString());

        class_3218 end = enterEnd(class_1934.field_9220);
        // setTerrain(null, 0) is called before the map is used, so the placement checked at the
        // end applies.
        end.setTerrain(null, 0);
        // Fills slots 1 to 35 while the map sits in slot 0, so the result has nowhere to go.
        for (int slot = 1; slot < 36; slot++) {
            player.method_31548().method_5447(slot, new class_1799(class_1802.field_8137));
        }
        useMap();
        // In creative the used map stays in hand and the filled copy appears as a dropped item
        // entity.
        assertTrue(player.method_6047().method_31574(HaloedBlueApple.END_TREASURE_MAP_ITEM));
        class_1542 dropped = (class_1542) end.getEntities().stream().filter(class_1542.class::isInstance).findFirst().orElseThrow();
        assertEquals("End Treasure Map", dropped.getStack().method_7964().getString());

        // No column rises more than 8 above the bottom: the chest goes in the player's own column, 8 above the bottom, in an end stone shell.
        class_2338 chestPos = new class_2338(100, 8, -201);
        assertInstanceOf(class_2595.class, end.method_8321(chestPos));
        // The blocks above, below and diagonally at (1, 0, -1) from the chest are all field_10471.
        for (class_2338 side : new class_2338[]{chestPos.method_10084(), chestPos.method_10074(), chestPos.method_10069(1, 0, -1)}) {
            assertSame(class_2246.field_10471, end.method_8320(side).method_26204());
        }
    }
}
