package com.priradex.shrinkingworld.collapse;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * Handles void rupture column collapse visual effects.
 * Creates "reality stitches breaking" effect with blocks falling in columns.
 */
public class VoidCollapseEffect {
    
    /**
     * One generator per instance, shared by the column offsets and the falling-block velocities.
     */
    private final class_5819 random;
    
    public VoidCollapseEffect() {
        this.random = class_5819.method_43047();
    }
    
    /**
     * Triggers multiple void rupture column collapses near the player.
     */
    public void collapseColumns(class_3218 world, class_2338 center, int numColumns, int radius) {
        // Collect column positions
        List<class_2338> columnPositions = new ArrayList<>();
        
        // A numColumns of zero or less collects nothing, but the rumble at the center still plays.
        for (int i = 0; i < numColumns; i++) {
            int dx = random.method_43048(radius * 2) - radius;
            int dz = random.method_43048(radius * 2) - radius;
            
            // Keep columns a minimum distance away from the center
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                // Only dx is pushed out, so |dx| ends at 3 or more: (0, 1) becomes (3, 1) and (-1,
                // -1) becomes (-4, -1). No column lands in the 3x3 around the center.
                dx += dx >= 0 ? 3 : -3;
            }
            
            // The y offset is 0 because collapseColumn reads only x and z and scans the full
            // height itself.
            class_2338 columnPos = center.method_10069(dx, 0, dz);
            columnPositions.add(columnPos);
        }
        
        // Collapse each column
        for (class_2338 columnPos : columnPositions) {
            collapseColumn(world, columnPos);
        }
        
        // Rumble sound effect
        world.method_8396(null, center, class_3417.field_15152.comp_349(), 
            class_3419.field_15245, 1.0f, 0.4f);
    }
    
    /**
     * Collapses a single column straight down into the void.
     */
    public void collapseColumn(class_3218 world, class_2338 columnBase) {
        int minY = world.method_31607();
        int maxY = world.method_31600();
        
        // Straight column X and Z coordinates
        int x = columnBase.method_10263();
        int z = columnBase.method_10260();
        
        // Collect blocks going down from top
        List<class_2338> blockPositions = new ArrayList<>();
        List<class_2680> blockStates = new ArrayList<>();
        
        // Scanning from top to bottom makes index 0 the highest solid block. Later steps use it as
        // the surface and use the index as the velocity stagger.
        for (int y = maxY; y >= minY; y--) {
            class_2338 pos = new class_2338(x, y, z);
            class_2680 state = world.method_8320(pos);
            
            // Skip air and protected portal blocks
            if (!state.method_26215() && 
                !state.method_27852(class_2246.field_10398) && 
                !state.method_27852(class_2246.field_10027)) {
                blockPositions.add(pos);
                blockStates.add(state);
            }
        }
        
        // A column holding only air or the two excluded blocks gets no particles and no sound.
        if (blockPositions.isEmpty()) {
            return;
        }
        
        // Spawn void particle effect at surface (where first block is)
        class_2338 surfacePos = blockPositions.get(0);
        world.method_65096(
            class_2398.field_11236,
            surfacePos.method_10263() + 0.5,
            surfacePos.method_10264() + 1,
            surfacePos.method_10260() + 0.5,
            1,
            0.0, 0.0, 0.0,
            0.0
        );
        
        // Convert blocks to AIR immediately and spawn FallingBlockEntities
        for (int i = 0; i < blockPositions.size(); i++) {
            class_2338 pos = blockPositions.get(i);
            // Both lists were filled in the same step, so one index pairs a position with its
            // state.
            class_2680 state = blockStates.get(i);
            
            // Convert to AIR immediately
            world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
            
            // Spawn falling block with velocity
            spawnFallingBlockIntoVoid(world, pos, state, i);
        }
        
        // Play void rupture sound at surface
        world.method_43128(null, x, surfacePos.method_10264(), z, 
            class_3417.field_15026, class_3419.field_15245, 0.5f, 0.5f);
    }
    
    /**
     * Spawns a FallingBlockEntity that drops straight down into the void.
     */
    private void spawnFallingBlockIntoVoid(class_3218 world, class_2338 pos, class_2680 state, int delayIndex) {
        class_1540 fallingBlock = class_1540.method_40005(world, pos, state);
        
        // If the spawn returns null, the cell stays cleared and no entity is set up.
        if (fallingBlock != null) {
            // Disable block dropping on landing
            fallingBlock.field_7193 = false;
            // The fall timer starts at zero; past 600 ticks the entity is removed
            fallingBlock.field_7192 = 0;
            
            // Apply strong downward velocity
            double baseVelocity = -0.5 - (random.method_43058() * 0.3);
            // Lower blocks fall more slowly. With a draw of 0.5 the base is -0.65, and index 10
            // adds 0.2, so the starting y velocity is -0.45.
            double staggerDelay = delayIndex * 0.02; // Cascade effect
            fallingBlock.method_18800(
                (random.method_43058() - 0.5) * 0.05, // Minimal horizontal drift
                baseVelocity + staggerDelay,        // Strong downward + stagger
                (random.method_43058() - 0.5) * 0.05
            );
            
            // Keep gravity enabled
            fallingBlock.method_5875(false);
        }
    }
    
    /**
     * Triggers a larger scale "reality stitch breaking" collapse event.
     */
    public void intenseCollapse(class_3218 world, class_2338 center, int intensity) {
        ModConfig config = ShrinkingWorld.getConfig();
        
        // Scale column count with intensity, capped at 8
        int columns = Math.min(config.columnsPerCollapse + intensity, 8);
        int radius = config.columnCollapseRadius;
        
        collapseColumns(world, center, columns, radius);
        
        // Add particles around center
        world.method_65096(
            class_2398.field_17431,
            center.method_10263(),
            center.method_10264() + 2,
            center.method_10260(),
            5,
            2.0,
            1.0,
            2.0,
            0.01
        );
    }
}
