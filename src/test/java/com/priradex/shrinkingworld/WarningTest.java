/*
 * Calls WarningSystem directly, outside any game tick, and compares its whole printed output.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.priradex.shrinkingworld.collapse.WarningSystem;
import com.priradex.shrinkingworld.pressure.PressureTracker.PressureState;

import net.minecraft.class_124;

import org.junit.jupiter.api.Test;

/** WarningSystem, called directly by other code. */
class WarningTest extends GameTest {

    @Test
    void warningsRotateThroughOneCounterAndGoToActionBarOrChat() {
        WarningSystem warnings = new WarningSystem();

        assertEquals("[actionbar Steve] ⚠ AREA DESTABILIZING ⚠\n"
            + "[sound overworld] block.note_block.bass at 0 64 0\n",
            run(() -> warnings.sendWarning(steve(), PressureState.WARNING, 70)));
        assertEquals("[actionbar Steve] ☢ STRUCTURAL FAILURE ☢\n"
            + "[sound overworld] entity.elder_guardian.curse at 0 64 0\n",
            run(() -> warnings.sendWarning(steve(), PressureState.INSTABILITY, 85)));
        // A SAFE state prints nothing.
        assertEquals("", run(() -> warnings.sendWarning(steve(), PressureState.SAFE, 0)));
        // A custom warning goes to the action bar with no sound, while the dimension warning goes
        // to chat and plays a sound.
        assertEquals("[actionbar Steve] Hold on\n",
            run(() -> WarningSystem.sendCustomWarning(steve(), "Hold on", class_124.field_1061)));
        assertEquals("[chat Steve] ☠ THE END APPROACHES - NO MERCY ☠\n"
            + "[sound overworld] entity.ender_dragon.growl at 0 64 0\n",
            run(() -> WarningSystem.sendDimensionWarning(steve(), "END")));
    }
}
