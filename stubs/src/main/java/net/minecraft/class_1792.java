// Stand-in for Minecraft 1.20.1: Item, with the use flow: use starts using food, finishUsing eats it.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 asItem() { return this; }

    public int getMaxCount() { return settings.maxCount; }
    public int getMaxDamage() { return settings.maxDamage; }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.getId(this);
        return id == null ? "item.minecraft.unknown" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public class_2561 getName(class_1799 stack) { return class_2561.method_43471(getTranslationKey()); }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Hunger is ignored here; the game allows eating when hungry, invulnerable or the food is
        // always edible.
        if (settings.food != null && (settings.food.alwaysEdible() || !user.method_31549().field_7477)) {
            user.setCurrentHand(hand);
            return class_1271.consume(stack);
        }
        return class_1271.pass(stack);
    }

    /**
     * Snack foods take 16 ticks in the game; here every food takes 32.
     */
    public int method_7881(class_1799 stack) { return settings.food != null ? 32 : 0; }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        // Only shrinks the stack; the game's eating also feeds the player and applies effects.
        if (settings.food != null && !(user instanceof class_1657 player && player.method_31549().field_7477)) {
            stack.method_7934(1);
        }
        return stack;
    }

    public boolean method_7886(class_1799 stack) { return stack.method_7942(); }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { return false; }
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) { }

    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_4174 food;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        /** Rarity only colours names in the real game; it is not kept. */
        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        /** The stand-in has no lava or fire that would burn item entities; fireproofing is not kept. */
        public class_1793 method_24359() {
            return this;
        }
    }
}
