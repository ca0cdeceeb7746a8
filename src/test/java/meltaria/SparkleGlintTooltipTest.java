/*
 * Checks the mod's client-side visuals. The first test calls method_9496 of DIVINE_STAR_BLOCK 1000
 * times with a seeded class_5819 and counts the particles the client world records. It requires
 * roughly three sparkles in ten calls, then checks each particle's type and its position around
 * the block. The second test requires method_7886 to return true for eight items, then uses
 * tooltip to pin the line counts and selected lines of the three apples.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;

class SparkleGlintTooltipTest extends GameTest {
    @Test
    void divineStarBlockSparklesFourParticlesOnAboutThirtyPercentOfDisplayTicks() {
        class_2338 pos = new class_2338(3, 10, -7);
        // The fixed seed of 7 makes the 1000 calls yield the same count on every run, so the 250
        // to 350 band cannot fail by chance.
        class_5819 random = new class_5819(7);
        class_1937 world = class_310.method_1551().world;
        int sparkling = 0;
        for (int i = 0; i < 1000; i++) {
            int before = world.particles.size();
            HaloedBlueApple.DIVINE_STAR_BLOCK.method_9496(HaloedBlueApple.DIVINE_STAR_BLOCK.method_9564(), world, pos, random);
            int added = world.particles.size() - before;
            assertTrue(added == 0 || added == 4, "added " + added);
            // Each call must add either 0 or 4 particles, so added / 4 counts the calls that
            // sparkled.
            sparkling += added / 4;
        }
        assertTrue(sparkling > 250 && sparkling < 350, "sparkling " + sparkling);
        for (class_1937.Particle p : world.particles) {
            assertEquals(class_2398.field_11215, p.type());
            // Each particle must lie near the block centre (3.5, 10.5, -6.5): within 0.6 on x and
            // z, and within 0.5 on y. For example, z -7.0 is 0.5 from -6.5 and passes.
            assertTrue(Math.abs(p.x() - 3.5) <= 0.6 && Math.abs(p.y() - 10.5) <= 0.5 && Math.abs(p.z() + 6.5) <= 0.6, p.toString());
        }
    }

    private static List<String> tooltip(class_1792 item) {
        List<class_2561> lines = new ArrayList<>();
        item.method_7851(new class_1799(item), null, lines, class_1836.BASIC);
        return lines.stream().map(class_2561::getString).toList();
    }

    @Test
    void glintItemsShineAndTheApplesListTheirTooltipLines() {
        for (class_1792 item : List.of(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM, HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM,
                HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM, HaloedBlueApple.DIVINE_STARDUST_ITEM, HaloedBlueApple.DIVINE_STAR_PART_ITEM,
                HaloedBlueApple.DIVINE_STAR_ITEM, HaloedBlueApple.DIVINE_GEM_ITEM, HaloedBlueApple.DIVINE_GEM_BLOCK_ITEM)) {
            assertTrue(item.method_7886(new class_1799(item)), item.toString());
        }

        List<String> apple = tooltip(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        // The exact line counts, together with the fixed indices 4, 5 and 9, fail if any tooltip
        // line is added or removed ahead of the checked ones.
        assertEquals(13, apple.size());
        assertEquals(List.of("✦ Blessed by the heavens ✦", " ✦ Divine Max Health (200 hearts)"), List.of(apple.get(0), apple.get(4)));
        List<String> creative = tooltip(HaloedBlueApple.CREATIVE_HALOED_BLUE_APPLE_ITEM);
        assertEquals(7, creative.size());
        assertEquals(" ✦ Permanently enters Creative Mode", creative.get(5));
        List<String> trueForm = tooltip(HaloedBlueApple.TRUE_FORM_HALOED_BLUE_APPLE_ITEM);
        assertEquals(13, trueForm.size());
        assertEquals(List.of("✦ True Form of Divinity ✦", " ✦ Harmed only by another True Deity"), List.of(trueForm.get(0), trueForm.get(9)));
    }
}
