/*
 * Block item for a given class_2248 that differs from its superclass only by answering true to
 * method_7886 for every stack.
 */
package meltaria.item;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;

public class GlintBlockItem extends class_1747 {

	public GlintBlockItem(class_2248 block, class_1792.class_1793 settings) {
		super(block, settings);
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}
}
