package com.priradex.shrinkingworld.protection;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.config.ModConfig;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2333;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

/**
 * Protects stronghold portal frames and spawns emergency portals when the player
 * might otherwise be unable to escape the shrinking border.
 */
public class StrongholdProtector {

    private final MinecraftServer server;
    private final Set<class_2338> protectedPositions = new HashSet<>();
    private final Set<class_2338> knownPortalLocations = new HashSet<>();
    /**
     * One-shot: once true, no further emergency portal is spawned until reset.
     */
    private boolean emergencyPortalSpawned = false;
    private class_2338 emergencyPortalLocation = null;
    /**
     * Both cooldowns start at 0, so the first tick runs a scan and a border check.
     */
    private int scanCooldown = 0;
    private int borderCheckCooldown = 0;

    public StrongholdProtector(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Called each tick to manage protection and monitor escape routes
     */
    public void tick() {
        if (scanCooldown > 0) {
            scanCooldown--;
        } else {
            // Counting down from 6000 and running on the tick it is 0 gives one scan every 6001
            // ticks.
            scanCooldown = 6000; // 5 minutes between scans (20 ticks/sec * 60 sec * 5 min)
            scanForPortalFrames();
        }

        // Check border accessibility periodically (every 10 seconds)
        if (borderCheckCooldown > 0) {
            borderCheckCooldown--;
        } else {
            // Likewise one border check every 201 ticks.
            borderCheckCooldown = 200; // 10 seconds
            checkPortalAccessibility();
        }
    }

    /**
     * Checks if any known end portals are still accessible within the shrinking border.
     * If no portals are accessible, spawn an emergency portal near a player.
     */
    private void checkPortalAccessibility() {
        // Nothing is checked while no game is active; the cooldown still restarts.
        if (!ShrinkingWorld.isGameActive()) {
            return;
        }

        // Don't spawn another emergency portal
        if (emergencyPortalSpawned) {
            // Keeps the one-shot rule; triggerEmergencyPortal checks it again.
            return;
        }

        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) {
            return;
        }

        class_2784 border = overworld.method_8621();

        // Check if any known portals are still within border
        boolean anyPortalAccessible = false;
        // A portal counts as accessible if any known or protected position passes the border test.
        for (class_2338 portalPos : knownPortalLocations) {
            if (border.method_11952(portalPos)) {
                anyPortalAccessible = true;
                break;
            }
        }

        // Also check protected positions
        for (class_2338 protectedPos : protectedPositions) {
            if (border.method_11952(protectedPos)) {
                anyPortalAccessible = true;
                break;
            }
        }

        // If no portals are known yet, only spawn once the border is very small
        if (knownPortalLocations.isEmpty() && protectedPositions.isEmpty()) {
            // With no positions known at all, the spawn waits until method_11965 is below 100.
            if (border.method_11965() < 100) {
                ShrinkingWorld.LOGGER.warn("Border very small and no portals discovered - spawning emergency portal");
                triggerEmergencyPortal(overworld);
            }
            // Returns here in either case, so the accessibility result is unused when both sets
            // are empty.
            return;
        }

        // No accessible portals - trigger emergency spawn
        if (!anyPortalAccessible) {
            ShrinkingWorld.LOGGER.warn("All known portals are outside world border! Spawning emergency portal.");
            // Reached only when positions exist and none passes the border test.
            triggerEmergencyPortal(overworld);
        }
    }

    /**
     * Spawns an emergency end portal near the first player found in the overworld
     */
    private void triggerEmergencyPortal(class_3218 world) {
        if (emergencyPortalSpawned) {
            return;
        }

        // Find a player in the overworld
        class_2338 spawnNear = new class_2338(0, 64, 0);
        // Takes the first overworld player in list order; with none, the default (0, 64, 0) is
        // used.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_51469().method_27983() == class_1937.field_25179) {
                spawnNear = player.method_24515();
                break;
            }
        }

        // Spawn the emergency portal; spawnEmergencyPortal records it until reset.
        spawnEmergencyPortal(world, spawnNear);

        // Broadcast ominous message
        server.method_3760().method_43514(class_2561.method_43470("")
        .method_10852(class_2561.method_43470("☠ ").method_27692(class_124.field_1079))
        .method_10852(class_2561.method_43470("THE VOID SHOWS MERCY").method_27695(class_124.field_1061, class_124.field_1067))
        .method_10852(class_2561.method_43470(" ☠").method_27692(class_124.field_1079)), false);

        // emergencyPortalLocation is not null here because spawnEmergencyPortal always returns a
        // position.
        server.method_3760().method_43514(class_2561.method_43470("An End Portal has materialized at ")
        .method_27692(class_124.field_1080)
        .method_10852(class_2561.method_43470(String.format("X:%d Y:%d Z:%d",
        emergencyPortalLocation.method_10263(), emergencyPortalLocation.method_10264(), emergencyPortalLocation.method_10260()))
        .method_27692(class_124.field_1054)), false);

        server.method_3760().method_43514(class_2561.method_43470("This is your only chance to escape...")
        .method_27695(class_124.field_1063, class_124.field_1056), false);

        // Play ominous sound
        for (class_3222 player : server.method_3760().method_14571()) {
            // Every online player hears it, in whichever world they are.
            player.method_51469().method_8396(null, player.method_24515(),
                class_3417.field_14671, class_3419.field_15250, 1.0f, 0.5f);
        }
    }

    /**
     * Spawns an emergency end portal room - a safe place to escape.
     *
     * @param world The server world
     * @param nearPos Position to spawn near
     * @return The position where the portal was spawned
     */
    public class_2338 spawnEmergencyPortal(class_3218 world, class_2338 nearPos) {
        class_2784 border = world.method_8621();

        // Find a spot near the player but within the border
        int searchRadius = 30;
        class_2338 portalPos = null;

        // A fixed 10 by 5 grid of offsets is tried in order; the first cell passing both border
        // tests wins.
        for (int attempt = 0; attempt < 50; attempt++) {
            // attempt%10 gives x offsets -30, -24, ..., 24; attempt/10 gives z offsets -15, -9,
            // ..., 9. E.g. attempt 23 gives (-12, -3).
            int offsetX = (attempt % 10) * 6 - searchRadius;
            int offsetZ = (attempt / 10) * 6 - 15;

            class_2338 checkPos = nearPos.method_10069(offsetX, 0, offsetZ);

            // Check if within border (with margin)
            if (border.method_11952(checkPos) &&
            border.method_11961(checkPos.method_10263(), checkPos.method_10260()) > 10) {
                // Clamp the Y level between 20 and 40
                int y = Math.min(nearPos.method_10264(), 40);
                y = Math.max(y, 20); // Not below Y=20

                // y ends within 20..40; e.g. a player at 70 gives 40, at 5 gives 20, at 32 stays
                // 32.
                portalPos = new class_2338(checkPos.method_10263(), y, checkPos.method_10260());
                break;
            }
        }

        // If no grid cell fits, the border center is used at y 30; the int casts truncate toward
        // zero, e.g. -12.7 becomes -12.
        if (portalPos == null) {
            // Fallback: use center of shrinking border
            portalPos = new class_2338((int)border.method_11964(), 30, (int)border.method_11980());
        }

        // Create a protected room structure
        createEmergencyPortalRoom(world, portalPos);

        // Register this as a protected position
        registerProtectedPosition(portalPos);
        // Added to both sets so later border checks and isInProtectedZone see this portal.
        knownPortalLocations.add(portalPos);
        // Recorded where it is built, whichever path built it, and kept until reset.
        emergencyPortalLocation = portalPos;
        emergencyPortalSpawned = true;

        ShrinkingWorld.LOGGER.info("Emergency End Portal spawned at {}", portalPos);

        return portalPos;
    }

    /**
     * Creates a closed 15x15 room (10 blocks high including floor and ceiling)
     * with an activated end portal inside.
     */
    private void createEmergencyPortalRoom(class_3218 world, class_2338 center) {
        // Half-width 7 gives a 15 by 15 footprint; y from -3 to 6 gives 10 layers.
        int roomSize = 7;

        // Build walls and ceiling/floor
        for (int x = -roomSize; x <= roomSize; x++) {
            // Floor at -3, ceiling at 6; layers -2 to 5 inside the walls are set to air.
            for (int y = -3; y <= 6; y++) {
                for (int z = -roomSize; z <= roomSize; z++) {
                    class_2338 pos = center.method_10069(x, y, z);

                    // Walls, ceiling, and floor are solid
                    if (y == -3 || y == 6 || Math.abs(x) == roomSize || Math.abs(z) == roomSize) {
                        // Every cell in the box is overwritten, whatever was there before.
                        world.method_8501(pos, class_2246.field_10056.method_9564());
                    } else {
                        // Interior is air
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }

        // Add some torches for light
        world.method_8501(center.method_10069(5, 2, 0), class_2246.field_10336.method_9564());
        // Torches sit at ±5, inside the walls at ±7 and two layers above the portal. The portal
        // must be built after the room loop, which would otherwise overwrite it with air.
        world.method_8501(center.method_10069(-5, 2, 0), class_2246.field_10336.method_9564());
        world.method_8501(center.method_10069(0, 2, 5), class_2246.field_10336.method_9564());
        world.method_8501(center.method_10069(0, 2, -5), class_2246.field_10336.method_9564());

        // Create an activated 3x3 end portal in the center of the floor
        createActivatedEndPortal(world, center);
    }

    /**
     * Creates a properly formed and activated 3x3 end portal.
     */
    private void createActivatedEndPortal(class_3218 world, class_2338 portalCenter) {
        // Place end portal frames with eyes of ender
        // 3x3 interior with portal frame around it

        // Frame blocks (the 12 end portal frame blocks)
        // North side
        placePortalFrame(world, portalCenter.method_10069(-1, 0, -2), class_2350.field_11035, true);
        // Frames form a ring at distance 2: rows at z ±2 span x -1..1, columns at x ±2 span z
        // -1..1; corners stay empty, giving 12 frames.
        placePortalFrame(world, portalCenter.method_10069(0, 0, -2), class_2350.field_11035, true);
        placePortalFrame(world, portalCenter.method_10069(1, 0, -2), class_2350.field_11035, true);

        // South side
        placePortalFrame(world, portalCenter.method_10069(-1, 0, 2), class_2350.field_11043, true);
        placePortalFrame(world, portalCenter.method_10069(0, 0, 2), class_2350.field_11043, true);
        placePortalFrame(world, portalCenter.method_10069(1, 0, 2), class_2350.field_11043, true);

        // West side
        placePortalFrame(world, portalCenter.method_10069(-2, 0, -1), class_2350.field_11034, true);
        placePortalFrame(world, portalCenter.method_10069(-2, 0, 0), class_2350.field_11034, true);
        placePortalFrame(world, portalCenter.method_10069(-2, 0, 1), class_2350.field_11034, true);

        // East side
        placePortalFrame(world, portalCenter.method_10069(2, 0, -1), class_2350.field_11039, true);
        placePortalFrame(world, portalCenter.method_10069(2, 0, 0), class_2350.field_11039, true);
        placePortalFrame(world, portalCenter.method_10069(2, 0, 1), class_2350.field_11039, true);

        // Fill interior with end portal blocks
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 portalPos = portalCenter.method_10069(x, 0, z);
                // The nine portal blocks fill x and z -1..1 on the frame layer.
                world.method_8501(portalPos, class_2246.field_10027.method_9564());
            }
        }

        // Decorative blocks set into the floor
        world.method_8501(portalCenter.method_10069(0, -1, -3), class_2246.field_10392.method_9564());
        // These sit one layer below the portal at z ±3, within the cleared interior.
        world.method_8501(portalCenter.method_10069(0, -1, 3), class_2246.field_10392.method_9564());
    }

    /**
     * Places an end portal frame with or without an eye of ender.
     */
    private void placePortalFrame(class_3218 world, class_2338 pos, class_2350 facing, boolean hasEye) {
        // field_10958 comes from hasEye, which every call in this class passes as true.
        class_2680 frameState = class_2246.field_10398.method_9564()
        .method_11657(class_2333.field_10954, facing)
        .method_11657(class_2333.field_10958, hasEye);
        world.method_8501(pos, frameState);
    }

    /**
     * Logs the current number of protected zones and known portals
     */
    private void scanForPortalFrames() {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        // This scan only logs counts; positions are added by isInProtectedZone and the register
        // methods.
        if (overworld == null) return;

        ShrinkingWorld.LOGGER.debug("Stronghold protection scan complete. {} zones protected, {} portals known",
        protectedPositions.size(), knownPortalLocations.size());
    }

    /**
     * Checks if a position is in a protected stronghold zone
     */
    public boolean isInProtectedZone(class_2338 pos) {
        ModConfig config = ShrinkingWorld.getConfig();
        // One radius serves both the distance test against stored positions and the cube search
        // below.
        int radius = config.portalRoomProtectionRadius;

        // Check against tracked positions
        for (class_2338 protectedPos : protectedPositions) {
            if (pos.method_19771(protectedPos, radius)) {
                return true;
            }
        }

        // Also check if we're near any end portal frames
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) return false;

        // The cube covers (2r+1)^3 positions; e.g. radius 8 means 4913 block lookups per call when
        // nothing is found.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    class_2338 checkPos = pos.method_10069(dx, dy, dz);

                    // Quick chunk-loaded check
                    if (!overworld.method_8393(checkPos.method_10263() >> 4, checkPos.method_10260() >> 4)) {
                        // x >> 4 and z >> 4 are chunk coordinates; blocks in chunks failing
                        // method_8393 are skipped.
                        continue;
                    }

                    class_2680 state = overworld.method_8320(checkPos);
                    if (state.method_27852(class_2246.field_10398) || state.method_27852(class_2246.field_10027)) {
                        // Found a portal nearby, mark as protected
                        protectedPositions.add(checkPos);
                        // A match is stored in both sets, so later calls near it return from the
                        // stored-position loop above.
                        knownPortalLocations.add(checkPos);
                        ShrinkingWorld.LOGGER.info("Discovered and protected portal frame at {}", checkPos);
                        // Returns at the first match, searching x, then y, then z from the
                        // negative corner.
                        return true;
                    }
                }
            }
        }

        // Only the overworld is searched, whatever world pos came from.
        return false;
    }

    /**
     * Registers a stronghold portal location as discovered by the player
     */
    public void registerPortalLocation(class_2338 pos) {
        knownPortalLocations.add(pos);
        protectedPositions.add(pos);
        ShrinkingWorld.LOGGER.info("Registered portal location at {}", pos);
    }

    /**
     * Registers a position as needing protection
     */
    public void registerProtectedPosition(class_2338 pos) {
        // Adds only to protectedPositions; registerPortalLocation adds to both sets.
        protectedPositions.add(pos);
        ShrinkingWorld.LOGGER.info("Manually registered protected position at {}", pos);
    }

    /**
     * Checks if an emergency portal has been spawned
     */
    public boolean hasEmergencyPortal() {
        return emergencyPortalSpawned;
    }

    /**
     * Gets the location of the emergency portal if spawned
     */
    public class_2338 getEmergencyPortalLocation() {
        return emergencyPortalLocation;
    }

    /**
     * Checks if a block should be protected from destruction
     */
    public boolean canDestroyBlock(class_2338 pos, class_2680 state) {
        // Always protect end portal frames and end portal blocks
        if (state.method_27852(class_2246.field_10398) || state.method_27852(class_2246.field_10027)) {
            // Frames and portal blocks are refused everywhere, inside a zone or not.
            return false;
        }

        // Check if in protected zone
        if (isInProtectedZone(pos)) {
            // Allow destroying non-structural blocks (like torches)
            return !isStructuralBlock(state);
        }

        // Outside every protected zone any other block can be destroyed.
        return true;
    }

    /**
     * Checks if a block is structural (walls, floor, etc.)
     */
    private boolean isStructuralBlock(class_2680 state) {
        // These blocks form the stronghold structure
        return state.method_27852(class_2246.field_10056) ||
        state.method_27852(class_2246.field_10065) ||
        state.method_27852(class_2246.field_10416) ||
        state.method_27852(class_2246.field_10552) ||
        state.method_27852(class_2246.field_10387) ||
        state.method_27852(class_2246.field_10480) ||
        state.method_27852(class_2246.field_10100) ||
        state.method_27852(class_2246.field_10176) ||
        state.method_27852(class_2246.field_10398) || // Portal Frame
        state.method_27852(class_2246.field_10027) || // Portal Block
        state.method_27852(class_2246.field_10260);
    }

    /**
     * Resets all tracked positions
     */
    public void reset() {
        protectedPositions.clear();
        knownPortalLocations.clear();
        // Clearing the flag allows a new emergency portal in the next game.
        emergencyPortalSpawned = false;
        emergencyPortalLocation = null;
        scanCooldown = 0;
        // Zeroed cooldowns make the next tick scan and check at once.
        borderCheckCooldown = 0;
    }
}
