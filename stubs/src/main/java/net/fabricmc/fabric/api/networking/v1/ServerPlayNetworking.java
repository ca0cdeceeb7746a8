// Stand-in for Fabric API: server-side receivers of client packets by channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5629;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() { }

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        return RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    /** A packet arriving from a client, handled on the networking side as the real game does. */
    public static void receive(class_2960 channel, class_3222 player, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) {
            handler.receive(player.getServer(), player, () -> player, buf, null);
        }
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        /** The response sender of the real game is not modelled and is passed as null. */
        void receive(MinecraftServer server, class_3222 player, class_5629 handler, class_2540 buf, Object responseSender);
    }
}
