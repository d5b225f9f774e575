// Stand-in for Minecraft 1.21.4's SoundEvents (intermediary class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14624 =
        new class_6880.class_6883<>(new class_3414("block.note_block.bass"));
    public static final class_3414 field_14671 = new class_3414("entity.ender_dragon.growl");
    public static final class_3414 field_14792 = new class_3414("entity.wither.spawn");
    public static final class_3414 field_15026 = new class_3414("block.stone.break");
    public static final class_6880.class_6883<class_3414> field_15152 =
        new class_6880.class_6883<>(new class_3414("entity.generic.explode"));
    public static final class_3414 field_15203 = new class_3414("entity.elder_guardian.curse");
}
