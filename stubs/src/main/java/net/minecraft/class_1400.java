// Stand-in for Minecraft 1.20.1: ActiveTargetGoal, targeting the nearest entity of a class within follow range.
package net.minecraft;

import java.util.Comparator;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;
    private T candidate;

    /**
     * Here checkVisibility is ignored and a search runs on every tick, whereas Minecraft checks
     * line of sight when asked and searches only about one tick in ten.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    private double range() { return mob.method_26825(class_5134.field_23717); }

    private boolean canTarget(class_1309 entity) {
        return entity != mob && entity.method_5805() && !entity.method_7325()
                && !(entity instanceof class_1657 player && player.method_31549().field_7477) && mob.method_5858(entity) <= range() * range();
    }

    @Override
    public boolean method_6264() {
        candidate = mob.method_5968() != null ? null : mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range()), this::canTarget)
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return candidate != null;
    }

    @Override
    public void method_6269() { mob.method_5980(candidate); }

    @Override
    public boolean method_6266() {
        class_1309 target = mob.method_5968();
        return target != null && canTarget(target);
    }

    @Override
    public void method_6270() { mob.method_5980(null); }
}
