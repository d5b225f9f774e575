// Stand-in for Minecraft 1.21.4's PlayerManager (intermediary class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /**
     * Prints the message once and ignores overlay, where the game sends it to each player.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[broadcast] " + message.getString());
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }
}
