/*
 * Tests the divine enchantment table's upgrade action in two ways: by clicking the screen's first
 * child button, and by sending the upgrade channel packet with a sync id. open() places the table
 * block and uses it, which stores the player's open handler in the handler field. Later steps put
 * items into slot 0 through that handler and read the result from slot 1. sounds counts entries in
 * world.sounds, a list that keeps growing for the whole test, so each count is a running total.
 */
package meltaria;

import static meltaria.DivineAnvilTest.LOOT;
import static meltaria.DivineAnvilTest.SHARP;
import static meltaria.DivineAnvilTest.ench;
import static meltaria.DivineAnvilTest.sword;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import meltaria.screen.DivineEnchantmentTableScreen;
import meltaria.screen.DivineEnchantmentTableScreenHandler;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1890;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4185;

import org.junit.jupiter.api.Test;

class DivineEnchantmentTableTest extends GameTest {
    DivineEnchantmentTableScreenHandler handler;

    void open() {
        // open() must run before any use of handler, because the field stays null until the cast
        // below.
        class_2338 pos = new class_2338(1, -64, 0);
        world.method_8652(pos, HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_BLOCK.method_9564(), 3);
        player.useBlock(pos, class_1268.field_5808);
        // The cast succeeds only if using the block opened the divine table's handler; any other
        // handler throws ClassCastException here.
        handler = (DivineEnchantmentTableScreenHandler) player.field_7512;
    }

    long sounds(class_3414 sound) {
        // Matches sound events by identity (==), so only that exact event instance is counted.
        return world.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    void upgrade(int syncId) {
        // Writes only the sync id as an int. The tick lets the server act on the packet before the
        // caller asserts.
        ClientPlayNetworking.send(HaloedBlueApple.DIVINE_ENCHANT_UPGRADE_CHANNEL, PacketByteBufs.create().writeInt(syncId));
        server.tick();
    }

    @Test
    void upgradeButtonPaysAHundredLevelsForOneLevelMoreOfEachEnchantment() {
        open();
        class_310 client = class_310.method_1551();
        DivineEnchantmentTableScreen screen = assertInstanceOf(DivineEnchantmentTableScreen.class, client.currentScreen);
        assertInstanceOf(DivineEnchantmentTableScreenHandler.class, client.field_1724.field_7512);
        // Relies on the upgrade button being the screen's first child.
        class_4185 button = (class_4185) screen.children().get(0);
        handler.method_7611(0).method_48931(sword(0, SHARP, 2, LOOT, 1));
        server.tick();
        screen.tick();
        // With SHARP 2 and LOOT 1 but field_7520 still 0, the button stays inactive after a tick.
        assertFalse(button.field_22763);

        // 100 is exactly the price: after the click field_7520 falls to 0.
        player.field_7520 = 100;
        server.tick();
        screen.tick();
        // The panel is 176 by 166, centred in 427 by 240, so the click lands at x 125 + 64 = 189
        // and y 37 + 61 = 98.
        screen.mouseClicked((427 - 176) / 2 + 64, (240 - 166) / 2 + 61, 0);
        server.tick();
        assertEquals(0, player.field_7520);
        // Each enchantment rises by one: SHARP 2 to 3 and LOOT 1 to 2.
        assertEquals(Map.of(SHARP, 3, LOOT, 2), class_1890.method_8222(handler.method_7611(1).method_7677()));
        assertTrue(handler.method_7611(0).method_7677().method_7960());
        assertTrue(handler.isPaid());
        assertEquals(1, sounds(class_3417.field_15119));
        assertEquals(1, sounds(HaloedBlueApple.DIVINE_ENCHANT_SOUND_EVENT));
        player.method_31548().method_5447(0, sword(0, SHARP, 1));
        // Handler slot 29 is used for the sword just placed at inventory index 0. Slot 0 staying
        // empty shows that the paid table refuses the quick move.
        handler.onSlotClick(29, 0, class_1713.QUICK_MOVE, player);
        assertTrue(handler.method_7611(0).method_7677().method_7960());
        handler.onSlotClick(1, 0, class_1713.PICKUP, player);
        assertEquals(Map.of(SHARP, 3, LOOT, 2), class_1890.method_8222(handler.getCursorStack()));
    }

    @Test
    void upgradeFailsWithoutEnchantmentsOrLevelsAndRaisesStoredOnesKeptOnClose() {
        open();
        class_310 client = class_310.method_1551();
        // An unenchanted sword gives the upgrade nothing to raise.
        handler.method_7611(0).method_48931(sword(0));
        server.tick();
        class_332 context = new class_332();
        // Renders the screen into a fresh context so its drawn texts can be searched for the
        // message.
        client.currentScreen.method_25394(context, 0, 0, 0);
        assertTrue(context.texts.stream().anyMatch(t -> t.text().equals("This item has no enchantments to upgrade.")));
        player.field_7520 = 200;
        // field_7520 at 200 is enough to pay, so the fail sound here comes from the missing
        // enchantments alone.
        upgrade(handler.field_7763);
        assertEquals(1, sounds(HaloedBlueApple.UPGRADE_FAIL_SOUND_EVENT));

        handler.method_7611(0).method_48931(sword(0, SHARP, 1));
        player.field_7520 = 99;
        upgrade(handler.field_7763);
        // The second call sends a sync id one above the handler's. The fail count rises only from
        // 1 to 2, so the mismatched id plays no sound.
        upgrade(handler.field_7763 + 1);
        assertEquals(2, sounds(HaloedBlueApple.UPGRADE_FAIL_SOUND_EVENT));
        // The failed attempts charge nothing and leave the output slot empty.
        assertEquals(99, player.field_7520);
        assertTrue(handler.method_7611(1).method_7677().method_7960());

        handler.method_7611(0).method_48931(ench(new class_1799(class_1802.field_8598), SHARP, 5));
        player.field_7520 = 100;
        upgrade(handler.field_7763);
        // The stored level goes from 5 to 6 on item field_8598, so level 5 is not a ceiling.
        assertEquals(Map.of(SHARP, 6), class_1890.method_8222(handler.method_7611(1).method_7677()));
        // Closing from the client side and ticking puts the unclaimed output into inventory index
        // 0, with SHARP 6 kept.
        client.field_1724.method_7346();
        server.tick();
        assertEquals(Map.of(SHARP, 6), class_1890.method_8222(player.method_31548().method_5438(0)));
    }
}
