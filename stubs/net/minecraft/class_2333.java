// Stand-in for Minecraft 1.21.4's EndPortalFrameBlock (intermediary class_2333).
package net.minecraft;

public class class_2333 extends class_2248 {
    public static final class_2754<class_2350> field_10954 = new class_2754<>("facing");
    public static final class_2746 field_10958 = new class_2746("eye");

    public class_2333(String name) {
        super(name);
    }
}
