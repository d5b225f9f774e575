// Stand-in for Minecraft 1.21.4's DrawContext (intermediary class_332): prints what it draws.
package net.minecraft;

public class class_332 {
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[hud] fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        System.out.printf("[hud] text \"%s\" %d %d #%06X%n", text.getString(), x, y, color & 0xFFFFFF);
        return x + textRenderer.method_27525(text);
    }
}
