package meltaria;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.standin.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod through the stand-in launcher (once per JVM, as the game does) and gives each test a fresh
 * integrated server with one joined player.
 */
abstract class GameTest {
    protected final Map<String, class_2487> save = new HashMap<>();
    protected MinecraftServer server;
    protected class_3218 world;
    protected class_3222 player;

    @BeforeEach
    void startServer() throws Exception {
        server = Launcher.startServer(save, 42);
        world = server.getOverworld();
        player = Launcher.join(server, "Player");
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    static class_2960 id(String path) {
        return new class_2960(HaloedBlueApple.MOD_ID, path);
    }

    /** Puts the item in the main hand and uses it until the host's use flow finishes it. */
    class_1799 eat(class_3222 eater, class_1792 item) {
        class_1799 stack = new class_1799(item);
        eater.setStackInHand(class_1268.field_5808, stack);
        eater.useItem(class_1268.field_5808);
        while (eater.method_6115()) {
            server.tick();
        }
        return stack;
    }
}
