/*
 * Eats the haloed blue apple on the GameTest server and checks that it takes effect only on the
 * fortieth tick, and what that effect is.
 */
package meltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

class AppleTest extends GameTest {
    @Test
    void eatingTheAppleTakesFortyTicksAndGrantsDivineGlow() {
        class_1799 apple = new class_1799(HaloedBlueApple.HALOED_BLUE_APPLE_ITEM);
        player.setStackInHand(class_1268.field_5808, apple);
        player.useItem(class_1268.field_5808);
        // At tick 39 the apple is still uneaten and method_6063 still reads 20.
        server.tick(39);
        assertEquals(1, apple.method_7947());
        assertEquals(20.0F, player.method_6063());

        server.tick();
        assertEquals(0, apple.method_7947());
        // Six attribute base values, 400 health and the field_7478 ability flag are all set on the
        // fortieth tick, along with both glow flags.
        assertEquals(400.0, player.method_5996(class_5134.field_23716).method_6201());
        assertEquals(100.0, player.method_5996(class_5134.field_23721).method_6201());
        assertEquals(2048.0, player.method_5996(class_5134.field_23723).method_6201());
        assertEquals(20.0, player.method_5996(class_5134.field_23724).method_6201());
        assertEquals(8.0, player.method_5996(class_5134.field_23725).method_6201());
        assertEquals(0.1, player.method_5996(class_5134.field_23718).method_6201());
        assertEquals(400.0F, player.method_6032());
        assertTrue(player.method_31549().field_7478);
        assertTrue(((DivineGlowAccess) player).hasDivineGlow());
        assertTrue(((HaloedPlayerDataAccess) player).haloedBlueApple$hasDivineGlow());

        // The first recorded explosion has power 16 and no fire, yet health stays 400 and
        // method_5655 is false afterwards.
        class_1927 blast = world.explosions.get(0);
        assertEquals(16.0F, blast.power());
        assertFalse(blast.createFire());
        assertEquals(400.0F, player.method_6032());
        assertFalse(player.method_5655());
        assertTrue(world.sounds.stream().anyMatch(s -> s.sound() == HaloedBlueApple.HALOED_BLUE_APPLE_BITE_SOUND));
    }
}
