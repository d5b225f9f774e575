// Stand-in for Minecraft 1.21.4's ActionResult (intermediary class_1269).
package net.minecraft;

public interface class_1269 {
    class_9859 field_5811 = new class_9859();

    /** Stand-in for ActionResult.Pass (intermediary class_1269$class_9859). */
    final class class_9859 implements class_1269 {
        private class_9859() {
        }
    }
}
