// Stand-in for Fabric API: a player's connection becoming ready to play.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5629;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    private ServerPlayConnectionEvents() { }

    @FunctionalInterface
    public interface Join {
        /** The packet sender of the real game is not modelled and is passed as null. */
        void onPlayReady(class_5629 handler, Object sender, MinecraftServer server);
    }
}
