/*
 * Container logic for the divine anvil, used on both sides: slot 0 is the left input, slot 1 the
 * right input, slot 2 the output, slots 3–29 the main inventory and slots 30–38 the hotbar. Any
 * change to the two-slot input inventory reaches method_7609, which rebuilds the output with
 * updateResult and publishes the cost through the levelCost property. The output slot refuses
 * insertion and can be taken only when the cost is positive and the player is creative or has
 * enough levels. Taking it charges the levels, clears the left input and uses up one right item if
 * rightUsed is set. Rename text arrives through setNewItemName, which recomputes the output when
 * the name changes.
 */
package meltaria.screen;

import meltaria.HaloedBlueApple;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1731;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;
import net.minecraft.class_3915;

public class DivineAnvilScreenHandler extends class_1703 {
	private final class_3914 context;
	/**
	 * Routing each method_5431 through method_7609 means every change that marks this inventory
	 * dirty recomputes the output.
	 */
	private final class_1277 input = new class_1277(2) {
		@Override
		public void method_5431() {
			super.method_5431();
			method_7609(this);
		}
	};
	private final class_1731 output = new class_1731();
	/**
	 * It is registered with method_17362 at the end of the constructor so its value is synced to
	 * the client screen, which reads it through getLevelCost.
	 */
	private final class_3915 levelCost = class_3915.method_17403();
	/**
	 * Holds the trimmed rename text; an empty string means no name was typed, and it is reset
	 * whenever the left slot empties.
	 */
	private String newItemName = "";
	/**
	 * Set by updateResult and read by onTakeOutput; it is true only when the right stack repaired
	 * or enchanted the result, so a rename alone never consumes it.
	 */
	private boolean rightUsed;
	private final class_1657 player;

	public DivineAnvilScreenHandler(int syncId, class_1661 playerInventory) {
		this(syncId, playerInventory, class_3914.field_17304);
	}

	public DivineAnvilScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
		super(HaloedBlueApple.DIVINE_ANVIL_SCREEN_HANDLER, syncId);
		this.context = context;
		this.player = playerInventory.field_7546;

		// Repair slot
		this.method_7621(new class_1735(input, 0, 27, 47));
		// Addition slot
		this.method_7621(new class_1735(input, 1, 76, 47));
		
		// Output slot - override onTake to handle repairs/enchantments
		this.method_7621(new class_1735(output, 0, 134, 47) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return false;
			}

			@Override
			public boolean method_7674(class_1657 player) {
				return DivineAnvilScreenHandler.this.canTakeOutput(player, method_7681());
			}

			@Override
			public void method_7667(class_1657 player, class_1799 stack) {
				// Custom handling for repairs/enchantments
				DivineAnvilScreenHandler.this.onTakeOutput(player, stack);
			}
		});

		// Player inventory
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 9; j++) {
				// Maps rows to inventory indices 9–35; for example, i = 2, j = 8 gives index 35
				// drawn at (152, 120), and these become handler slots 3–29.
				this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
			}
		}

		// Player hotbar
		for (int i = 0; i < 9; i++) {
			// Hotbar indices 0–8 become handler slots 30–38, which is why the quick-move ranges
			// below run up to 39.
			this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
		}

		this.method_17362(levelCost);
	}

	@Override
	public void method_7609(class_1263 inventory) {
		super.method_7609(inventory);
		if (inventory == this.input) {
			this.updateResult();
		}
	}

	private void updateResult() {
		class_1799 left = this.input.method_5438(0);
		class_1799 right = this.input.method_5438(1);

		// An empty left slot clears the output, zeroes the cost and drops the typed name, so the
		// next item starts with no stale name.
		if (left.method_7960()) {
			this.output.method_5447(0, class_1799.field_8037);
			this.levelCost.method_17404(0);
			this.newItemName = "";
			return;
		}

		class_1799 result = left.method_7972();
		int totalCost = 0;
		boolean hasWork = false;

		// Handle renaming
		if (this.newItemName != null && !this.newItemName.isEmpty()) {
			// Renaming costs 1 only when the name differs from the left item's current name;
			// typing "Sword" onto an item already named "Sword" adds nothing.
			if (!this.newItemName.equals(left.method_7964().getString())) {
				totalCost++;
				hasWork = true;
				result.method_7977(class_2561.method_43470(this.newItemName));
			}
		} else if (left.method_7938() && right.method_7960()) {
			// With nothing on the right, an empty name field removes the custom name
			totalCost++;
			hasWork = true;
			result.method_7925();
		}

		// Handle repairs and enchantments
		this.rightUsed = false;
		if (!right.method_7960()) {
			boolean isRightBook = right.method_31574(class_1802.field_8598);

			// Repair items
			if (!isRightBook && result.method_7963() && result.method_7909() == right.method_7909()) {
				int leftDurability = result.method_7936() - result.method_7919();
				int rightDurability = right.method_7936() - right.method_7919();
				int bonus = result.method_7936() * 12 / 100;
				int newDurability = leftDurability + rightDurability + bonus;
				int newDamage = result.method_7936() - Math.min(newDurability, result.method_7936());

				// Repair counts only if damage actually drops, so a left item already at full
				// durability adds no cost and no work.
				if (newDamage < result.method_7919()) {
					result.method_7974(newDamage);
					totalCost += 2;
					hasWork = true;
					this.rightUsed = true;
				}
			}

			// Handle enchantments
			Map<class_1887, Integer> leftEnchants = new HashMap<>(class_1890.method_8222(result));
			Map<class_1887, Integer> rightEnchants = class_1890.method_8222(right);
			boolean anyEnchantApplied = false;

			for (Map.Entry<class_1887, Integer> entry : rightEnchants.entrySet()) {
				class_1887 enchantment = entry.getKey();
				int rightLevel = entry.getValue();

				if (enchantment == null) {
					continue;
				}

				// An enchanted book on either side skips the item check, so any enchantment goes
				// onto or comes from a book.
				boolean canApply = enchantment.method_8192(result) || isRightBook;

				// Enchantments can always be applied onto an Enchanted Book
				if (result.method_31574(class_1802.field_8598)) {
					canApply = true;
				}

				// Check compatibility with existing enchantments
				for (class_1887 existing : leftEnchants.keySet()) {
					if (existing != enchantment && !enchantment.method_8188(existing)) {
						canApply = false;
						totalCost++;
						break;
					}
				}

				if (canApply) {
					int currentLevel = leftEnchants.getOrDefault(enchantment, 0);
					int newLevel;

					// Equal levels merge one higher (III + III = IV); otherwise the higher level
					// wins (II + IV = IV), and no level cap is applied here.
					if (currentLevel == rightLevel) {
						newLevel = currentLevel + 1;
					} else {
						newLevel = Math.max(currentLevel, rightLevel);
					}

					// Worked cost: a rarity worth 4 coming from a book is halved to 2, and at new
					// level IV it adds 2 × 4 = 8 levels.
					int rarityCost = getEnchantmentCost(enchantment);
					if (isRightBook) {
						rarityCost = Math.max(1, rarityCost / 2);
					}

					totalCost += rarityCost * newLevel;
					leftEnchants.put(enchantment, newLevel);
					anyEnchantApplied = true;
				}
			}

			if (anyEnchantApplied) {
				hasWork = true;
				this.rightUsed = true;
				class_1890.method_8214(leftEnchants, result);
			}
		}

		// With no rename, repair or enchantment the output is empty and the cost is 0, which also
		// makes canTakeOutput refuse.
		if (!hasWork) {
			this.output.method_5447(0, class_1799.field_8037);
			this.levelCost.method_17404(0);
			return;
		}

		totalCost = Math.max(1, totalCost);
		this.levelCost.method_17404(totalCost);
		this.output.method_5447(0, result);
	}

	private int getEnchantmentCost(class_1887 enchantment) {
		class_1887.class_1888 rarity = enchantment.method_8186();
		// Rarity tiers map to 1, 2, 4 and 8 levels per enchantment level, and any other value is
		// charged 1.
		return switch (rarity) {
			case field_9087 -> 1;
			case field_9090 -> 2;
			case field_9088 -> 4;
			case field_9091 -> 8;
			default -> 1;
		};
	}

	/**
	 * Refuses an empty slot or a cost of 0; creative players skip the level check.
	 */
	private boolean canTakeOutput(class_1657 player, boolean present) {
		if (!present) {
			return false;
		}
		int cost = this.levelCost.method_17407();
		if (cost <= 0) {
			return false;
		}
		// Check creative mode or XP requirements
		return player.method_31549().field_7477 || player.field_7520 >= cost;
	}

	/**
	 * Clearing slot 0 marks the input dirty, so updateResult runs with an empty left slot and
	 * resets the output, cost and typed name.
	 */
	private void onTakeOutput(class_1657 player, class_1799 stack) {
		// Consume XP if not in creative mode
		if (!player.method_31549().field_7477) {
			player.method_7316(-this.levelCost.method_17407());
		}
		
		// Consume input items; the right one only when it repaired or enchanted the result
		this.input.method_5447(0, class_1799.field_8037);
		class_1799 right = this.input.method_5438(1);
		if (this.rightUsed && !right.method_7960()) {
			// The right stack loses one item in place and is only replaced by the empty stack once
			// its count reaches zero.
			right.method_7934(1);
			if (right.method_7960()) {
				this.input.method_5447(1, class_1799.field_8037);
			}
		}
		
		// Apply sound effect
		this.context.method_17393((world, pos) -> {
			world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, 1.0F, 1.0F);
		});
	}

	/**
	 * Returns true only when the trimmed name changed; null is treated as "", and the output is
	 * recomputed only while a left item is present.
	 */
	public boolean setNewItemName(String newName) {
		String trimmed = newName == null ? "" : newName.trim();
		if (!trimmed.equals(this.newItemName)) {
			this.newItemName = trimmed;
			if (!this.input.method_5438(0).method_7960()) {
				this.updateResult();
			}
			return true;
		}
		return false;
	}

	@Override
	public void method_7595(class_1657 player) {
		super.method_7595(player);
		// Hands both input stacks back to the player when the screen closes, through the context's
		// world and position.
		this.context.method_17393((world, pos) -> this.method_7607(player, this.input));
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return this.context.method_17396((world, pos) -> {
			// Usable only while the block is still a divine anvil and the player is within 8
			// blocks of its centre (squared distance 64); without a world the fallback is true.
			if (!world.method_8320(pos).method_27852(HaloedBlueApple.DIVINE_ANVIL_BLOCK)) {
				return false;
			}
			return player.method_5649(pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D) <= 64.0D;
		}, true);
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slotIndex) {
		class_1799 result = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(slotIndex);
		if (slot != null && slot.method_7681()) {
			class_1799 stackInSlot = slot.method_7677();
			result = stackInSlot.method_7972();
			if (slotIndex == 2) {
				if (!this.method_7616(stackInSlot, 3, 39, true)) {
					return class_1799.field_8037;
				}
				slot.method_7670(stackInSlot, result);
			} else if (slotIndex != 0 && slotIndex != 1) {
				if (slotIndex >= 3 && slotIndex < 39) {
					if (!this.method_7616(stackInSlot, 0, 2, false)) {
						return class_1799.field_8037;
					}
				}
			} else {
				if (!this.method_7616(stackInSlot, 3, 39, false)) {
					return class_1799.field_8037;
				}
			}

			if (stackInSlot.method_7960()) {
				slot.method_48931(class_1799.field_8037);
			} else {
				slot.method_7668();
			}

			if (stackInSlot.method_7947() == result.method_7947()) {
				return class_1799.field_8037;
			}

			// For slot 2 this runs onTakeOutput, so the charge and input consumption also happen
			// on shift-click.
			slot.method_7667(player, stackInSlot);
		}
		return result;
	}

	public int getLevelCost() {
		return this.levelCost.method_17407();
	}
}
