// Stand-in for Fabric Loader's launcher: runs the main then the client entrypoints of every fabric.mod.json, starts an
// integrated server and lets a player join with the client, as single player does.
package net.fabricmc.loader.standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static class_310 client;

    private Launcher() { }

    /** Runs every mod's entrypoints once per JVM, as the game does: all "main" ones, then all "client" ones. */
    public static synchronized class_310 boot() throws Exception {
        if (client == null) {
            List<JsonObject> mods = ModJson.all();
            for (JsonObject mod : mods) {
                for (String entrypoint : entrypoints(mod, "main")) {
                    ((ModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitialize();
                }
            }
            client = new class_310();
            for (JsonObject mod : mods) {
                for (String entrypoint : entrypoints(mod, "client")) {
                    ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
                }
            }
            client.entityRenderDispatcher.reload();
        }
        return client;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(kind)) {
            return List.of();
        }
        return mod.getAsJsonObject("entrypoints").getAsJsonArray(kind).asList().stream().map(JsonElement::getAsString).toList();
    }

    /** Starts an integrated server on the given save (each player's NBT by name). */
    public static MinecraftServer startServer(Map<String, class_2487> playerData, long seed) throws Exception {
        boot();
        MinecraftServer server = new MinecraftServer(playerData, seed);
        server.start();
        return server;
    }

    /** A player joins the server and the client connects as that player. */
    public static class_3222 join(MinecraftServer server, String name) {
        class_3222 player = server.method_3760().join(name);
        client.connect(player);
        return player;
    }

    /** The start: boot, start a server, let a player join, and with --eat ID have the player eat that item. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = startServer(new HashMap<>(), 0);
        class_3222 player = join(server, "Player");
        System.out.println("Server started with " + class_7923.field_41178.getIds().size() + " registered items; " + player.getName() + " joined.");
        if (args.length == 2 && args[0].equals("--eat")) {
            class_2960 id = new class_2960(args[1]);
            class_1799 food = new class_1799(class_7923.field_41178.get(id));
            player.setStackInHand(class_1268.field_5808, food);
            report(player, "Before eating " + id);
            player.useItem(class_1268.field_5808);
            int ticks = 0;
            while (player.method_6115()) {
                server.tick();
                ticks++;
            }
            server.tick();
            report(player, "After " + ticks + " ticks of eating");
            System.out.println("  stack count:   " + food.method_7947());
            server.method_3738().forEach(world -> world.explosions.forEach(e ->
                    System.out.println("  explosion:     power " + e.power() + ", fire " + e.createFire() + " at " + Math.round(e.x()) + " " + Math.round(e.y()) + " " + Math.round(e.z()))));
        }
        server.stop();
    }

    private static void report(class_3222 player, String title) {
        System.out.println(title + ":");
        System.out.println("  max health:    " + player.method_5996(class_5134.field_23716).method_6201());
        System.out.println("  health:        " + player.method_6032());
        System.out.println("  allow flying:  " + player.method_31549().field_7478);
        // The flags mods add to the player through mixins: their no-argument boolean getters.
        for (Class<?> added : player.getClass().getSuperclass().getInterfaces()) {
            printFlags(player, added);
        }
        for (Class<?> added : player.getClass().getInterfaces()) {
            printFlags(player, added);
        }
    }

    private static void printFlags(class_3222 player, Class<?> added) {
        for (java.lang.reflect.Method getter : added.getMethods()) {
            if (getter.getParameterCount() == 0 && getter.getReturnType() == boolean.class) {
                try {
                    System.out.println("  " + getter.getName() + ": " + getter.invoke(player));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
