// Stand-in for Minecraft 1.21.4's Direction (intermediary class_2350).
package net.minecraft;

public enum class_2350 {
    field_11043, // NORTH
    field_11035, // SOUTH
    field_11039, // WEST
    field_11034; // EAST

    @Override
    public String toString() {
        return switch (this) {
            case field_11043 -> "north";
            case field_11035 -> "south";
            case field_11039 -> "west";
            case field_11034 -> "east";
        };
    }
}
