/*
 * Draws one HUD frame after game ticks and checks the text drawn.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The client's stability HUD, drawn through the HUD callback after client ticks. */
class HudTest extends GameTest {

    @Test
    void hudShowsTheClientPlayersStabilityOnlyWhileAGameIsActive() {
        // Pressure 70 shows as 30% stability, which is 100 minus the pressure, together with the
        // destabilizing line. After stop and a tick, the frame draws nothing.
        run("/sw start", "tick", "/sw pressure 70", "tick");
        String frame = run("hud");

        assertTrue(frame.contains("[hud] text \"STABILITY\""), frame);
        assertTrue(frame.contains("[hud] text \"30%\""), frame);
        assertTrue(frame.contains("[hud] text \"⚠ DESTABILIZING\""), frame);

        run("/sw stop", "tick");
        assertEquals("", run("hud"));
    }
}
