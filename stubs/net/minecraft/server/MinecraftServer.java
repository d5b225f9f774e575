// Stand-in for Minecraft 1.21.4's MinecraftServer: the three worlds, the players and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, -64, 319));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, 0, 255));
        worlds.put(class_1937.field_25181, new class_3218(this, class_1937.field_25181, 0, 255));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public int method_3780() {
        return ticks;
    }

    /** Moves the players, advances the borders and falling blocks, counts the tick and fires END_SERVER_TICK. */
    public void tick() {
        playerManager.method_14571().forEach(class_3222::move);
        worlds.values().forEach(world -> world.method_8621().tick());
        worlds.values().forEach(class_1937::tickFallingBlocks);
        ticks++;
        // Only END_SERVER_TICK fires here; Fabric also fires START_SERVER_TICK before a tick's
        // work.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
