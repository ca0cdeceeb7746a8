/*
 * Stores the three Haloed Blue Apple power flags on each server player and saves them with the
 * player's data. On save, the flags are written as booleans inside one nested compound under a
 * single key. On load, they are read back only if that key exists. The HaloedPlayerDataAccess
 * accessors let other code read and set the flags between saves.
 */
package meltaria.mixin;

import meltaria.HaloedPlayerDataAccess;

import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class ServerPlayerEntityPersistenceMixin implements HaloedPlayerDataAccess {
    @Unique
    private static final String HALOED_EFFECTS_TAG = "haloed_blue_apple_effects";

    @Unique
    private boolean haloedBlueApple_divineGlow = false;

    @Unique
    private boolean haloedBlueApple_creativeHalo = false;

    @Unique
    private boolean haloedBlueApple_trueForm = false;

    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void haloedBlueApple$writeCustomData(class_2487 nbt, CallbackInfo ci) {
        class_2487 tag = new class_2487();
        tag.method_10556("divine_glow", haloedBlueApple_divineGlow);
        tag.method_10556("creative_halo", haloedBlueApple_creativeHalo);
        tag.method_10556("true_form", haloedBlueApple_trueForm);
        // Writes a fresh compound each save, so it always holds all three flags with their current
        // values.
        nbt.method_10566(HALOED_EFFECTS_TAG, tag);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void haloedBlueApple$readCustomData(class_2487 nbt, CallbackInfo ci) {
        // With no saved compound, the flags keep their current values, which start as false.
        if (nbt.method_10545(HALOED_EFFECTS_TAG)) {
            class_2487 tag = nbt.method_10562(HALOED_EFFECTS_TAG);
            // A flag missing from an existing compound reads as false under standard NBT
            // getBoolean behaviour.
            haloedBlueApple_divineGlow = tag.method_10577("divine_glow");
            haloedBlueApple_creativeHalo = tag.method_10577("creative_halo");
            haloedBlueApple_trueForm = tag.method_10577("true_form");
        }
    }

    @Override
    public void haloedBlueApple$setDivineGlow(boolean value) {
        haloedBlueApple_divineGlow = value;
    }

    @Override
    public boolean haloedBlueApple$hasDivineGlow() {
        return haloedBlueApple_divineGlow;
    }

    @Override
    public void haloedBlueApple$setCreativeHalo(boolean value) {
        haloedBlueApple_creativeHalo = value;
    }

    @Override
    public boolean haloedBlueApple$hasCreativeHalo() {
        return haloedBlueApple_creativeHalo;
    }

    @Override
    public void haloedBlueApple$setTrueForm(boolean value) {
        haloedBlueApple_trueForm = value;
    }

    @Override
    public boolean haloedBlueApple$hasTrueForm() {
        return haloedBlueApple_trueForm;
    }
}
