/*
 * Runs the mod on the server side. At load it builds the config and registers commands, death
 * handling and server hooks. When a server starts, it creates fresh pressure, border, collapse and
 * stronghold managers and keeps them in static fields. At the end of each server tick, and only
 * while gameActive is true, it ticks them in a fixed order, so collapse effects read the pressure
 * states updated in that same tick. Other classes reach the shared instances through the static
 * getters, which return null for the four managers until a server has started.
 */
package com.priradex.shrinkingworld;

import com.priradex.shrinkingworld.border.GlobalBorderManager;
import com.priradex.shrinkingworld.collapse.CollapseEffectManager;
import com.priradex.shrinkingworld.command.ShrinkingWorldCommands;
import com.priradex.shrinkingworld.config.ModConfig;
import com.priradex.shrinkingworld.event.DeathEventHandler;
import com.priradex.shrinkingworld.pressure.PressureTracker;
import com.priradex.shrinkingworld.protection.StrongholdProtector;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShrinkingWorld implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("shrinkingworld");
    public static final String MOD_ID = "shrinkingworld";
    
    /**
     * All four managers stay null until SERVER_STARTED fires, so every caller, including the tick
     * hook and resetGame, must null-check them.
     */
    private static PressureTracker pressureTracker;
    private static GlobalBorderManager borderManager;
    private static CollapseEffectManager collapseManager;
    private static StrongholdProtector strongholdProtector;
    private static ModConfig config;
    /**
     * Starts false, so nothing ticks after a server start until setGameActive(true) is called.
     */
    private static boolean gameActive = false;
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Shrinking World mod...");
        
        // Create config
        config = new ModConfig();
        
        // Register commands
        ShrinkingWorldCommands.register();
        
        // Register death handling
        DeathEventHandler.register();
        
        // Register server lifecycle events
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            LOGGER.info("Server started - Shrinking World systems ready");
            // Each start creates new instances, replacing any left from an earlier server in the
            // same process along with their state.
            pressureTracker = new PressureTracker();
            borderManager = new GlobalBorderManager(server);
            collapseManager = new CollapseEffectManager(server);
            strongholdProtector = new StrongholdProtector(server);
        });
        
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // The flag is static, so it is cleared here to make a server started later in the same
            // process begin inactive instead of inheriting the old value.
            gameActive = false;
            LOGGER.info("Server stopping - Shrinking World systems shutdown");
        });
        
        // Register tick events
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!gameActive) return; // Only tick when game is active
            
            if (pressureTracker != null) pressureTracker.tick(server);
            if (borderManager != null) borderManager.tick();
            // The tracker is passed in rather than fetched; CollapseEffectManager.tick returns
            // early when it is null.
            if (collapseManager != null) collapseManager.tick(pressureTracker);
            if (strongholdProtector != null) strongholdProtector.tick();
        });
        
        LOGGER.info("Shrinking World initialized successfully!");
    }
    
    // Getters for other systems
    public static PressureTracker getPressureTracker() {
        return pressureTracker;
    }
    
    public static GlobalBorderManager getBorderManager() {
        return borderManager;
    }
    
    public static CollapseEffectManager getCollapseManager() {
        return collapseManager;
    }
    
    public static StrongholdProtector getStrongholdProtector() {
        return strongholdProtector;
    }
    
    public static ModConfig getConfig() {
        return config;
    }
    
    public static boolean isGameActive() {
        return gameActive;
    }
    
    public static void setGameActive(boolean active) {
        gameActive = active;
        LOGGER.info("Shrinking World game " + (active ? "STARTED" : "STOPPED"));
    }
    
    /**
     * The stronghold protector is reset too, so a new emergency portal can come. The game is left
     * inactive, so a caller must call setGameActive(true) to resume.
     */
    public static void resetGame() {
        // borderManager.reset also reapplies the initial border size to every world.
        if (pressureTracker != null) pressureTracker.reset();
        if (borderManager != null) borderManager.reset();
        if (collapseManager != null) collapseManager.reset();
        if (strongholdProtector != null) strongholdProtector.reset();
        gameActive = false;
        LOGGER.info("Shrinking World game RESET");
    }
}
