/*
 * Spawns the divine avatar, its projectile and laser beam on the GameTest server and checks
 * wake-up, pursuit, attack timing, who may hurt it, healing, the boss bar, drops and beam lifetime
 * by counting ticks. avatar places one at a position with zero yaw and pitch; creative gives the
 * player creative mode and 1e5 health so lost health can be measured; bar reads the private
 * bossBar field by reflection.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import meltaria.entity.DivineAvatarEntity;
import meltaria.entity.DivineAvatarProjectileEntity;
import meltaria.entity.DivineLaserBeamEntity;
import net.fabricmc.loader.standin.Launcher;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class DivineAvatarTest extends GameTest {
    DivineAvatarEntity avatar(double x, double y, double z) {
        DivineAvatarEntity avatar = HaloedBlueApple.DIVINE_AVATAR.method_5883(world);
        avatar.method_5808(x, y, z, 0, 0);
        world.method_8649(avatar);
        return avatar;
    }

    /** Creative, so flagged invulnerable, with health enough to count the hits. */
    void creative() {
        player.method_7336(class_1934.field_9220);
        player.method_5996(class_5134.field_23716).method_6192(1e5);
        player.method_6033(1e5F);
    }

    static class_3213 bar(DivineAvatarEntity avatar) throws Exception {
        // Looked up by name, so a rename makes getDeclaredField throw NoSuchFieldException.
        Field field = DivineAvatarEntity.class.getDeclaredField("bossBar");
        field.setAccessible(true);
        return (class_3213) field.get(avatar);
    }

    /**
     * A spectator is not targeted and the set velocity of (1, 0, 0) is zeroed after one tick.
     * After the switch to creative nothing happens for 119 ticks; on the 120th the avatar targets
     * the player, turns to yaw 24 and pitch 18, and moves at -0.28 on x and 0 on z.
     */
    @Test
    void avatarWakesForAPlayerTurnsPursuesAndFiresItsLaserInCycles() {
        player.method_7336(class_1934.SPECTATOR);
        DivineAvatarEntity avatar = avatar(50.5, -40, 0.5);
        assertEquals(200000F, avatar.method_6032());
        avatar.method_18800(1, 0, 0);
        server.tick();
        assertEquals(class_243.field_1353, avatar.method_18798());
        assertNull(avatar.method_5968());
        creative();
        server.tick(119);
        assertNull(avatar.method_5968());
        server.tick();
        assertSame(player, avatar.method_5968());
        assertEquals(24F, avatar.method_36454(), 1e-4);
        assertEquals(18F, avatar.method_36455(), 1e-4);
        class_243 v = avatar.method_18798();
        assertEquals(-0.28, v.field_1352, 1e-9);
        assertEquals(0, v.field_1350, 1e-9);

        List<Integer> firing = new ArrayList<>();
        // Each tick the player is put back 50 blocks on -x from the avatar, and a tick counts as
        // firing when a type 2 beam with field_6012 of 0 exists; by tick 150 the player has lost
        // 700 while field_7480 stays true.
        for (int t = 0; t < 250; t++) {
            player.method_5814(avatar.method_23317() - 50, -64, 0.5);
            server.tick();
            if (world.getEntities().stream().anyMatch(e -> e instanceof DivineLaserBeamEntity b && b.field_6012 == 0 && b.getBeamType() == 2)) {
                firing.add(t);
            }
            if (t == 150) {
                assertEquals(1e5F - 700, player.method_6032());
                assertTrue(player.method_31549().field_7480);
            }
        }
        // Sixty firing ticks in a row, then the next burst starts 180 ticks after the first: if
        // firing starts at t = 20, entries 0 to 59 hold 20 to 79 and entry 60 holds 200.
        int first = firing.get(0);
        assertEquals(first + 59, firing.get(59));
        assertEquals(first + 180, firing.get(60));
    }

    /**
     * Each hit costs 200: two hits by tick 17 and a third on tick 18, so with 8 ticks between hits
     * the earlier two fell on ticks 2 and 10.
     */
    @Test
    void meleeHitsACreativePlayerInReachEveryEightTicks() {
        creative();
        avatar(10.5, -64, 0.5);
        server.tick(17);
        assertEquals(1e5F - 400, player.method_6032());
        assertTrue(player.method_31549().field_7480);
        server.tick();
        assertEquals(1e5F - 600, player.method_6032());
    }

    @Test
    void pursuitAimsNoHigherThanY300() {
        // The player is at y 400 and the avatar at 390, yet its y velocity is -0.8, down toward an
        // aim point held at y 300.
        player.method_5814(0.5, 400, 0.5);
        DivineAvatarEntity avatar = avatar(20.5, 390, 0.5);
        server.tick();
        assertEquals(-0.8, avatar.method_18798().field_1351, 1e-9);
    }

    /**
     * Attacks from an ordinary player (method_48802), a zombie holding the sacred sword
     * (method_48812) and method_48831 damage are all refused.
     */
    @Test
    void onlyHaloTrueFormOrSacredSwordHoldersHurtItAndItHeals() throws Exception {
        DivineAvatarEntity avatar = avatar(30.5, -64, 0.5);
        class_8109 sources = world.method_48963();
        class_1642 zombie = class_1299.ZOMBIE.method_5883(world);
        zombie.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        assertFalse(avatar.method_5643(sources.method_48802(player), 100));
        assertFalse(avatar.method_5643(sources.method_48812(zombie), 100));
        assertFalse(avatar.method_5643(sources.method_48831(), 100));
        // Each power name becomes saved data whose haloed_blue_apple_effects compound sets that
        // flag true; a player joining under that name gets it, and their attacks land.
        for (String power : List.of("creative_halo", "true_form")) {
            class_2487 effects = new class_2487();
            effects.method_10556(power, true);
            class_2487 nbt = new class_2487();
            nbt.method_10566("haloed_blue_apple_effects", effects);
            save.put(power, nbt);
            assertTrue(avatar.method_5643(sources.method_48802(Launcher.join(server, power)), 100));
        }
        // Holding the sacred sword, the player's method_48811 attack lands; three accepted hits of
        // 100 leave 200000 - 300 = 199700, 20 ticks heal 80 to 199780, and the bar's percent is
        // health over 200000.
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        assertTrue(avatar.method_5643(sources.method_48811(player, null), 100));
        assertEquals(199700F, avatar.method_6032());
        server.tick(20);
        assertEquals(199780F, avatar.method_6032());
        assertEquals(199780F / 200000F, bar(avatar).getPercent());
    }

    @Test
    void bossBarShowsTheAvatarsHealthToTrackingPlayersOnly() throws Exception {
        // A 50000 hit leaves 150000 of 200000, so the bar shows 0.75 to the player; after the
        // player moves to z 300 the next tick empties its player set.
        DivineAvatarEntity avatar = avatar(100.5, -64, 0.5);
        class_3213 bar = bar(avatar);
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        avatar.method_5643(world.method_48963().method_48802(player), 50000);
        server.tick();
        assertEquals(Set.of(player), bar.getPlayers());
        assertEquals(0.75F, bar.getPercent());
        player.method_5814(0.5, -64, 300);
        server.tick();
        assertTrue(bar.getPlayers().isEmpty());
    }

    @Test
    void deathDropsTheCreativeAppleAndRarelyTheTrueFormApple() {
        // 60000 avatars are created without being added to the world and each killed by
        // Float.MAX_VALUE damage; every death drops one creative apple, while the rarer apple must
        // appear at least once and fewer than 20 times, bounds loose enough for chance.
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        int kills = 60000;
        for (int i = 0; i < kills; i++) {
            HaloedBlueApple.DIVINE_AVATAR.method_5883(world).method_5643(world.method_48963().method_48802(player), Float.MAX_VALUE);
        }
        List<class_1792> drops = world.getEntities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).getStack().method_7909()).toList();
        assertEquals(kills, drops.stream().filter(i -> i == HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM).count());
        long rare = drops.stream().filter(i -> i == HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM).count();
        assertTrue(rare > 0 && rare < 20, "true form drops: " + rare);
    }

    @Test
    void laserBeamNormalisesClampsExpiresAndRoundTripsItsNbt() {
        // A zero direction falls back to (0, 1, 0) and length 0 is raised to 1; type 1 gives
        // colour (0.25, 0.75, 1.0) and outer radius 0.78.
        DivineLaserBeamEntity beam = HaloedBlueApple.DIVINE_LASER_BEAM_ENTITY.method_5883(world);
        beam.setBeam(new class_243(1, 2, 3), class_243.field_1353, 0, 1);
        assertEquals(new class_243(0, 1, 0), beam.getDirection());
        assertEquals(1, beam.getBeamLength());
        assertArrayEquals(new float[]{0.25f, 0.75f, 1.0f}, beam.getBeamColor());
        assertEquals(0.78f, beam.getOuterRadius());
        // (0, 3, 4) has length 5 and normalises to (0, 0.6, 0.8); a null position leaves (1, 2, 3)
        // in place, and type 2 brings colour (1.0, 0.78, 0.2) and inner radius 0.38.
        beam.setBeam(null, new class_243(0, 3, 4), 96, 2);
        assertEquals(new class_243(0, 0.6f, 0.8f), beam.getDirection());
        assertEquals(new class_243(1, 2, 3), beam.method_19538());
        assertArrayEquals(new float[]{1.0f, 0.78f, 0.2f}, beam.getBeamColor());
        assertEquals(0.38f, beam.getInnerRadius());
        world.method_8649(beam);
        // Once spawned the beam is still present after 4 ticks and gone on the 5th.
        server.tick(4);
        assertFalse(beam.isRemoved());
        server.tick();
        assertTrue(beam.isRemoved());

        // Lifetime is overwritten with 99 before reading; the copy keeps direction, length 96 and
        // type 2, survives 20 ticks and is gone on the 21st.
        class_2487 nbt = beam.writeNbt(new class_2487());
        nbt.method_10569("Lifetime", 99);
        DivineLaserBeamEntity copy = HaloedBlueApple.DIVINE_LASER_BEAM_ENTITY.method_5883(world);
        copy.readNbt(nbt);
        assertEquals(beam.getDirection(), copy.getDirection());
        assertEquals(96, copy.getBeamLength());
        assertEquals(2, copy.getBeamType());
        world.method_8649(copy);
        server.tick(20);
        assertFalse(copy.isRemoved());
        server.tick();
        assertTrue(copy.isRemoved());
    }

    /**
     * Places a projectile owned by owner at x 0.5, moving only in y and z.
     */
    DivineAvatarProjectileEntity shoot(class_1309 owner, double y, double z, double vy, double vz) {
        DivineAvatarProjectileEntity shot = new DivineAvatarProjectileEntity(world, owner);
        shot.method_5814(0.5, y, z);
        shot.method_18800(0, vy, vz);
        world.method_8649(shot);
        return shot;
    }

    /**
     * The avatar owner is never added to the world. The still shot is removed after one tick; the
     * shot moving -z from z 4.5 at y -63 hits within 5 more ticks for 120, names the avatar as
     * attacker and leaves a particle batch of 18; the upward shot lasts 120 ticks and is gone on
     * the 121st.
     */
    @Test
    void projectileHitsCreativePlayersFor120AndExpires() {
        creative();
        DivineAvatarEntity avatar = HaloedBlueApple.DIVINE_AVATAR.method_5883(world);
        DivineAvatarProjectileEntity shot = shoot(avatar, -63, 4.5, 0, -1);
        DivineAvatarProjectileEntity stopped = shoot(avatar, 0, 0.5, 0, 0);
        DivineAvatarProjectileEntity flying = shoot(avatar, 0, 0.5, 1, 0);
        server.tick();
        assertTrue(stopped.isRemoved());
        server.tick(5);
        assertEquals(1e5F - 120, player.method_6032());
        assertSame(avatar, player.getAttacker());
        assertTrue(player.method_31549().field_7480);
        assertTrue(shot.isRemoved());
        assertTrue(world.particles.stream().anyMatch(p -> p.count() == 18));
        server.tick(114);
        assertFalse(flying.isRemoved());
        server.tick();
        assertTrue(flying.isRemoved());
    }
}
