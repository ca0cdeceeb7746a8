// Stand-in for Minecraft 1.20.1: EnchantmentHelper, reading and writing a stack's enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1890 {
    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        if (stack.method_7960() || stack.method_31574(class_1802.field_8598)) {
            return 0;
        }
        // The level comes back unclamped; the game limits stored levels to 0 to 255.
        return stack.enchantments.getOrDefault(enchantment, 0);
    }

    public static int method_8203(class_1887 enchantment, class_1309 entity) {
        int level = 0;
        for (class_1799 stack : enchantment.getEquipment(entity)) {
            level = Math.max(level, method_8225(enchantment, stack));
        }
        return level;
    }

    public static float method_8218(class_1799 stack, class_1310 group) {
        float damage = 0.0F;
        for (Map.Entry<class_1887, Integer> entry : method_8222(stack).entrySet()) {
            damage += entry.getKey().method_8196(entry.getValue(), group);
        }
        return damage;
    }

    public static void method_8210(class_1309 user, class_1297 attacker) {
        if (user == null) {
            return;
        }
        for (class_1799 stack : user.method_5743()) {
            for (Map.Entry<class_1887, Integer> entry : method_8222(stack).entrySet()) {
                entry.getKey().method_8178(user, attacker, entry.getValue());
            }
        }
    }

    public static Map<class_1887, Integer> method_8222(class_1799 stack) {
        return stack.method_7960() ? new LinkedHashMap<>() : new LinkedHashMap<>(stack.enchantments);
    }

    public static void method_8214(Map<class_1887, Integer> enchantments, class_1799 stack) {
        stack.enchantments.clear();
        enchantments.forEach((enchantment, level) -> {
            if (enchantment != null && level > 0) {
                stack.enchantments.put(enchantment, level);
            }
        });
    }
}
