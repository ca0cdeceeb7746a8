/*
 * Drives altar rituals and the fallen angel mob end to end on the GameTest server, checking
 * outcomes by tick counts. Helpers build an altar over its support block, use an item on it from
 * the main hand, and find entities: living angels tagged for one altar, dropped item types, fresh
 * spawns at y -64. Each test places altars, uses an item, advances server.tick and asserts on
 * items, entities, game modes and the altar's ritual counters, which start at 600 and count down.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import meltaria.block.AltarBlockEntity;
import meltaria.entity.DemonicFallenAngelEntity;
import meltaria.entity.DivineAvatarEntity;
import net.fabricmc.loader.standin.Launcher;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class AltarTest extends GameTest {
    static final class_2338 POS = new class_2338(0, -63, 0);

    /**
     * The support goes at pos.method_10074() before the altar itself; an altar placed alone only
     * answers with the support message checked in altarNeedsItsSupport.
     */
    AltarBlockEntity altar(class_2338 pos) {
        world.method_8652(pos.method_10074(), HaloedBlueApple.ALTAR_SUPPORT_BLOCK.method_9564(), 3);
        world.method_8652(pos, HaloedBlueApple.ALTAR_BLOCK.method_9564(), 3);
        return (AltarBlockEntity) world.method_8321(pos);
    }

    /**
     * Replaces whatever the main hand held, so the stack object passed in is the one use takes
     * from, and tests can read its count afterwards.
     */
    class_1269 use(class_2338 pos, class_1799 stack) {
        player.setStackInHand(class_1268.field_5808, stack);
        return player.useBlock(pos, class_1268.field_5808);
    }

    <T> List<T> all(Class<T> type) {
        // Filters every world entity by runtime class and casts it, so subclasses of the type
        // count too.
        return world.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    List<DemonicFallenAngelEntity> angels(AltarBlockEntity altar) {
        // Living angels with this altar's ritual tag only; dead, discarded or otherwise tagged
        // angels drop out, which is how tests see kills and top-ups.
        return all(DemonicFallenAngelEntity.class).stream().filter(a -> a.method_5805() && a.method_5752().contains(altar.getRitualTag())).toList();
    }

    Set<class_1792> items() {
        // A set of item types, so several drops of one item count once and the asserts compare
        // only which items lie on the ground.
        return all(class_1542.class).stream().map(i -> i.getStack().method_7909()).collect(Collectors.toSet());
    }

    <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        // Created, moved to y -64 at the given x and z, then added to the world.
        T entity = type.method_5883(world);
        entity.method_5814(x, -64, z);
        world.method_8649(entity);
        return entity;
    }

    void kill(class_1309 entity) {
        // Generic damage of 1e9 so a mob dies from one call, and its death goes through damage
        // handling, which ritual kill counting relies on.
        entity.method_5643(world.method_48963().generic(), 1e9F);
    }

    /**
     * Far stands at x 40.5, 40 blocks from the altar centre at x 0.5, beyond 32. Timeline: use at
     * tick 0; at 300 the display floats with no gravity, pickup delay 32767 and y about -61.3, 1.7
     * above the altar's y; at 599 near is still a spectator; at 600 near is revived, far is not,
     * and the display is gone.
     */
    @Test
    void totemRitualRevivesSpectatorsWithin32BlocksAfter600TicksUnderAFloatingDisplayCopy() {
        altar(POS);
        class_3222 near = Launcher.join(server, "Near"), far = Launcher.join(server, "Far");
        far.method_5814(40.5, -64, 0.5);
        near.method_7336(class_1934.SPECTATOR);
        far.method_7336(class_1934.SPECTATOR);
        class_1799 totem = new class_1799(class_1802.field_8288);
        // field_5812 and a count of 0 show the totem left the hand; the single item entity
        // afterwards is the display copy.
        assertEquals(class_1269.field_5812, use(POS, totem));
        assertEquals(0, totem.method_7947());
        class_1542 display = all(class_1542.class).get(0);
        server.tick(300);
        assertTrue(display.hasNoGravity());
        assertEquals(32767, display.getPickupDelay());
        assertEquals(-63 + 1.7, display.method_23318(), 0.06);
        server.tick(299);
        assertTrue(near.method_7325());
        server.tick();
        assertFalse(near.method_7325());
        assertTrue(far.method_7325());
        assertTrue(display.isRemoved());
    }

    /**
     * Restarted with seed 7 so angel placement repeats; world and player are fetched again because
     * the old references belong to the stopped server.
     */
    @Test
    void appleRitualSummonsTenAngelsTopsUpRenewsAndGivesTheAppleAfterTenKills() throws Exception {
        server.stop();
        server = Launcher.startServer(save, 7);
        world = server.getOverworld();
        player = Launcher.join(server, "Player");
        player.method_7336(class_1934.field_9220);
        class_2338 pos = new class_2338(-30, -63, -30);
        AltarBlockEntity altar = altar(pos);
        class_1799 apple = new class_1799(class_1802.field_8367);
        use(pos, apple);
        // Unlike the totem, the apple stack keeps its count of 1 after use.
        assertEquals(1, apple.method_7947());
        List<DemonicFallenAngelEntity> angels = angels(altar);
        assertEquals(10, angels.size());
        // Each of the ten must stand at y -63.9 and between 3.5 and 13.5 blocks horizontally from
        // the block centre, pos plus 0.5 on x and z.
        for (DemonicFallenAngelEntity a : angels) {
            assertEquals(-63.9, a.method_23318(), 1e-9);
            // With seed 7 the nearest angel stands 4.12 blocks from this altar at negative coordinates.
            double distance = Math.hypot(a.method_23317() - pos.method_10263() - 0.5, a.method_23321() - pos.method_10260() - 0.5);
            assertTrue(distance >= 3.5 && distance <= 13.5, distance + " blocks");
        }
        // Eight die and two are removed with method_31472; the tagged count is 1 at tick 40, still
        // 1 at tick 79 and 2 at tick 80, so replacements appear at ticks 40 and 80.
        angels.subList(0, 8).forEach(this::kill);
        angels.subList(8, 10).forEach(class_1297::method_31472);
        server.tick(40);
        assertEquals(1, angels(altar).size());
        server.tick(39);
        assertEquals(1, angels(altar).size());
        server.tick();
        assertEquals(2, angels(altar).size());
        // 600 ticks after the use ritualTicks reads 100, not 0, so the countdown was renewed
        // rather than ended.
        server.tick(520);
        assertEquals(100, altar.getRitualTicks());
        // Killing the remaining tagged angels drops the counter from 100 to 60 within one tick;
        // the apple item stays for 59 more ticks and on the 60th only the haloed apple lies on the
        // ground.
        angels(altar).forEach(this::kill);
        server.tick();
        assertEquals(60, altar.getRitualTicks());
        server.tick(59);
        assertEquals(Set.of(class_1802.field_8367), items());
        server.tick();
        assertEquals(Set.of(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM), items());
    }

    /**
     * Twenty angels this time. With 19 dead the counter keeps its normal fall, 600 - 61 = 539;
     * only after the twentieth kill does the sword appear within 61 ticks, with its completion
     * sound recorded by the test world.
     */
    @Test
    void swordRitualNeedsTwentyKillsAndGivesTheSacredSwordWithItsSound() {
        player.method_7336(class_1934.field_9220);
        AltarBlockEntity altar = altar(POS);
        use(POS, new class_1799(class_1802.field_22022));
        List<DemonicFallenAngelEntity> angels = angels(altar);
        assertEquals(20, angels.size());
        angels.subList(0, 19).forEach(this::kill);
        server.tick(61);
        assertEquals(539, altar.getRitualTicks());
        kill(angels.get(19));
        server.tick(61);
        assertEquals(Set.of(HaloedBlueApple.SACRED_SWORD_ITEM), items());
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == HaloedBlueApple.SACRED_SWORD_RITUAL_COMPLETE_SOUND_EVENT));
    }

    /**
     * Two altars 8 blocks apart run separate rituals at once; after 600 ticks both reward items
     * lie on the ground, and the set ignores which altar dropped which.
     */
    @Test
    void anvilAndEnchantingTableRitualsGiveTheDivineBlocks() {
        class_2338 other = new class_2338(8, -63, 0);
        altar(POS);
        altar(other);
        use(POS, new class_1799(class_1802.field_8782));
        use(other, new class_1799(class_1802.field_8657));
        server.tick(600);
        assertEquals(Set.of(HaloedBlueApple.DIVINE_ANVIL_ITEM, HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_ITEM), items());
    }

    /**
     * Forty ticks in there are six class_1538 entities; at 600 ticks the altar position is air,
     * the first recorded explosion has power 72 and one avatar exists.
     */
    @Test
    void haloedAppleRitualStrikesLightningThenBlowsUpTheAltarAndSummonsTheAvatar() {
        player.method_7336(class_1934.field_9220);
        altar(POS);
        use(POS, new class_1799(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM));
        server.tick(40);
        assertEquals(6, all(class_1538.class).size());
        server.tick(560);
        assertTrue(world.method_8320(POS).method_26215());
        assertEquals(72.0F, world.explosions.get(0).power());
        assertEquals(1, all(DivineAvatarEntity.class).size());
    }

    /**
     * First the altar stands without support: use still answers field_5812 but sends the support
     * message, leaves the totem at 1 and starts nothing.
     */
    @Test
    void altarNeedsItsSupportPassesOtherItemsAndTheCreativeAppleAndIgnoresUseDuringARitual() {
        world.method_8652(POS, HaloedBlueApple.ALTAR_BLOCK.method_9564(), 3);
        AltarBlockEntity altar = (AltarBlockEntity) world.method_8321(POS);
        class_1799 totem = new class_1799(class_1802.field_8288);
        assertEquals(class_1269.field_5812, use(POS, totem));
        assertEquals("The altar needs a Divine Altar Support Block directly beneath it.", player.messages.get(0).text().getString());
        assertEquals(1, totem.method_7947());
        assertFalse(altar.isRitualActive());

        // With the support added, an unrelated item and, in creative, the creative apple both get
        // field_5811 and start nothing.
        altar(POS);
        assertEquals(class_1269.field_5811, use(POS, new class_1799(class_1802.field_8137)));
        player.method_7336(class_1934.field_9220);
        assertEquals(class_1269.field_5811, use(POS, new class_1799(HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM)));
        assertFalse(altar.isRitualActive());

        // The same totem stack, still holding 1, starts a revival; 10 ticks later another item's
        // use gets field_5812 yet changes neither type nor counter, and no second item entity
        // appears.
        use(POS, totem);
        server.tick(10);
        assertEquals(class_1269.field_5812, use(POS, new class_1799(class_1802.field_8782)));
        assertEquals("revival", altar.getRitualType());
        assertEquals(590, altar.getRitualTicks());
        assertEquals(1, all(class_1542.class).size());
        // Replacing the altar with air removes the display item.
        world.method_8652(POS, class_2246.AIR.method_9564(), 3);
        assertTrue(all(class_1542.class).get(0).isRemoved());
    }

    /**
     * Only deaths of angels tagged for this altar, within 32 blocks and while the type still
     * matches, count: the stranger has another tag, angel 1 dies at x 36.5, 36 blocks out, and
     * angel 2 dies after the type is set to revival, so the count stays 1.
     */
    @Test
    void onlyTaggedAngelDeathsWithin32BlocksOfTheirRitualAltarCountAndTheStateSurvivesNbt() {
        player.method_7336(class_1934.field_9220);
        AltarBlockEntity altar = altar(POS);
        use(POS, new class_1799(class_1802.field_8367));
        List<DemonicFallenAngelEntity> angels = angels(altar);
        kill(angels.get(0));
        assertEquals(1, altar.getRitualKillCount());
        DemonicFallenAngelEntity stranger = spawn(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, 2.5, 0.5);
        stranger.method_5780("apple_ritual_other");
        kill(stranger);
        angels.get(1).method_5814(36.5, -64, 0.5);
        kill(angels.get(1));
        assertEquals(1, altar.getRitualKillCount());

        // Writing, reading into a new block entity and writing again must give the same NBT text,
        // with the ritual item UUID carried over.
        class_2487 nbt = altar.method_38244();
        AltarBlockEntity loaded = new AltarBlockEntity(POS, world.method_8320(POS));
        loaded.method_11014(nbt);
        assertEquals(nbt.toString(), loaded.method_38244().toString());
        assertNotNull(loaded.getRitualItemUuid());
        assertEquals(altar.getRitualItemUuid(), loaded.getRitualItemUuid());

        altar.setRitualType("revival");
        kill(angels.get(2));
        assertEquals(1, altar.getRitualKillCount());
    }

    /**
     * Max health and health go to 1000 so hits can be counted; after one tick the angel targets
     * and paths to the player, who has lost 50 and has 120 fire ticks.
     */
    @Test
    void angelPursuesAndHitsEveryEightTicksSettingItsTargetOnFire() {
        player.method_5996(class_5134.field_23716).method_6192(1000);
        player.method_6033(1000);
        DemonicFallenAngelEntity angel = spawn(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, 1.5, 0.5);
        server.tick();
        assertSame(player, angel.method_5968());
        assertEquals(player.method_19538(), angel.method_5942().getDestination());
        assertEquals(950, player.method_6032());
        assertEquals(120, player.getFireTicks());
        // Health stays above 940 through the next 7 ticks, leaving room for burning, and falls
        // below 910 on the 9th, the second hit 8 ticks after the first.
        server.tick(7);
        assertTrue(player.method_6032() > 940);
        server.tick();
        assertTrue(player.method_6032() < 910);
    }

    /**
     * Creative keeps the player out of target choice. The golem at z 12.5 is nearer the angel at
     * 10.5 than the villager at 14.5, yet the villager is chosen; the golem follows once the
     * villager is removed, and the zombie at 20.5 after it calls method_6121 on the angel.
     */
    @Test
    void angelSkipsCreativePlayersTargetsVillagersThenGolemsThenItsAttacker() {
        player.method_7336(class_1934.field_9220);
        DemonicFallenAngelEntity angel = spawn(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, 0.5, 10.5);
        class_1646 villager = spawn(class_1299.VILLAGER, 0.5, 14.5);
        class_1439 golem = spawn(class_1299.IRON_GOLEM, 0.5, 12.5);
        server.tick();
        assertSame(villager, angel.method_5968());
        villager.method_31472();
        server.tick();
        assertSame(golem, angel.method_5968());
        class_1642 zombie = spawn(class_1299.ZOMBIE, 0.5, 20.5);
        zombie.method_6121(angel);
        server.tick();
        assertSame(zombie, angel.method_5968());
    }

    /**
     * Fire-typed damage is refused while generic damage is accepted; after a tick the angel is not
     * burning, and with time at 13000 and method_5639(5) applied, 20 ticks later it reports 20
     * fire ticks and 9990 health.
     */
    @Test
    void angelRefusesFireDamageAndDaylightFireIsPutOut() {
        player.method_7336(class_1934.field_9220);
        DemonicFallenAngelEntity angel = spawn(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, 0.5, 10.5);
        assertFalse(angel.method_5643(world.method_48963().onFire(), 10));
        assertTrue(angel.method_5643(world.method_48963().generic(), 10));
        server.tick();
        assertFalse(angel.method_5809());
        world.setTimeOfDay(13000);
        angel.method_5639(5);
        server.tick(20);
        assertEquals(20, angel.getFireTicks());
        assertEquals(9990, angel.method_6032());
    }
}
