/*
 * Checks that loading the game sets up the server and client systems, that stopping the server
 * ends a running game, and that a new game builds fresh systems.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.pressure.PressureTracker;

import org.junit.jupiter.api.Test;

import standin.Game;

/** The game loads the mod from fabric.mod.json, starts its systems and stops the game. */
class LoadTest extends GameTest {

    @Test
    void theGameLoadsBothEntrypointsAndServerStopEndsTheGame() throws Exception {
        assertNotNull(ShrinkingWorldClient.getStabilityHUD());
        assertNotNull(ShrinkingWorld.getBorderManager());
        assertNotNull(ShrinkingWorld.getCollapseManager());
        assertNotNull(ShrinkingWorld.getStrongholdProtector());
        assertTrue(run("/sw start").contains("[feedback Steve] Shrinking World game started!"));

        game.stop();
        assertFalse(ShrinkingWorld.isGameActive());

        // A new Game replaces the pressure tracker, so no pressure state carries from one load to
        // the next.
        PressureTracker before = ShrinkingWorld.getPressureTracker();
        game = new Game("Steve", "Alex");
        assertNotSame(before, ShrinkingWorld.getPressureTracker());
    }
}
