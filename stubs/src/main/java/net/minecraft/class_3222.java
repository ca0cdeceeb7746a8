// Stand-in for Minecraft 1.20.1: ServerPlayerEntity, with game mode, screens, and the link to a client in single player.
package net.minecraft;

import java.util.OptionalInt;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private class_1934 gameMode = class_1934.field_9215;
    private int screenHandlerSyncId;
    public class_310 client;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_1934 getGameMode() { return gameMode; }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        mode.setAbilities(method_31549());
        method_7355();
        return true;
    }

    @Override
    public boolean method_7325() { return gameMode == class_1934.SPECTATOR; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Every hit goes straight to the base class here, whereas the game's server player first
        // refuses damage it is invulnerable to, including the short spell after joining, and hits
        // from other players when PvP is off.
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", gameMode.ordinal());
    }

    /** The saved game mode comes back and, as on joining, sets the abilities it grants. */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) {
            gameMode = class_1934.values()[nbt.method_10550("playerGameType")];
            gameMode.setAbilities(method_31549());
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_7512 != null && !field_7512.method_7597(this)) {
            method_7346();
        }
        if (client != null && field_7512 != null) {
            client.syncScreenHandler(field_7512);
        }
        if (client != null) {
            client.syncTrackedData(this);
        }
    }

    @Override
    public void method_7355() {
        if (client != null) {
            client.syncPlayer(this);
        }
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        if (field_7512 != null) {
            method_7346();
        }
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        // A null handler just gives an empty result here, whereas the game also tells a spectator
        // that the container can't be opened.
        if (handler == null) {
            return OptionalInt.empty();
        }
        field_7512 = handler;
        if (client != null) {
            client.openHandledScreen(handler, factory.method_5476());
            client.syncScreenHandler(handler);
        }
        return OptionalInt.of(screenHandlerSyncId);
    }

    @Override
    public void method_7346() {
        super.method_7346();
        if (client != null) {
            client.setScreen(null);
        }
    }

    /** The close-screen packet from the client: the server handler closes without answering back. */
    public void onHandledScreenClosed() {
        super.method_7346();
    }

    /** The attack packet: AttackEntityCallback first; only PASS goes on to the plain attack. */
    public void attackEntity(class_1297 target) {
        for (AttackEntityCallback listener : AttackEntityCallback.EVENT.listeners()) {
            class_1269 result = listener.interact(this, method_37908(), class_1268.field_5808, target, null);
            if (result != class_1269.field_5811) {
                return;
            }
        }
        attack(target);
    }
}
