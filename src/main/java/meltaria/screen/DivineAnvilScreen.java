/*
 * Client-side screen for the divine anvil: it draws the anvil texture, hosts a one-line name box
 * and shows the level cost that DivineAnvilScreenHandler computes. Each edit of the box trims the
 * text, stores it in the local handler through setNewItemName and sends it on
 * DIVINE_ANVIL_RENAME_CHANNEL, but only while slot 0 holds a stack. After every slot click the
 * box's editability is re-synced with slot 0, and the box is cleared when that slot is empty. The
 * cost label reads the handler's synced cost and turns red when a non-creative player's level is
 * below it.
 */
package meltaria.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import meltaria.HaloedBlueApple;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class DivineAnvilScreen extends class_465<DivineAnvilScreenHandler> {
	/**
	 * The layout offsets used below (the 110×16 name strip at 59,20 and the 28×21 overlay at
	 * 99,45) are positions within this texture.
	 */
	private static final class_2960 TEXTURE = new class_2960("textures/gui/container/anvil.png");
	private class_342 nameField;

	public DivineAnvilScreen(DivineAnvilScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
		// method_2388 draws the title at (field_25267, field_25268), so this sets the title's x to
		// 60 within the panel.
		this.field_25267 = 60;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// Centres the panel on the screen; for example, a screen 427 wide with a 176-wide panel
		// gives x = 125.
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		// The box sits at (62, 24) inside the panel, 103×12, which places it within the 110×16
		// strip drawn at (59, 20) in method_2389.
		this.nameField = new class_342(this.field_22793, x + 62, y + 24, 103, 12, class_2561.method_43471("container.repair"));
		this.nameField.method_1856(false);
		this.nameField.method_1868(-1);
		this.nameField.method_1860(-1);
		this.nameField.method_1858(false);
		// The 50-character limit matches the 50 passed to method_10788 in onRenamed, so any text
		// the box accepts can be written to the packet.
		this.nameField.method_1880(50);
		this.nameField.method_1863(this::onRenamed);
		// Start with empty field, user must enter name to rename
		this.nameField.method_1852("");
		this.method_25429(this.nameField);
		this.method_48265(this.nameField);
	}

	@Override
	public void method_25410(class_310 client, int width, int height) {
		// Re-running init builds a new text field, so the typed text is saved before method_25423
		// and put back afterwards.
		String text = this.nameField.method_1882();
		this.method_25423(client, width, height);
		this.nameField.method_1852(text);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// 256 is GLFW's Escape key code; the player closes the screen, and the key is still passed
		// on to the checks below.
		if (keyCode == 256 && this.field_22787 != null && this.field_22787.field_1724 != null) {
			this.field_22787.field_1724.method_7346();
		}

		// While the name box is active it consumes every key, so letters typed into it never reach
		// the base screen's key handling.
		if (this.nameField.method_25404(keyCode, scanCode, modifiers) || this.nameField.method_20315()) {
			return true;
		} else {
			return super.method_25404(keyCode, scanCode, modifiers);
		}
	}

	/**
	 * The name is trimmed here, and again inside setNewItemName, so "  Sword " is stored and sent
	 * as "Sword"; nothing is stored or sent while slot 0 is empty.
	 */
	private void onRenamed(String name) {
		// Update the handler and send the new name to the server while the input slot holds an item
		if (this.field_22787 != null && this.field_22787.field_1724 != null) {
			class_1735 slot = this.field_2797.method_7611(0);
			if (slot != null && slot.method_7681()) {
				String trimmed = name.trim();
				this.field_2797.setNewItemName(trimmed);
				class_2540 buf = PacketByteBufs.create();
				buf.method_10788(trimmed, 50);
				ClientPlayNetworking.send(HaloedBlueApple.DIVINE_ANVIL_RENAME_CHANNEL, buf);
			}
		}
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		RenderSystem.disableBlend();
		context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, 4210752, false);
		
		// Show cost text only when there's a valid item to be edited/repaired
		int levelCost = this.field_2797.getLevelCost();
		if (levelCost > 0) {
			int costColor = 0x80FF20; // Green color for no errors
			String costText = "Enchantment Cost: " + levelCost;
			
			// Check error conditions: player doesn't have enough XP
			if (this.field_22787 != null && this.field_22787.field_1724 != null) {
				// This is the same test canTakeOutput applies: creative players always pass,
				// others need field_7520 at least equal to the cost.
				if (!this.field_22787.field_1724.method_31549().field_7477 && this.field_22787.field_1724.field_7520 < levelCost) {
					costColor = 0xFF6060; // Red color for errors
					costText = "Cost: " + levelCost + " (Insufficient XP)";
				}
			}
			
			// Render cost text near output slot on a single line
			class_1735 outputSlot = this.field_2797.method_7611(2);
			if (outputSlot != null && outputSlot.method_7681()) {
				int textWidth = this.field_22793.method_1727(costText);
				// Right-aligns the text 8 pixels from the panel's right edge; with a 176-wide
				// panel and 90-wide text, x = 78, and the backdrop spans 76 to 170.
				int x = this.field_2792 - 8 - textWidth;
				int y = 69;
				
				// Draw background rectangle behind text for better visibility
				context.method_25294(x - 2, y - 2, this.field_2792 - 6, y + 10, 0x4F000000); // Semi-transparent dark background
				
				// Draw text with shadow - left aligned
				context.method_51433(this.field_22793, costText, x, y, costColor, true);
			}
		}
		// Don't show any text when cost is 0 or no input item
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		int x = (this.field_22789 - this.field_2792) / 2;
		int y = (this.field_22790 - this.field_2779) / 2;
		context.method_25302(TEXTURE, x, y, 0, 0, this.field_2792, this.field_2779);
		// The v offset picks one of two 16-pixel rows below the panel in the texture: row
		// field_2779 when slot 0 holds a stack, the row under it otherwise.
		context.method_25302(TEXTURE, x + 59, y + 20, 0, this.field_2779 + (this.field_2797.method_7611(0).method_7681() ? 0 : 16), 110, 16);
		class_1735 outputSlot = this.field_2797.method_7611(2);
		// The 28×21 overlay taken from u = field_2792 is drawn over the arrow area only when slot
		// 0 has an item but the output slot is empty.
		if (outputSlot != null && !outputSlot.method_7681() && this.field_2797.method_7611(0).method_7681() && !this.field_2797.method_7611(2).method_7681()) {
			context.method_25302(TEXTURE, x + 99, y + 45, this.field_2792, 0, 28, 21);
		}
	}

	private void renderNameField(class_332 context, int mouseX, int mouseY, float delta) {
		this.nameField.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public void method_37432() {
		super.method_37432();
		this.nameField.method_1865();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The order matters: the background first, then the panel, slots and labels, then the name
		// box above them, with tooltips last so they draw on top.
		this.method_25420(context);
		super.method_25394(context, mouseX, mouseY, delta);
		this.renderNameField(context, mouseX, mouseY, delta);
		this.method_2380(context, mouseX, mouseY);
	}

	@Override
	protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
		super.method_2383(slot, slotId, button, actionType);
		// Runs after the base click handling so the name box follows what slot 0 holds on the
		// client after the click.
		this.updateNameFieldFromInput();
	}

	private void updateNameFieldFromInput() {
		class_1735 slot0 = this.field_2797.method_7611(0);
		if (slot0 != null) {
			class_1799 stack = slot0.method_7677();
			// With slot 0 empty, the box is cleared and locked so no stale name is left over for
			// the next item.
			if (stack.method_7960()) {
				this.nameField.method_1852("");
				this.nameField.method_1888(false);
			} else {
				// Don't automatically set text - only allow manual input
				this.nameField.method_1888(true);
			}
		}
	}
}
