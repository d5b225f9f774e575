// Stand-in for Minecraft 1.21.4's TitleS2CPacket (intermediary class_5904).
package net.minecraft;

public class class_5904 implements class_2596 {
    final class_2561 text;

    public class_5904(class_2561 text) {
        this.text = text;
    }
}
