/*
 * Sets Steve's pressure by command, lets ticks pass, and checks what the collapse and instability
 * effects print and change in the world, along with the tracker's per-state tick count.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.collapse.VoidCollapseEffect;
import com.priradex.shrinkingworld.pressure.PressureTracker;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

/** Collapse effects, timed by the ticks a player has spent in the current pressure state. */
class CollapseTest extends GameTest {

    @Test
    void collapseBringsTitlesSoundsParticlesFallingColumnsDamageAndKnockback() {
        // Pressure 97 is above the 95 collapse threshold. Health 16.0 after a 2.0 hit means an
        // earlier hit of the same size also landed within the 41 ticks, taking health from 20 to
        // 18 to 16.
        String out = run("/sw start", "tick", "/sw pressure 97", "tick 41");

        class_3218 overworld = game.server.method_3847(class_1937.field_25179);
        assertTrue(out.contains("[title Steve] ☠ COLLAPSE ☠"), out);
        assertTrue(out.contains("[sound overworld] entity.generic.explode at 0 64 0"), out);
        assertTrue(out.contains("[damage Steve] 2.0 (cramming) health 16.0"), out);
        assertTrue(overworld.particles > 0);
        assertTrue(overworld.fallingBlocks.size() > 0);
        assertTrue(overworld.method_8320(new class_2338(0, 63, 0)).method_27852(class_2246.field_10340));
        assertTrue(steve().method_23317() > 1.0, "knocked away from the centre");
    }

    @Test
    void instabilityHurtsAtHalfDamageEverySixtyTicks() {
        // Pressure 85 lies in the instability band. The 60 ticks bring one 1.0 hit, and the
        // absence of 18.0 shows there was no second hit.
        String out = run("/sw start", "tick", "/sw pressure 85", "tick 60");

        assertTrue(out.contains("[title Steve] GROUND UNSTABLE"), out);
        assertTrue(out.contains("[damage Steve] 1.0 (cramming) health 19.0"), out);
        assertFalse(out.contains("health 18.0"), out);
    }

    @Test
    void aCollapsingColumnFallsIntoTheVoidButLeavesPortalBlocks() {
        class_3218 overworld = game.server.method_3847(class_1937.field_25179);
        run("setblock 5 10 5 end_portal_frame");

        // The column is collapsed by a direct call without a running game, and one tick later 127
        // blocks are still falling.
        new VoidCollapseEffect().collapseColumn(overworld, new class_2338(5, 0, 5));
        run("tick");

        assertEquals(127, overworld.fallingBlocks.size(), "still falling after a tick");
        assertTrue(overworld.method_8320(new class_2338(5, 10, 5)).method_27852(class_2246.field_10398));
        assertTrue(overworld.method_8320(new class_2338(5, -64, 5)).method_26215());
    }

    @Test
    void ticksInCurrentStateStartAgainWhenTheStateChanges() {
        // The 300 ticks spent at pressure 70 do not carry over. After the switch to 97 the count
        // starts again and reads 5 after five ticks.
        run("/sw start", "tick", "/sw pressure 70", "tick 300", "/sw pressure 97", "tick 5");

        PressureTracker.PlayerPressureData data =
            ShrinkingWorld.getPressureTracker().getPressureData(steve().method_5667());
        assertEquals(PressureTracker.PressureState.COLLAPSE, data.state);
        assertEquals(5, data.ticksInCurrentState);
    }
}
