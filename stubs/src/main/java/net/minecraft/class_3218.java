// Stand-in for Minecraft 1.20.1: ServerWorld, which also tracks which players see which entities.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215();
    private final Map<class_1297, Set<class_3222>> tracking = new HashMap<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, long seed) {
        super(false, key, bottomY, seed);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public class_3215 method_14178() { return chunkManager; }

    public class_1297 method_14190(UUID uuid) {
        class_1297 entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    @Override
    public List<class_3222> method_18456() {
        return entities.values().stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
    }

    public int method_14199(class_2394 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, count));
        // Counts every player in the world, unlike Minecraft, which counts only the players near
        // enough to be sent the particles.
        return method_18456().size();
    }

    @Override
    public void tick() {
        super.tick();
        for (class_1297 entity : getEntities()) {
            Set<class_3222> seen = tracking.computeIfAbsent(entity, e -> new HashSet<>());
            int range = entity.getType().getTrackRangeBlocks();
            for (class_3222 player : method_18456()) {
                boolean inRange = player != entity && player.method_5858(entity) <= (double) range * range;
                if (inRange && seen.add(player)) {
                    entity.method_5837(player);
                } else if (!inRange && seen.remove(player)) {
                    entity.method_5742(player);
                }
            }
        }
        tracking.entrySet().removeIf(entry -> {
            boolean gone = entry.getKey().isRemoved() || entry.getKey().method_37908() != this;
            if (gone) {
                entry.getValue().forEach(entry.getKey()::method_5742);
            }
            return gone;
        });
    }

    /** Called when a player leaves this world: every entity it tracked stops being tracked by it. */
    public void stopTracking(class_3222 player) {
        tracking.forEach((entity, seen) -> {
            if (seen.remove(player)) {
                entity.method_5742(player);
            }
        });
    }
}
