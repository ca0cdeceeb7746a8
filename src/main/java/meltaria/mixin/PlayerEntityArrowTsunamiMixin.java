/*
 * Adds rapid fire to the Arrow Tsunami item: at the end of each server tick, a player using a
 * qualifying item shoots an extra arrow on even-aged ticks. HaloedBlueApple decides whether the
 * active stack qualifies and what level it has. Arrow damage grows with that level, and each shot
 * plays a sound at the player.
 */
package meltaria.mixin;

import meltaria.HaloedBlueApple;

import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityArrowTsunamiMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void haloedBlueApple$arrowTsunamiRapidFireTick(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        class_1937 world = player.method_37908();
        if (world.field_9236) {
            return;
        }

        // Fire an extra arrow every other tick while the item is being used
        if (!player.method_6115() || player.field_6012 % 2 != 0) {
            return;
        }

        class_1799 activeStack = player.method_6030();
        // The check runs on the stack currently in use, so holding the item without drawing it
        // never fires.
        if (!HaloedBlueApple.shouldArrowTsunamiRapidFire(activeStack)) {
            return;
        }

        int level = HaloedBlueApple.getArrowTsunamiLevel(activeStack);
        if (level <= 0) {
            return;
        }

        class_1667 arrow = new class_1667(world, player);
        arrow.method_7439(true);
        // Base damage scales with level: level 3 gives 4 + 3 * 2 = 10.
        arrow.method_7438(4.0D + level * 2.0D);
        // Launches along the player's pitch and yaw at speed 4.0 with divergence 1.0, so shots
        // scatter slightly.
        arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0F, 4.0F, 1.0F);
        // Gives each extra arrow a fixed pickup permission, so these free arrows follow one pickup
        // rule regardless of the player's inventory.
        arrow.field_7572 = class_1665.class_1666.field_7594;
        world.method_8649(arrow);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14600, class_3419.field_15248, 0.8F, 1.25F);
    }
}
