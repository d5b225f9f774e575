package com.priradex.shrinkingworld.config;

import net.minecraft.class_1937;

/**
 * Unified configuration holder for the mod.
 */
public class ModConfig {
    
    // === Border Collapse Configuration ===
    
    /**
     * Initial border size in blocks (Overworld).
     */
    public int initialBorderSize = 2000;
    
    /**
     * Minimum border size before it stops shrinking (Overworld).
     */
    public int minimumBorderSize = 50;
    
    // === Pressure System Configuration ===
    
    /**
     * Base pressure increase per tick when player is inside border.
     */
    public float pressureIncreasePerTick = 0.03f;
    
    /**
     * Base pressure decay rate per tick when player is at spawn.
     */
    public float pressureDecayRate = 0.08f;
    
    /**
     * Additional pressure from mining blocks.
     */
    public float miningPressureBonus = 0.05f;
    
    /**
     * Additional pressure from placing blocks.
     */
    public float buildingPressureBonus = 0.04f;
    
    /**
     * Distance from spawn (blocks) before pressure resets to 0.
     */
    public float movementResetThreshold = 3.0f;
    
    // === Pressure State Thresholds ===
    
    /**
     * Pressure threshold for WARNING state.
     */
    public float warningThreshold = 60.0f;
    
    /**
     * Pressure threshold for INSTABILITY state.
     */
    public float instabilityThreshold = 80.0f;
    
    /**
     * Pressure threshold for COLLAPSE state.
     */
    public float collapseThreshold = 95.0f;
    
    /**
     * Maximum pressure value (caps at this).
     */
    public float maxPressure = 100.0f;
    
    /**
     * Duration in ticks for WARNING state (10 seconds).
     */
    public int warningDurationTicks = 200;
    
    /**
     * Duration in ticks for INSTABILITY state (5 seconds).
     */
    public int instabilityDurationTicks = 100;
    
    /**
     * Damage dealt by collapse.
     */
    public float collapseDamage = 2.0f;
    
    /**
     * Radius for block decay during COLLAPSE state.
     */
    public int collapseRadius = 8;
    
    /**
     * Chance (0.0-1.0) that a block decays during collapse.
     */
    public float blockDecayChance = 0.1f;
    
    // === Column Collapse Configuration ===
    
    /**
     * Number of void rupture columns per collapse event.
     */
    public int columnsPerCollapse = 3;
    
    /**
     * Ticks between column collapse waves (2 seconds = 40 ticks).
     */
    public int collapseTickInterval = 40;
    
    /**
     * Column collapse radius around nearest player.
     */
    public int columnCollapseRadius = 12;
    
    /**
     * Chance for column collapse to trigger (0.0-1.0).
     */
    public float columnCollapseChance = 0.4f;
    
    /**
     * Fall tick delay between block layers for fake gravity (2 ticks).
     */
    public int blockFallDelayTicks = 2;
    
    /**
     * Border size increase penalty on player death (seconds).
     */
    public int deathBorderPenaltySeconds = 15;
    
    // === Anti-Camping Configuration ===
    
    /**
     * Escape speed multiplier when border is too close to player.
     */
    public float escapeSpeedMultiplier = 5.0f;
    
    /**
     * Distance behind player that border maintains during heavy pressure.
     */
    public float pressureFollowDelay = 3.0f;
    
    /**
     * Minimum distance between border and player center.
     */
    public float minimumEscapeDistance = 5.0f;
    
    // === Portal Room Configuration ===
    
    /**
     * Radius around portal room that remains safe from collapse.
     */
    public int portalRoomProtectionRadius = 12;
    
    /**
     * Allow collapse warnings even in portal room.
     */
    public boolean allowCollapseWarningsInPortal = true;
    
    // === Dimension-Specific Configuration ===
    
    /**
     * Get configuration for specific dimension.
     */
    public DimensionConfig getConfigForDimension(class_1937 world) {
        // The key is compared by reference with the two constants. Any other dimension takes the
        // last branch and gets the Overworld values.
        if (world.method_27983() == class_1937.field_25180) {
            // Every call builds a new object. The first two branches are fixed values, so only the
            // Overworld branch reflects initialBorderSize and minimumBorderSize.
            return new DimensionConfig(
                1500,   // Initial border size
                30,     // Minimum border size
                1.5f,   // Border shrink multiplier
                1.3f,   // Pressure multiplier
                0.8f,   // Decay multiplier
                true,   // Lava effects
                "NETHER"
            );
        } else if (world.method_27983() == class_1937.field_25181) {
            // The "END" and "NETHER" names must stay in step with the cases in
            // WarningSystem.sendDimensionWarning, or those dimensions get the default warning.
            return new DimensionConfig(
                500,    // Initial border size
                20,     // Minimum border size
                2.0f,   // Border shrink multiplier
                1.5f,   // Pressure multiplier
                0.5f,   // Decay multiplier
                false,  // No lava effects
                "END"
            );
        } else {
            // Overworld (default settings)
            return new DimensionConfig(
                initialBorderSize,
                minimumBorderSize,
                1.0f,
                1.0f,
                1.0f,
                false,
                "OVERWORLD"
            );
        }
    }
    
    /**
     * An immutable snapshot: all fields are final and set once in the constructor. useLavaEffects
     * is true only in the Nether branch.
     */
    public static class DimensionConfig {
        public final int initialBorderSize;
        public final int minimumBorderSize;
        public final float borderShrinkMultiplier;
        public final float pressureMultiplier;
        public final float decayMultiplier;
        public final boolean useLavaEffects;
        public final String dimensionName;
        
        /**
         * Three float arguments sit side by side, so swapping shrinkMult and pressureMult still
         * compiles. Nothing checks that minBorder is below initialBorder.
         */
        public DimensionConfig(int initialBorder, int minBorder, float shrinkMult, 
                             float pressureMult, float decayMult, boolean lava, String name) {
            this.initialBorderSize = initialBorder;
            this.minimumBorderSize = minBorder;
            this.borderShrinkMultiplier = shrinkMult;
            this.pressureMultiplier = pressureMult;
            this.decayMultiplier = decayMult;
            this.useLavaEffects = lava;
            this.dimensionName = name;
        }
    }
}
