// Stand-in for Minecraft 1.21.4's Formatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    field_1054, // YELLOW
    field_1056, // ITALIC
    field_1060, // GREEN
    field_1061, // RED
    field_1063, // DARK_GRAY
    field_1065, // GOLD
    field_1067, // BOLD
    field_1068, // WHITE
    field_1075, // AQUA
    field_1079, // DARK_RED
    field_1080  // GRAY
}
