// Stand-in for Minecraft 1.21.4's DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    private final String name;

    public class_1282(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
