// Stand-in for Minecraft 1.20.1: MinecraftServer, an integrated server with an overworld and an End, ticked by hand.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_60;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private final class_60 lootManager = new class_60();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    /** playerData is the save: each player's NBT by name, written on leave and read on join. */
    public MinecraftServer(Map<String, class_2487> playerData, long seed) {
        this.playerManager = new class_3324(this, playerData);
        worlds.put(class_1937.OVERWORLD, new class_3218(this, class_1937.OVERWORLD, -64, seed));
        class_3218 end = new class_3218(this, class_1937.field_25181, 0, seed + 1);
        end.setTerrain(class_2246.field_10471.method_9564(), 48);
        worlds.put(class_1937.field_25181, end);
    }

    public void start() {
        lootManager.load();
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.onServerStarted(this));
    }

    public void stop() {
        playerManager.disconnectAll();
        ServerLifecycleEvents.SERVER_STOPPED.listeners().forEach(listener -> listener.onServerStopped(this));
    }

    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3218 getWorld(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 getOverworld() { return worlds.get(class_1937.OVERWORLD); }
    public class_60 getLootManager() { return lootManager; }

    /** Work handed to the server thread runs at the start of the next tick, as a packet's handling does. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        ticks++;
        worlds.values().forEach(class_3218::tick);
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }
}
