// Stand-in for Minecraft 1.21.4's Block (intermediary class_2248).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
    /** Blocks by name, for the stand-in game's setblock line. */
    public static final Map<String, class_2248> BY_NAME = new HashMap<>();
    private final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this, Map.of());
        BY_NAME.put(name, this);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
