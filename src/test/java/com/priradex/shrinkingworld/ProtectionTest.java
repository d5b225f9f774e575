package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2168;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** Stronghold protection and the emergency portal. */
class ProtectionTest extends GameTest {

    @Test
    void resetForgetsTheEmergencyPortalTheGameSpawned() {
        String spawned = run("/sw start", "/sw border 50", "tick 300");
        assertTrue(spawned.contains("[broadcast] An End Portal has materialized at"), spawned);

        run("/sw reset");
        String info = run("/sw portal");
        assertTrue(info.contains("Emergency Portal: Not spawned"), info);
    }

    @Test
    void portalSpawnRecordsThePortalSoASecondOneIsRefused() {
        String first = run("/sw portal spawn");
        class_2338 pos = ShrinkingWorld.getStrongholdProtector().getEmergencyPortalLocation();
        String where = String.format("X:%d Y:%d Z:%d", pos.method_10263(), pos.method_10264(), pos.method_10260());
        assertTrue(first.contains("[broadcast] Location: " + where), first);

        assertEquals(0, game.command(new class_2168(game.server, steve()), "sw portal spawn"));
        assertTrue(printed().contains("Emergency portal already exists at: " + where), printed());
        assertTrue(run("/sw portal").contains("Emergency Portal: " + where));
    }
}
