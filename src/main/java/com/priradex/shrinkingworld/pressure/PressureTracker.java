package com.priradex.shrinkingworld.pressure;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.config.ModConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks and manages pressure values for all players
 */
public class PressureTracker {

    /**
     * Keyed by player UUID; entries appear the first tick a player is seen and are removed only by
     * reset.
     */
    private final Map<UUID, PlayerPressureData> playerPressure = new HashMap<>();
    private final Map<UUID, class_243> lastPositions = new HashMap<>();
    private final Map<UUID, Integer> miningCounts = new HashMap<>();
    private final Map<UUID, Integer> buildingCounts = new HashMap<>();

    /**
     * Represents pressure state categories
     */
    public enum PressureState {
        SAFE,
        WARNING,
        INSTABILITY,
        COLLAPSE
    }

    /**
     * Stores pressure data for a player
     */
    public static class PlayerPressureData {
        public float pressure = 0.0f;
        public PressureState state = PressureState.SAFE;
        public class_2338 lastPosition = class_2338.field_10980;
        public String dimensionName = "OVERWORLD";
        public int ticksInCurrentState = 0;
        public class_2338 collapseCenter = class_2338.field_10980;
        public int ticksSinceLastMove = 0;
        public double totalDistanceMoved = 0.0;
        public boolean isEscaping = false;
    }

    /**
     * Main tick update - called from server tick
     */
    public void tick(MinecraftServer server) {
        ModConfig config = ShrinkingWorld.getConfig();

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerId = player.method_5667();
            PlayerPressureData data = playerPressure.computeIfAbsent(playerId, k -> new PlayerPressureData());

            // Get dimension-specific config
            ModConfig.DimensionConfig dimConfig = config.getConfigForDimension(player.method_51469());

            // Calculate movement
            class_243 currentPos = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
            // A player with no stored position gets distance 0 on the first tick, so they count as
            // standing still; so does a player who changed dimension since the last tick.
            class_243 lastPos = data.dimensionName.equals(dimConfig.dimensionName)
                ? lastPositions.getOrDefault(playerId, currentPos) : currentPos;
            double distanceMoved = currentPos.method_1022(lastPos);
            lastPositions.put(playerId, currentPos);

            // Track movement for escape logic
            float pressureChange = 0;
            // The threshold is divided by 20 ticks to get blocks per tick; e.g. 4.0 gives 0.2, so
            // moving 0.25 blocks in one tick counts as moving.
            boolean isMovingFast = distanceMoved > (config.movementResetThreshold / 20.0);

            if (isMovingFast) {
                data.ticksSinceLastMove = 0;
                data.totalDistanceMoved += distanceMoved;

                // Check if escaping (moved far enough)
                if (data.totalDistanceMoved > config.minimumEscapeDistance) {
                    data.isEscaping = true;
                }

                // Rapid pressure decay while escaping
                float escapeMultiplier = data.isEscaping ? config.escapeSpeedMultiplier : 2.0f;
                // Decay scales with distance; e.g. rate 0.1, multiplier 1, 0.3 blocks, not
                // escaping (2.0) gives -0.06.
                pressureChange -= config.pressureDecayRate * dimConfig.decayMultiplier * (float)distanceMoved * escapeMultiplier;

                // Extra fast decay when escaping
                if (data.isEscaping) {
                    // A flat 0.5 per tick on top of the distance-based decay.
                    pressureChange -= 0.5f;
                }
            } else {
                data.ticksSinceLastMove++;

                // If standing still, reset escape status
                if (data.ticksSinceLastMove > 20) {
                    // Only after more than 20 still ticks (one second) does the escape run reset
                    // and pressure start rising each tick.
                    data.totalDistanceMoved = 0;
                    data.isEscaping = false;
                    pressureChange += config.pressureIncreasePerTick * dimConfig.pressureMultiplier;
                }

                // If staying in one place too long, set collapse center
                if (data.ticksSinceLastMove > 40) {
                    // After more than 40 still ticks the collapse center follows the player's
                    // current block every tick.
                    data.collapseCenter = player.method_24515();
                }
            }

            // If escaping, gradually move collapse center toward the player
            if (data.isEscaping && data.state != PressureState.SAFE) {
                // Runs only on server ticks divisible by 60, and only for escaping players not in
                // SAFE.
                if (server.method_3780() % 60 == 0) { // Every 3 seconds
                    class_2338 playerPos = player.method_24515();
                    int dx = (int)Math.signum(playerPos.method_10263() - data.collapseCenter.method_10263());
                    int dz = (int)Math.signum(playerPos.method_10260() - data.collapseCenter.method_10260());
                    // Steps 2 blocks on each axis toward the player; e.g. center (0,0) and player
                    // (10,-3) gives (2,-2). An aligned axis does not move.
                    data.collapseCenter = data.collapseCenter.method_10069(dx * 2, 0, dz * 2);
                }
            }

            // Apply pressure from blocks mined since the last tick
            int mined = miningCounts.getOrDefault(playerId, 0);
            // Counts gathered by onBlockMined since the last tick are applied once, then zeroed.
            if (mined > 0) {
                pressureChange += config.miningPressureBonus * mined * dimConfig.pressureMultiplier;
                miningCounts.put(playerId, 0);
            }

            // Check for building
            int built = buildingCounts.getOrDefault(playerId, 0);
            if (built > 0) {
                pressureChange += config.buildingPressureBonus * built * dimConfig.pressureMultiplier;
                buildingCounts.put(playerId, 0);
            }

            // Update pressure
            data.pressure = Math.max(0, Math.min(config.maxPressure, data.pressure + pressureChange));
            // The line above keeps pressure within 0..maxPressure; e.g. 5 with a change of -8
            // becomes 0.
            data.lastPosition = player.method_24515();
            data.dimensionName = dimConfig.dimensionName;

            // Update state based on pressure thresholds
            updatePressureState(data, config);
        }
    }

    /**
     * Updates pressure state based on current pressure value
     */
    private void updatePressureState(PlayerPressureData data, ModConfig config) {
        PressureState oldState = data.state;

        // Checked from the highest threshold down, so the state depends only on current pressure;
        // with thresholds out of order the higher check wins.
        if (data.pressure >= config.collapseThreshold) {
            data.state = PressureState.COLLAPSE;
        } else if (data.pressure >= config.instabilityThreshold) {
            data.state = PressureState.INSTABILITY;
        } else if (data.pressure >= config.warningThreshold) {
            data.state = PressureState.WARNING;
        } else {
            data.state = PressureState.SAFE;
        }

        // A new state starts its own tick count; log state changes
        if (oldState != data.state) {
            data.ticksInCurrentState = 0;
            ShrinkingWorld.LOGGER.debug("Player pressure state changed: {} -> {} (pressure: {})",
                oldState, data.state, data.pressure);
        }
    }

    /**
     * Called when a player mines a block
     */
    public void onBlockMined(UUID playerId) {
        // The first event inserts 1; later ones add 1 until the next tick zeroes it.
        miningCounts.merge(playerId, 1, Integer::sum);
    }

    /**
     * Called when a player places a block
     */
    public void onBlockPlaced(UUID playerId) {
        buildingCounts.merge(playerId, 1, Integer::sum);
    }

    /**
     * Gets pressure data for a player
     */
    public PlayerPressureData getPressureData(UUID playerId) {
        // Null for a player not yet seen by tick.
        return playerPressure.get(playerId);
    }

    /**
     * Gets current pressure for a player
     */
    public float getPressure(UUID playerId) {
        PlayerPressureData data = playerPressure.get(playerId);
        // Unknown players read as 0 pressure and SAFE.
        return data != null ? data.pressure : 0;
    }

    /**
     * Gets current pressure state for a player
     */
    public PressureState getState(UUID playerId) {
        PlayerPressureData data = playerPressure.get(playerId);
        return data != null ? data.state : PressureState.SAFE;
    }

    /**
     * Gets all players that are in danger (WARNING state or higher)
     */
    public Map<UUID, PlayerPressureData> getPlayersInDanger() {
        Map<UUID, PlayerPressureData> danger = new HashMap<>();
        for (Map.Entry<UUID, PlayerPressureData> entry : playerPressure.entrySet()) {
            // Anything other than SAFE counts; the returned map is new but its values are the live
            // data objects.
            if (entry.getValue().state != PressureState.SAFE) {
                danger.put(entry.getKey(), entry.getValue());
            }
        }
        return danger;
    }

    /**
     * Resets all pressure tracking
     */
    public void reset() {
        // Also drops mining and building counts not yet applied.
        playerPressure.clear();
        lastPositions.clear();
        miningCounts.clear();
        buildingCounts.clear();
    }
}
