// Stand-in for Minecraft 1.21.4's ClientPlayerEntity (intermediary class_746).
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(String name, UUID uuid) {
        super(null, name, uuid, 0, 0, 0);
    }
}
