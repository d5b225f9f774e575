// Stand-in for Minecraft 1.21.4's ServerPlayNetworkHandler (intermediary class_3244): prints the
// titles that reach the player.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        if (packet instanceof class_5904 title) {
            System.out.println("[title " + player.name + "] " + title.text.getString());
        } else if (packet instanceof class_5903 subtitle) {
            System.out.println("[subtitle " + player.name + "] " + subtitle.text.getString());
        }
    }
}
