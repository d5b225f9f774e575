/*
 * Checks the protection around registered or placed portal blocks, and the emergency portal that
 * /sw portal spawn or a shrunken border brings. Locations are read from broadcasts and from the
 * world.
 */
package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.priradex.shrinkingworld.protection.StrongholdProtector;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2784;

import org.junit.jupiter.api.Test;

/** Stronghold protection and the emergency portal. */
class ProtectionTest extends GameTest {

    @Test
    void portalBlocksNearAnEndangeredPlayerProtectTheArea() {
        // The frame placed at 3 64 3 near Steve turns the warning into an action bar notice with
        // no title. A block at 8 64 3, five blocks along x from the frame, cannot be destroyed.
        String out = run("setblock 3 64 3 end_portal_frame", "/sw start", "tick", "/sw pressure 70", "tick 100");

        assertTrue(out.contains("[actionbar Steve] ⚡ Pressure building... but this area is stable"), out);
        assertFalse(out.contains("[title Steve]"), out);
        assertFalse(ShrinkingWorld.getStrongholdProtector().canDestroyBlock(new class_2338(8, 64, 3),
            class_2246.field_10056.method_9564()));
    }

    @Test
    void resetForgetsTheEmergencyPortalTheGameSpawned() {
        // A 50-wide border and 300 ticks are enough for the game to spawn a portal. /sw reset then
        // forgets it, along with the game, the 2000 border and Steve's pressure data.
        String spawned = run("/sw start", "tick", "/sw border 50", "tick 300");
        assertTrue(spawned.contains("[broadcast] An End Portal has materialized at"), spawned);

        run("/sw reset");
        String info = run("/sw portal");
        assertTrue(info.contains("Emergency Portal: Not spawned"), info);
        assertFalse(ShrinkingWorld.isGameActive());
        assertEquals(2000, borderSize(class_1937.field_25179));
        assertNull(ShrinkingWorld.getPressureTracker().getPressureData(steve().method_5667()));
    }

    @Test
    void anEmergencyPortalComesWhenEveryKnownPortalIsOutsideTheBorder() {
        run("/sw start");
        // With the border 2000 wide around 0, its edge is at 1000, so 900 lies inside and no
        // portal comes.
        ShrinkingWorld.getStrongholdProtector().registerPortalLocation(new class_2338(900, 30, 900));
        assertFalse(run("tick 201").contains("materialized"));

        // At 1000 wide the edge moves to 500, leaving 900 outside, and the emergency portal
        // follows.
        String out = run("/sw border 1000", "tick 300");
        assertTrue(out.contains("[broadcast] ☠ THE VOID SHOWS MERCY ☠"), out);
        assertTrue(out.contains("[sound overworld] entity.ender_dragon.growl at 0 64 0"), out);
        assertTrue(ShrinkingWorld.getStrongholdProtector().hasEmergencyPortal());
    }

    @Test
    void portalSpawnRecordsThePortalSoASecondOneIsRefused() {
        // Spawning works without /sw start.
        String first = run("/sw portal spawn");
        class_2338 pos = ShrinkingWorld.getStrongholdProtector().getEmergencyPortalLocation();
        String where = String.format("X:%d Y:%d Z:%d", pos.method_10263(), pos.method_10264(), pos.method_10260());
        assertTrue(first.contains("[broadcast] Location: " + where), first);

        // The command is run through game.command so its return value can be checked, which is 0
        // for the refused second spawn.
        assertEquals(0, game.command(new class_2168(game.server, steve()), "sw portal spawn"));
        assertTrue(printed().contains("Emergency portal already exists at: " + where), printed());
        assertTrue(run("/sw portal").contains("Emergency Portal: " + where));
    }

    @Test
    void thePortalRoomGoesToTheFirstGridCellWellInsideTheBorder() {
        // The room lands at x -984, 16 blocks inside the -1000 edge, while the player at -990 was
        // only 10 inside.
        String out = run("/sw start", "tp -990 5 0", "/sw portal spawn");

        assertTrue(out.contains("[broadcast] Location: X:-984 Y:20 Z:-15"), out);
        assertTrue(game.server.method_3847(class_1937.field_25179).method_8320(new class_2338(-986, 20, -15))
            .method_27852(class_2246.field_10398));
    }

    @Test
    void thePortalRoomFallsBackToTheBorderCentreWhenNoCellFits() {
        class_2784 border = game.server.method_3847(class_1937.field_25179).method_8621();
        // A centre of -12.7, 5.2 reports as X:-12 Z:5, cut toward zero rather than floored to -13.
        // The 10-wide border leaves no cell that fits, so the room falls back to the centre at Y
        // 30.
        border.method_11978(-12.7, 5.2);
        border.method_11969(10);

        assertTrue(run("/sw portal spawn").contains("[broadcast] Location: X:-12 Y:30 Z:5"));
    }

    @Test
    void onlyStructuralBlocksInAZoneAndPortalBlocksAnywhereAreKept() {
        StrongholdProtector protector = ShrinkingWorld.getStrongholdProtector();
        protector.registerPortalLocation(new class_2338(100, 64, 100));
        class_2338 inZone = new class_2338(105, 64, 100);
        class_2338 elsewhere = new class_2338(500, 64, 500);

        // Portal blocks are kept anywhere, a structural block only within the zone around 100 64
        // 100, and field_10336 can be destroyed even inside the zone.
        assertFalse(protector.canDestroyBlock(elsewhere, class_2246.field_10398.method_9564()));
        assertFalse(protector.canDestroyBlock(inZone, class_2246.field_10056.method_9564()));
        assertTrue(protector.canDestroyBlock(inZone, class_2246.field_10336.method_9564()));
        assertTrue(protector.canDestroyBlock(elsewhere, class_2246.field_10056.method_9564()));
    }
}
