// Stand-in for Minecraft 1.21.4's World (intermediary class_1937): blocks, border and sounds of
// one dimension.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>("overworld");
    public static final class_5321<class_1937> field_25180 = new class_5321<>("the_nether");
    public static final class_5321<class_1937> field_25181 = new class_5321<>("the_end");

    private final class_5321<class_1937> key;
    private final int bottomY;
    private final int topY;
    private final class_2784 border = new class_2784();
    private final class_8109 damageSources = new class_8109();
    /** Every position ever set; one never set reads stone below y=64 and air from 64 up. */
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    /** Falling block entities still in this world. */
    public final List<class_1540> fallingBlocks = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, int bottomY, int topY) {
        this.key = key;
        this.bottomY = bottomY;
        this.topY = topY;
    }

    public boolean method_8608() {
        return false;
    }

    public class_2784 method_8621() {
        return border;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        // Unset positions give field_10340 from bottomY up to y 63 and field_10124 elsewhere, not
        // generated terrain.
        int y = pos.method_10264();
        return (y >= bottomY && y < 64 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (pos.method_10264() < bottomY || pos.method_10264() > topY) {
            return false;
        }
        // The flags are ignored, so no neighbor updates or client sync happen, and true comes back
        // even when the state was already there, where Minecraft returns false.
        blocks.put(pos, state);
        return true;
    }

    /** Ticks each falling block and drops those that are removed. */
    public void tickFallingBlocks() {
        fallingBlocks.removeIf(class_1540::tick);
    }

    public int changedBlocks() {
        return blocks.size();
    }

    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound " + key + "] " + sound + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        System.out.println("[sound " + key + "] " + sound + " at " + x + " " + y + " " + z);
    }

    public int method_31607() {
        return bottomY;
    }

    public int method_31600() {
        return topY;
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        // Every chunk counts as loaded, unlike Minecraft.
        return true;
    }

    public class_8109 method_48963() {
        return damageSources;
    }
}
