package com.priradex.shrinkingworld;

import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
