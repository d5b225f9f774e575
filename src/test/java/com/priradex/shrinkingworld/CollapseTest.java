package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priradex.shrinkingworld.pressure.PressureTracker;

import org.junit.jupiter.api.Test;

/** Collapse effects, timed by the ticks a player has spent in the current pressure state. */
class CollapseTest extends GameTest {

    @Test
    void ticksInCurrentStateStartAgainWhenTheStateChanges() {
        run("/sw start", "tick", "/sw pressure 70", "tick 300", "/sw pressure 97", "tick 5");

        PressureTracker.PlayerPressureData data =
            ShrinkingWorld.getPressureTracker().getPressureData(steve().method_5667());
        assertEquals(PressureTracker.PressureState.COLLAPSE, data.state);
        assertEquals(5, data.ticksInCurrentState);
    }
}
