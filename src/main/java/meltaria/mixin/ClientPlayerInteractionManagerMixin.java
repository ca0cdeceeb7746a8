/*
 * On the client, forces the interaction manager's status-bar check to report true while the local
 * game mode is creative, so health is drawn there too. Because the injection sits at HEAD and sets
 * a return value, it cancels the vanilla body only in that case. require = 0 lets the mixin load
 * even if the target method is not found.
 */
package meltaria.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "hasStatusBars", at = @At("HEAD"), cancellable = true, require = 0)
    private void haloedBlueApple$showCreativeHealth(CallbackInfoReturnable<Boolean> cir) {
        class_310 client = class_310.method_1551();
        // Before a world and player exist, these can be null; returning without setting a value
        // leaves the vanilla result untouched.
        if (client == null || client.field_1724 == null || client.field_1761 == null) {
            return;
        }

        // In creative the status bars (health) show. Every other mode keeps vanilla.
        if (client.field_1761.method_2920() == class_1934.field_9220) {
            cir.setReturnValue(true);
        }
    }
}
