/*
 * Drives the divine anvil through its server-side screen handler and the client screen. open
 * places the block and uses it so the handler opens, and keeps that handler; put writes a stack
 * into input slot 0 or 1 and returns what slot 2 then offers. ench and sword build inputs with
 * chosen enchantment levels and damage, and costText renders the screen to read the cost line with
 * its colour.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import meltaria.screen.DivineAnvilScreen;
import meltaria.screen.DivineAnvilScreenHandler;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class DivineAnvilTest extends GameTest {
    static final class_1887 SHARP = class_1893.field_9118, SMITE = class_1893.field_9123, LOOT = class_1893.field_9110, UNBREAKING = class_1893.field_9119;
    final class_2338 pos = new class_2338(1, -64, 0);
    class_310 client;
    DivineAnvilScreenHandler handler;

    DivineAnvilScreenHandler open() {
        client = class_310.method_1551();
        world.method_8652(pos, HaloedBlueApple.DIVINE_ANVIL_BLOCK.method_9564(), 3);
        player.useBlock(pos, class_1268.field_5808);
        // The handler is read from player after useBlock, not from the client player checked in
        // the first test.
        return handler = (DivineAnvilScreenHandler) player.field_7512;
    }

    class_1799 put(int slot, class_1799 stack) {
        // Slot 2 is read right after the insert, so the result is whatever the handler computed
        // for the new inputs.
        handler.method_7611(slot).method_48931(stack);
        return handler.method_7611(2).method_7677();
    }

    /**
     * Arguments come in pairs, enchantment then level, merged over the stack's current map and
     * written back; an odd count throws.
     */
    static class_1799 ench(class_1799 stack, Object... enchantments) {
        Map<class_1887, Integer> map = class_1890.method_8222(stack);
        for (int i = 0; i < enchantments.length; i += 2) {
            map.put((class_1887) enchantments[i], (Integer) enchantments[i + 1]);
        }
        class_1890.method_8214(map, stack);
        return stack;
    }

    static class_1799 sword(int damage, Object... enchantments) {
        class_1799 stack = new class_1799(class_1802.field_22022);
        // Damage is applied before enchanting.
        stack.method_7974(damage);
        return ench(stack, enchantments);
    }

    String costText() {
        class_332 context = new class_332();
        client.currentScreen.method_25394(context, 0, 0, 0);
        // Renders at mouse 0,0 and returns the first text containing Cost as text/colour, or an
        // empty string when none is drawn.
        return context.texts.stream().filter(t -> t.text().contains("Cost")).map(t -> t.text() + "/" + t.color()).findFirst().orElse("");
    }

    /**
     * The typed name has surrounding spaces and arrives trimmed as Blade, so keystrokes on the
     * client screen reach the server handler within a tick.
     */
    @Test
    void typedNameReachesTheServerAndTakingTheOutputCostsLevels() {
        open();
        DivineAnvilScreen screen = assertInstanceOf(DivineAnvilScreen.class, client.currentScreen);
        assertInstanceOf(DivineAnvilScreenHandler.class, client.field_1724.field_7512);
        put(0, sword(0));
        put(1, new class_1799(class_1802.field_8598));
        server.tick();
        " Blade ".chars().forEach(c -> screen.charTyped((char) c, 0));
        server.tick();
        assertEquals("Blade", handler.method_7611(2).method_7677().method_7964().getString());
        assertEquals(1, handler.getLevelCost());
        // With no levels the line reads Insufficient XP in 0xFF6060; with 3 levels it becomes
        // Enchantment Cost: 1 in 0x80FF20.
        assertEquals("Cost: 1 (Insufficient XP)/" + 0xFF6060, costText());

        player.field_7520 = 3;
        server.tick();
        assertEquals("Enchantment Cost: 1/" + 0x80FF20, costText());
        // Screen 427 by 240 and panel 176 by 166 put the panel corner at (125, 37), so the click
        // at (260, 85) hits the output at offset 135, 48.
        int x = (427 - 176) / 2, y = (240 - 166) / 2;
        screen.mouseClicked(x + 135, y + 48, 0);
        server.tick();
        // The output goes to the cursor, 1 of 3 levels is spent, slot 0 empties and slot 1 keeps
        // its 1 item; a new sword then gets an unnamed result, so the typed name does not carry
        // over.
        assertEquals("Blade", handler.getCursorStack().method_7964().getString());
        assertEquals(2, player.field_7520);
        assertTrue(handler.method_7611(0).method_7677().method_7960());
        assertEquals(1, handler.method_7611(1).method_7677().method_7947());
        assertFalse(put(0, sword(0)).method_7938());
    }

    @Test
    void nameRepairAndMergeCosts() {
        // A sword named Old with damage 1500 alone in slot 0 gives an unnamed result costing 1; a
        // second damaged sword gives damage 726, keeps Old and costs 2.
        open();
        class_1799 named = sword(1500);
        named.method_7977(class_2561.method_43470("Old"));
        assertFalse(put(0, named).method_7938());
        assertEquals(1, handler.getLevelCost());

        class_1799 repaired = put(1, sword(1500));
        assertEquals(726, repaired.method_7919());
        assertEquals("Old", repaired.method_7964().getString());
        assertEquals(2, handler.getLevelCost());

        // Sword into sword: SHARP 3 and 3 give 4, LOOT takes the higher 2, UNBREAKING 1 carries
        // over, and SMITE and field_9125 are left out; the cost is 15, written as 4 + 2 + 4 * 2 +
        // 1.
        put(0, sword(0, SHARP, 3, LOOT, 1));
        class_1799 out = put(1, sword(0, SHARP, 3, UNBREAKING, 1, LOOT, 2, SMITE, 1, class_1893.field_9125, 1));
        assertEquals(Map.of(SHARP, 4, UNBREAKING, 1, LOOT, 2), class_1890.method_8222(out));
        assertEquals(4 + 2 + 4 * 2 + 1, handler.getLevelCost());
        // A field_8598 stack with SHARP 2 and LOOT 1 on the same slot 0: SHARP keeps the higher 3,
        // LOOT 1 and 1 make 2, cost 7.
        out = put(1, ench(new class_1799(class_1802.field_8598), SHARP, 2, LOOT, 1));
        assertEquals(Map.of(SHARP, 3, LOOT, 2), class_1890.method_8222(out));
        assertEquals(3 + 2 * 2, handler.getLevelCost());
        // An input carrying DIVINE_SHARPNESS yields no output at all.
        assertTrue(put(1, ench(new class_1799(class_1802.field_8598), HaloedBlueApple.DIVINE_SHARPNESS, 1)).method_7960());

        // With a plain field_8598 in slot 0, field_9125 1 from a BOW carries to the result at cost
        // 8.
        put(0, new class_1799(class_1802.field_8598));
        assertEquals(Map.of(class_1893.field_9125, 1), class_1890.method_8222(put(1, ench(new class_1799(class_1802.BOW), class_1893.field_9125, 1))));
        assertEquals(8, handler.getLevelCost());
    }

    /**
     * With one level, a survival quick-move of the output leaves inventory index 8 empty; in
     * creative the same move puts a SHARP 2 sword there, leaves the level at 1 and the books stack
     * at 1.
     */
    @Test
    void takingNeedsLevelsUnlessCreativeAndInputsReturnAwayFromTheBlock() {
        open();
        put(0, sword(0, SHARP, 1));
        class_1799 books = ench(new class_1799(class_1802.field_8598), SHARP, 1);
        books.setCount(2);
        put(1, books);
        player.field_7520 = 1;
        handler.onSlotClick(2, 0, class_1713.QUICK_MOVE, player);
        assertTrue(player.method_31548().method_5438(8).method_7960());

        player.method_7336(class_1934.field_9220);
        handler.onSlotClick(2, 0, class_1713.QUICK_MOVE, player);
        assertEquals(Map.of(SHARP, 2), class_1890.method_8222(player.method_31548().method_5438(8)));
        assertEquals(1, player.field_7520);
        assertEquals(1, books.method_7947());
        // Handler slot 38 holds the stack now at inventory index 8; quick-moving it sends it back
        // into input slot 0.
        handler.onSlotClick(38, 0, class_1713.QUICK_MOVE, player);
        assertEquals(Map.of(SHARP, 2), class_1890.method_8222(handler.method_7611(0).method_7677()));

        // Twenty blocks away the handler closes on the next tick, the client screen goes, and both
        // inputs return to inventory indices 0 and 1.
        player.method_5814(20, -64, 0);
        server.tick();
        assertNull(player.field_7512);
        assertNull(client.currentScreen);
        assertEquals(Map.of(SHARP, 2), class_1890.method_8222(player.method_31548().method_5438(0)));
        assertTrue(player.method_31548().method_5438(1).method_31574(class_1802.field_8598));
    }
}
