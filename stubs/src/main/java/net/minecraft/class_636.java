// Stand-in for Minecraft 1.20.1: ClientPlayerInteractionManager: the client's game mode, and slot clicks sent to the server.
package net.minecraft;

public class class_636 {
    private final class_310 client;
    private class_1934 gameMode = class_1934.field_9215;

    public class_636(class_310 client) {
        this.client = client;
    }

    public class_1934 method_2920() { return gameMode; }
    public void setGameMode(class_1934 gameMode) { this.gameMode = gameMode; }
    public boolean method_2908() { return gameMode.isSurvivalLike(); }

    /** The click applies to the client's own handler first, then goes to the server. */
    public void clickSlot(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        if (player.field_7512 != null && player.field_7512.field_7763 == syncId) {
            player.field_7512.onSlotClick(slotId, button, action, player);
        }
        class_3222 serverPlayer = client.getServerPlayer();
        serverPlayer.getServer().execute(() -> {
            if (serverPlayer.field_7512 != null && serverPlayer.field_7512.field_7763 == syncId) {
                serverPlayer.field_7512.onSlotClick(slotId, button, action, serverPlayer);
            }
        });
    }
}
