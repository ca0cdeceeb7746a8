// Stand-in for Minecraft 1.20.1: MinecraftClient. In single player its player mirrors the server player's abilities,
// levels, game mode and tracked data, and its screens run on handlers built from the server's through the registered types.
package net.minecraft;

import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_636 field_1761;
    public class_437 currentScreen;
    public class_1937 world;
    public final class_327 textRenderer = new class_327();
    public final class_898 entityRenderDispatcher = new class_898();
    public int width = 427;
    public int height = 240;
    private class_3222 serverPlayer;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_3222 getServerPlayer() { return serverPlayer; }

    /** The client joins the integrated server as the given server player. */
    public void connect(class_3222 serverPlayer) {
        if (this.serverPlayer != null) {
            this.serverPlayer.client = null;
        }
        this.serverPlayer = serverPlayer;
        world = new class_1937(true, serverPlayer.method_37908().method_27983(), serverPlayer.method_37908().method_31607(), 0);
        field_1724 = new class_746(this, world, serverPlayer.getName());
        world.method_8649(field_1724);
        field_1761 = new class_636(this);
        currentScreen = null;
        serverPlayer.client = this;
        syncPlayer(serverPlayer);
    }

    public void syncPlayer(class_3222 player) {
        class_1656 from = player.method_31549(), to = field_1724.method_31549();
        to.field_7477 = from.field_7477;
        to.field_7478 = from.field_7478;
        to.field_7479 = from.field_7479;
        to.field_7480 = from.field_7480;
        field_1724.field_7520 = player.field_7520;
        field_1761.setGameMode(player.getGameMode());
    }

    /** The entity tracker, each tick: the client's player takes the server player's tracked data. */
    public void syncTrackedData(class_3222 player) {
        field_1724.field_6011.copyFrom(player.field_6011);
    }

    public void openHandledScreen(class_1703 serverHandler, class_2561 title) {
        class_1703 handler = serverHandler.getType().create(serverHandler.field_7763, field_1724.method_31548());
        field_1724.field_7512 = handler;
        setScreen(ScreenRegistry.create(handler, field_1724.method_31548(), title));
    }

    /** Slot contents and properties of the server's handler, copied to the client's handler with the same sync id. */
    public void syncScreenHandler(class_1703 serverHandler) {
        syncPlayer(serverPlayer);
        class_1703 handler = field_1724.field_7512;
        if (handler == null || handler.field_7763 != serverHandler.field_7763) {
            return;
        }
        for (int i = 0; i < handler.field_7761.size(); i++) {
            class_1735 slot = handler.field_7761.get(i);
            if (!class_1799.canCombine(slot.method_7677(), serverHandler.field_7761.get(i).method_7677())
                    || slot.method_7677().method_7947() != serverHandler.field_7761.get(i).method_7677().method_7947()) {
                slot.method_48931(serverHandler.field_7761.get(i).method_7677().method_7972());
            }
        }
        for (int i = 0; i < handler.getProperties().size(); i++) {
            handler.getProperties().get(i).method_17404(serverHandler.getProperties().get(i).method_17407());
        }
    }

    public void setScreen(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.method_25423(this, width, height);
        }
    }
}
