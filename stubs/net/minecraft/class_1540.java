// Stand-in for Minecraft 1.21.4's FallingBlockEntity (intermediary class_1540).
package net.minecraft;

import java.util.UUID;

public class class_1540 extends class_1297 {
    public int field_7192;
    public boolean field_7193 = true;

    private class_1540(class_1937 world, class_2338 pos) {
        super(world, "falling_block", UUID.randomUUID(), pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /** Clears the block and adds the falling block to the world. */
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        class_1540 fallingBlock = new class_1540(world, pos);
        world.fallingBlocks.add(fallingBlock);
        return fallingBlock;
    }

    /** One tick: the fall timer counts up and the block moves; true once the timer passes 600 and the block is removed. */
    boolean tick() {
        field_7192++;
        move();
        return field_7192 > 600;
    }
}
