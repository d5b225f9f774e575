// The stand-in game: plays the host's part (Minecraft 1.21.4 with Fabric Loader) for the mod. It
// loads the entrypoints named in fabric.mod.json, starts a server and takes console lines.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1747;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_7157;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public class Game {
    public final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Arguments: the players' names, Steve and Alex when none are given. */
    public static void main(String[] args) throws Exception {
        Game game = new Game(args.length > 0 ? args : new String[] {"Steve", "Alex"});
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && game.line(line)) {
            // each line has run
        }
        game.stop();
    }

    /**
     * Runs the main then the client entrypoints, creates the players (the first an operator, ten
     * blocks apart), registers the commands and starts the server.
     */
    public Game(String... players) throws Exception {
        Event.clearAll();
        JsonObject entrypoints;
        try (Reader json = new InputStreamReader(Game.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
        for (int i = 0; i < players.length; i++) {
            server.method_3760().method_14571().add(new class_3222(server, players[i], 0.5 + 10 * i, 64, 0.5 + 10 * i, i == 0 ? 4 : 0));
        }
        class_3222 first = server.method_3760().method_14571().get(0);
        class_310.method_1551().field_1724 = new class_746(first.name, first.method_5667());
        // Fabric fires this whenever a server builds its command manager; here it fires once,
        // before SERVER_STARTED, for the whole run.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
    }

    private static Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public class_3222 player(String name) {
        return server.method_3760().method_14571().stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    /** Runs one console line as the first player; false once the line is stop. */
    public boolean line(String line) {
        return line(server.method_3760().method_14571().get(0), line.trim());
    }

    private boolean line(class_3222 player, String line) {
        if (line.startsWith("@")) {
            String[] parts = line.substring(1).split(" +", 2);
            class_3222 other = player(parts[0]);
            if (parts[0].equals("console") && parts.length > 1 && parts[1].startsWith("/")) {
                command(new class_2168(server, null), parts[1].substring(1));
            } else if (other != null && parts.length > 1) {
                return line(other, parts[1]);
            } else {
                System.out.println("[error] Unknown player or line: " + line);
            }
            return true;
        }
        if (line.startsWith("/")) {
            command(new class_2168(server, player), line.substring(1));
            return true;
        }
        String[] words = line.split(" +");
        try {
            return act(player, words);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("[error] Bad line: " + line);
            return true;
        }
    }

    /** Runs a command (without its slash) and answers its result, 0 after a syntax error. */
    public int command(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
            return 0;
        }
    }

    private boolean act(class_3222 player, String[] words) {
        class_3218 world = player.method_51469();
        switch (words[0]) {
            case "tick" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < count; i++) {
                    server.tick();
                    // Each server tick is followed by one client tick, where the game's client
                    // ticks on its own.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
                }
            }
            case "walk" -> {
                player.walkX = Double.parseDouble(words[1]);
                player.walkZ = Double.parseDouble(words[2]);
            }
            case "tp" -> {
                class_3218 target = words.length > 4 ? world(words[4]) : world;
                player.teleport(target, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            }
            case "mine" -> {
                class_2338 pos = pos(words);
                class_2680 state = world.method_8320(pos);
                world.method_8501(pos, class_2246.field_10124.method_9564());
                // Only AFTER fires, with a null block entity; Fabric fires BEFORE first, which may
                // cancel the break, and gives AFTER the block entity.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, null);
            }
            case "place" -> {
                class_1268 hand = class_1268.field_5808;
                // Only this result from the callback lets the held block item put its default
                // state at the position, with none of the game's placement checks.
                if (UseBlockCallback.EVENT.invoker().interact(player, world, hand, new class_3965()) == class_1269.field_5811
                        && player.method_5998(hand).method_7909() instanceof class_1747 item) {
                    world.method_8501(pos(words), item.method_7711().method_9564());
                }
            }
            case "setblock" -> {
                class_2248 block = class_2248.BY_NAME.get(words[4]);
                if (block == null) {
                    System.out.println("[error] Unknown block: " + words[4]);
                } else {
                    world.method_8501(pos(words), block.method_9564());
                }
            }
            case "kill" -> player.die(new class_1282("kill"));
            // HUD callbacks run only on this line, where the game runs them every rendered frame.
            case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779() { });
            case "look" -> look(player, words);
            case "stop" -> {
                return false;
            }
            default -> System.out.println("[error] Unknown line: " + String.join(" ", words));
        }
        return true;
    }

    private void look(class_3222 looker, String[] words) {
        for (class_3218 world : server.method_3738()) {
            class_2784 border = world.method_8621();
            System.out.println("[look] " + world.method_27983() + " border " + border.method_11965() + " centre "
                + border.method_11964() + " " + border.method_11980() + " blocks " + world.changedBlocks()
                + " falling " + world.fallingBlocks.size() + " particles " + world.particles);
        }
        for (class_3222 player : server.method_3760().method_14571()) {
            System.out.println("[look] " + player.name + " " + player.method_51469().method_27983() + " "
                + player.method_23317() + " " + player.method_23318() + " " + player.method_23321() + " health " + player.health);
        }
        if (words.length > 3) {
            System.out.println("[look] block " + words[1] + " " + words[2] + " " + words[3] + " "
                + looker.method_51469().method_8320(pos(words)));
        }
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private class_3218 world(String name) {
        for (class_3218 world : server.method_3738()) {
            if (world.method_27983().toString().equals(name)) {
                return world;
            }
        }
        throw new IndexOutOfBoundsException(name);
    }

    /** Fires SERVER_STOPPING. */
    public void stop() {
        // Only SERVER_STOPPING fires; the game's shutdown also fires SERVER_STOPPED.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }
}
