/*
 * Defines a thrown projectile that does not drop and trails particles on clients. On the server it
 * removes itself after 120 ticks, when nearly stopped, or on any collision, spawning a particle
 * burst first in the collision case. Hitting a living entity deals 120 damage attributed to the
 * projectile and its owner. For a player in creative mode or with the invulnerable flag, that flag
 * is cleared only for the damage call and then restored.
 */
package meltaria.entity;

import meltaria.HaloedBlueApple;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class DivineAvatarProjectileEntity extends class_3857 {

    public DivineAvatarProjectileEntity(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
        // Gravity is off, so the projectile does not drop as it flies.
        this.method_5875(true);
    }

    public DivineAvatarProjectileEntity(class_1937 world, class_1309 owner) {
        super(HaloedBlueApple.DIVINE_AVATAR_PROJECTILE, owner, world);
        this.method_5875(true);
    }

    @Override
    protected class_1792 method_16942() {
        // The item shown by the flying-item renderer.
        return HaloedBlueApple.DIVINE_AVATAR_PROJECTILE_ITEM;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // On clients: one trail particle every tick, plus a second kind every other tick.
        if (this.method_37908().field_9236) {
            this.method_37908().method_8406(
                    class_2398.field_11207,
                    this.method_23317(),
                    this.method_23318(),
                    this.method_23321(),
                    0.0,
                    0.02,
                    0.0
            );
            if (this.field_6012 % 2 == 0) {
                this.method_37908().method_8406(
                        class_2398.field_22246,
                        this.method_23317(),
                        this.method_23318(),
                        this.method_23321(),
                        0.0,
                        0.01,
                        0.0
                );
            }
        } else if (this.field_6012 > 120 || this.method_18798().method_1027() < 0.0004) {
            // Server-side removal when the projectile is older than 120 ticks or its squared speed
            // is below 0.0004, that is, under 0.02 blocks per tick.
            this.method_31472();
        }
    }

    @Override
    protected void method_7488(class_239 hitResult) {
        // The parent dispatches to the entity or block hit handling first, so damage is applied
        // before the burst and removal below.
        super.method_7488(hitResult);

        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_28479,
                    this.method_23317(),
                    this.method_23318(),
                    this.method_23321(),
                    18,
                    0.3,
                    0.3,
                    0.3,
                    0.0
            );
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);

        if (this.method_37908().field_9236) {
            return;
        }

        if (entityHitResult.method_17782() instanceof class_1309 living) {
            if (living instanceof class_1657 player && (player.method_31549().field_7477 || player.method_31549().field_7480)) {
                // The flag is saved and put back after the damage call, so the player's abilities
                // are unchanged apart from the hit itself.
                boolean prevInvulnerable = player.method_31549().field_7480;
                player.method_31549().field_7480 = false;
                living.method_5643(this.method_37908().method_48963().method_48811(this, this.method_24921()), 120.0F);
                player.method_31549().field_7480 = prevInvulnerable;
            } else {
                living.method_5643(this.method_37908().method_48963().method_48811(this, this.method_24921()), 120.0F);
            }
        }
    }
}
