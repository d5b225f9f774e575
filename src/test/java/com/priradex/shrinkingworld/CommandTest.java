/*
 * Types /sw and /shrinkingworld commands as Steve, Alex or the console. It checks the printed
 * feedback, broadcasts and errors, and the game state, borders, pressure and config they change.
 * Steve is the operator, and an @ prefix picks another sender.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.config.ModConfig;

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
        // A second /sw start is refused with feedback instead of starting again.
        assertTrue(run("/sw start").contains("[feedback Steve] Game is already active!"));
    }

    @Test
    void stopPausesTheGameAndIsRefusedWhenNoneIsActive() {
        assertTrue(run("/sw stop").contains("[feedback Steve] Game is not active!"));

        String out = run("/sw start", "/sw stop");
        assertFalse(ShrinkingWorld.isGameActive());
        assertTrue(out.contains("[broadcast] Shrinking World paused."), out);
    }

    @Test
    void bothNamesReachTheSameCommands() {
        run("/shrinkingworld start");
        assertTrue(ShrinkingWorld.isGameActive());
        run("/sw stop");
        assertFalse(ShrinkingWorld.isGameActive());
    }

    @Test
    void onlyOperatorsReachTheCommands() {
        // Alex gets the same error as for an unknown command, because a node the sender may not
        // use is skipped while parsing.
        assertEquals("[error] Unknown or incomplete command\n", run("@Alex /sw status"));
        assertEquals("[error] Unknown or incomplete command\n", run("@Alex /shrinkingworld start"));
        assertFalse(ShrinkingWorld.isGameActive());
    }

    @Test
    void statusShowsActivePhaseAndPlayersInDanger() {
        String out = run("/sw start", "tick", "/sw pressure 70", "tick", "/sw status");

        assertTrue(out.contains("[feedback Steve] Game Active: YES"), out);
        assertTrue(out.contains("[feedback Steve] Phase: OVERWORLD_START"), out);
        assertTrue(out.contains("[feedback Steve] Players in danger: 1"), out);
    }

    @Test
    void borderMovesThePlayersWorldBorderToTheSize() {
        // Only the nether border moves, because the player was teleported there first, and the
        // overworld keeps 2000.
        run("/sw start", "tp 0.5 64 0.5 the_nether", "/sw border 300", "tick 100");

        assertEquals(300, borderSize(class_1937.field_25180));
        assertEquals(2000, borderSize(class_1937.field_25179));
    }

    @Test
    void anArgumentOutOfRangeIsRefused() {
        // The range errors come from the argument types: border takes at least 10 and pressure at
        // most 100.
        assertEquals("[error] Integer must not be less than 10, found 5\n", run("/sw border 5"));
        assertEquals("[error] Float must not be more than 100.0, found 101.0\n", run("/sw pressure 101"));
    }

    @Test
    void pressureSetsTheCallersOwnPressure() {
        run("/sw start", "tick", "/sw pressure 42.37");

        // The float 42.37 is stored as typed, and Alex, who ran nothing, stays at 0.
        assertEquals(42.37f, ShrinkingWorld.getPressureTracker().getPressure(steve().method_5667()));
        assertEquals(0f, ShrinkingWorld.getPressureTracker().getPressure(game.player("Alex").method_5667()));
    }

    @Test
    void debugShowsTheCallersPressureStateAndPosition() {
        String out = run("/sw start", "tick", "/sw pressure 42.37", "/sw debug");

        // Debug rounds the pressure to one decimal, so 42.37 shows as 42.4. Being below the 60
        // warning threshold, the state is SAFE.
        assertTrue(out.contains("[feedback Steve] Pressure: 42.4"), out);
        assertTrue(out.contains("[feedback Steve] State: SAFE"), out);
        assertTrue(out.contains("[feedback Steve] Escaping: NO"), out);
        assertTrue(out.contains("[feedback Steve] Position: class_2338{x=0, y=64, z=0}"), out);
    }

    @Test
    void consoleIsRefusedWhereACommandNeedsAPlayer() {
        run("/sw start", "tick");

        // Pressure, border and portal spawn answer the console with feedback, but debug prints
        // nothing for it.
        assertTrue(run("@console /sw pressure 50").contains("[feedback console] Must be run by a player!"));
        assertTrue(run("@console /sw border 300").contains("[feedback console] Must be run by a player!"));
        assertTrue(run("@console /sw portal spawn").contains("[feedback console] Must be run by a player!"));
        assertEquals("", run("@console /sw debug"));
    }

    @Test
    void configListsEverySettingWithIntervalAndDeaths() {
        String out = run("/sw config");

        // The defaults listed here are what the preset test below relies on.
        assertTrue(out.contains("[feedback Steve]   pressureGain: 0.03"), out);
        assertTrue(out.contains("[feedback Steve]   collapseRadius: 12"), out);
        assertTrue(out.contains("[feedback Steve]   deathPenalty: 15s"), out);
        assertTrue(out.contains("[feedback Steve]   shrinkInterval: 60s (current)"), out);
        assertTrue(out.contains("[feedback Steve]   totalDeaths: 0"), out);
    }

    @Test
    void configShowsAndSetsOneSettingInItsRange() {
        // A set float is echoed with a decimal, so 50 shows as 50.0, while the integer setting
        // columnsPerCollapse shows as 7.
        assertEquals("[feedback Steve] Set warningThreshold = 50.0\n", run("/sw config warningThreshold 50"));
        assertEquals("[feedback Steve] warningThreshold = 50.0\n", run("/sw config warningThreshold"));
        assertEquals("[feedback Steve] Set columnsPerCollapse = 7\n", run("/sw config columnsPerCollapse 7"));
        assertEquals(7, ShrinkingWorld.getConfig().columnsPerCollapse);
    }

    @Test
    void configShrinkIntervalShowsAndSetsTheBorderInterval() {
        // Setting shrinkInterval changes the interval held by the border manager, which is read
        // back at once.
        run("/sw config shrinkInterval 30");

        assertEquals(30, ShrinkingWorld.getBorderManager().getShrinkIntervalSeconds());
        assertTrue(run("/sw config shrinkInterval").contains("Border shrink interval: 30 seconds"));
    }

    @Test
    void presetSetsItsFieldsAndLeavesTheOthers() {
        // Nightmare changes the threshold, the column count and the tick interval.
        // columnCollapseRadius 12 and deathBorderPenaltySeconds 15 equal the defaults /sw config
        // lists, showing the preset leaves them as they were.
        String out = run("/sw config preset nightmare");

        ModConfig config = ShrinkingWorld.getConfig();
        assertTrue(out.contains("[feedback Steve] Applied preset: NIGHTMARE"), out);
        assertEquals(75f, config.collapseThreshold);
        assertEquals(6, config.columnsPerCollapse);
        assertEquals(20, config.collapseTickInterval);
        assertEquals(12, config.columnCollapseRadius);
        assertEquals(15, config.deathBorderPenaltySeconds);
    }
}
