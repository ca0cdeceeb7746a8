/*
 * Client screen for the divine enchantment table, drawn entirely from filled rectangles: a 176×166
 * panel with bevelled borders, two slot boxes, the 36-slot inventory grid and an arrow. An Upgrade
 * button sends the handler's field_7763 as an int on DIVINE_ENCHANT_UPGRADE_CHANNEL. Every tick
 * the button is enabled or disabled from the handler's getLevelCost and isPaid and the player's
 * level. The foreground draws the title and, when it is non-empty, the handler's status message.
 */
package meltaria.screen;

import meltaria.HaloedBlueApple;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class DivineEnchantmentTableScreen extends class_465<DivineEnchantmentTableScreenHandler> {
	private static final int GUI_WIDTH = 176;
	private static final int GUI_HEIGHT = 166;

	private class_4185 upgradeButton;

	public DivineEnchantmentTableScreen(DivineEnchantmentTableScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		this.field_2792 = GUI_WIDTH;
		this.field_2779 = GUI_HEIGHT;
		this.field_25270 = 1000;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		
		// Calculate GUI position
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		
		// Sends only the int from field_7763 and no item data, and only while a client player
		// exists.
		this.upgradeButton = class_4185.method_46430(class_2561.method_43470("Upgrade"), button -> {
			if (this.field_22787 != null && this.field_22787.field_1724 != null) {
				class_2540 buf = PacketByteBufs.create();
				buf.writeInt(this.field_2797.field_7763);
				ClientPlayNetworking.send(HaloedBlueApple.DIVINE_ENCHANT_UPGRADE_CHANNEL, buf);
			}
		}).method_46434(x + 63, y + 60, 50, 20).method_46436(class_7919.method_47407(class_2561.method_43470("Infuse the item for 100 levels"))).method_46431();
		
		this.method_37063(this.upgradeButton);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// The title, then the handler's status message below the slots when there is one
		context.method_51439(this.field_22793, this.field_22785, 8, 6, 0x404040, false);
		if (!this.field_2797.getStatusMessage().isEmpty()) {
			context.method_51439(this.field_22793, class_2561.method_43470(this.field_2797.getStatusMessage()), 8, 72, 0x404040, false);
		}
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		// Calculate GUI position
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		
		// Draw simple background
		this.drawVanillaStylePanel(context, x, y, this.field_2792, this.field_2779);
		
		// Draw slots
		this.drawSlotBackground(context, x + 56, y + 35);
		this.drawSlotBackground(context, x + 116, y + 35);

		// Draw player inventory slots
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				this.drawSlotBackground(context, x + 8 + col * 18, y + 84 + row * 18);
			}
		}

		for (int col = 0; col < 9; col++) {
			this.drawSlotBackground(context, x + 8 + col * 18, y + 142);
		}
		
		// Draw simple arrow between slots
		this.drawArrow(context, x + 79, y + 35);
	}

	/**
	 * Later fills overwrite earlier ones, so corners take the colour of the later edge; for
	 * example, the top-right pixel ends up dark because the right edge is drawn after the top.
	 */
	private void drawVanillaStylePanel(class_332 context, int x, int y, int width, int height) {
		int background = 0xFFC6C6C6;
		int borderLight = 0xFFFFFFFF;
		int borderDark = 0xFF555555;
		int innerLight = 0xFFE0E0E0;

		context.method_25294(x, y, x + width, y + height, background);
		context.method_25294(x, y, x + width, y + 1, borderLight);
		context.method_25294(x, y, x + 1, y + height, borderLight);
		context.method_25294(x + width - 1, y, x + width, y + height, borderDark);
		context.method_25294(x, y + height - 1, x + width, y + height, borderDark);
		context.method_25294(x + 1, y + 1, x + width - 1, y + 2, innerLight);
		context.method_25294(x + 1, y + 1, x + 2, y + height - 1, innerLight);
		context.method_25294(x + width - 2, y + 1, x + width - 1, y + height - 1, 0xFF7A7A7A);
		context.method_25294(x + 1, y + height - 2, x + width - 1, y + height - 1, 0xFF7A7A7A);
	}

	/**
	 * Dark top and left edges with light bottom and right edges give a sunken look, the reverse of
	 * the raised panel.
	 */
	private void drawSlotBackground(class_332 context, int x, int y) {
		int slotSize = 18;
		int background = 0xFF8B8B8B;
		int borderLight = 0xFFFFFFFF;
		int borderDark = 0xFF373737;

		context.method_25294(x, y, x + slotSize, y + slotSize, background);
		context.method_25294(x, y, x + slotSize, y + 1, borderDark);
		context.method_25294(x, y, x + 1, y + slotSize, borderDark);
		context.method_25294(x + slotSize - 1, y, x + slotSize, y + slotSize, borderLight);
		context.method_25294(x, y + slotSize - 1, x + slotSize, y + slotSize, borderLight);
		context.method_25294(x + 1, y + 1, x + slotSize - 1, y + slotSize - 1, background);
	}

	/**
	 * The shaft is 15×2 at y + 7, and the head is a 3×6 block with a 1×4 tip, 19 pixels wide in
	 * total.
	 */
	private void drawArrow(class_332 context, int x, int y) {
		int color = 0xFF5A5A5A;
		context.method_25294(x, y + 7, x + 15, y + 9, color);
		context.method_25294(x + 15, y + 5, x + 18, y + 11, color);
		context.method_25294(x + 18, y + 6, x + 19, y + 10, color);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The background goes first and tooltips last, so hovered items show over the slots and
		// the button.
		this.method_25420(context);
		super.method_25394(context, mouseX, mouseY, delta);
		this.method_2380(context, mouseX, mouseY);
	}

	@Override
	public void method_37432() {
		super.method_37432();
		// Needs a positive cost and an unpaid item; a non-creative player also needs enough
		// levels, so a cost of 100 with level 99 disables the button.
		boolean hasValidInput = this.field_2797.getLevelCost() > 0;
		boolean canUpgrade = hasValidInput && !this.field_2797.isPaid();
		if (this.field_22787 != null && this.field_22787.field_1724 != null && !this.field_22787.field_1724.method_31549().field_7477) {
			canUpgrade = canUpgrade && this.field_22787.field_1724.field_7520 >= this.field_2797.getLevelCost();
		}
		this.upgradeButton.field_22763 = canUpgrade;
		this.upgradeButton.method_25355(class_2561.method_43470("Upgrade"));
	}
}
