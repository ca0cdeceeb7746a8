/*
 * Defines a hostile flying zombie variant that never counts as a baby, hunts players, villagers
 * and iron golems, and fights through its own fast melee goal. On the server, each tick turns it
 * to face its target and eases its velocity toward it; with no target it slowly sinks. Clients
 * only add ambient particles. On death, if it carries a ritual command tag, it credits the first
 * nearby altar whose ritual type and tag match, then plays sound and particles at that altar and
 * at the body.
 */
package meltaria.entity;

import meltaria.HaloedBlueApple;
import meltaria.block.AltarBlockEntity;

import java.util.Optional;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1331;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1408;
import net.minecraft.class_1409;
import net.minecraft.class_1439;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

public class DemonicFallenAngelEntity extends class_1642 {

    /**
     * Always reporting adult keeps baby size and behaviour off this mob.
     */
    @Override
    public boolean method_6109() {
        return false;
    }

    public DemonicFallenAngelEntity(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
        // Experience dropped on death.
        this.field_6194 = 500;
        this.method_5952(false);
        this.method_7217(false);
        // Gravity is off, so the flight control and the velocity steering in the tick decide all
        // vertical motion.
        this.method_5875(true);
        // Flight movement control with a 10-degree pitch limit; the true flag keeps it hovering
        // without gravity.
        this.field_6207 = new class_1331(this, 10, true);
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence: swimming first, then the melee goal at 1.35 times speed,
        // then looking at players within 12 blocks and idle looking around.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new FastMeleeAttackGoal(this, 1.35D, false));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 12.0F));
        this.field_6201.method_6277(6, new class_1376(this));
        // Targets are tried in this order: players, villagers, iron golems, and finally whatever
        // attacked it. The empty class array exempts no attacker type from retaliation.
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
        this.field_6185.method_6277(2, new class_1400(this, class_1646.class, true));
        this.field_6185.method_6277(3, new class_1400(this, class_1439.class, true));
        this.field_6185.method_6277(4, new class_1399(this, new Class[0]));
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the zombie base attributes and overrides health (10000), attack damage (50),
        // movement and flying speed, full knockback resistance, armor 30, toughness 18 and a
        // 40-block follow range.
        return class_1642.method_26940()
                .method_26868(class_5134.field_23716, 10000.0D)
                .method_26868(class_5134.field_23721, 50.0D)
                .method_26868(class_5134.field_23719, 0.42D)
                .method_26868(class_5134.field_23720, 0.62D)
                .method_26868(class_5134.field_23718, 1.0D)
                .method_26868(class_5134.field_23724, 30.0D)
                .method_26868(class_5134.field_23725, 18.0D)
                .method_26868(class_5134.field_23717, 40.0D);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);

        // Ritual counting is server-only; the pattern match also provides the server world used
        // for block lookups and particles.
        if (this.method_37908().field_9236 || !(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        // Only the first tag with either ritual prefix is used, and it must equal the altar's
        // stored tag exactly. A mob carrying one tag therefore cannot credit an altar holding a
        // different one.
        Optional<String> ritualTag = this.method_5752().stream()
                .filter(tag -> tag.startsWith("apple_ritual_") || tag.startsWith("sacred_sword_ritual_"))
                .findFirst();

        if (ritualTag.isEmpty()) {
            return;
        }

        class_2338 deathPos = this.method_24515();
        // The cube scan reaches 40 blocks each way, which is 81 cubed, about 531 thousand
        // positions. An altar must also lie within 32 blocks: the squared distance is compared
        // with 1024, so an altar 35 blocks away on one axis is scanned and then skipped.
        int searchRadius = 40;
        int requiredRadius = 32;

        for (class_2338 altarPos : class_2338.method_10097(
                deathPos.method_10069(-searchRadius, -searchRadius, -searchRadius),
                deathPos.method_10069(searchRadius, searchRadius, searchRadius))) {

            if (!serverWorld.method_8320(altarPos).method_27852(HaloedBlueApple.ALTAR_BLOCK)) {
                continue;
            }

            if (!(serverWorld.method_8321(altarPos) instanceof AltarBlockEntity altar)) {
                continue;
            }

            // Only altars running an apple or sacred sword ritual count.
            if (!"apple".equals(altar.getRitualType()) && !"sacred_sword".equals(altar.getRitualType())) {
                continue;
            }

            if (!ritualTag.get().equals(altar.getRitualTag())) {
                continue;
            }

            if (altarPos.method_10262(deathPos) > requiredRadius * requiredRadius) {
                continue;
            }

            // Only the first matching altar is credited; the return after the effects ends the
            // scan, so one death is never counted twice.
            altar.incrementRitualKillCount();

            // Effects are centred on the altar block and 1.1 blocks above its base.
            double fx = altarPos.method_10263() + 0.5;
            double fy = altarPos.method_10264() + 1.1;
            double fz = altarPos.method_10260() + 0.5;

            serverWorld.method_43128(null, fx, fy, fz, class_3417.field_14891, class_3419.field_15245, 0.9f, 1.4f);
            serverWorld.method_14199(class_2398.field_28479, fx, fy + 0.15, fz, 16, 0.4, 0.25, 0.4, 0.0);
            serverWorld.method_14199(class_2398.field_11207, fx, fy + 0.1, fz, 12, 0.35, 0.25, 0.35, 0.01);
            serverWorld.method_14199(class_2398.field_22246, fx, fy, fz, 10, 0.35, 0.2, 0.35, 0.0);

            // One burst where the angel died and one just above the altar.
            spawnDivineExplosionParticles(serverWorld, deathPos.method_10263() + 0.5, deathPos.method_10264() + 0.9, deathPos.method_10260() + 0.5);
            spawnDivineExplosionParticles(serverWorld, fx, fy + 0.2, fz);

            return;
        }
    }

    /**
     * Five particle layers at one point. The first uses a count of 1 and zero spread, so it
     * appears once, exactly at the point.
     */
    private void spawnDivineExplosionParticles(class_3218 world, double x, double y, double z) {
        world.method_14199(class_2398.field_11221, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_11207, x, y + 0.1, z, 28, 0.6, 0.35, 0.6, 0.02);
        world.method_14199(class_2398.field_22246, x, y, z, 22, 0.45, 0.3, 0.45, 0.01);
        world.method_14199(class_2398.field_28479, x, y + 0.2, z, 18, 0.4, 0.3, 0.4, 0.0);
        world.method_14199(class_2398.field_11248, x, y + 0.05, z, 14, 0.35, 0.2, 0.35, 0.01);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // When the daylight check holds while the mob is burning, the fire is put out, so sunlight
        // never keeps it alight.
        if (this.method_5809() && this.isBurningInDaylight()) {
            this.method_5646();
        }

        // Clients spawn ambient particles every second tick, within about 0.45 blocks sideways and
        // 0.3 blocks vertically of mid-body, with a 35 percent chance of a second kind. The return
        // keeps the steering below on the server.
        if (this.method_37908().field_9236) {
            if (this.field_6012 % 2 == 0) {
                double x = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.9;
                double y = this.method_23323(0.4) + (this.field_5974.method_43058() - 0.5) * 0.6;
                double z = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.9;
                this.method_37908().method_8406(class_2398.field_11240, x, y, z, 0.0, 0.02, 0.0);
                if (this.field_5974.method_43057() < 0.35f) {
                    this.method_37908().method_8406(class_2398.field_11251, x, y + 0.1, z, 0.0D, 0.01D, 0.0D);
                }
            }
            return;
        }

        // Steering is applied on top of navigation: yaw, body yaw, head yaw and pitch are all set
        // to face the target each tick.
        class_1309 target = this.method_5968();
        if (target != null && target.method_5805()) {
            double dx = target.method_23317() - this.method_23317();
            double dz = target.method_23321() - this.method_23321();
            double dy = target.method_23323(0.5) - this.method_23323(0.5);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // atan2(dz, dx) in degrees, minus 90, gives the game's yaw convention. For a target
            // due south (dz positive, dx 0), atan2 gives 90 and the yaw becomes 0.
            float yaw = (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0f;
            // Pitch is negated because looking up is a negative pitch.
            float pitch = (float) -(class_3532.method_15349(dy, horizontal) * (180.0 / Math.PI));
            this.method_36456(yaw);
            this.field_6283 = yaw;
            this.field_6241 = yaw;
            this.method_36457(pitch);
            this.method_5988().method_6226(target, 30.0f, 30.0f);

            class_243 toTarget = new class_243(dx, dy, dz);
            double distance = toTarget.method_1033();
            // Within half a block no push is applied, so a near-zero vector is never normalized.
            if (distance > 0.5) {
                // Each tick, velocity moves a quarter of the way toward a 0.32-per-tick vector
                // pointing at the target. From rest that gives 0.08, then 0.14, and so on toward
                // 0.32.
                class_243 desired = toTarget.method_1029().method_1021(0.32);
                class_243 velocity = this.method_18798();
                this.method_18800(
                        velocity.field_1352 + (desired.field_1352 - velocity.field_1352) * 0.25,
                        velocity.field_1351 + (desired.field_1351 - velocity.field_1351) * 0.25,
                        velocity.field_1350 + (desired.field_1350 - velocity.field_1350) * 0.25
                );
                // Marks the velocity as changed so the new value is sent to clients.
                this.field_6007 = true;
            }
        } else {
            // Without a target, every 20 ticks horizontal speed drops by 10 percent and vertical
            // speed drops by 0.02, clamped to between -0.15 and 0. A hovering angel therefore
            // sinks slowly and never rises; from a vertical speed of 0 it goes to -0.02.
            if (this.field_6012 % 20 == 0) {
                class_243 velocity = this.method_18798();
                double newY = class_3532.method_15350(velocity.field_1351 - 0.02, -0.15, 0.0);
                this.method_18800(velocity.field_1352 * 0.9, newY, velocity.field_1350 * 0.9);
                this.field_6007 = true;
            }
        }
    }

    /**
     * True only during the day, when brightness at the eyes exceeds 0.5, the sky is visible from
     * its block and the final entity check is false.
     */
    private boolean isBurningInDaylight() {
        if (this.method_37908().method_8530()) {
            float brightness = this.method_5718();
            class_2338 pos = this.method_24515();
            return brightness > 0.5f && this.method_37908().method_8311(pos) && !this.method_5637();
        }
        return false;
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Any source in this damage-type tag is refused outright, before the parent's damage
        // handling runs.
        if (source.method_48789(class_8103.field_42246)) {
            return false;
        }

        return super.method_5643(source, amount);
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Only a hit that lands on a living target sets it burning, for 6 seconds.
        boolean hit = super.method_6121(target);
        if (hit && target instanceof class_1309 living) {
            living.method_5639(6);
        }
        return hit;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14991;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14842;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14580;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        // Plays the step sound of the block walked on, at 0.15 volume.
        this.method_5783(state.method_26231().method_10594(), 0.15f, 1.0f);
    }

    /**
     * Melee goal that re-paths toward the target on every tick and swings whenever the target is
     * in reach and its 8-tick cooldown has run out.
     */
    private static class FastMeleeAttackGoal extends class_1352 {
        private final class_1308 mob;
        private final double speed;
        /**
         * When true, the goal ends once navigation goes idle. This mob builds it with false, so
         * the goal runs for as long as the target lives.
         */
        private final boolean pauseWhenIdle;
        private int cooldown;

        private FastMeleeAttackGoal(class_1308 mob, double speed, boolean pauseWhenIdle) {
            this.mob = mob;
            this.speed = speed;
            this.pauseWhenIdle = pauseWhenIdle;
        }

        @Override
        public boolean method_6264() {
            class_1309 target = this.mob.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            class_1309 target = this.mob.method_5968();
            if (target != null && target.method_5805()) {
                if (this.pauseWhenIdle) {
                    return !this.mob.method_5942().method_6357();
                }
                return true;
            }
            return false;
        }

        @Override
        public void method_6269() {
            // Starting the cooldown at 0 lets the first in-reach tick attack at once.
            this.cooldown = 0;
        }

        @Override
        public void method_6270() {
            // Stopping navigation when the goal ends keeps the mob from walking on to the last
            // target position.
            this.mob.method_5942().method_6340();
        }

        @Override
        public void method_6268() {
            class_1309 target = this.mob.method_5968();
            if (target == null) {
                return;
            }

            this.mob.method_5988().method_6226(target, 30.0f, 30.0f);
            // Re-issued every tick, so the path follows a moving target.
            this.mob.method_5942().method_6335(target, this.speed);

            // The decrement comes before the check, so after an attack sets the cooldown to 8, the
            // next attack can land exactly 8 ticks later.
            if (this.cooldown > 0) {
                this.cooldown--;
            }

            double squaredDistance = this.mob.method_5858(target);
            if (squaredDistance <= this.getSquaredMaxAttackDistance(target) && this.cooldown <= 0) {
                this.cooldown = 8;
                this.mob.method_6121(target);
            }
        }

        /**
         * Squared reach is (own width × 2.2) squared plus the target's width. With both at 0.6
         * wide, that is 1.32 squared plus 0.6, about 2.34, or roughly 1.53 blocks.
         */
        private double getSquaredMaxAttackDistance(class_1309 target) {
            float width = this.mob.method_17681();
            return width * 2.2f * width * 2.2f + target.method_17681();
        }
    }
}
