/*
 * Block entity holding an altar's ritual state: a countdown, a linked item UUID, type and tag
 * strings, kill progress and a message stage. Every setter, startRitual and resetRitualProgress
 * marks the entity dirty and, on a server world, asks for the block to be re-sent to clients.
 * tickRitual syncs only when the countdown ends. All fields round-trip through NBT, which also
 * serves as the initial chunk data clients receive.
 */
package meltaria.block;

import meltaria.HaloedBlueApple;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class AltarBlockEntity extends class_2586 {
    private boolean ritualActive = false;
    private int ritualTicks = 0;
    /**
     * Duration passed to startRitual; unlike ritualTicks it stays fixed during the countdown, and
     * both are zeroed when the ritual finishes.
     */
    private int ritualTotalTicks = 0;
    /**
     * Null when no item is linked; written to NBT only when set.
     */
    private UUID ritualItemUuid = null;
    private String ritualType = "";
    private String ritualTag = "";
    private int ritualKillTarget = 0;
    private int ritualKillCount = 0;
    private int ritualMessageStage = 0;

    public AltarBlockEntity(class_2338 pos, class_2680 state) {
        super(HaloedBlueApple.ALTAR_BLOCK_ENTITY, pos, state);
    }

    // --- Getters ---
    public boolean isRitualActive() { return ritualActive; }
    public int getRitualTicks() { return ritualTicks; }
    public int getRitualTotalTicks() { return ritualTotalTicks; }
    public UUID getRitualItemUuid() { return ritualItemUuid; }
    public String getRitualType() { return ritualType; }
    public String getRitualTag() { return ritualTag; }
    public int getRitualKillTarget() { return ritualKillTarget; }
    public int getRitualKillCount() { return ritualKillCount; }
    public int getRitualMessageStage() { return ritualMessageStage; }

    // --- Setters ---
    public void setRitualMessageStage(int stage) {
        this.ritualMessageStage = stage;
        markDirtyAndSync();
    }

    public void setRitualType(String type) {
        this.ritualType = type;
        markDirtyAndSync();
    }

    public void setRitualTag(String tag) {
        this.ritualTag = tag;
        markDirtyAndSync();
    }

    public void setRitualKillTarget(int target) {
        this.ritualKillTarget = target;
        markDirtyAndSync();
    }

    public void setRitualKillCount(int count) {
        this.ritualKillCount = count;
        markDirtyAndSync();
    }

    public void incrementRitualKillCount() {
        this.ritualKillCount++;
        markDirtyAndSync();
    }

    public void setRitualItemUuid(UUID uuid) {
        this.ritualItemUuid = uuid;
        markDirtyAndSync();
    }

    public void clearRitualItem() {
        this.ritualItemUuid = null;
        markDirtyAndSync();
    }

    // --- Start timed ritual ---
    public void startRitual(int durationTicks) {
        // Also restarts the message stage at 0 but leaves type, tag, kill fields and the item UUID
        // as they were.
        this.ritualActive = true;
        this.ritualTicks = durationTicks;
        this.ritualTotalTicks = durationTicks;
        this.ritualMessageStage = 0;
        markDirtyAndSync();
    }

    // --- Reset all ritual progress ---
    public void resetRitualProgress() {
        // Leaves ritualItemUuid untouched; clearRitualItem handles that separately.
        this.ritualActive = false;
        this.ritualTicks = 0;
        this.ritualTotalTicks = 0;
        this.ritualType = "";
        this.ritualTag = "";
        this.ritualKillTarget = 0;
        this.ritualKillCount = 0;
        this.ritualMessageStage = 0;
        markDirtyAndSync();
    }

    // --- Tick ritual ---
    public boolean tickRitual() {
        // Returns true only on the tick the countdown reaches zero. After startRitual(3), calls
        // see 2, 1 and then 0 and return false, false, true; later calls return false because the
        // ritual is no longer active. A duration of zero or below finishes on the first tick.
        if (!ritualActive) return false;

        ritualTicks--;
        if (ritualTicks <= 0) {
            ritualActive = false;
            ritualTicks = 0;
            ritualTotalTicks = 0;
            markDirtyAndSync();
            return true;
        }

        // Mark dirty without sending a client sync
        method_5431();
        return false;
    }

    /**
     * Shared by every setter: marks the entity dirty so the change is saved. Only when the world
     * is a class_3218 does it also pass this position to that world's chunk manager so the block
     * is sent again; on any other world only the dirty mark happens.
     */
    private void markDirtyAndSync() {
        method_5431();
        if (this.field_11863 instanceof class_3218 serverWorld) {
            serverWorld.method_14178().method_14128(this.field_11867);
        }
    }

    // --- NBT & Sync ---
    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556("RitualActive", ritualActive);
        nbt.method_10569("RitualTicks", ritualTicks);
        nbt.method_10569("RitualTotalTicks", ritualTotalTicks);
        // The key is omitted for a null UUID; the read side checks for the key and restores null.
        if (ritualItemUuid != null) nbt.method_25927("RitualItem", ritualItemUuid);
        nbt.method_10582("RitualType", ritualType);
        nbt.method_10582("RitualTag", ritualTag);
        nbt.method_10569("RitualKillTarget", ritualKillTarget);
        nbt.method_10569("RitualKillCount", ritualKillCount);
        nbt.method_10569("RitualMessageStage", ritualMessageStage);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        ritualActive = nbt.method_10577("RitualActive");
        ritualTicks = nbt.method_10550("RitualTicks");
        ritualTotalTicks = nbt.method_10550("RitualTotalTicks");
        ritualItemUuid = nbt.method_10545("RitualItem") ? nbt.method_25926("RitualItem") : null;
        ritualType = nbt.method_10558("RitualType");
        ritualTag = nbt.method_10558("RitualTag");
        ritualKillTarget = nbt.method_10550("RitualKillTarget");
        ritualKillCount = nbt.method_10550("RitualKillCount");
        ritualMessageStage = nbt.method_10550("RitualMessageStage");
    }

    @Override
    public class_2487 method_16887() {
        // Initial chunk data is the full NBT from method_38244, so clients loading the chunk get
        // every field written above.
        return this.method_38244();
    }

    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    // --- Center point just above the altar ---
    public class_243 getRitualCenter() {
        // Horizontal block center, just over one block up: a block at (10, 64, -3) gives (10.5,
        // 65.05, -2.5).
        return new class_243(field_11867.method_10263() + 0.5, field_11867.method_10264() + 1.05, field_11867.method_10260() + 0.5);
    }

    @Override
    public class_2596 method_38235() {
        return toUpdatePacket();
    }
}
