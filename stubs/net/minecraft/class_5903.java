// Stand-in for Minecraft 1.21.4's SubtitleS2CPacket (intermediary class_5903).
package net.minecraft;

public class class_5903 implements class_2596 {
    final class_2561 text;

    public class_5903(class_2561 text) {
        this.text = text;
    }
}
