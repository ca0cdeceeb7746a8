// Stand-in for Minecraft 1.20.1: PlayerManager. Joining reads the player's saved NBT, then fires JOIN; leaving saves it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final Map<String, class_2487> playerData;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server, Map<String, class_2487> playerData) {
        this.server = server;
        this.playerData = playerData;
    }

    public class_3222 join(String name) {
        class_3218 world = server.getOverworld();
        class_3222 player = new class_3222(server, world, name);
        class_2487 saved = playerData.get(name);
        if (saved != null) {
            player.readNbt(saved);
        }
        // Puts every joining player on top of column 0, 0, even one with saved data, while
        // Minecraft keeps the saved position or uses the world spawn.
        player.method_5814(0.5, world.method_8624(class_2902.class_2903.field_13202, 0, 0), 0.5);
        world.method_8649(player);
        players.add(player);
        // The packet sender argument is null here, where Fabric passes a working one.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(() -> player, null, server));
        return player;
    }

    public void remove(class_3222 player) {
        playerData.put(player.getName(), player.writeNbt(new class_2487()));
        players.remove(player);
        player.method_51469().removeEntity(player);
        player.method_51469().stopTracking(player);
        player.client = null;
    }

    public void disconnectAll() {
        new ArrayList<>(players).forEach(this::remove);
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public List<class_3222> method_14571() { return players; }
}
