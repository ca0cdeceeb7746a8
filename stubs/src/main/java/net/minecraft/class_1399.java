// Stand-in for Minecraft 1.20.1: RevengeGoal, targeting the last living attacker.
package net.minecraft;

public class class_1399 extends class_1352 {
    private final class_1308 mob;

    /**
     * The noRevengeTypes are ignored here, whereas Minecraft skips attackers of those types.
     */
    public class_1399(class_1308 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.getAttacker();
        return attacker != null && attacker.method_5805() && attacker != mob.method_5968();
    }

    @Override
    public void method_6269() { mob.method_5980(mob.getAttacker()); }

    /**
     * This never continues here, while Minecraft keeps the goal running as long as the target
     * stays valid.
     */
    @Override
    public boolean method_6266() { return false; }
}
