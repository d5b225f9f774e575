// Stand-in for Minecraft 1.21.4's ServerWorld (intermediary class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    public int particles;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, int topY) {
        super(key, bottomY, topY);
        this.server = server;
    }

    /** Counts the particles and answers how many players in this world see them. */
    public int method_65096(class_2394 parameters, double x, double y, double z, int count,
                            double offsetX, double offsetY, double offsetZ, double speed) {
        particles += count;
        return (int) server.method_3760().method_14571().stream().filter(p -> p.method_51469() == this).count();
    }
}
