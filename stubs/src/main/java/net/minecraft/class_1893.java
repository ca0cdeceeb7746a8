// Stand-in for Minecraft 1.20.1: Enchantments (the vanilla ones the mod names), with the rules the game gives them:
// damage bonuses by entity group, damage enchantments excluding each other, and thorns' retaliation.
package net.minecraft;

public final class class_1893 {
    private static final class_1304[] MAIN_HAND = {class_1304.field_6173};
    private static final class_1304[] ARMOR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    public static final class_1887 field_9118 = new Damage(class_1887.class_1888.field_9087, null);
    public static final class_1887 field_9123 = new Damage(class_1887.class_1888.field_9090, class_1310.UNDEAD);
    public static final class_1887 field_9112 = new Damage(class_1887.class_1888.field_9090, class_1310.ARTHROPOD);
    public static final class_1887 field_9124 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9074, 2, MAIN_HAND);
    public static final class_1887 field_9110 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9074, 3, MAIN_HAND);
    public static final class_1887 field_9127 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9080, 3, ARMOR);
    /**
     * Not marked treasure here, though the game's soul speed is treasure-only and never offered
     * randomly or in book trades.
     */
    public static final class_1887 field_23071 = new Plain(class_1887.class_1888.field_9091, class_1886.field_9079, 3, ARMOR);
    public static final class_1887 field_9128 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9079, 3, ARMOR);
    public static final class_1887 field_9131 = new Plain(class_1887.class_1888.field_9087, class_1886.field_9069, 5, MAIN_HAND);
    public static final class_1887 field_9106 = new Impaling();
    public static final class_1887 field_9097 = new Thorns();
    public static final class_1887 field_9130 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9069, 3, MAIN_HAND);
    public static final class_1887 field_9116 = new Plain(class_1887.class_1888.field_9088, class_1886.field_9070, 2, MAIN_HAND);
    public static final class_1887 field_9103 = new Plain(class_1887.class_1888.field_9087, class_1886.field_9070, 5, MAIN_HAND);
    public static final class_1887 field_9121 = new Plain(class_1887.class_1888.field_9090, class_1886.field_9074, 2, MAIN_HAND);
    public static final class_1887 field_9119 = new Plain(class_1887.class_1888.field_9090, class_1886.field_9082, 3, class_1304.values());
    public static final class_1887 field_9125 = new Plain(class_1887.class_1888.field_9091, class_1886.field_9070, 1, MAIN_HAND);

    private class_1893() { }

    private static class Plain extends class_1887 {
        private final int maxLevel;

        Plain(class_1888 rarity, class_1886 target, int maxLevel, class_1304[] slots) {
            super(rarity, target, slots);
            this.maxLevel = maxLevel;
        }

        @Override
        public int method_8183() { return maxLevel; }
    }

    /** Sharpness (no group: every target), smite (undead) and bane of arthropods. */
    private static final class Damage extends Plain {
        private final class_1310 group;

        Damage(class_1888 rarity, class_1310 group) {
            // Axes are not accepted, though the game lets damage enchantments go on axes too.
            super(rarity, class_1886.field_9074, 5, MAIN_HAND);
            this.group = group;
        }

        @Override
        public float method_8196(int level, class_1310 target) {
            if (group == null) {
                return 1.0F + Math.max(0, level - 1) * 0.5F;
            }
            return target == group ? level * 2.5F : 0.0F;
        }

        @Override
        protected boolean method_8180(class_1887 other) { return !(other instanceof Damage); }
    }

    private static final class Impaling extends Plain {
        Impaling() {
            super(class_1887.class_1888.field_9088, class_1886.field_9073, 5, MAIN_HAND);
        }

        @Override
        public float method_8196(int level, class_1310 group) { return group == class_1310.AQUATIC ? level * 2.5F : 0.0F; }
    }

    private static final class Thorns extends Plain {
        Thorns() {
            super(class_1887.class_1888.field_9091, class_1886.field_9071, 3, ARMOR);
        }

        @Override
        public void method_8178(class_1309 user, class_1297 attacker, int level) {
            // Unlike the game, no thorns armour loses durability, and no random number is drawn
            // when the attacker is null.
            if (attacker != null && level > 0 && user.method_6051().method_43057() < 0.15F * level) {
                attacker.method_5643(user.method_48923().thorns(user), level > 10 ? level - 10 : 1 + user.method_6051().method_43048(4));
            }
        }
    }
}
