// Stand-in for Minecraft 1.20.1: World. Blocks by position (air unless set, or terrain in loaded chunks), block entities,
// entities, time and a seeded random; particles, sounds and explosions are recorded so a run can read them.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_5321.ofRegistry(new class_2960("dimension")), new class_2960("overworld"));
    public static final class_5321<class_1937> field_25181 = class_5321.method_29179(class_5321.ofRegistry(new class_2960("dimension")), new class_2960("the_end"));

    public record Particle(class_2394 type, double x, double y, double z, int count) { }
    public record Sound(class_3414 sound, double x, double y, double z, float volume, float pitch) { }

    public final boolean field_9236;
    public final class_5819 field_9229;
    private final class_5321<class_1937> key;
    private final int bottomY;
    private class_2680 terrain;
    private int terrainTop;
    private final Set<Long> loadedChunks = new HashSet<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<class_2338, class_5558<class_2586>> tickers = new HashMap<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final class_1928 gameRules = new class_1928();
    private final class_8109 damageSources = new class_8109();
    private final Map<Integer, class_22> maps = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<class_1927> explosions = new ArrayList<>();
    private long time;
    private long timeOfDay;

    public class_1937(boolean isClient, class_5321<class_1937> key, int bottomY, long seed) {
        this.field_9236 = isClient;
        this.key = key;
        this.bottomY = bottomY;
        this.field_9229 = new class_5819(seed);
    }

    public boolean method_8608() { return field_9236; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_5819 method_8409() { return field_9229; }
    public class_1928 method_8450() { return gameRules; }
    public class_8109 method_48963() { return damageSources; }
    public long method_8510() { return time; }
    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }
    /**
     * The game judges day by sky darkness and never in fixed-time dimensions; this uses only the
     * time of day.
     */
    public boolean method_8530() { return timeOfDay % 24000 < 12000; }
    public int method_31607() { return bottomY; }

    /** Terrain generated when a chunk is fetched: the block fills every column below the top. */
    public void setTerrain(class_2680 block, int top) {
        this.terrain = block;
        this.terrainTop = top;
    }

    public void method_8497(int chunkX, int chunkZ) {
        loadedChunks.add(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL));
    }

    private boolean hasTerrain(int x, int y, int z) {
        return terrain != null && y < terrainTop && loadedChunks.contains(((long) (x >> 4) << 32) ^ ((z >> 4) & 0xFFFFFFFFL));
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return hasTerrain(pos.method_10263(), pos.method_10264(), pos.method_10260()) ? terrain : class_2246.AIR.method_9564();
    }

    /**
     * Flags are ignored: unlike the game, no neighbour updates or added-block hook follow.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) {
            return false;
        }
        blocks.put(pos, state);
        if (!field_9236) {
            old.method_26204().method_9536(old, this, pos, state, false);
        }
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(pos)) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                addBlockEntity(blockEntity);
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Always air; the game leaves the fluid's own block, such as water, and honours move.
        return method_8652(pos, class_2246.AIR.method_9564(), 3);
    }

    @SuppressWarnings("unchecked")
    public void addBlockEntity(class_2586 blockEntity) {
        class_2338 pos = blockEntity.getPos();
        blockEntity.setWorld(this);
        blockEntities.put(pos, blockEntity);
        class_2680 state = method_8320(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_5558<?> ticker = provider.method_31645(this, state, blockEntity.getType());
            if (ticker != null) {
                tickers.put(pos, (class_5558<class_2586>) ticker);
            }
        }
    }

    public void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(pos);
        tickers.remove(pos);
    }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /**
     * The heightmap type is ignored: any non-air block counts, where the game's types skip some
     * blocks.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = bottomY;
        for (Map.Entry<class_2338, class_2680> block : blocks.entrySet()) {
            class_2338 pos = block.getKey();
            if (pos.method_10263() == x && pos.method_10260() == z && !block.getValue().method_26215()) {
                top = Math.max(top, pos.method_10264() + 1);
            }
        }
        return hasTerrain(x, terrainTop - 1, z) ? Math.max(top, terrainTop) : top;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public boolean method_8311(class_2338 pos) {
        // The game tests sky light instead of the height column.
        return method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260()) <= pos.method_10264();
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.isRemoved() || entities.containsKey(entity.method_5667())) {
            return false;
        }
        entity.setWorld(this);
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5667());
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends class_1657> method_18456() {
        return entities.values().stream().filter(class_1657.class::isInstance).map(class_1657.class::cast).toList();
    }

    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        // Velocity is dropped and each call records one particle.
        particles.add(new Particle(type, x, y, z, 1));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, volume, pitch));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        // The game plays this only on the client; here it is recorded on either side.
        method_43128(null, x, y, z, sound, category, volume, pitch);
    }

    /** Records the explosion and hurts living entities within twice its power, as exposed as can be. Blocks are left standing. */
    public class_1927 method_8537(class_1297 entity, double x, double y, double z, float power, boolean createFire, class_7867 sourceType) {
        class_1927 explosion = new class_1927(entity, x, y, z, power, createFire, sourceType);
        explosions.add(explosion);
        double reach = power * 2.0;
        if (!field_9236) {
            for (class_1309 living : method_8390(class_1309.class, new class_238(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> true)) {
                double distance = Math.sqrt(living.method_5649(x, y, z)) / reach;
                if (distance <= 1.0) {
                    double impact = 1.0 - distance;
                    // Unlike the game, damage is not cut to a whole number, nothing is knocked
                    // back, and fire and source type change nothing.
                    living.method_5643(damageSources.explosion(explosion), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
                }
            }
        }
        return explosion;
    }

    public class_22 getMapState(int id) { return maps.get(id); }

    public int putMapState(class_22 state) {
        maps.put(maps.size(), state);
        return maps.size() - 1;
    }

    public void tick() {
        time++;
        // Advances even when the daylight cycle rule is off, unlike the game.
        timeOfDay++;
        // Block entities tick before entities here; the game's server ticks entities first.
        for (Map.Entry<class_2338, class_5558<class_2586>> ticker : new ArrayList<>(tickers.entrySet())) {
            class_2586 blockEntity = blockEntities.get(ticker.getKey());
            if (blockEntity != null && tickers.get(ticker.getKey()) == ticker.getValue()) {
                ticker.getValue().tick(this, ticker.getKey(), method_8320(ticker.getKey()), blockEntity);
            }
        }
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
        entities.values().removeIf(class_1297::isRemoved);
    }

    public enum class_7867 {
        field_40888, field_40889, field_40890
    }
}
