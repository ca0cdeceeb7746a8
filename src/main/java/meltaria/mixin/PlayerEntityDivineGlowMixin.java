package meltaria.mixin;

import meltaria.DivineGlowAccess;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Per-player glow flag that starts false, held as tracked data so that every client tracking the
 * player sees it. It is separate from the persisted flag in ServerPlayerEntityPersistenceMixin,
 * and nothing here saves it.
 */
@Mixin(class_1657.class)
public abstract class PlayerEntityDivineGlowMixin extends class_1309 implements DivineGlowAccess {
    @Unique
    private static final class_2940<Boolean> haloedBlueApple$DIVINE_GLOW = class_2945.method_12791(class_1657.class, class_2943.field_13323);

    protected PlayerEntityDivineGlowMixin(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Inject(method = "initDataTracker", at = @At("TAIL"))
    private void haloedBlueApple$trackDivineGlow(CallbackInfo ci) {
        this.field_6011.method_12784(haloedBlueApple$DIVINE_GLOW, false);
    }

    @Override
    public void setDivineGlow(boolean value) {
        this.field_6011.method_12778(haloedBlueApple$DIVINE_GLOW, value);
    }

    @Override
    public boolean hasDivineGlow() {
        return this.field_6011.method_12789(haloedBlueApple$DIVINE_GLOW);
    }
}
