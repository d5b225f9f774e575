/*
 * Shrinks every world's border on a shared timer and shortens that timer each time a player dies.
 * tick counts server ticks; when shrinkIntervalTicks is reached, shrinkAllBorders lowers each
 * dimension's tracked size by a configured step, down to its minimum. It then animates the world
 * border to the new size and may advance the game phase. Sizes live in borderStates, keyed by the
 * config's dimension name, and are seeded by initializeBorders or lazily on the first shrink.
 * reset restores the interval, death count and phase, then reinitializes the borders.
 */
package com.priradex.shrinkingworld.border;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.config.ModConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GlobalBorderManager {
    private final MinecraftServer server;
    /**
     * Tracked sizes keyed by dimensionName; worlds whose config shares a name share one entry.
     */
    private final Map<String, BorderState> borderStates = new HashMap<>();
    private int ticksSinceLastShrink = 0;
    
    // Border shrink interval - starts at 1 minute, reduces with deaths
    private int shrinkIntervalTicks = BASE_SHRINK_INTERVAL;  // 1 minute (60 seconds) = 1200 ticks
    private static final int BASE_SHRINK_INTERVAL = 1200;  // 1 minute base
    private static final double SHRINK_AMOUNT = 10.0;
    
    private int totalDeaths = 0;
    
    // Phase tracking
    private GamePhase currentPhase = GamePhase.OVERWORLD_START;
    
    public enum GamePhase {
        OVERWORLD_START,    // Initial overworld survival
        OVERWORLD_URGENT,   // Getting urgent, find the Nether
        NETHER_ENTRY,       // Just entered the Nether
        NETHER_PANIC,       // Nether is shrinking fast
        END_FINALE          // Final phase
    }
    
    private static class BorderState {
        double currentSize;
    }
    
    public GlobalBorderManager(MinecraftServer server) {
        this.server = server;
    }
    
    public void tick() {
        ticksSinceLastShrink++;
        
        // Uses >= rather than == because a death can cut the interval below the count already
        // reached: with 900 ticks counted, a drop to 600 makes the very next tick shrink.
        if (ticksSinceLastShrink >= shrinkIntervalTicks) {
            ticksSinceLastShrink = 0;
            shrinkAllBorders();
        }
    }
    
    // Called when any player dies
    public void onPlayerDeath(class_3222 player) {
        totalDeaths++;
        
        ModConfig config = ShrinkingWorld.getConfig();
        int penaltyTicks = config.deathBorderPenaltySeconds * 20;  // Convert seconds to ticks
        
        // Cap at minimum 10 seconds (200 ticks) between shrinks
        shrinkIntervalTicks = Math.max(200, shrinkIntervalTicks - penaltyTicks);
        
        // Announce to server
        int newIntervalSeconds = shrinkIntervalTicks / 20;
        server.method_3760().method_43514(
            class_2561.method_43470("☠ " + player.method_5477().getString() + " died! ")
                .method_27692(class_124.field_1061)
                .method_10852(class_2561.method_43470("Border now shrinks every " + newIntervalSeconds + "s")
                    .method_27692(class_124.field_1065)),
            false
        );
        
        ShrinkingWorld.LOGGER.info("Death #{} - Border shrink interval now {} ticks ({} seconds)", 
            totalDeaths, shrinkIntervalTicks, newIntervalSeconds);
    }
    
    public int getShrinkIntervalSeconds() {
        return shrinkIntervalTicks / 20;
    }
    
    public int getTotalDeaths() {
        return totalDeaths;
    }
    
    /**
     * Unlike onPlayerDeath, this applies no 200-tick floor: 0 or less makes tick shrink on every
     * call, and seconds * 20 overflows int for very large inputs.
     */
    public void setShrinkIntervalSeconds(int seconds) {
        this.shrinkIntervalTicks = seconds * 20;
        ShrinkingWorld.LOGGER.info("Border shrink interval set to {} seconds", seconds);
    }
    
    private void shrinkAllBorders() {
        ModConfig config = ShrinkingWorld.getConfig();
        
        for (class_3218 world : server.method_3738()) {
            ModConfig.DimensionConfig dimConfig = config.getConfigForDimension(world);
            String dimKey = dimConfig.dimensionName;
            
            // Seeds a dimension missing from borderStates at its initialBorderSize, so shrinking
            // works even before initializeBorders has run.
            BorderState state = borderStates.computeIfAbsent(dimKey, k -> {
                BorderState newState = new BorderState();
                newState.currentSize = dimConfig.initialBorderSize;
                return newState;
            });
            
            // Calculate new size
            double shrinkAmount = SHRINK_AMOUNT * dimConfig.borderShrinkMultiplier;
            // Example: a multiplier of 1.5 gives a 15-block step; at size 100 with minimum 90,
            // max(90, 85) yields 90, and on the next pass 90 equals the current size, so nothing
            // happens.
            double newSize = Math.max(dimConfig.minimumBorderSize, state.currentSize - shrinkAmount);
            
            // Once a dimension sits at its minimum the sizes match, so its border is not touched
            // again and no phase check runs.
            if (newSize != state.currentSize) {
                state.currentSize = newSize;
                
                // Apply to world border
                class_2784 border = world.method_8621();
                border.method_11957(border.method_11965(), newSize, 5000L);
                
                ShrinkingWorld.LOGGER.info("{} border shrinking to {} blocks", 
                    dimConfig.dimensionName, newSize);
                
                // Check for phase transitions
                checkPhaseTransition(dimConfig, newSize);
            }
        }
    }
    
    /**
     * Only moves OVERWORLD_START to OVERWORLD_URGENT, the first time an overworld shrink lands at
     * 500 blocks or less; apart from this, currentPhase is written only by reset.
     */
    private void checkPhaseTransition(ModConfig.DimensionConfig dimConfig, double newSize) {
        // Transition to urgent phase when overworld is getting small
        if (dimConfig.dimensionName.equals("OVERWORLD") && newSize <= 500 && currentPhase == GamePhase.OVERWORLD_START) {
            currentPhase = GamePhase.OVERWORLD_URGENT;
            ShrinkingWorld.LOGGER.info("Phase transition: OVERWORLD_URGENT - Time to find the Nether!");
        }
    }
    
    /**
     * Applies the configured initial size and the fixed values below to each world's border and
     * overwrites its borderStates entry, so calling it again restarts every dimension at full size
     * without touching the interval, deaths or phase.
     */
    public void initializeBorders() {
        ModConfig config = ShrinkingWorld.getConfig();
        
        for (class_3218 world : server.method_3738()) {
            ModConfig.DimensionConfig dimConfig = config.getConfigForDimension(world);
            
            class_2784 border = world.method_8621();
            border.method_11978(0, 0);
            border.method_11969(dimConfig.initialBorderSize);
            border.method_11955(0.5);
            border.method_11981(5.0);
            border.method_11967(50);
            border.method_11975(15);
            
            BorderState state = new BorderState();
            state.currentSize = dimConfig.initialBorderSize;
            borderStates.put(dimConfig.dimensionName, state);
            
            ShrinkingWorld.LOGGER.info("Initialized {} border at {} blocks", 
                dimConfig.dimensionName, dimConfig.initialBorderSize);
        }
    }
    
    public double getBorderSize(class_1937 world) {
        ModConfig.DimensionConfig dimConfig = ShrinkingWorld.getConfig().getConfigForDimension(world);
        
        BorderState state = borderStates.get(dimConfig.dimensionName);
        // Falls back to initialBorderSize for a dimension not yet tracked, matching the lazy seed
        // in shrinkAllBorders.
        return state != null ? state.currentSize : dimConfig.initialBorderSize;
    }
    
    public GamePhase getCurrentPhase() {
        return currentPhase;
    }
    
    // Sets the tracked size and animates the world border to it
    public void setBorderSize(class_3218 world, double size) {
        ModConfig.DimensionConfig dimConfig = ShrinkingWorld.getConfig().getConfigForDimension(world);
        
        // The new BorderState is overwritten at once, and no minimum is enforced here; a size
        // below minimumBorderSize is raised back to that minimum at the next shrink, because
        // shrinkAllBorders takes the max.
        BorderState state = borderStates.computeIfAbsent(dimConfig.dimensionName, k -> new BorderState());
        state.currentSize = size;
        world.method_8621().method_11957(world.method_8621().method_11965(), size, 5000L);
        
        ShrinkingWorld.LOGGER.info("Border set to {} in {}", size, dimConfig.dimensionName);
    }
    
    public void reset() {
        borderStates.clear();
        ticksSinceLastShrink = 0;
        shrinkIntervalTicks = BASE_SHRINK_INTERVAL;
        totalDeaths = 0;
        currentPhase = GamePhase.OVERWORLD_START;
        initializeBorders();
    }
}
