// Stand-in for Minecraft 1.20.1: Entity.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private final Set<String> commandTags = new HashSet<>();
    private boolean removed, invulnerable, noGravity;
    private int fireTicks;
    public int field_6012;
    public boolean field_6007;
    public boolean field_5960;
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = new class_5819(world == null ? 0 : world.method_8409().method_43048(Integer.MAX_VALUE));
        this.field_6011 = new class_2945();
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 nbt);
    protected abstract void method_5652(class_2487 nbt);

    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public UUID method_5667() { return uuid; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public float method_17681() { return type.getDimensions().width; }
    public float method_17682() { return type.getDimensions().height; }
    public double method_23323(double fraction) { return y + method_17682() * fraction; }
    public float getEyeHeight() { return method_17682() * 0.85F; }
    public double method_23320() { return y + getEyeHeight(); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }

    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_24203(double x, double y, double z) { method_5814(x, y, z); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }

    /**
     * tickDelta is ignored and the current angles are used; Minecraft interpolates between the
     * previous and current tick's angles.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }

    public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Set<String> method_5752() { return commandTags; }
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }
    /** The glow outline is drawn by clients only; it is not kept. */
    public void method_5834(boolean glowing) { }
    public boolean hasNoGravity() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public int getFireTicks() { return fireTicks; }
    /**
     * Protection enchantments do not shorten the time here, as they do for living entities in
     * Minecraft.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return fireTicks > 0; }
    public void method_5646() { fireTicks = 0; }
    public boolean method_5753() { return false; }
    public boolean method_5810() { return false; }
    public boolean method_7325() { return false; }
    // The stand-in world has no water and no rain.
    public boolean method_5637() { return false; }

    /**
     * Only 0 or 1 here; Minecraft derives a value between them from the light level at the eyes.
     */
    public float method_5718() {
        return world.method_8311(class_2338.ofFloored(x, method_23320(), z)) ? 1.0F : 0.0F;
    }

    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }

    public void method_5773() {
        field_6012++;
        if (fireTicks > 0) {
            if (method_5753()) {
                fireTicks = Math.max(0, fireTicks - 4);
            } else {
                if (fireTicks % 20 == 0) {
                    method_5643(method_48923().onFire(), 1.0F);
                }
                fireTicks--;
            }
        }
    }

    /**
     * No collision: the position just adds the velocity, whereas Minecraft's move clips the motion
     * against blocks.
     */
    public void move() {
        method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
    }

    public boolean isInvulnerableTo(class_1282 source) {
        return removed || invulnerable && !source.bypassesInvulnerability();
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_2487 writeNbt(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        if (nbt.method_10545("UUID")) {
            uuid = nbt.method_25926("UUID");
        }
        method_5749(nbt);
    }

    public class_2596<class_2602> method_18002() { return new class_2604(this); }

    public boolean method_5640(double distance) {
        class_238 box = method_5829();
        double side = ((box.maxX - box.minX) + (box.maxY - box.minY) + (box.maxZ - box.minZ)) / 3.0 * 64.0;
        return distance < side * side;
    }

    public void method_5837(class_3222 player) { }
    public void method_5742(class_3222 player) { }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.NEUTRAL, volume, pitch);
    }

    protected void method_5712(class_2338 pos, class_2680 state) { }

    public void method_5673(class_1304 slot, class_1799 stack) { }
    public Iterable<class_1799> method_5743() { return List.of(); }

    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world.field_9236) {
            return null;
        }
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.method_6982(10);
        world.method_8649(item);
        return item;
    }

    public class_8109 method_48923() { return world.method_48963(); }

    public class_2561 method_5476() {
        class_2960 id = class_7923.field_41177.getId(type);
        return class_2561.method_43471(id == null ? "entity.minecraft.unknown" : "entity." + id.getNamespace() + "." + id.getPath());
    }
}
