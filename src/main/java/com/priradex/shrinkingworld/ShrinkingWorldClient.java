package com.priradex.shrinkingworld;

import com.priradex.shrinkingworld.display.StabilityHUD;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Marked client-only, so the HUD is only set up on the client side.
 */
@Environment(EnvType.CLIENT)
public class ShrinkingWorldClient implements ClientModInitializer {
    /**
     * This is null until onInitializeClient runs, so getStabilityHUD returns null before then.
     */
    private static StabilityHUD stabilityHUD;
    
    @Override
    public void onInitializeClient() {
        ShrinkingWorld.LOGGER.info("Initializing Shrinking World client...");
        
        // Initialize HUD
        stabilityHUD = new StabilityHUD();
        stabilityHUD.register();
        
        ShrinkingWorld.LOGGER.info("Shrinking World client initialized!");
    }
    
    public static StabilityHUD getStabilityHUD() {
        return stabilityHUD;
    }
}
