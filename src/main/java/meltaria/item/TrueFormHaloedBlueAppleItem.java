/*
 * Handles eating the final "True Form" apple on the server. When a server player finishes using
 * it, the code checks the two earlier powers through HaloedBlueApple. With both powers it starts
 * the True Form charge and plays the bite sound; otherwise it runs the failure routine. The
 * superclass finish-use result is always returned, so normal stack handling stays with the base
 * item. The tooltip lists the requirement, the failure risk and the ascended perks.
 */
package meltaria.item;

import meltaria.HaloedBlueApple;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

public class TrueFormHaloedBlueAppleItem extends class_1792 {
    public TrueFormHaloedBlueAppleItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only the logical server side acts, and only for a server player; other users and the
        // client side skip straight to the superclass result.
        if (!world.field_9236 && user instanceof class_3222 player) {
            boolean hasDivine = HaloedBlueApple.hasDivineGlow(player);
            boolean hasCreative = HaloedBlueApple.hasCreativeHalo(player);
            // Ascension needs both earlier powers; otherwise the failure path runs
            if (hasDivine && hasCreative) {
                HaloedBlueApple.activateTrueFormCharge(player);
                // The sound plays at the player's position with no excluded listener (null), so
                // the eater hears it too, at volume 1.2 and a low pitch of 0.7.
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HaloedBlueApple.HALOED_BLUE_APPLE_BITE_SOUND, class_3419.field_15248, 1.2F, 0.7F);
            } else {
                HaloedBlueApple.triggerTrueFormFailure(player);
            }
        }
        // Runs after the power logic in every case, including failure and client side, so the base
        // item's finish-use handling of the stack is never skipped.
        return super.method_7861(stack, world, user);
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // Each line is added in display order, and the empty text entries act as blank spacer
        // lines between sections.
        tooltip.add(class_2561.method_43470("✦ True Form of Divinity ✦").method_27695(class_124.field_1075, class_124.field_1067));
        tooltip.add(class_2561.method_43470("Final ascension of the Haloed Blue Apple").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("Requires both previous divine powers").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470("Failure brings instant divine death").method_27692(class_124.field_1061));
        tooltip.add(class_2561.method_43470(""));
        tooltip.add(class_2561.method_43470("When ascended:").method_27692(class_124.field_1064));
        tooltip.add(class_2561.method_43470(" ✦ 10000 Max Health").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43470(" ✦ 5000 Attack Damage").method_27692(class_124.field_1079));
        tooltip.add(class_2561.method_43470(" ✦ Harmed only by another True Deity").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(" ✦ Creative Mode + Flight").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(" ✦ Light soulfire celestial aura").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(" ✦ No Attack Cooldown").method_27692(class_124.field_1061));
    }
}
