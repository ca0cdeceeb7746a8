/*
 * A sword whose hit handler lets a player damage class_3222 targets that have ability flag
 * field_7477 or field_7480 set, unless HaloedBlueApple.hasTrueForm holds for the target. It does
 * this by clearing field_7480 for one damage call and then restoring it. Using the item runs
 * triggerSlash, which draws particles along the look direction, plays a sound and damages living
 * entities near a 14-block line. Breaking a block is reported as handled with no extra effect.
 */
package meltaria.item;

import meltaria.HaloedBlueApple;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;

public class SacredSwordItem extends class_1829 {

	public SacredSwordItem(class_1832 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
		super(material, attackDamage, attackSpeed, settings);
	}

	@Override
	public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
		// Only server-side hits where both sides are players and the target has one of the two
		// flags take this path; every other hit just returns true.
		if (!attacker.method_37908().field_9236 && target instanceof class_3222 playerTarget && attacker instanceof class_1657 playerAttacker && (playerTarget.method_31549().field_7477 || playerTarget.method_31549().field_7480)) {
			if (HaloedBlueApple.hasTrueForm(playerTarget)) {
				return true;
			}
			// Saves the target's flag so its own value comes back after the single damage call.
			boolean prevInvulnerable = playerTarget.method_31549().field_7480;
			playerTarget.method_31549().field_7480 = false;
			
			// Damage is the attacker's field_23721 attribute value alone, with no enchantment
			// bonus, unlike applySlashSwordDamage.
			float damage = (float) playerAttacker.method_26825(class_5134.field_23721);
			playerTarget.method_5643(playerAttacker.method_48923().method_48802(playerAttacker), damage);
			
			playerTarget.method_31549().field_7480 = prevInvulnerable;
		}
		return true;
	}

	@Override
	public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
		return true;
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		
		if (!world.field_9236 && world instanceof class_3218 serverWorld) {
			// No primary target is passed, so the filter in triggerSlash excludes only the user.
			triggerSlash(serverWorld, user, null, 14.0D);
		}
		
		// The result carries the unchanged stack, with its second argument taken from method_8608
		// of this world.
		return class_1271.method_29237(stack, world.method_8608());
	}

	private void triggerSlash(class_3218 world, class_1309 attacker, class_1309 primaryTarget, double range) {
		class_243 look = attacker.method_5828(1.0F).method_1029();
		class_243 eyePos = attacker.method_33571();
		// Builds right and up vectors around the look direction. When look is nearly vertical (|y|
		// above 0.98), x replaces y as the reference, because a cross product with a nearly
		// parallel vector would be close to zero and could not be normalised reliably.
		class_243 upReference = Math.abs(look.field_1351) > 0.98D ? new class_243(1.0D, 0.0D, 0.0D) : new class_243(0.0D, 1.0D, 0.0D);
		class_243 right = look.method_1036(upReference).method_1029();
		class_243 up = right.method_1036(look).method_1029();
		class_243 particleOrigin = eyePos.method_1019(look.method_1021(2.4D));

		// Seven particles spread sideways, 0.45 apart from -1.35 to 1.35, across a point 2.4
		// blocks ahead of the eyes.
		for (int i = -3; i <= 3; i++) {
			class_243 sideOffset = right.method_1021(i * 0.45D);
			world.method_14199(class_2398.field_11227, particleOrigin.field_1352 + sideOffset.field_1352, particleOrigin.field_1351 + sideOffset.field_1351, particleOrigin.field_1350 + sideOffset.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
		}

		for (int i = 1; i <= 7; i++) {
			// Trail points fall at range/7 steps, so range 14 gives 2, 4 and so on up to 14
			// blocks; even steps add a second particle 0.25 up.
			double step = (range / 7.0D) * i;
			class_243 trail = eyePos.method_1019(look.method_1021(step));
			world.method_14199(class_2398.field_11205, trail.field_1352, trail.field_1351, trail.field_1350, 2, 0.08D, 0.08D, 0.08D, 0.0D);
			if (i % 2 == 0) {
				class_243 upTrail = trail.method_1019(up.method_1021(0.25D));
				world.method_14199(class_2398.field_11215, upTrail.field_1352, upTrail.field_1351, upTrail.field_1350, 2, 0.06D, 0.06D, 0.06D, 0.0D);
			}
		}

		world.method_43128(null, attacker.method_23317(), attacker.method_23318(), attacker.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.0F, 0.85F);

		// The box is only a coarse filter, grown by range on every axis; the exact line test
		// follows.
		class_238 box = attacker.method_5829().method_1009(range, range, range);
		List<class_1309> targets = world.method_8390(class_1309.class, box, (entity) -> entity.method_5805() && entity != attacker && entity != primaryTarget);
		for (class_1309 entity : targets) {
			class_243 entityCenter = new class_243(entity.method_23317(), entity.method_23323(0.5D), entity.method_23321());
			class_243 toEntity = entityCenter.method_1020(eyePos);
			// Projects the entity's mid-height centre onto look. Entities behind the eyes or
			// beyond range are skipped, for example alongLook 15 with range 14.
			double alongLook = toEntity.method_1026(look);
			if (alongLook <= 0.0D || alongLook > range) {
				continue;
			}
			class_243 closestPoint = eyePos.method_1019(look.method_1021(alongLook));
			// Distance from the centre to the nearest point on the line; anything over 1.35 is
			// outside the slash.
			double perpendicularDistance = entityCenter.method_1022(closestPoint);
			if (perpendicularDistance > 1.35D) {
				continue;
			}
			// Players with either flag are hit only when the attacker is a class_3222 with true
			// form or creative halo, using the same save, clear and restore of field_7480 as
			// method_7873.
			if (attacker instanceof class_3222 serverAttacker && entity instanceof class_3222 playerTarget && (playerTarget.method_31549().field_7477 || playerTarget.method_31549().field_7480)) {
				if (!HaloedBlueApple.hasTrueForm(serverAttacker) && !HaloedBlueApple.hasCreativeHalo(serverAttacker)) {
					continue;
				}
				boolean prevInvulnerable = playerTarget.method_31549().field_7480;
				playerTarget.method_31549().field_7480 = false;
				applySlashSwordDamage(serverAttacker, entity);
				playerTarget.method_31549().field_7480 = prevInvulnerable;
				continue;
			}
			if (attacker instanceof class_1657 playerAttacker) {
				applySlashSwordDamage(playerAttacker, entity);
				continue;
			}

			// Non-player attackers deal 0.6 of their field_23721 value, so 10 becomes 6.
			float slashDamage = (float) (attacker.method_26825(class_5134.field_23721) * 0.6000000238418579D);
			entity.method_5643(attacker.method_48923().method_48812(attacker), slashDamage);
		}
	}

	private void applySlashSwordDamage(class_1657 playerAttacker, class_1297 entity) {
		// Living targets get the base attribute plus the enchantment bonus for their group from
		// the attacker's method_6047 stack; other entities get the base only.
		float baseDamage = (float) playerAttacker.method_26825(class_5134.field_23721);

		if (entity instanceof class_1309 livingTarget) {
			class_1310 group = livingTarget.method_6046();
			float enchantBonus = class_1890.method_8218(playerAttacker.method_6047(), group);
			float totalDamage = baseDamage + enchantBonus;
			livingTarget.method_5643(playerAttacker.method_48923().method_48802(playerAttacker), totalDamage);
			return;
		}

		entity.method_5643(playerAttacker.method_48923().method_48802(playerAttacker), baseDamage);
	}
}
