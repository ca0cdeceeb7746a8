/*
 * Item with no behaviour of its own beyond answering true to method_7886 for every stack.
 */
package meltaria.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class DivineStardustItem extends class_1792 {
    public DivineStardustItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
