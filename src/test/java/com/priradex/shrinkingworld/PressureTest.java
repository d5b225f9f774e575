/*
 * Drives Steve with tick, walk, mine and place lines and reads his pressure data straight from the
 * tracker.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.pressure.PressureTracker;
import com.priradex.shrinkingworld.pressure.PressureTracker.PressureState;

import org.junit.jupiter.api.Test;

/** Pressure from standing still, walking, mining and placing, and the states it gives. */
class PressureTest extends GameTest {

    private PressureTracker.PlayerPressureData steveData() {
        return ShrinkingWorld.getPressureTracker().getPressureData(steve().method_5667());
    }

    @Test
    void standingStillMiningAndPlacingRaisePressureAndWalkingLowersIt() {
        run("/sw start", "tick 41");
        // Still for more than 20 ticks: 0.03 a tick from the 21st on
        assertEquals(21 * 0.03f, steveData().pressure, 1e-4);

        // Mining adds 0.05 and placing adds 0.04, on top of one more still tick, which makes 22
        // ticks of gain.
        run("mine 0 63 0", "place 0 64 0", "tick");
        assertEquals(22 * 0.03f + 0.05f + 0.04f, steveData().pressure, 1e-4);

        // Five ticks of walking bring the pressure back to 0.
        run("walk 1 0", "tick 5");
        assertEquals(0f, steveData().pressure);
    }

    @Test
    void thresholdsGiveTheStatesAndPressureStaysWithinItsRange() {
        run("/sw start", "tick");
        // 59 stays SAFE, while 60, 80 and 95 each enter the next state, so a threshold counts as
        // reached when the pressure equals it. 100 is the top of the range.
        String[] pressures = {"59", "60", "80", "95", "100"};
        PressureState[] states = {PressureState.SAFE, PressureState.WARNING, PressureState.INSTABILITY,
            PressureState.COLLAPSE, PressureState.COLLAPSE};
        for (int i = 0; i < pressures.length; i++) {
            run("/sw pressure " + pressures[i], "tick");
            assertEquals(states[i], steveData().state, pressures[i]);
        }
        // Thirty more still ticks would add 0.9, yet the pressure stays at 100.
        run("tick 30");
        assertEquals(100f, steveData().pressure);
    }

    @Test
    void escapingNeedsMoreThanTheEscapeDistanceAndEndsAfterTwentyStillTicks() {
        // Five ticks of walking do not count as escaping, but the sixth does. After stopping,
        // escaping lasts through 20 still ticks and ends on the 21st.
        run("/sw start", "tick", "walk 1 0", "tick 5");
        assertFalse(steveData().isEscaping);
        run("tick");
        assertTrue(steveData().isEscaping);

        run("walk 0 0", "tick 20");
        assertTrue(steveData().isEscaping);
        run("tick");
        assertFalse(steveData().isEscaping);
    }

    @Test
    void theNetherAddsPressureFasterThanTheOverworld() {
        // This is the same 21 ticks of gain as in the overworld, multiplied by 1.3 in the nether.
        run("/sw start", "tp 0.5 64 0.5 the_nether", "tick 41");

        assertEquals(21 * 0.03f * 1.3f, steveData().pressure, 1e-4);
    }
}
