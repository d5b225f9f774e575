// Stand-in for Minecraft 1.21.4's RegistryKey (intermediary class_5321).
package net.minecraft;

public class class_5321<T> {
    private final String path;

    public class_5321(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
