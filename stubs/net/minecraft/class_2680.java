// Stand-in for Minecraft 1.21.4's BlockState (intermediary class_2680).
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values, class_2680::new);
    }

    /**
     * Minecraft also counts cave air and void air.
     */
    public boolean method_26215() {
        return owner == class_2246.field_10124;
    }

    public boolean method_27852(class_2248 block) {
        return owner == block;
    }
}
