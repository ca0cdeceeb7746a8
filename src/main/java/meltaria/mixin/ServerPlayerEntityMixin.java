/*
 * Makes True Form players immune to damage on the server by cancelling damage at its start. Only a
 * different player who also has True Form can get through; every other source, including the
 * player's own damage or one with no attacker, is refused.
 */
package meltaria.mixin;

import meltaria.HaloedBlueApple;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin {
    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void haloedBlueApple$blockDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_3222 player = (class_3222) (Object) this;
        if (!HaloedBlueApple.hasTrueForm(player)) {
            return;
        }

        // A True Form player can only be hurt by another True Form player
        if (source != null && source.method_5529() instanceof class_3222 attacker && attacker != player && HaloedBlueApple.hasTrueForm(attacker)) {
            return;
        }

        // Cancelling with false means the damage call reports that nothing was applied, and the
        // vanilla body never runs.
        cir.setReturnValue(false);
    }
}
