/*
 * Exercises the powers granted by eating three apple items in order: the haloed apple gives divine
 * glow, the creative apple then charges for about 600 ticks into the creative halo, and the true
 * form apple charges from there into true form. Eating a later apple without the earlier power
 * sets off a 56-power fire blast and kills the eater. lastBlast and lightning read what the world
 * has recorded, and kill forces a death. Power state is checked through HaloedBlueApple, the
 * player access interfaces and the saved NBT compound haloed_blue_apple_effects.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1528;
import net.minecraft.class_1642;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class DivinePowersTest extends GameTest {
    private class_1927 lastBlast() {
        // Reads the most recent entry, so it throws if nothing has exploded yet.
        return world.explosions.get(world.explosions.size() - 1);
    }

    private long lightning() {
        // Counts class_1538 entities still in the world, so callers compare totals before and
        // after.
        return world.getEntities().stream().filter(class_1538.class::isInstance).count();
    }

    private void kill(class_3222 victim) {
        // Float.MAX_VALUE kills whatever the victim's health.
        victim.method_5643(world.method_48963().method_48829(), Float.MAX_VALUE);
    }

    /** Glow, then the creative apple and its 600-tick charge. */
    private void haloOf(class_3222 eater) {
        eat(eater, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        eat(eater, HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
        server.tick(600);
    }

    @Test
    void divineGlowRegeneratesAndDeathRestoresFlightWithABlast() throws Exception {
        eat(player, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        player.method_6033(300.0F);
        // Ticks until method_8510 % 5 is 4, so the next tick is one where the glow heals.
        while (world.method_8510() % 5 != 4) {
            server.tick();
        }
        server.tick();
        // One healing tick adds 8: 300 becomes 308. The following four ticks add nothing, so
        // healing comes only every fifth tick.
        assertEquals(308.0F, player.method_6032());
        server.tick(4);
        assertEquals(308.0F, player.method_6032());
        player.method_6033(396.0F);
        server.tick(5);
        // 396 + 8 would be 404, but health stops at 400.
        assertEquals(400.0F, player.method_6032());

        kill(player);
        server.tick();
        // A death with glow leaves a 32-power blast with fire, clears field_7478 on both the
        // server and client player, and removes the glow through all three views.
        assertEquals(32.0F, lastBlast().power());
        assertTrue(lastBlast().createFire());
        assertFalse(player.method_31549().field_7478);
        assertFalse(class_310.method_1551().field_1724.method_31549().field_7478);
        assertFalse(((DivineGlowAccess) player).hasDivineGlow());
        assertFalse(((HaloedPlayerDataAccess) player).haloedBlueApple$hasDivineGlow());
        assertFalse(HaloedBlueApple.hasDivineGlow(player));
    }

    @Test
    void creativeAppleChargesIntoTheHaloOnlyAfterGlow() {
        eat(player, HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
        // The creative apple eaten without glow blasts at 56 and kills the player.
        assertEquals(56.0F, lastBlast().power());
        assertFalse(player.method_5805());

        class_3222 eater = Launcher.join(server, "Eater");
        eat(eater, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        eat(eater, HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
        // Eating both apples in order strikes 6 lightning at once.
        assertEquals(6, lightning());
        server.tick(598);
        assertFalse(HaloedBlueApple.hasCreativeHalo(eater));
        server.tick();
        // The halo arrives on the 599th tick after eat returns, so haloOf's 600 ticks always
        // complete it.
        assertTrue(HaloedBlueApple.hasCreativeHalo(eater));
        assertEquals(class_1934.field_9220, eater.getGameMode());
        // Completing the halo sets game mode field_9220 and causes a 32-power blast without fire
        // that the eater survives.
        assertEquals(32.0F, lastBlast().power());
        assertFalse(lastBlast().createFire());
        assertTrue(eater.method_5805());
        assertTrue(((HaloedPlayerDataAccess) eater).haloedBlueApple$hasCreativeHalo());

        kill(eater);
        server.tick();
        // Death with the halo blasts at 48 and removes it.
        assertEquals(48.0F, lastBlast().power());
        assertFalse(HaloedBlueApple.hasCreativeHalo(eater));
    }

    @Test
    void leavingDropsAChargeAndJoiningAgainRestoresSavedPowers() throws Exception {
        eat(player, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        eat(player, HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
        // Leaving mid-charge cancels the charge: after rejoining and waiting 600 ticks there is no
        // halo, but the glow remains.
        server.method_3760().remove(player);
        server.tick();
        player = Launcher.join(server, "Player");
        server.tick(600);
        assertFalse(HaloedBlueApple.hasCreativeHalo(player));
        assertTrue(HaloedBlueApple.hasDivineGlow(player));
        assertTrue(((DivineGlowAccess) player).hasDivineGlow());

        // The saved compound holds a boolean per power, true for divine_glow and false for
        // creative_halo.
        class_2487 nbt = player.writeNbt(new class_2487()).method_10562("haloed_blue_apple_effects");
        assertTrue(nbt.method_10577("divine_glow"));
        assertFalse(nbt.method_10577("creative_halo"));

        server.stop();
        // Stopping the server clears the in-memory glow, so the true below can only come from the
        // save map.
        assertFalse(HaloedBlueApple.hasDivineGlow(player));
        server = Launcher.startServer(save, 7);
        for (class_3218 each : server.method_3738()) {
            // Every world of the restarted server has game rule field_19395 set to false.
            assertFalse(each.method_8450().method_20746(class_1928.field_19395).get());
        }
        player = Launcher.join(server, "Player");
        assertTrue(HaloedBlueApple.hasDivineGlow(player));
        // Rejoining restores both the glow and field_7478, while a newcomer with no saved data has
        // no glow.
        assertTrue(player.method_31549().field_7478);
        assertTrue(((DivineGlowAccess) player).hasDivineGlow());
        assertFalse(HaloedBlueApple.hasDivineGlow(Launcher.join(server, "Newcomer")));
    }

    @Test
    void trueFormNeedsBothPowersAndHealsToItsFloors() {
        eat(player, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        eat(player, HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM);
        // Eating the true form apple with glow but no halo leaves a 56-power fire blast and a dead
        // player.
        assertTrue(world.explosions.stream().anyMatch(blast -> blast.power() == 56.0F && blast.createFire()));
        assertFalse(player.method_5805());

        class_3222 deity = Launcher.join(server, "Deity");
        haloOf(deity);
        eat(deity, HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM);
        server.tick(598);
        assertFalse(HaloedBlueApple.hasTrueForm(deity));
        long before = lightning();
        server.tick();
        assertTrue(HaloedBlueApple.hasTrueForm(deity));
        // Completing true form strikes 12 new lightning. Health becomes 20000, five attributes get
        // the listed bases, field_7478 is set and the glow is removed.
        assertEquals(12, lightning() - before);
        assertEquals(20000.0F, deity.method_6032());
        assertEquals(5000.0, deity.method_5996(class_5134.field_23721).method_6201());
        assertEquals(2048.0, deity.method_5996(class_5134.field_23723).method_6201());
        assertEquals(80.0, deity.method_5996(class_5134.field_23724).method_6201());
        assertEquals(32.0, deity.method_5996(class_5134.field_23725).method_6201());
        assertEquals(0.4, deity.method_5996(class_5134.field_23718).method_6201());
        assertTrue(deity.method_31549().field_7478);
        assertFalse(HaloedBlueApple.hasDivineGlow(deity));

        // Floors are reapplied within two ticks: max health cut to 100 returns to 20000,
        // field_23724 raised to 90 stays above its floor of 80, health 50 rises to 70, and game
        // mode goes back to field_9220.
        deity.method_5996(class_5134.field_23716).method_6192(100.0);
        deity.method_5996(class_5134.field_23724).method_6192(90.0);
        deity.method_6033(50.0F);
        deity.method_7336(class_1934.field_9215);
        server.tick(2);
        assertEquals(20000.0, deity.method_5996(class_5134.field_23716).method_6201());
        assertEquals(90.0, deity.method_5996(class_5134.field_23724).method_6201());
        assertEquals(70.0F, deity.method_6032());
        assertEquals(class_1934.field_9220, deity.getGameMode());
    }

    @Test
    void trueFormRefusesDamageExceptFromAnotherTrueForm() {
        class_3222 other = Launcher.join(server, "Other");
        // Moving the second player 200 away keeps the two players apart while both eat.
        other.method_5814(200, other.method_23318(), 0);
        for (class_3222 each : new class_3222[] {player, other}) {
            each.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM));
            each.useItem(class_1268.field_5808);
        }
        // Here items are used directly with fixed waits (40, then 640 per stage) instead of eat.
        server.tick(40);
        for (class_3222 each : new class_3222[] {player, other}) {
            each.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM));
            each.useItem(class_1268.field_5808);
        }
        server.tick(640);
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM));
        player.useItem(class_1268.field_5808);
        server.tick(640);
        assertTrue(HaloedBlueApple.hasTrueForm(player));

        // True form refuses a world damage source, and also an attack by a player with only the
        // halo.
        assertFalse(player.method_5643(world.method_48963().method_48831(), 10.0F));
        assertFalse(player.method_5643(world.method_48963().method_48802(other), 10.0F));
        other.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM));
        other.useItem(class_1268.field_5808);
        server.tick(640);
        // field_7480 is cleared before the last hit so that only the attacker's true form decides
        // the result.
        player.method_31549().field_7480 = false;
        assertTrue(player.method_5643(world.method_48963().method_48802(other), 10.0F));
    }

    @Test
    void hostileMobsFleeDivinePlayersExceptBosses() {
        eat(player, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        class_1642 zombie = new class_1642(class_1299.ZOMBIE, world);
        // The zombie starts 10 blocks along +x and is told to target the player.
        zombie.method_5814(player.method_23317() + 10, player.method_23318(), player.method_23321());
        class_1528 wither = new class_1528(class_1299.WITHER, world);
        wither.method_5814(player.method_23317(), player.method_23318(), player.method_23321() + 10);
        world.method_8649(zombie);
        world.method_8649(wither);
        zombie.method_5980(player);
        // Aligns so that the next tick has method_3780 % 5 equal to 0, the tick on which flight is
        // applied.
        while (server.method_3780() % 5 != 4) {
            server.tick();
        }
        server.tick();
        // The zombie is pushed 0.8 along +x, directly away, loses its target, and paths 16 further
        // along x at speed 1.5. The class_1528 is not moved.
        assertEquals(0.8, zombie.method_18798().field_1352, 1e-9);
        assertEquals(0.0, zombie.method_18798().field_1350, 1e-9);
        assertNull(zombie.method_5968());
        assertEquals(zombie.method_23317() + 16, zombie.method_5942().getDestination().field_1352, 1e-9);
        assertEquals(1.5, zombie.method_5942().getSpeed());
        assertEquals(class_243.field_1353, wither.method_18798());
    }

    @Test
    void haloAttacksForceProtectedPlayersAndTheSacredSwordHasShortReach() {
        class_3222 target = Launcher.join(server, "Target");
        target.method_7336(class_1934.field_9220);
        haloOf(player);
        target.method_5996(class_5134.field_23716).method_6192(1000.0);
        target.method_6033(1000.0F);
        player.attackEntity(target);
        // With the halo the attack deals 100 (1000 to 900) even though the target's field_7480 is
        // still true.
        assertEquals(900.0F, target.method_6032());
        assertTrue(target.method_31549().field_7480);

        class_3222 swordsman = Launcher.join(server, "Swordsman");
        class_3222 victim = Launcher.join(server, "Victim");
        swordsman.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        victim.method_5814(swordsman.method_23317() + 4, swordsman.method_23318(), swordsman.method_23321());
        swordsman.attackEntity(victim);
        // At 4 blocks the sacred sword does nothing, leaving health at 20. At 2 blocks it kills.
        assertEquals(20.0F, victim.method_6032());
        victim.method_5814(swordsman.method_23317() + 2, swordsman.method_23318(), swordsman.method_23321());
        swordsman.attackEntity(victim);
        assertFalse(victim.method_5805());
    }
}
