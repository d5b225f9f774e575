// Stand-in for Minecraft 1.21.4's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244(this);
    public final int permissionLevel;
    /** Blocks walked on each axis every tick, set by the stand-in game's walk line. */
    public double walkX;
    public double walkZ;

    public class_3222(MinecraftServer server, String name, double x, double y, double z, int permissionLevel) {
        super(server.method_3847(class_1937.field_25179), name,
            UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), x, y, z);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    public void move() {
        x += walkX;
        z += walkZ;
        super.move();
    }

    /** Dies, then respawns at the overworld spawn with full health. */
    @Override
    public void die(class_1282 source) {
        super.die(source);
        teleport(server.method_3847(class_1937.field_25179), 0.5, 64, 0.5);
        health = 20.0f;
    }
}
