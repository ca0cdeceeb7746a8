/*
 * Runs a two-slot upgrade screen. Any change to the input slot reruns updateResult, which sets
 * levelCost to UPGRADE_COST_LEVELS for an enchanted item and to 0 otherwise. tryUpgrade then
 * charges that many levels, unless the player's field_7477 ability flag is set. It puts a copy
 * with every enchantment one level higher in the output slot and empties the input. The paid field
 * and its paidProperty mirror gate taking the output; onTakeOutput and updateResult reset both.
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
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3914;
import net.minecraft.class_3915;

public class DivineEnchantmentTableScreenHandler extends class_1703 {
    /**
     * A flat price: the cost never depends on how many enchantments the item has or on their
     * levels.
     */
    public static final int UPGRADE_COST_LEVELS = 100;

    private final class_3914 context;
    /**
     * The override forwards every change of this one-slot inventory to method_7609, so placing,
     * removing or replacing the input reruns updateResult unless suppressContentUpdates is set.
     */
    private final class_1277 input = new class_1277(1) {
        @Override
        public void method_5431() {
            super.method_5431();
            DivineEnchantmentTableScreenHandler.this.method_7609(this);
        }
    };
    private final class_1731 output = new class_1731();
    /**
     * A value of 0 means there is nothing to upgrade, and tryUpgrade refuses to act on it.
     */
    private final class_3915 levelCost = class_3915.method_17403();
    /**
     * Holds 1 while a paid output waits and 0 otherwise; isPaid and the input slot's insert check
     * read it.
     */
    private final class_3915 paidProperty = class_3915.method_17403();

    private final class_1657 player;
    private String statusMessage = "";
    /**
     * Set only by tryUpgrade after charging and cleared by updateResult and onTakeOutput;
     * canTakeOutput and method_7601 read this field rather than paidProperty.
     */
    private boolean paid;
    private boolean suppressContentUpdates;

    public DivineEnchantmentTableScreenHandler(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public DivineEnchantmentTableScreenHandler(int syncId, class_1661 playerInventory, class_3914 context) {
        super(HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_SCREEN_HANDLER, syncId);
        this.context = context;
        this.player = playerInventory.field_7546;

        // The input and output slots must be added first: method_7601 hard-codes 0 for the input,
        // 1 for the output and 2 to 37 for the player's 36 slots.
        this.method_7621(new class_1735(this.input, 0, 56, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                // The input slot accepts any non-empty stack while no paid output waits, since a
                // new input would clear that output. Whether it can be upgraded is decided later.
                return !stack.method_7960() && !DivineEnchantmentTableScreenHandler.this.isPaid();
            }
        });

        this.method_7621(new class_1735(this.output, 0, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }

            @Override
            public boolean method_7674(class_1657 playerEntity) {
                return DivineEnchantmentTableScreenHandler.this.canTakeOutput(playerEntity, this.method_7681());
            }

            @Override
            public void method_7667(class_1657 player, class_1799 stack) {
                DivineEnchantmentTableScreenHandler.this.onTakeOutput(player, stack);
            }
        });

        // The main rows use inventory indices 9 to 35. Row 1, column 4 gives index 4 + 9 + 9 = 22,
        // drawn at x 80 and y 102, and becomes handler slot 15.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }

        // The hotbar uses inventory indices 0 to 8 and becomes handler slots 29 to 37.
        for (int col = 0; col < 9; ++col) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 142));
        }

        this.method_17362(this.levelCost);
        this.method_17362(this.paidProperty);

        // Both counts are only logged; nothing is checked or corrected if they differ.
        int machineSlots = 2;
        int expectedTotalSlots = machineSlots + 36;
        HaloedBlueApple.LOGGER.info("DivineEnchantmentTableScreenHandler total slots: {}", this.field_7761.size());
        HaloedBlueApple.LOGGER.info("DivineEnchantmentTableScreenHandler expected slots: {} (machine {} + player 36)",
                expectedTotalSlots, machineSlots);
    }

    @Override
    public void method_7609(class_1263 inventory) {
        super.method_7609(inventory);
        // Changes to the output inventory never trigger a recompute.
        if (inventory == this.input && !this.suppressContentUpdates) {
            this.updateResult();
        }
    }

    /**
     * Items matching field_8598 count as enchanted only if method_8222 yields a non-empty map;
     * every other item relies on method_7942.
     */
    private boolean hasEnchantments(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        if (stack.method_31574(class_1802.field_8598)) {
            return !class_1890.method_8222(stack).isEmpty();
        }

        return stack.method_7942();
    }

    /**
     * Works on a copy and returns the empty stack when nothing can be raised, so the input stack
     * itself is never altered. No cap is applied: a level 5 entry becomes 6.
     */
    private class_1799 buildUpgradedStack(class_1799 inputStack) {
        if (inputStack.method_7960() || !this.hasEnchantments(inputStack)) {
            return class_1799.field_8037;
        }

        class_1799 result = inputStack.method_7972();
        Map<class_1887, Integer> enchantments = new HashMap<>(class_1890.method_8222(result));
        if (enchantments.isEmpty()) {
            return class_1799.field_8037;
        }

        Map<class_1887, Integer> upgradedEnchantments = new HashMap<>();
        for (Map.Entry<class_1887, Integer> entry : enchantments.entrySet()) {
            class_1887 enchantment = entry.getKey();
            if (enchantment == null) {
                continue;
            }
            int targetLevel = entry.getValue() + 1;
            upgradedEnchantments.put(enchantment, targetLevel);
        }

        if (upgradedEnchantments.isEmpty()) {
            return class_1799.field_8037;
        }

        // Writes the raised levels onto the copy in a single call, replacing the map read above.
        class_1890.method_8214(upgradedEnchantments, result);
        return result;
    }

    /**
     * Resets the paid state and empties the output before computing, so a new input always drops a
     * pending output. The output stays empty here; only tryUpgrade fills it.
     */
    private void updateResult() {
        class_1799 inputStack = this.input.method_5438(0);
        this.statusMessage = "";
        this.paid = false;
        this.paidProperty.method_17404(0);
        this.output.method_5447(0, class_1799.field_8037);

        if (inputStack.method_7960()) {
            this.levelCost.method_17404(0);
            return;
        }

        if (!this.hasEnchantments(inputStack)) {
            this.levelCost.method_17404(0);
            this.statusMessage = "This item has no enchantments to upgrade.";
            return;
        }

        class_1799 upgradedStack = this.buildUpgradedStack(inputStack);
        // A second guard for stacks that pass hasEnchantments but still yield no raisable entries.
        if (upgradedStack.method_7960()) {
            this.levelCost.method_17404(0);
            this.statusMessage = "This item has no enchantments to upgrade.";
            return;
        }

        this.levelCost.method_17404(UPGRADE_COST_LEVELS);
    }

    private boolean canTakeOutput(class_1657 player, boolean hasOutput) {
        if (!hasOutput) {
            return false;
        }
        if (!this.paid) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the upgraded stack from the current input rather than caching it. Levels are
     * deducted only after every check passes: with 120 levels a player ends at 20, while with 99
     * the fail sound plays and nothing changes.
     */
    public void tryUpgrade(class_1657 player) {
        if (player == null) {
            return;
        }

        if (this.paid) {
            return;
        }

        if (this.levelCost.method_17407() <= 0) {
            this.playUpgradeFailSound();
            return;
        }

        class_1799 upgradedStack = this.buildUpgradedStack(this.input.method_5438(0));
        if (upgradedStack.method_7960()) {
            this.playUpgradeFailSound();
            return;
        }

        if (!player.method_31549().field_7477 && player.field_7520 < this.levelCost.method_17407()) {
            this.playUpgradeFailSound();
            return;
        }

        if (!player.method_31549().field_7477) {
            player.method_7316(-this.levelCost.method_17407());
        }

        // The output is filled before the input is emptied. The suppress flag keeps method_7609
        // from running updateResult, which would otherwise clear the output just placed.
        this.output.method_5447(0, upgradedStack);
        this.suppressContentUpdates = true;
        this.input.method_5447(0, class_1799.field_8037);
        this.suppressContentUpdates = false;
        this.paid = true;
        this.paidProperty.method_17404(1);

        this.context.method_17393((world, pos) -> {
            world.method_8396(null, pos, class_3417.field_15119, class_3419.field_15245, 1.0f, 0.8f);
            world.method_8396(null, pos, HaloedBlueApple.DIVINE_ENCHANT_SOUND_EVENT, class_3419.field_15245, 1.0f, 0.6f);
        });
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    private void playUpgradeFailSound() {
        this.context.method_17393((world, pos) -> {
            world.method_8396(null, pos, HaloedBlueApple.UPGRADE_FAIL_SOUND_EVENT, class_3419.field_15245, 0.8f, 0.9f);
        });
    }

    /**
     * Reads the property rather than the paid field.
     */
    public boolean isPaid() {
        return this.paidProperty.method_17407() == 1;
    }

    /**
     * Empties the input as well, although tryUpgrade has already cleared it, so both slots and
     * both paid markers end in their idle state.
     */
    private void onTakeOutput(class_1657 player, class_1799 stack) {
        if (!this.paid) {
            return;
        }
        this.input.method_5447(0, class_1799.field_8037);
        this.output.method_5447(0, class_1799.field_8037);
        this.paid = false;
        this.paidProperty.method_17404(0);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The output goes first: dropping the input reruns updateResult, which clears the output.
        this.context.method_17393((world, pos) -> {
            this.method_7607(player, this.output);
            this.method_7607(player, this.input);
        });
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Refuses use once the block at pos is no longer the divine table, or once method_5649 to
        // the block centre exceeds 64.0.
        return this.context.method_17396((world, pos) -> {
            if (!world.method_8320(pos).method_27852(HaloedBlueApple.DIVINE_ENCHANTMENT_TABLE_BLOCK)) {
                return false;
            }
            return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
        }, true);
    }

    /**
     * Quick-move routes the output to the player slots, filling from the end (true flag). It
     * routes the input to the player slots, and any player slot only into input slot 0. Other
     * indices fall through without moving anything.
     */
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 stackToMove = class_1799.field_8037;
        class_1735 clickedSlot = this.field_7761.get(slot);
        if (clickedSlot == null || !clickedSlot.method_7681()) {
            return stackToMove;
        }

        // Block quick-move from result slot if not paid for
        if (slot == 1 && !this.paid) {
            return class_1799.field_8037;
        }

        class_1799 clickedStack = clickedSlot.method_7677();
        stackToMove = clickedStack.method_7972();

        if (slot == 1) {
            if (!this.method_7616(clickedStack, 2, 38, true)) {
                return class_1799.field_8037;
            }
            clickedSlot.method_7670(clickedStack, stackToMove);
        } else if (slot == 0) {
            if (!this.method_7616(clickedStack, 2, 38, false)) {
                return class_1799.field_8037;
            }
        } else if (slot >= 2 && slot < 38) {
            if (!this.method_7616(clickedStack, 0, 1, false)) {
                return class_1799.field_8037;
            }
        }

        // An emptied slot is set to the empty stack; a partly moved one is only marked changed.
        if (clickedStack.method_7960()) {
            clickedSlot.method_48931(class_1799.field_8037);
        } else {
            clickedSlot.method_7668();
        }

        // Returns the empty stack when no items actually moved.
        if (clickedStack.method_7947() == stackToMove.method_7947()) {
            return class_1799.field_8037;
        }

        // For the output slot this runs onTakeOutput, clearing both slots and the paid state.
        clickedSlot.method_7667(player, clickedStack);
        return stackToMove;
    }

    public int getLevelCost() {
        return this.levelCost.method_17407();
    }
}
