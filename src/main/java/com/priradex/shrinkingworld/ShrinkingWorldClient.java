/*
 * Client entry point that registers the stability HUD and, after every client tick, feeds it
 * values read directly from ShrinkingWorld's static pressure tracker.
 */
package com.priradex.shrinkingworld;

import com.priradex.shrinkingworld.display.StabilityHUD;
import com.priradex.shrinkingworld.pressure.PressureTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class ShrinkingWorldClient implements ClientModInitializer {
    private static StabilityHUD stabilityHUD;
    
    @Override
    public void onInitializeClient() {
        ShrinkingWorld.LOGGER.info("Initializing Shrinking World client...");
        
        // Initialize HUD
        stabilityHUD = new StabilityHUD();
        stabilityHUD.register();
        
        // Hand the client player's pressure and state to the HUD each tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PressureTracker tracker = ShrinkingWorld.getPressureTracker();
            // The tracker is only set by a server started in this same process, so without one it
            // stays null and updateValues is never called; ticks where field_1724 is null are
            // skipped as well.
            if (client.field_1724 != null && tracker != null) {
                var playerId = client.field_1724.method_5667();
                stabilityHUD.updateValues(tracker.getPressure(playerId), tracker.getState(playerId).name(),
                    ShrinkingWorld.isGameActive());
            }
        });
        
        ShrinkingWorld.LOGGER.info("Shrinking World client initialized!");
    }
    
    public static StabilityHUD getStabilityHUD() {
        return stabilityHUD;
    }
}
