// Stand-in for Minecraft 1.21.4's PlayerEntity (intermediary class_1657).
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1657(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
        // Minecraft's players start with empty hands; here the main hand holds a block item of
        // class_2246.field_10340 and the off hand a plain item.
        hands.put(class_1268.field_5808, new class_1799(new class_1747(class_2246.field_10340)));
        hands.put(class_1268.field_5810, new class_1799(new class_1792()));
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + (overlay ? "actionbar " : "chat ") + name + "] " + message.getString());
    }
}
