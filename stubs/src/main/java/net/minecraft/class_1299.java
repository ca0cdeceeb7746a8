// Stand-in for Minecraft 1.20.1: EntityType, a factory with a spawn group, dimensions and tracking range.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6F, 1.8F), 512);
    public static final class_1299<class_1538> field_6112 = new class_1299<>(class_1538::new, class_1311.field_17715, class_4048.method_18385(0F, 0F), 256);
    public static final class_1299<class_1542> ITEM = new class_1299<>(class_1542::new, class_1311.field_17715, class_4048.method_18385(0.25F, 0.25F), 96);
    public static final class_1299<class_1667> ARROW = new class_1299<>(class_1667::new, class_1311.field_17715, class_4048.method_18385(0.5F, 0.5F), 64);
    public static final class_1299<class_1642> ZOMBIE = new class_1299<>(class_1642::new, class_1311.field_6302, class_4048.method_18385(0.6F, 1.95F), 128);
    public static final class_1299<class_1528> WITHER = new class_1299<>(class_1528::new, class_1311.field_6302, class_4048.method_18385(0.9F, 3.5F), 160);
    public static final class_1299<class_1646> VILLAGER = new class_1299<>(class_1646::new, class_1311.field_17715, class_4048.method_18385(0.6F, 1.95F), 80);
    public static final class_1299<class_1439> IRON_GOLEM = new class_1299<>(class_1439::new, class_1311.field_17715, class_4048.method_18385(1.4F, 2.7F), 80);

    private final class_4049<T> factory;
    private final class_4048 dimensions;
    private final int trackRangeBlocks;

    /**
     * spawnGroup is dropped here, while Minecraft's EntityType keeps it and returns it on request.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeBlocks) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.trackRangeBlocks = trackRangeBlocks;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public class_4048 getDimensions() { return dimensions; }
    public int getTrackRangeBlocks() { return trackRangeBlocks; }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
