// Stand-in for Minecraft 1.21.4's Window (intermediary class_1041).
package net.minecraft;

public class class_1041 {
    private final int scaledWidth;

    public class_1041(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public int method_4486() {
        return scaledWidth;
    }
}
