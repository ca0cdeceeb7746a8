/*
 * A short-lived beam entity whose direction, length and type are held in tracked data so that the
 * client renderer can read them. A caller fills it through setBeam, which normalises the
 * direction, keeps the length at one or more and starts a four-tick countdown. The server tick
 * runs that countdown down and removes the entity when it reaches zero, so the beam vanishes
 * unless setBeam is called again. The type picks the colour and the two radii, and saving and
 * loading NBT carry the same values plus the countdown.
 */
package meltaria.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3532;

public class DivineLaserBeamEntity extends class_1297 {
    /**
     * Values stored under TYPE. Any other number falls to the default branch of the colour and
     * radius switches, so it is drawn like TYPE_STAFF.
     */
    public static final int TYPE_STAFF = 0;
    public static final int TYPE_STAFF_DESTRUCTIVE = 1;
    public static final int TYPE_AVATAR = 2;

    /**
     * The three components are tracked as separate floats. After setBeam they form a unit vector,
     * and before it they default to straight up.
     */
    private static final class_2940<Float> DIR_X = class_2945.method_12791(DivineLaserBeamEntity.class, class_2943.field_13320);
    private static final class_2940<Float> DIR_Y = class_2945.method_12791(DivineLaserBeamEntity.class, class_2943.field_13320);
    private static final class_2940<Float> DIR_Z = class_2945.method_12791(DivineLaserBeamEntity.class, class_2943.field_13320);
    private static final class_2940<Integer> LENGTH = class_2945.method_12791(DivineLaserBeamEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> TYPE = class_2945.method_12791(DivineLaserBeamEntity.class, class_2943.field_13327);

    /**
     * A server-side countdown. It starts at zero, so a beam that never receives setBeam is removed
     * on its first server tick.
     */
    private int lifetimeTicks = 0;

    public DivineLaserBeamEntity(class_1299<? extends DivineLaserBeamEntity> type, class_1937 world) {
        super(type, world);
        this.method_5875(true);
        this.field_5960 = true;
    }

    @Override
    protected void method_5693() {
        this.field_6011.method_12784(DIR_X, 0.0f);
        this.field_6011.method_12784(DIR_Y, 1.0f);
        this.field_6011.method_12784(DIR_Z, 0.0f);
        // A zero length makes the renderer skip this beam until setBeam stores a length of at
        // least one.
        this.field_6011.method_12784(LENGTH, 0);
        this.field_6011.method_12784(TYPE, TYPE_STAFF);
    }

    public void setBeam(class_243 start, class_243 direction, int length, int type) {
        // A null start leaves the current position unchanged.
        if (start != null) {
            this.method_5814(start.field_1352, start.field_1351, start.field_1350);
        }
        class_243 dir = (direction == null) ? new class_243(0, 1, 0) : direction;
        // A squared length under 1.0E-6, from a zero or tiny vector, cannot be normalised
        // reliably, so the direction falls back to straight up like a null direction does.
        if (dir.method_1027() < 1.0E-6) {
            dir = new class_243(0, 1, 0);
        } else {
            dir = dir.method_1029();
        }
        this.field_6011.method_12778(DIR_X, (float) dir.field_1352);
        this.field_6011.method_12778(DIR_Y, (float) dir.field_1351);
        this.field_6011.method_12778(DIR_Z, (float) dir.field_1350);
        // Lengths of zero or below are raised to 1, for example -5 becomes 1. The type is stored
        // as given.
        this.field_6011.method_12778(LENGTH, Math.max(1, length));
        this.field_6011.method_12778(TYPE, type);
        // The tick checks the value before decrementing it, so 4 runs through 4, 3, 2, 1 and 0,
        // and the beam is removed on the fifth server tick unless setBeam refreshes it.
        this.lifetimeTicks = 4;
    }

    public class_243 getDirection() {
        return new class_243(
                this.field_6011.method_12789(DIR_X),
                this.field_6011.method_12789(DIR_Y),
                this.field_6011.method_12789(DIR_Z)
        );
    }

    public int getBeamLength() {
        return this.field_6011.method_12789(LENGTH);
    }

    public int getBeamType() {
        return this.field_6011.method_12789(TYPE);
    }

    public float[] getBeamColor() {
        return switch (getBeamType()) {
            case TYPE_STAFF_DESTRUCTIVE -> new float[]{0.25f, 0.75f, 1.0f};
            case TYPE_AVATAR -> new float[]{1.0f, 0.78f, 0.2f};
            default -> new float[]{0.2f, 0.7f, 1.0f};
        };
    }

    public float getInnerRadius() {
        return switch (getBeamType()) {
            case TYPE_STAFF_DESTRUCTIVE -> 0.48f;
            case TYPE_AVATAR -> 0.38f;
            default -> 0.32f;
        };
    }

    public float getOuterRadius() {
        return switch (getBeamType()) {
            case TYPE_STAFF_DESTRUCTIVE -> 0.78f;
            case TYPE_AVATAR -> 0.62f;
            default -> 0.52f;
        };
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the logical server counts down and removes the entity. The client copy goes away
        // when the removal reaches it.
        if (this.method_37908().field_9236) {
            return;
        }
        if (this.lifetimeTicks-- <= 0) {
            this.method_31472();
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.field_6011.method_12778(DIR_X, nbt.method_10583("DirX"));
        this.field_6011.method_12778(DIR_Y, nbt.method_10583("DirY"));
        this.field_6011.method_12778(DIR_Z, nbt.method_10583("DirZ"));
        this.field_6011.method_12778(LENGTH, nbt.method_10550("Length"));
        this.field_6011.method_12778(TYPE, nbt.method_10550("BeamType"));
        // A saved countdown is clamped to 0..20, so a damaged or edited value cannot keep the beam
        // alive for long.
        this.lifetimeTicks = class_3532.method_15340(nbt.method_10550("Lifetime"), 0, 20);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10548("DirX", this.field_6011.method_12789(DIR_X));
        nbt.method_10548("DirY", this.field_6011.method_12789(DIR_Y));
        nbt.method_10548("DirZ", this.field_6011.method_12789(DIR_Z));
        nbt.method_10569("Length", this.field_6011.method_12789(LENGTH));
        nbt.method_10569("BeamType", this.field_6011.method_12789(TYPE));
        nbt.method_10569("Lifetime", this.lifetimeTicks);
    }

    @Override
    public boolean method_5640(double distance) {
        // The argument is a squared distance, so the beam renders within 512 blocks, which is
        // 262144 squared.
        return distance < 512 * 512;
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
