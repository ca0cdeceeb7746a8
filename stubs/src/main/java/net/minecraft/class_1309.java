// Stand-in for Minecraft 1.20.1: LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private class_1309 attacker;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;
    public float field_6283;
    public float field_6241;
    public float field_6220;
    public float field_6259;
    public int deathTime;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.DEFAULTS.get(type);
        attributes = (defaults != null ? defaults : createLivingAttributes().build()).createInstances();
        health = method_6063();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23718).add(class_5134.field_23719)
                .add(class_5134.field_23724).add(class_5134.field_23725);
    }

    @Override
    protected void method_5693() { }

    /** Attribute bases, then health, so a raised max health takes the saved health back. */
    @Override
    public void method_5749(class_2487 nbt) {
        class_2487 saved = nbt.method_10562("Attributes");
        attributes.forEach((attribute, instance) -> {
            if (saved.method_10545(attribute.toString())) {
                instance.method_6192(saved.method_10574(attribute.toString()));
            }
        });
        if (nbt.method_10545("Health")) {
            method_6033(nbt.method_10583("Health"));
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        class_2487 saved = new class_2487();
        attributes.forEach((attribute, instance) -> saved.method_10549(attribute.toString(), instance.method_6201()));
        nbt.method_10566("Attributes", saved);
        nbt.method_10548("Health", health);
    }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    public double method_26825(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        double bonus = attribute == class_5134.field_23721 && method_6047().method_7909() instanceof class_1829 sword ? sword.getAttackDamage() : 0;
        return instance.method_6201() + bonus;
    }

    public float method_6032() { return health; }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

    public void method_6025(float amount) {
        if (health > 0) {
            method_6033(health + amount);
        }
    }

    @Override
    public boolean method_5805() { return !isRemoved() && health > 0; }

    /**
     * No armor reduction or hurt cooldown here, so every accepted call takes off the full amount;
     * Minecraft's LivingEntity reduces damage by armor and ignores weaker hits during the
     * cooldown.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (isInvulnerableTo(source) || method_37908().field_9236 || health <= 0) {
            return false;
        }
        if (source.method_48789(class_8103.field_42246) && method_5753()) {
            return false;
        }
        class_1297 sourceAttacker = source.method_5529();
        if (sourceAttacker instanceof class_1309 living) {
            attacker = living;
        }
        method_6033(health - amount);
        if (health <= 0) {
            method_6078(source);
        }
        return true;
    }

    public class_1309 getAttacker() { return attacker; }

    /**
     * Only the after-death listeners run here; Minecraft's version also drops the entity's loot.
     */
    public void method_6078(class_1282 source) {
        if (!method_37908().field_9236) {
            ServerLivingEntityEvents.AFTER_DEATH.listeners().forEach(listener -> listener.afterDeath(this, source));
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        tickActiveItemStack();
        method_6007();
        if (health <= 0 && !(this instanceof class_1657) && ++deathTime >= 20) {
            method_31472();
        }
    }

    /**
     * No gravity is applied, whatever the no-gravity flag says; Minecraft pulls entities down each
     * tick unless that flag is set.
     */
    public void method_6007() {
        if (!method_37908().field_9236 && health > 0) {
            tickNewAi();
        }
        move();
        class_243 v = method_18798();
        method_18800(v.field_1352 * 0.91, v.field_1351 * 0.98, v.field_1350 * 0.91);
    }

    protected void tickNewAi() { }

    public class_1799 getEquippedStack(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    @Override
    public Iterable<class_1799> method_5743() {
        List<class_1799> stacks = new ArrayList<>();
        for (class_1304 slot : class_1304.values()) {
            stacks.add(getEquippedStack(slot));
        }
        return stacks;
    }

    public class_1799 method_6047() { return getEquippedStack(class_1304.field_6173); }
    public class_1799 method_5998(class_1268 hand) { return getEquippedStack(hand.slot()); }
    public void setStackInHand(class_1268 hand, class_1799 stack) { method_5673(hand.slot(), stack); }

    public void setCurrentHand(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && !method_6115()) {
            activeItem = stack;
            activeHand = hand;
            itemUseTimeLeft = stack.getMaxUseTime();
        }
    }

    public boolean method_6115() { return !activeItem.method_7960(); }
    public class_1799 method_6030() { return activeItem; }

    public void clearActiveItem() {
        activeItem = class_1799.field_8037;
        itemUseTimeLeft = 0;
    }

    private void tickActiveItemStack() {
        if (!method_6115()) {
            return;
        }
        if (method_5998(activeHand) != activeItem) {
            clearActiveItem();
        } else if (--itemUseTimeLeft == 0 && !method_37908().field_9236) {
            class_1799 result = activeItem.method_7909().method_7861(activeItem, method_37908(), this);
            if (result != activeItem) {
                setStackInHand(activeHand, result);
            }
            clearActiveItem();
        }
    }

    public class_1310 method_6046() { return class_1310.field_6290; }
    public class_5819 method_6051() { return field_5974; }
    public boolean method_6109() { return false; }
    /** The swing is an animation, not modelled. */
    public void method_23667(class_1268 hand, boolean fromServerPlayer) { }
    /**
     * No-op here; Minecraft adds velocity away from the given direction, scaled down by knockback
     * resistance.
     */
    public void method_6005(double strength, double x, double z) { }

    /**
     * Any living entity deals damage here; Minecraft's LivingEntity version deals none and returns
     * false, leaving the hit to subclasses such as MobEntity.
     */
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_26825(class_5134.field_23721);
        if (target instanceof class_1309 living) {
            damage += class_1890.method_8218(method_6047(), living.method_6046());
        }
        boolean hit = target.method_5643(method_48923().method_48812(this), damage);
        if (hit && target instanceof class_1309 living) {
            class_1890.method_8210(living, this);
        }
        return hit;
    }

    protected class_3414 method_6002() { return null; }
    protected class_3414 method_6011(class_1282 source) { return null; }
}
