/*
 * Checks that the mod's entrypoints registered exactly the expected ids under
 * HaloedBlueApple.MOD_ID in several registries, placed its items in the expected tabs, and that
 * mixins gave the player two access interfaces. modPaths reduces a registry to the paths in the
 * mod namespace, and tab turns a tab into the paths of the items it shows. Every check therefore
 * compares whole sets: an extra or a missing id fails, while order and other namespaces are
 * ignored. The player, the world and the id helper come from GameTest.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1761;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    /**
     * Filtering on the namespace keeps entries of the base game and of other mods out, and
     * collecting to a set drops order.
     */
    private static Set<String> modPaths(class_2378<?> registry) {
        return registry.getIds().stream().filter(id -> id.getNamespace().equals(HaloedBlueApple.MOD_ID)).map(class_2960::getPath).collect(Collectors.toSet());
    }

    /**
     * Each display stack's method_7909 result is looked up in field_41178 and only its path is
     * kept, so an item with the same path in another namespace would also match.
     */
    private static Set<String> tab(class_5321<class_1761> key) {
        return new class_1761(key).getDisplayStacks().stream().map(s -> class_7923.field_41178.getId(s.method_7909()).getPath()).collect(Collectors.toSet());
    }

    @Test
    void entrypointsRegisterEverythingUnderTheModIdAndTheMixinsApply() {
        Set<String> blocks = Set.of("altar", "netherstar_block", "dense_netherstar_block", "altar_support_block", "divine_star_block",
                "divine_gem_block", "divine_anvil", "divine_enchantment_table");
        // The test expects each block path among the item paths too, so a new block must be added
        // to both expectations.
        Set<String> items = new HashSet<>(blocks);
        items.addAll(Set.of("meltaria", "creative_haloed_blue_apple", "true_form_haloed_blue_apple", "divine_stardust", "divine_star_part",
                "divine_star", "divine_gem", "divine_avatar_projectile", "sacred_sword", "end_treasure_map"));
        assertEquals(items, modPaths(class_7923.field_41178));
        assertEquals(blocks, modPaths(class_7923.field_41175));
        // assertSame requires the very object stored under id("altar"), not merely an equal one.
        assertSame(HaloedBlueApple.ALTAR_BLOCK_ENTITY, class_7923.field_41181.get(id("altar")));
        assertEquals(Set.of("divine_sharpness", "divine_smite", "divine_bane_of_arthropods", "divine_fire_aspect", "divine_looting",
                "divine_respiration", "divine_soul_speed", "divine_depth_strider", "divine_efficiency", "divine_impaling", "divine_thorns",
                "divine_fortune", "divine_punch", "divine_power", "divine_knockback", "eternal", "arrow_tsunami"), modPaths(class_7923.field_41176));
        assertEquals(Set.of("demonic_fallen_angel", "divine_avatar", "divine_avatar_projectile", "divine_laser_beam_entity"), modPaths(class_7923.field_41177));
        assertEquals(10000.0F, HaloedBlueApple.DEMONIC_FALLEN_ANGEL.method_5883(world).method_6063());
        assertEquals(200000.0F, HaloedBlueApple.DIVINE_AVATAR.method_5883(world).method_6063());
        assertEquals(Set.of("divine_anvil", "divine_enchantment_table"), modPaths(class_7923.field_41187));
        assertEquals(Set.of("haloed_blue_apple_bite", "divine_laser_beam", "divine_enchant", "upgrade_fail",
                "139_item_catch_bbcotainbb2v9vdgy0gcoymebrbdnt"), modPaths(class_7923.field_41172));

        assertEquals(Set.of("meltaria"), tab(class_7706.field_41061));
        assertEquals(Set.of("sacred_sword"), tab(class_7706.field_40202));
        assertEquals(Set.of("divine_stardust", "divine_star_part", "divine_star", "divine_gem", "end_treasure_map"), tab(class_7706.field_41062));
        assertEquals(Set.of("altar", "netherstar_block", "dense_netherstar_block", "altar_support_block", "divine_star_block", "divine_gem_block",
                "divine_anvil", "divine_enchantment_table"), tab(class_7706.field_40197));

        assertInstanceOf(HaloedPlayerDataAccess.class, player);
        assertInstanceOf(DivineGlowAccess.class, player);
    }
}
