// Stand-in for Minecraft 1.21.4's RenderTickCounter (intermediary class_9779).
package net.minecraft;

public interface class_9779 {
}
