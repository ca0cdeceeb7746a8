/*
 * Renders entities through the client's entity render dispatcher into a new class_4597.class_4598
 * and inspects the buffered layers: textures, vertex extents, colours and alpha. draw gives each
 * render an empty class_4587 and light 0xF000F0; drawn adds the rule that the entity uses exactly
 * one layer. Tests compare mob textures and sizes, beam geometry for two directions, the glow
 * layer after the server player eats the apple, and creative status bars.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import meltaria.entity.DivineLaserBeamEntity;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1921;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_953;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    private final class_310 client = class_310.method_1551();

    private class_4597.class_4598 draw(class_1297 entity) {
        class_4597.class_4598 out = new class_4597.class_4598();
        // Partial tick 0 and an empty class_4587, so vertex coordinates come straight from the
        // renderer.
        client.entityRenderDispatcher.render(entity, 0.0F, new class_4587(), out, 0xF000F0);
        return out;
    }

    /** Draws a new entity of the type: one layer whose vertices reach maxX in x; answers its texture. */
    private String drawn(class_1299<?> type, float maxX) {
        class_4597.class_4598 out = draw(type.method_5883(client.world));
        assertEquals(1, out.buffers.size());
        assertEquals(maxX, (float) out.buffers.values().iterator().next().vertices.stream().mapToDouble(class_4588.Vertex::x).max().orElseThrow(), 1e-5);
        return out.buffers.keySet().iterator().next().texture().toString();
    }

    @Test
    void renderersDrawTheMobsScaledWithTheirTexturesAndTheProjectileAsAFlyingItem() {
        // Maximum x of 1.15 for the angel and 10.0 for the avatar pin each mob's drawn size; the
        // projectile only has to get a class_953 renderer, and the support block the
        // class_1921.method_23581 layer.
        assertEquals(id("textures/entity/demonic_fallen_angel.png").toString(), drawn(HaloedBlueApple.DEMONIC_FALLEN_ANGEL, 1.15F));
        assertEquals(id("textures/entity/divine_avatar.png").toString(), drawn(HaloedBlueApple.DIVINE_AVATAR, 10.0F));
        assertInstanceOf(class_953.class, client.entityRenderDispatcher.getRenderer(HaloedBlueApple.DIVINE_AVATAR_PROJECTILE.method_5883(client.world)));
        assertEquals(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.getLayer(HaloedBlueApple.ALTAR_SUPPORT_BLOCK));
    }

    @Test
    void laserBeamDrawsCrossedPlanesInTwoLayersAlongItsDirectionAndNothingAtLengthZero() {
        DivineLaserBeamEntity beam = HaloedBlueApple.DIVINE_LASER_BEAM_ENTITY.method_5883(client.world);
        // A beam whose setBeam was never called draws no layer.
        assertTrue(draw(beam).buffers.isEmpty());

        // Along +x with length 8: one beacon-beam layer of 32 vertices; the first 16 have alpha
        // 0.95 and |z| 0.38, the last 16 alpha 0.45 and |z| 0.62, all have x from 0 to 8 and |y|
        // up to 0.62, and the farthest reaches x 8.
        beam.setBeam(null, new class_243(1, 0, 0), 8, DivineLaserBeamEntity.TYPE_AVATAR);
        class_4597.class_4598 out = draw(beam);
        assertEquals(List.of(class_1921.method_23592(new class_2960("minecraft", "textures/entity/beacon_beam.png"), true)), List.copyOf(out.buffers.keySet()));
        List<class_4588.Vertex> v = out.buffers.values().iterator().next().vertices;
        assertEquals(32, v.size());
        for (int i = 0; i < 32; i++) {
            class_4588.Vertex p = v.get(i);
            assertEquals(List.of(1.0F, 0.78F, 0.2F, i < 16 ? 0.95F : 0.45F), List.of(p.red(), p.green(), p.blue(), p.alpha()));
            assertTrue(p.x() > -1e-4 && p.x() < 8.0001F && Math.abs(p.y()) <= 0.6201F, p.toString());
            assertEquals(i < 16 ? 0.38F : 0.62F, Math.abs(p.z()), 1e-5);
        }
        assertEquals(8.0F, (float) v.stream().mapToDouble(class_4588.Vertex::x).max().orElseThrow(), 1e-4);

        // Pointing down, the same beam reaches y -8, so the geometry follows the direction.
        beam.setBeam(null, new class_243(0, -1, 0), 8, DivineLaserBeamEntity.TYPE_AVATAR);
        assertEquals(-8.0F, (float) draw(beam).buffers.values().iterator().next().vertices.stream().mapToDouble(class_4588.Vertex::y).min().orElseThrow(), 1e-4);
    }

    @Test
    void eatingTheAppleOnTheServerGivesTheClientPlayerTheOverlayThroughTheGlintLayer() {
        // Before the apple is eaten the client player has no buffer in the class_1921.method_23591
        // layer.
        class_4588 glow = draw(client.field_1724).buffers.get(class_1921.method_23591());
        assertNull(glow);

        // eat runs on the server player; the client player then draws 4 vertices in that layer
        // with alpha 0.85.
        eat(player, HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        glow = draw(client.field_1724).buffers.get(class_1921.method_23591());
        assertEquals(4, glow.vertices.size());
        assertEquals(0.85F, glow.vertices.get(0).alpha());
    }

    @Test
    void statusBarsShowInCreative() {
        // Setting the server player to creative must leave client.field_1761.method_2908 true.
        player.method_7336(class_1934.field_9220);
        assertTrue(client.field_1761.method_2908());
    }
}
