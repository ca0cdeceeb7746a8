// Stand-in for Minecraft 1.20.1: Enchantment.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1887 {
    private final class_1888 rarity;
    private final class_1886 target;
    private final class_1304[] slotTypes;

    protected class_1887(class_1888 rarity, class_1886 target, class_1304[] slotTypes) {
        this.rarity = rarity;
        this.target = target;
        this.slotTypes = slotTypes;
    }

    public class_1888 method_8186() { return rarity; }
    public int method_8183() { return 1; }
    public boolean method_8193() { return false; }
    public boolean method_25950() { return true; }
    public boolean method_25949() { return true; }
    public boolean method_8192(class_1799 stack) { return target.isAcceptableItem(stack.method_7909()); }
    public final boolean method_8188(class_1887 other) { return method_8180(other) && other.method_8180(this); }
    protected boolean method_8180(class_1887 other) { return this != other; }
    public float method_8196(int level, class_1310 group) { return 0.0F; }
    public void method_8178(class_1309 user, class_1297 attacker, int level) { }

    /**
     * The game returns a map by slot that leaves empty stacks out; this list keeps them.
     */
    public List<class_1799> getEquipment(class_1309 entity) {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1304 slot : slotTypes) {
            stacks.add(entity.getEquippedStack(slot));
        }
        return stacks;
    }

    public enum class_1888 {
        field_9087, field_9090, field_9088, field_9091
    }
}
