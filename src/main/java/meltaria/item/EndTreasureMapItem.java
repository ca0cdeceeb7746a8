/*
 * Turns the held map, when used on the server in the End (class_1937.field_25181), into a filled
 * map that points at a newly built treasure chest. method_7836 calls createEndTreasure, which gets
 * a spot 700 to 2600 blocks away from findTreasurePos. It encases that spot in blocks, places a
 * chest, and has fillTreasureChest stock it through putInRandomSlot. The map is then created,
 * marked at the chest and renamed. Outside the End the player only gets a warning and the use
 * fails.
 */
package meltaria.item;

import meltaria.HaloedBlueApple;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1937;
import net.minecraft.class_20;
import net.minecraft.class_22;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

public class EndTreasureMapItem extends class_1792 {

	public EndTreasureMapItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1799 stack = user.method_5998(hand);
		// On the client side the call returns at once with the unchanged stack and builds nothing,
		// so only the server creates the chest.
		if (world.field_9236) {
			return class_1271.method_29237(stack, true);
		}

		if (world instanceof class_3218 serverWorld && serverWorld.method_27983().equals(class_1937.field_25181)) {
			class_2338 treasurePos = createEndTreasure(serverWorld, user.method_24515());
			// The filled map is centred on the chest's x and z, with scale byte 2 and both flags
			// true, and is then processed against the server world.
			class_1799 filledMap = class_1806.method_8005(serverWorld, treasurePos.method_10263(), treasurePos.method_10260(), (byte) 2, true, true);
			class_1806.method_8002(serverWorld, filledMap);
			class_22.method_110(filledMap, treasurePos, "+", class_20.class_21.field_110);
			filledMap.method_7977(class_2561.method_43470("End Treasure Map").method_27692(class_124.field_1076));
			// When the abilities flag field_7477 is set, the source stack is not shrunk.
			if (!user.method_31549().field_7477) {
				stack.method_7934(1);
			}

			// If that was the last item, the filled map takes the stack's place in the hand;
			// otherwise it goes into the inventory, or is dropped when the inventory has no room.
			if (stack.method_7960()) {
				return class_1271.method_29237(filledMap, false);
			}

			if (!user.method_31548().method_7394(filledMap)) {
				user.method_7328(filledMap, false);
			}

			world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_17484, class_3419.field_15248, 1.0F, 1.0F);
			return class_1271.method_29237(stack, false);
		}

		// Any dimension other than field_25181 ends here with a message and a failed result,
		// leaving the stack untouched.
		user.method_7353(class_2561.method_43470("This map only works in the End.").method_27692(class_124.field_1061), true);
		return class_1271.method_22431(stack);
	}

	/**
	 * Returns the chest position so the caller can aim the map at it.
	 */
	private class_2338 createEndTreasure(class_3218 world, class_2338 origin) {
		class_2338 chestPos = findTreasurePos(world, origin);
		// Loads the chunk holding the chest before any block is set; the coordinates are shifted
		// right by 4, so block x 1700 gives chunk 106.
		world.method_8497(chestPos.method_10263() >> 4, chestPos.method_10260() >> 4);

		// Fills only air positions in the 3x3x3 cube around the chest with field_10471 and leaves
		// existing blocks alone; the chest then overwrites the centre.
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				for (int dy = -1; dy <= 1; dy++) {
					class_2338 fillPos = chestPos.method_10069(dx, dy, dz);
					if (world.method_8320(fillPos).method_26215()) {
						world.method_8652(fillPos, class_2246.field_10471.method_9564(), 3);
					}
				}
			}
		}

		world.method_8652(chestPos, class_2246.field_10034.method_9564(), 3);
		// The chest is stocked only when the block entity at its position is a class_2595.
		if (world.method_8321(chestPos) instanceof class_2595 chest) {
			fillTreasureChest(world, chest);
		}

		// Sets field_10471 directly above the chest even if that spot was not air and so was
		// skipped by the cube loop.
		world.method_8652(chestPos.method_10084(), class_2246.field_10471.method_9564(), 3);
		return chestPos;
	}

	private class_2338 findTreasurePos(class_3218 world, class_2338 origin) {
		// Tries up to 96 random points on a ring around origin, using a random angle and a
		// distance from 700 to 2600; angle 0 with distance 1000 gives origin x plus 1000 and the
		// same z.
		for (int attempt = 0; attempt < 96; attempt++) {
			double angle = world.field_9229.method_43058() * Math.PI * 2.0;
			int distance = class_3532.method_15395(world.field_9229, 700, 2600);
			int x = origin.method_10263() + (int) Math.round(Math.cos(angle) * distance);
			int z = origin.method_10260() + (int) Math.round(Math.sin(angle) * distance);
			world.method_8497(x >> 4, z >> 4);
			int topY = world.method_8624(class_2902.class_2903.field_13202, x, z);
			// A column is accepted only if its top is more than 8 above the world minimum, which
			// rejects columns with no surface. The chest goes 3 below the top but never lower than
			// minimum plus 8.
			if (topY > world.method_31607() + 8) {
				return new class_2338(x, Math.max(world.method_31607() + 8, topY - 3), z);
			}
		}

		// After 96 misses, the chest goes under the origin column itself, using the same depth
		// rule.
		int fallbackTop = world.method_8624(class_2902.class_2903.field_13202, origin.method_10263(), origin.method_10260());
		return new class_2338(origin.method_10263(), Math.max(world.method_31607() + 8, fallbackTop - 3), origin.method_10260());
	}

	private void fillTreasureChest(class_3218 world, class_2595 chest) {
		// Clears the chest first, so any existing contents are lost before the seven stacks are
		// added.
		chest.method_5448();
		putInRandomSlot(world, chest, new class_1799(class_1802.field_8137, class_3532.method_15395(world.field_9229, 4, 10)));
		putInRandomSlot(world, chest, new class_1799(class_1802.field_8603, class_3532.method_15395(world.field_9229, 3, 8)));
		putInRandomSlot(world, chest, new class_1799(class_1802.field_22018, class_3532.method_15395(world.field_9229, 1, 3)));
		putInRandomSlot(world, chest, new class_1799(class_1802.field_8733, class_3532.method_15395(world.field_9229, 3, 8)));
		putInRandomSlot(world, chest, new class_1799(class_1802.field_8494, class_3532.method_15395(world.field_9229, 12, 24)));

		// One of these fifteen enchantments is picked uniformly and stored on a book at level 1.
		class_1887[] divineEnchantments = new class_1887[]{
			HaloedBlueApple.DIVINE_SHARPNESS,
			HaloedBlueApple.DIVINE_SMITE,
			HaloedBlueApple.DIVINE_BANE_OF_ARTHROPODS,
			HaloedBlueApple.DIVINE_FIRE_ASPECT,
			HaloedBlueApple.DIVINE_LOOTING,
			HaloedBlueApple.DIVINE_RESPIRATION,
			HaloedBlueApple.DIVINE_SOUL_SPEED,
			HaloedBlueApple.DIVINE_DEPTH_STRIDER,
			HaloedBlueApple.DIVINE_EFFICIENCY,
			HaloedBlueApple.DIVINE_IMPALING,
			HaloedBlueApple.DIVINE_THORNS,
			HaloedBlueApple.DIVINE_FORTUNE,
			HaloedBlueApple.DIVINE_PUNCH,
			HaloedBlueApple.DIVINE_POWER,
			HaloedBlueApple.DIVINE_KNOCKBACK
		};
		class_1887 randomDivine = divineEnchantments[world.field_9229.method_43048(divineEnchantments.length)];
		class_1799 divineBook = class_1772.method_7808(new class_1889(randomDivine, 1));
		putInRandomSlot(world, chest, divineBook);

		putInRandomSlot(world, chest, new class_1799(HaloedBlueApple.DIVINE_GEM_ITEM, 1));
		// Marks the chest as changed once all seven stacks are in.
		chest.method_5431();
	}

	private void putInRandomSlot(class_3218 world, class_2595 chest, class_1799 stack) {
		// Tries up to 27 random slots looking for an empty one; picking the same slot twice still
		// uses up an attempt, so a free slot can be missed.
		for (int attempt = 0; attempt < 27; attempt++) {
			int slot = world.field_9229.method_43048(27);
			if (chest.method_5438(slot).method_7960()) {
				chest.method_5447(slot, stack);
				return;
			}
		}
		// After 27 failed picks, the stack overwrites slot 0 and discards whatever was there.
		chest.method_5447(0, stack);
	}
}
