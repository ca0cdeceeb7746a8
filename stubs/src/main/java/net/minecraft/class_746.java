// Stand-in for Minecraft 1.20.1: ClientPlayerEntity. Closing a screen tells the server and clears the client's screen.
package net.minecraft;

public class class_746 extends class_742 {
    private final class_310 client;

    public class_746(class_310 client, class_1937 world, String name) {
        super(world, name);
        this.client = client;
    }

    @Override
    public void method_7346() {
        class_3222 serverPlayer = client.getServerPlayer();
        serverPlayer.getServer().execute(serverPlayer::onHandledScreenClosed);
        super.method_7346();
        client.setScreen(null);
    }
}
