// Stand-in for Minecraft 1.21.4's SoundCategory (intermediary class_3419).
package net.minecraft;

public enum class_3419 {
    field_15250, // MASTER
    field_15245, // BLOCKS
    field_15256  // AMBIENT
}
