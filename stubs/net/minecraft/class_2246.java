// Stand-in for Minecraft 1.21.4's Blocks (intermediary class_2246).
package net.minecraft;

/**
 * Every block here is a plain class_2248 except the end portal frame, while in Minecraft stairs,
 * torches, spawners, infested blocks and end portals have their own Block subclasses.
 */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10027 = new class_2248("end_portal");
    public static final class_2248 field_10056 = new class_2248("stone_bricks");
    public static final class_2248 field_10065 = new class_2248("mossy_stone_bricks");
    public static final class_2248 field_10100 = new class_2248("infested_cracked_stone_bricks");
    public static final class_2248 field_10176 = new class_2248("infested_chiseled_stone_bricks");
    public static final class_2248 field_10260 = new class_2248("spawner");
    public static final class_2248 field_10336 = new class_2248("torch");
    public static final class_2248 field_10387 = new class_2248("infested_stone_bricks");
    public static final class_2248 field_10392 = new class_2248("stone_brick_stairs");
    public static final class_2248 field_10398 = new class_2333("end_portal_frame");
    public static final class_2248 field_10416 = new class_2248("cracked_stone_bricks");
    public static final class_2248 field_10480 = new class_2248("infested_mossy_stone_bricks");
    public static final class_2248 field_10552 = new class_2248("chiseled_stone_bricks");
}
