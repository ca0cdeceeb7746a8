/*
 * Checks divine enchantments against the host's enchantment code. ench writes a level map onto a
 * new stack, zombie spawns a 10000-health target beside the player, and spawned lists world
 * entities of one type. The tests cover attack and thorns damage, level lookups that combine
 * ordinary and divine enchantments, a bow that fires arrows while drawn, and the nether star drop
 * from a class_1528 kill. Each test gets GameTest's fresh server, so spawned sees only that test's
 * entities.
 */
package meltaria;

import static meltaria.HaloedBlueApple.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class DivineEnchantmentTest extends GameTest {
    static final class_1792 SWORD = class_1802.field_22022;

    static class_1799 ench(class_1792 item, Map<class_1887, Integer> levels) {
        class_1799 stack = new class_1799(item);
        // Writes the whole map at once, so a stack can carry ordinary and divine enchantments
        // together.
        class_1890.method_8214(levels, stack);
        return stack;
    }

    /** A zombie (undead) with 10000 health at x, z beside the player. */
    static class_1642 zombie(class_3222 player, double x, double z) {
        class_1642 zombie = new class_1642(class_1299.ZOMBIE, player.method_37908());
        // The attribute base is raised before the current health is set, so 1e4 fits, and damage
        // can be read as 10000 minus health.
        zombie.method_5996(class_5134.field_23716).method_6192(1e4);
        zombie.method_6033(1e4F);
        zombie.method_5814(x, player.method_23318(), z);
        player.method_37908().method_8649(zombie);
        return zombie;
    }

    <T> List<T> spawned(Class<T> type) {
        // Filters with isInstance, then casts, so subclasses of the type are included.
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void divineLevelsWorkFortyTimesInTheHostsAttackAndThorns() {
        class_1642 zombie = zombie(player, 0.5, 2.5);
        player.setStackInHand(class_1268.field_5808, ench(SWORD, Map.of(DIVINE_SMITE, 1)));
        // The base attack value is read first so that the assertion isolates the enchantment's
        // share.
        float base = (float) player.method_26825(class_5134.field_23721);
        player.attackEntity(zombie);
        // The extra 100 is divine level 1 counted as 40, times 2.5 per level against undead.
        assertEquals(1e4F - base - 100F, zombie.method_6032()); // smite 40 on undead

        player.method_5673(class_1304.field_6174, ench(SWORD, Map.of(DIVINE_THORNS, 1)));
        zombie.method_6121(player);
        assertEquals(1e4F - base - 100F - 30F, zombie.method_6032()); // thorns 40 returns 40 - 10
    }

    @Test
    void divineLevelsTakeTheLargerLevelAndAddDamageByGroup() {
        class_1887 sharpness = class_1893.field_9118;
        // The larger value wins, not the sum: divine 2 counts as 80, beating 5. Against level 100,
        // divine 1's 40 loses, giving 100. ETERNAL adds nothing to field_9119.
        assertEquals(80, class_1890.method_8225(sharpness, ench(SWORD, Map.of(sharpness, 5, DIVINE_SHARPNESS, 2))));
        assertEquals(100, class_1890.method_8225(sharpness, ench(SWORD, Map.of(sharpness, 100, DIVINE_SHARPNESS, 1))));
        assertEquals(0, class_1890.method_8225(class_1893.field_9119, ench(SWORD, Map.of(ETERNAL, 1))));

        player.setStackInHand(class_1268.field_5808, ench(SWORD, Map.of(DIVINE_LOOTING, 1)));
        player.setStackInHand(class_1268.OFF_HAND, ench(SWORD, Map.of(DIVINE_LOOTING, 3)));
        // Main hand divine looting 1 and off hand divine looting 3 give 3 × 40 = 120, the higher
        // hand rather than 160.
        assertEquals(120, class_1890.method_8203(class_1893.field_9110, player));

        class_1799 both = ench(SWORD, Map.of(DIVINE_SHARPNESS, 1, DIVINE_SMITE, 1));
        // Sharpness at 40 gives 0.5 × 40 + 0.5 = 20.5 for every group. Against UNDEAD, smite's 40
        // × 2.5 = 100 is added on top, giving 120.5.
        assertEquals(120.5F, class_1890.method_8218(both, class_1310.UNDEAD));
        assertEquals(20.5F, class_1890.method_8218(both, class_1310.field_6290));
    }

    @Test
    void drawingATsunamiBowFiresACriticalArrowEveryOtherTick() {
        player.method_36456(30F);
        player.method_36457(-20F);
        player.setStackInHand(class_1268.field_5808, ench(class_1802.BOW, Map.of(ARROW_TSUNAMI, 2)));
        player.useItem(class_1268.field_5808);
        // Ten ticks with an arrow every other tick give the 5 arrows below.
        server.tick(10);
        List<class_1667> arrows = spawned(class_1667.class);
        assertEquals(5, arrows.size());
        class_1667 arrow = arrows.get(0);
        assertEquals(8.0, arrow.getDamage());
        assertTrue(arrow.isCritical());
        assertEquals(class_1665.class_1666.field_7594, arrow.field_7572);
        // Arrow speed is about 4 blocks per tick within 0.2, and its direction lies within a dot
        // product of 0.99 of the player's method_5828 vector.
        assertEquals(4.0, arrow.method_18798().method_1033(), 0.2);
        assertTrue(arrow.method_18798().method_1029().method_1026(player.method_5828(1F)) > 0.99);
        // One sound per arrow.
        assertEquals(5, world.sounds.stream().filter(s -> s.sound() == class_3417.field_14600).count());

        // After use stops, four more ticks must not add a sixth arrow.
        player.clearActiveItem();
        server.tick(4);
        assertEquals(5, spawned(class_1667.class).size());
    }

    @Test
    void noTsunamiWithoutTheEnchantmentABowOrItsUse() {
        player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.BOW));
        // Three separate cases, none of which may fire: a plain bow in use, an enchanted bow held
        // but never used, and item field_8367 with the enchantment in use.
        player.useItem(class_1268.field_5808);
        server.tick(4);
        player.clearActiveItem();
        player.setStackInHand(class_1268.field_5808, ench(class_1802.BOW, Map.of(ARROW_TSUNAMI, 2)));
        server.tick(4);
        player.setStackInHand(class_1268.field_5808, ench(class_1802.field_8367, Map.of(ARROW_TSUNAMI, 2)));
        player.useItem(class_1268.field_5808);
        server.tick(4);
        // The last item is still in use, so the empty list is not simply because the use ended.
        assertTrue(player.method_6115());
        assertEquals(List.of(), spawned(class_1667.class));
    }

    @Test
    void aWitherKilledWithDivineLootingDropsThatManyNetherStars() {
        class_1528 wither = new class_1528(class_1299.WITHER, world);
        world.method_8649(wither);
        // An attack base of 1000 kills the class_1528 in one hit.
        player.method_5996(class_5134.field_23721).method_6192(1000);
        player.setStackInHand(class_1268.field_5808, ench(SWORD, Map.of(DIVINE_LOOTING, 3)));
        player.attackEntity(wither);
        List<class_1542> drops = spawned(class_1542.class);
        assertEquals(1, drops.size());
        assertSame(class_1802.field_8137, drops.get(0).getStack().method_7909());
        // Divine looting 3 drops exactly 3 stars in one stack, the raw level rather than 3 × 40.
        assertEquals(3, drops.get(0).getStack().method_7947());
    }

    @Test
    void noNetherStarsForOtherVictimsKillersOrWithoutDivineLooting() {
        class_1799 looting = ench(SWORD, Map.of(DIVINE_LOOTING, 3));
        player.setStackInHand(class_1268.field_5808, looting);
        // The victim is a zombie, not a class_1528, so nothing should drop.
        zombie(player, 0.5, 2.5).method_5643(player.method_48923().method_48802(player), 1e5F);

        class_1642 zombie = zombie(player, 0.5, 4.5);
        zombie.setStackInHand(class_1268.field_5808, looting);
        // Here a zombie holds the divine sword, so the killer is not a player.
        new class_1528(class_1299.WITHER, world).method_5643(zombie.method_48923().method_48812(zombie), 1e5F);

        player.setStackInHand(class_1268.field_5808, ench(SWORD, Map.of(class_1893.field_9110, 3)));
        // Ordinary field_9110 at level 3 must not produce stars.
        new class_1528(class_1299.WITHER, world).method_5643(player.method_48923().method_48802(player), 1e5F);
        assertEquals(List.of(), spawned(class_1542.class));
    }
}
