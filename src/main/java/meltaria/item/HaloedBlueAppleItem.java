/*
 * On finishing use on the server, sets six player attributes to fixed base values and refills
 * health to the new maximum. It then has HaloedBlueApple activate the divine glow and trigger the
 * explosion, and plays the bite sound. The tooltip advertises these effects next to others that
 * are not applied in this class.
 */
package meltaria.item;

import meltaria.HaloedBlueApple;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class HaloedBlueAppleItem extends class_1792 {

	public HaloedBlueAppleItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	@Override
	public int method_7881(class_1799 stack) {
		return 40;
	}

	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
		// The later casts to class_3222 depend on the player being a class_3222 whenever
		// field_9236 is false, because only class_1657 is checked here.
		if (!world.field_9236 && user instanceof class_1657 player) {
			// Each attribute is looked up and set only when present, so a missing one is skipped.
			// The values replace the previous base, for example 400.0 for this first attribute.
			if (player.method_5996(class_5134.field_23716) != null) {
				player.method_5996(class_5134.field_23716).method_6192(400.0D);
			}
			if (player.method_5996(class_5134.field_23721) != null) {
				player.method_5996(class_5134.field_23721).method_6192(100.0D);
			}
			if (player.method_5996(class_5134.field_23723) != null) {
				player.method_5996(class_5134.field_23723).method_6192(2048.0D);
			}
			if (player.method_5996(class_5134.field_23724) != null) {
				player.method_5996(class_5134.field_23724).method_6192(20.0D);
			}
			if (player.method_5996(class_5134.field_23725) != null) {
				player.method_5996(class_5134.field_23725).method_6192(8.0D);
			}
			if (player.method_5996(class_5134.field_23718) != null) {
				player.method_5996(class_5134.field_23718).method_6192(0.1D);
			}

			// Healing comes after the attribute changes, so it fills up to the newly raised
			// maximum; the glow is then activated before the explosion is triggered.
			player.method_6033(player.method_6063());
			
			HaloedBlueApple.activateDivineGlow((class_3222) player);

			HaloedBlueApple.triggerDivineExplosion((class_3222) player);

			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), HaloedBlueApple.HALOED_BLUE_APPLE_BITE_SOUND, class_3419.field_15248, 1.0F, 1.0F);
		}
		// The superclass finish handling runs on both sides, whether or not the server branch ran.
		return super.method_7861(stack, world, user);
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		tooltip.add(class_2561.method_43470("✦ Blessed by the heavens ✦").method_27695(class_124.field_1075, class_124.field_1056));
		tooltip.add(class_2561.method_43470("Grants divine protection and holy might").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470(""));
		tooltip.add(class_2561.method_43470("When eaten:").method_27692(class_124.field_1064));
		// 200 hearts matches the 400.0 base set on field_23716, at two health points per heart.
		tooltip.add(class_2561.method_43470(" ✦ Divine Max Health (200 hearts)").method_27692(class_124.field_1065));
		tooltip.add(class_2561.method_43470(" ✦ Divine Attack Damage").method_27692(class_124.field_1079));
		tooltip.add(class_2561.method_43470(" ✦ No Attack Cooldown").method_27692(class_124.field_1061));
		tooltip.add(class_2561.method_43470(" ✦ Netherite-level Armor Protection").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470(" ✦ Divine Glow").method_27692(class_124.field_1065));
		tooltip.add(class_2561.method_43470(" ✦ Divine Regeneration").method_27692(class_124.field_1076));
		tooltip.add(class_2561.method_43470(" ✦ Creative-Style Flight").method_27692(class_124.field_1075));
		tooltip.add(class_2561.method_43470(" ✦ Divine Fire Explosion (No Block Damage)").method_27692(class_124.field_1061));
		tooltip.add(class_2561.method_43470(" ✦ Death: Cataclysmic Explosion").method_27692(class_124.field_1079));
	}
}
