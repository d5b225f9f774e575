package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1937;

import org.junit.jupiter.api.Test;

/** The /sw commands, typed as the players and the console type them. */
class CommandTest extends GameTest {

    @Test
    void startSetsTheThreeBordersAndActivatesTheGame() {
        String out = run("/sw start");

        assertTrue(ShrinkingWorld.isGameActive());
        assertEquals(2000, borderSize(class_1937.field_25179));
        assertEquals(1500, borderSize(class_1937.field_25180));
        assertEquals(500, borderSize(class_1937.field_25181));
        assertTrue(out.contains("[broadcast] ☠ SHRINKING WORLD ACTIVATED ☠"), out);
    }
}
