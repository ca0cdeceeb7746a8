/*
 * Handles the finish-use step of an item, on the server only and only for a class_3222 user, by
 * checking HaloedBlueApple.hasDivineGlow for that player. Without it,
 * HaloedBlueApple.triggerCreativeFailure runs. With it, HaloedBlueApple.activateCreativeHalo runs
 * and the bite sound plays at the player. The tooltip describes both outcomes, so its text must
 * change if either branch does.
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

public class CreativeHaloedBlueAppleItem extends class_1792 {

	public CreativeHaloedBlueAppleItem(class_1792.class_1793 settings) {
		super(settings);
	}

	/**
	 * Answers true for every stack regardless of its data, so the check method_7886 stands for is
	 * always on for this item.
	 */
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
		// The effects run only when field_9236 is false and the user is a class_3222; in every
		// other case only the superclass call at the end happens.
		if (!world.field_9236 && user instanceof class_3222 player) {
			if (!HaloedBlueApple.hasDivineGlow(player)) {
				HaloedBlueApple.triggerCreativeFailure(player);
			} else {
				HaloedBlueApple.activateCreativeHalo(player);
				world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HaloedBlueApple.HALOED_BLUE_APPLE_BITE_SOUND, class_3419.field_15248, 1.0F, 0.9F);
			}
		}
		// The superclass call runs after either branch, so the stack is handled the same way
		// whether the halo was granted or the failure was triggered.
		return super.method_7861(stack, world, user);
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		// These lines mirror the two branches of method_7861, and the empty-text line acts as a
		// blank spacer.
		tooltip.add(class_2561.method_43470("✦ Haloed by eternal flame ✦").method_27695(class_124.field_1065, class_124.field_1056));
		tooltip.add(class_2561.method_43470("Requires Apple of Deity power first").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470(""));
		tooltip.add(class_2561.method_43470("When eaten:").method_27692(class_124.field_1064));
		tooltip.add(class_2561.method_43470(" ✦ If not worthy: instant fiery explosion").method_27692(class_124.field_1061));
		tooltip.add(class_2561.method_43470(" ✦ Permanently enters Creative Mode").method_27692(class_124.field_1075));
		tooltip.add(class_2561.method_43470(" ✦ Light crimson redstone aura").method_27692(class_124.field_1061));
	}
}
