// Stand-in for Minecraft 1.21.4's ServerCommandSource (intermediary class_2168).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    /** A player's source at the player's level, or with no player the console's. */
    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
        this.level = player != null ? player.permissionLevel : 4;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        System.out.println("[feedback " + (player != null ? player.name : "console") + "] "
            + feedbackSupplier.get().getString());
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }
}
