// Stand-in for Minecraft 1.21.4's DamageSources (intermediary class_8109).
package net.minecraft;

public class class_8109 {
    private final class_1282 cramming = new class_1282("cramming");

    public class_1282 method_48823() {
        return cramming;
    }
}
