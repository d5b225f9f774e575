/*
 * Drives whole games through console lines and checks the three borders, the game phase and the
 * shrink interval kept by the border manager. Plain lines run as Steve and lines starting with
 * @Alex run as Alex, so kill kills whoever typed it.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.border.GlobalBorderManager;

import net.minecraft.class_1937;

import org.junit.jupiter.api.Test;

/** The shared shrink timer, the per-dimension shrink and the death penalty. */
class BorderTest extends GameTest {

    @Test
    void everyIntervalEachBorderShrinksByItsMultiplier() {
        // The default interval is 60 s, which is 1200 ticks, so after 1199 ticks no shrink has
        // happened yet.
        run("/sw start", "tick 1199");
        assertEquals(2000, borderSize(class_1937.field_25179));

        // The next 101 ticks pass that mark, and the expected sizes are 2000×0.995, 1500×0.99 and
        // 500×0.96.
        run("tick 101");
        assertEquals(1990, borderSize(class_1937.field_25179));
        assertEquals(1485, borderSize(class_1937.field_25180));
        assertEquals(480, borderSize(class_1937.field_25181));
        assertEquals(GlobalBorderManager.GamePhase.OVERWORLD_START, ShrinkingWorld.getBorderManager().getCurrentPhase());
    }

    @Test
    void bordersStopAtTheirMinimumAndTheOverworldTurnsUrgent() {
        // /sw border sets the border of the world the player stands in, so there is a teleport
        // before each size. 400 ticks are two 10-second intervals, and 50, 30 and 20 are the sizes
        // each border is expected to stop at.
        run("/sw start", "/sw config shrinkInterval 10", "/sw border 55",
            "tp 0.5 64 0.5 the_nether", "/sw border 40", "tp 0.5 64 0.5 the_end", "/sw border 25", "tick 400");

        assertEquals(50, borderSize(class_1937.field_25179));
        assertEquals(30, borderSize(class_1937.field_25180));
        assertEquals(20, borderSize(class_1937.field_25181));
        assertEquals(GlobalBorderManager.GamePhase.OVERWORLD_URGENT, ShrinkingWorld.getBorderManager().getCurrentPhase());
    }

    @Test
    void aDeathDuringAGameShortensTheShrinkInterval() {
        String out = run("/sw start", "kill");

        assertTrue(out.contains("[broadcast] ☠ Steve died! Border now shrinks every 45s"), out);
        assertEquals(45, ShrinkingWorld.getBorderManager().getShrinkIntervalSeconds());
    }

    @Test
    void theDeathPenaltyStopsAtTenSecondsAndCountsOnlyDuringAGame() {
        // A 60-second penalty would take the 30-second interval below zero, so 10 acts as the
        // floor.
        run("/sw start", "/sw config deathPenalty 60", "/sw config shrinkInterval 30", "kill");
        assertEquals(10, ShrinkingWorld.getBorderManager().getShrinkIntervalSeconds());

        // Alex dies after /sw stop, and totalDeaths still holds only Steve's one death.
        assertFalse(run("/sw stop", "@Alex kill").contains("died!"));
        assertEquals(1, ShrinkingWorld.getBorderManager().getTotalDeaths());
    }
}
