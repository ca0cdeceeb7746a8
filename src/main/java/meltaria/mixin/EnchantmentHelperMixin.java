/*
 * Makes "divine" enchantments act as very high levels of their vanilla counterparts by hooking
 * EnchantmentHelper's lookups after vanilla computes them. Level queries on a stack or on an
 * entity's equipment are raised to the divine level times DIVINE_MULTIPLIER whenever that exceeds
 * the vanilla answer. Attack damage gets extra damage from four divine damage enchantments, each
 * evaluated through its vanilla enchantment at the scaled level. After the user is damaged, divine
 * thorns fires vanilla Thorns again at the scaled level. HaloedBlueApple.getDivineVariant maps
 * each vanilla enchantment to its divine twin.
 */
package meltaria.mixin;

import meltaria.HaloedBlueApple;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1890.class)
public abstract class EnchantmentHelperMixin {
    // Each divine enchantment level counts as this many vanilla levels
    private static final int DIVINE_MULTIPLIER = 40;

    @Inject(method = "getLevel", at = @At("RETURN"), cancellable = true)
    private static void haloedBlueApple$applyDivineLevels(class_1887 enchantment, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        if (stack.method_7960()) {
            return;
        }

        int divineScaledLevel = getScaledDivineLevelOnStack(enchantment, stack);
        if (divineScaledLevel > 0) {
            cir.setReturnValue(Math.max(cir.getReturnValue(), divineScaledLevel));
        }
    }

    @Inject(method = "getEquipmentLevel", at = @At("RETURN"), cancellable = true)
    private static void haloedBlueApple$applyDivineEquipmentLevels(class_1887 enchantment, class_1309 entity, CallbackInfoReturnable<Integer> cir) {
        int divineScaledLevel = getScaledDivineEquipmentLevel(enchantment, entity);
        if (divineScaledLevel > 0) {
            cir.setReturnValue(Math.max(cir.getReturnValue(), divineScaledLevel));
        }
    }

    @Inject(method = "getAttackDamage", at = @At("RETURN"), cancellable = true)
    private static void haloedBlueApple$applyDivineAttackDamage(class_1799 stack, class_1310 group, CallbackInfoReturnable<Float> cir) {
        if (stack.method_7960()) {
            return;
        }

        Map<class_1887, Integer> enchantments = class_1890.method_8222(stack);
        if (enchantments.isEmpty()) {
            return;
        }

        // Sums the bonus from each divine damage enchantment present, and it is added on top of
        // the vanilla total rather than replacing it.
        float extraDamage = 0.0F;

        int divineSharpnessLevel = enchantments.getOrDefault(HaloedBlueApple.DIVINE_SHARPNESS, 0);
        if (divineSharpnessLevel > 0) {
            // Asks vanilla Sharpness for its damage at 40 times the divine level against this
            // entity group. Divine level 2 is evaluated as Sharpness 80.
            extraDamage += class_1893.field_9118.method_8196(divineSharpnessLevel * DIVINE_MULTIPLIER, group);
        }

        int divineSmiteLevel = enchantments.getOrDefault(HaloedBlueApple.DIVINE_SMITE, 0);
        if (divineSmiteLevel > 0) {
            extraDamage += class_1893.field_9123.method_8196(divineSmiteLevel * DIVINE_MULTIPLIER, group);
        }

        int divineBaneLevel = enchantments.getOrDefault(HaloedBlueApple.DIVINE_BANE_OF_ARTHROPODS, 0);
        if (divineBaneLevel > 0) {
            extraDamage += class_1893.field_9112.method_8196(divineBaneLevel * DIVINE_MULTIPLIER, group);
        }

        int divineImpalingLevel = enchantments.getOrDefault(HaloedBlueApple.DIVINE_IMPALING, 0);
        if (divineImpalingLevel > 0) {
            extraDamage += class_1893.field_9106.method_8196(divineImpalingLevel * DIVINE_MULTIPLIER, group);
        }

        // Skipping when nothing was added avoids overwriting the return value needlessly.
        if (extraDamage > 0.0F) {
            cir.setReturnValue(cir.getReturnValue() + extraDamage);
        }
    }

    @Inject(method = "onUserDamaged", at = @At("TAIL"))
    private static void haloedBlueApple$applyDivineThorns(class_1309 user, class_1297 attacker, CallbackInfo ci) {
        if (user == null) {
            return;
        }

        int divineThorns = getScaledDivineEquipmentLevel(class_1893.field_9097, user);
        if (divineThorns > 0) {
            // Calls vanilla Thorns' own damage reaction directly, passing the scaled level in
            // place of a real Thorns level.
            class_1893.field_9097.method_8178(user, attacker, divineThorns);
        }
    }

    /**
     * Returns the divine level of the counterpart on one stack, multiplied; 0 means no divine
     * bonus applies.
     */
    private static int getScaledDivineLevelOnStack(class_1887 vanillaEnchantment, class_1799 stack) {
        class_1887 divineVariant = HaloedBlueApple.getDivineVariant(vanillaEnchantment);
        // No divine counterpart exists for this enchantment
        if (divineVariant == vanillaEnchantment) {
            return 0;
        }

        int divineLevel = class_1890.method_8222(stack).getOrDefault(divineVariant, 0);
        return divineLevel > 0 ? divineLevel * DIVINE_MULTIPLIER : 0;
    }

    private static int getScaledDivineEquipmentLevel(class_1887 vanillaEnchantment, class_1309 entity) {
        class_1887 divineVariant = HaloedBlueApple.getDivineVariant(vanillaEnchantment);
        if (divineVariant == vanillaEnchantment) {
            return 0;
        }

        // Keeps the highest divine level among equipped items, not their sum. A helmet at 1 and
        // boots at 3 give 3 * 40 = 120.
        int maxDivineLevel = 0;
        for (class_1799 stack : entity.method_5743()) {
            if (stack.method_7960()) {
                continue;
            }

            int level = class_1890.method_8222(stack).getOrDefault(divineVariant, 0);
            if (level > maxDivineLevel) {
                maxDivineLevel = level;
            }
        }

        return maxDivineLevel > 0 ? maxDivineLevel * DIVINE_MULTIPLIER : 0;
    }
}
