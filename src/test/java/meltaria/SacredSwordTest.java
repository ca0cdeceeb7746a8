/*
 * Exercises the sacred sword as GameTest's player on its server. The tests check the hit area and
 * damage of the right-click slash, and how hits treat targets in game mode field_9220, depending
 * on the saved powers of the attacker and the target. joinWith gives a new player a power flag by
 * storing it in save before Launcher.join. slash places the target at x 0.5, z 6.5, arms a plain
 * sword, uses it and returns the target's health.
 */
package meltaria;

import static meltaria.DivineEnchantmentTest.ench;
import static meltaria.DivineEnchantmentTest.zombie;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.*;

import org.junit.jupiter.api.Test;

class SacredSwordTest extends GameTest {
    /** A player who joins with a saved power flag (creative_halo or true_form). */
    class_3222 joinWith(String name, String flag) {
        class_2487 effects = new class_2487();
        effects.method_10556(flag, true);
        class_2487 nbt = new class_2487();
        nbt.method_10566("haloed_blue_apple_effects", effects);
        save.put(name, nbt);
        return Launcher.join(server, name);
    }

    float slash(class_3222 attacker, class_1309 target) {
        target.method_5814(0.5, attacker.method_23318(), 6.5);
        attacker.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        attacker.useItem(class_1268.field_5808);
        return target.method_6032();
    }

    @Test
    void rightClickSlashHitsLivingEntitiesInTheFourteenBlockCylinderAhead() {
        // These positions bracket the edges of the slash area: along the third argument, 14.2 is
        // hit but 14.8 is not; along the second, 1.6 is hit but 1.8 is not; and -1.5, behind the
        // player, is missed.
        class_1642 ahead = zombie(player, 0.5, 14.2);
        class_1642 near = zombie(player, 1.6, 3.5);
        class_1642 beyond = zombie(player, 0.5, 14.8);
        class_1642 aside = zombie(player, 1.8, 3.5);
        class_1642 behind = zombie(player, 0.5, -1.5);
        player.setStackInHand(class_1268.field_5808, ench(HaloedBlueApple.SACRED_SWORD_ITEM, Map.of(HaloedBlueApple.DIVINE_SMITE, 1)));
        float damage = (float) player.method_26825(class_5134.field_23721) + 100F;
        player.useItem(class_1268.field_5808);

        // The missed zombies stay at 1e4, so that is the starting health, and a hit leaves 1e4
        // minus damage. For example, an attribute value of 7 gives 10000 - 107 = 9893.
        assertEquals(1e4F - damage, ahead.method_6032());
        assertEquals(1e4F - damage, near.method_6032());
        for (class_1642 missed : new class_1642[] {beyond, aside, behind}) {
            assertEquals(1e4F, missed.method_6032());
        }
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == class_3417.field_14706));
    }

    @Test
    void slashHitsProtectedPlayersOnlyForHaloOrTrueFormAttackers() {
        class_3222 target = Launcher.join(server, "Target");
        target.method_7336(class_1934.field_9220);
        assertEquals(20F, slash(player, target));
        assertEquals(0F, slash(joinWith("Halo", "creative_halo"), target));
        assertTrue(target.method_31549().field_7480);
    }

    @Test
    void hitsHurtProtectedPlayersButNeverTrueFormOnes() {
        class_3222 target = Launcher.join(server, "Target");
        target.method_7336(class_1934.field_9220);
        // Max health and health are raised to 1e4 first, so that one ordinary hit cannot reach 0
        // and the exact remainder can be compared.
        target.method_5996(class_5134.field_23716).method_6192(1e4);
        target.method_6033(1e4F);
        target.method_5814(0.5, target.method_23318(), 2.5);
        player.setStackInHand(class_1268.field_5808, new class_1799(HaloedBlueApple.SACRED_SWORD_ITEM));
        player.attackEntity(target);
        // The 0.01 delta absorbs rounding, because the expected value mixes the double attribute
        // with float health.
        assertEquals(1e4F - player.method_26825(class_5134.field_23721), target.method_6032(), 0.01);
        assertTrue(target.method_31549().field_7480);

        class_3222 trueForm = joinWith("B", "true_form");
        float health = trueForm.method_6032();
        player.attackEntity(trueForm);
        assertEquals(health, trueForm.method_6032());
    }
}
