// Stand-in for Minecraft 1.20.1: EnchantmentTarget, which items each kind of enchantment fits. The stand-in has no
// armor, mining tools, crossbows or tridents, so those targets accept nothing.
package net.minecraft;

import java.util.function.Predicate;

public enum class_1886 {
    field_9074(item -> item instanceof class_1829),
    field_9069(item -> false),
    field_9070(item -> item instanceof class_1811),
    field_9081(item -> false),
    field_9073(item -> false),
    field_9080(item -> false),
    field_9071(item -> false),
    field_9079(item -> false),
    field_9082(item -> item.getMaxDamage() > 0);

    private final Predicate<class_1792> accepts;

    class_1886(Predicate<class_1792> accepts) {
        this.accepts = accepts;
    }

    public boolean isAcceptableItem(class_1792 item) { return accepts.test(item); }
}
