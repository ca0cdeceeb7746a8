package meltaria.mixin;

import meltaria.DivineGlowAccess;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Per-player glow flag that starts false. It is separate from the persisted flag in
 * ServerPlayerEntityPersistenceMixin, and nothing here saves it.
 */
@Mixin(class_1657.class)
public class PlayerEntityDivineGlowMixin implements DivineGlowAccess {
    @Unique
    private boolean haloedBlueApple$divineGlow;

    @Override
    public void setDivineGlow(boolean value) {
        haloedBlueApple$divineGlow = value;
    }

    @Override
    public boolean hasDivineGlow() {
        return haloedBlueApple$divineGlow;
    }
}
