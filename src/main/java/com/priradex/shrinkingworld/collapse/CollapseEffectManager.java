/*
 * Turns each endangered player's pressure state into escalating effects on every server tick. tick
 * asks PressureTracker for the players in danger, advances each one's ticksInCurrentState and
 * dispatches on the state. The three apply methods time titles, particles, sounds, block collapses
 * through VoidCollapseEffect, damage and knockback off that counter with modulo checks, all
 * centred on a per-player collapseCenter. One cooldown shared by all players spaces out block
 * collapses. Players inside a StrongholdProtector zone get only a periodic message.
 */
package com.priradex.shrinkingworld.collapse;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.config.ModConfig;
import com.priradex.shrinkingworld.pressure.PressureTracker;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.server.MinecraftServer;

public class CollapseEffectManager {
    private final MinecraftServer server;
    private final class_5819 random = class_5819.method_43047();
    private final VoidCollapseEffect voidCollapse = new VoidCollapseEffect();
    
    /**
     * Shared across every player, so a block collapse triggered for one player holds off collapses
     * for all others until it counts back to zero.
     */
    private int globalEffectCooldown = 0;
    private static final int EFFECT_COOLDOWN_TICKS = 20; // 1 second between major effects
    
    public CollapseEffectManager(MinecraftServer server) {
        this.server = server;
    }
    
    public void tick(PressureTracker pressureTracker) {
        if (pressureTracker == null) return;
        // Counted down once per server tick, before the player loop, whether or not anyone is in
        // danger.
        if (globalEffectCooldown > 0) globalEffectCooldown--;
        
        // Get all players currently in danger zone
        Map<UUID, PressureTracker.PlayerPressureData> playersInDanger = pressureTracker.getPlayersInDanger();
        
        for (Map.Entry<UUID, PressureTracker.PlayerPressureData> entry : playersInDanger.entrySet()) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Players not found by id are skipped without advancing their counter.
            if (player == null) continue;
            
            PressureTracker.PlayerPressureData data = entry.getValue();
            // Advanced before the protection check, so time spent in a protected zone still counts
            // toward every modulo-timed effect below.
            data.ticksInCurrentState++;
            
            // Skip if player is in a protected zone
            if (isInProtectedZone(player)) {
                // Player is in a protected zone - show message but no effects
                if (data.state != PressureTracker.PressureState.SAFE && data.ticksInCurrentState % 100 == 0) {
                    showProtectedZoneWarning(player);
                }
                continue;
            }
            
            // Update collapse center (use player's current position if center not set)
            if (data.collapseCenter.equals(class_2338.field_10980)) {
                data.collapseCenter = player.method_24515();
            }
            
            // SAFE, and any other state not listed, produces no effects.
            switch (data.state) {
                case WARNING:
                    applyWarningEffects(player, data);
                    break;
                    
                case INSTABILITY:
                    applyInstabilityEffects(player, data);
                    break;
                    
                case COLLAPSE:
                    applyCollapseEffects(player, data);
                    break;
            }
        }
    }
    
    /**
     * All three cadences coincide every 300 ticks, the least common multiple of 60, 10 and 100.
     */
    private void applyWarningEffects(class_3222 player, PressureTracker.PlayerPressureData data) {
        class_3218 world = player.method_51469();
        
        // Show warning title every 3 seconds
        if (data.ticksInCurrentState % 60 == 0) {
            showWarningTitle(player, data.isEscaping);
        }
        
        // Subtle particle warnings
        if (data.ticksInCurrentState % 10 == 0) {
            spawnWarningParticles(world, data.collapseCenter);
        }
        
        // Very rare, quiet sound cue (every 5 seconds)
        if (data.ticksInCurrentState % 100 == 0) {
            world.method_8396(null, data.collapseCenter, 
                class_3417.field_14624.comp_349(), class_3419.field_15256, 0.5f, 0.5f);
        }
    }
    
    /**
     * Escalates the warning phase with faster titles, particles and sounds (every 40, 5 and 30
     * ticks), chance-based column collapses and light damage near the center.
     */
    private void applyInstabilityEffects(class_3222 player, PressureTracker.PlayerPressureData data) {
        class_3218 world = player.method_51469();
        ModConfig config = ShrinkingWorld.getConfig();
        
        // Show instability titles
        if (data.ticksInCurrentState % 40 == 0) {
            showInstabilityTitle(player, data.isEscaping);
        }
        
        // Instability particles around the affected area
        if (data.ticksInCurrentState % 5 == 0) {
            spawnInstabilityParticles(world, data.collapseCenter);
        }
        
        // Stronger sound cues
        if (data.ticksInCurrentState % 30 == 0) {
            world.method_8396(null, data.collapseCenter, 
                class_3417.field_15152.comp_349(), class_3419.field_15256, 0.3f, 0.3f);
        }
        
        // Occasionally collapse columns
        if (data.ticksInCurrentState % config.collapseTickInterval == 0 && globalEffectCooldown <= 0) {
            if (random.method_43057() < config.columnCollapseChance) {
                voidCollapse.collapseColumns(world, data.collapseCenter, 
                    random.method_43048(2) + 1, config.columnCollapseRadius);
                globalEffectCooldown = EFFECT_COOLDOWN_TICKS;
            }
        }
        
        // If player near collapse center and not escaping, apply some damage
        double distanceFromCollapse = player.method_24515().method_10262(data.collapseCenter);
        if (distanceFromCollapse < 64 && !data.isEscaping && data.ticksInCurrentState % 60 == 0) {
            // Deals half of collapseDamage every 60 ticks, and never while isEscaping.
            player.method_64397(world, world.method_48963().method_48823(), config.collapseDamage * 0.5f);
        }
    }
    
    /**
     * Unlike the lighter states, particles spawn on every tick here, and damage depends on the
     * rooted distance.
     */
    private void applyCollapseEffects(class_3222 player, PressureTracker.PlayerPressureData data) {
        class_3218 world = player.method_51469();
        ModConfig config = ShrinkingWorld.getConfig();
        
        // Show collapse titles
        if (data.ticksInCurrentState % 20 == 0) {
            showCollapseTitle(player, data.isEscaping);
        }
        
        // Heavy particle effects
        spawnCollapseParticles(world, data.collapseCenter);
        
        // Intense sound effects
        if (data.ticksInCurrentState % 10 == 0) {
            world.method_8396(null, data.collapseCenter, 
                class_3417.field_15152.comp_349(), class_3419.field_15256, 0.8f, 0.2f);
        }
        
        // Collapse blocks in the area
        if (data.ticksInCurrentState % (config.collapseTickInterval / 2) == 0 && globalEffectCooldown <= 0) {
            // Grows by one per 100 ticks in this state and caps at 5: 0 to 99 ticks give 1, 250
            // gives 3, and 400 or more give 5.
            int intensity = Math.min(5, 1 + data.ticksInCurrentState / 100);
            voidCollapse.intenseCollapse(world, data.collapseCenter, intensity);
            // Half the usual cooldown, 10 ticks, so collapses can follow each other faster in this
            // state.
            globalEffectCooldown = EFFECT_COOLDOWN_TICKS / 2;
        }
        
        // Player damage based on distance from collapse center
        double distanceFromCollapse = Math.sqrt(player.method_24515().method_10262(data.collapseCenter));
        
        // Example with columnCollapseRadius 8: at 5 blocks the player takes collapseDamage every
        // 20 ticks (half if escaping) plus knockback every 40; at 12, a quarter every 40 ticks
        // unless escaping; at 16 or more, nothing.
        if (distanceFromCollapse < config.columnCollapseRadius) {
            // Very close - heavy damage
            if (data.ticksInCurrentState % 20 == 0) {
                float damageMultiplier = data.isEscaping ? 0.5f : 1.0f;
                player.method_64397(world, world.method_48963().method_48823(), 
                    config.collapseDamage * damageMultiplier);
            }
            
            // Knockback away from the center
            if (data.ticksInCurrentState % 40 == 0) {
                applyKnockbackAwayFromCenter(player, data.collapseCenter);
            }
        } else if (distanceFromCollapse < config.columnCollapseRadius * 2) {
            // Near collapse - moderate damage
            if (data.ticksInCurrentState % 40 == 0 && !data.isEscaping) {
                player.method_64397(world, world.method_48963().method_48823(), 
                    config.collapseDamage * 0.25f);
            }
        }
    }
    
    /**
     * Sends a class_5904 packet, then a class_5903 packet, built from the text below, with
     * isEscaping picking the wording; the other two title methods follow the same pattern.
     */
    private void showWarningTitle(class_3222 player, boolean isEscaping) {
        if (isEscaping) {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("⚠ KEEP RUNNING ⚠").method_27692(class_124.field_1054)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("The collapse is behind you!").method_27692(class_124.field_1060)));
        } else {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("⚠ AREA DESTABILIZING ⚠").method_27692(class_124.field_1054)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("Move to escape!").method_27692(class_124.field_1080)));
        }
    }
    
    private void showInstabilityTitle(class_3222 player, boolean isEscaping) {
        if (isEscaping) {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("ESCAPING...").method_27695(class_124.field_1060, class_124.field_1067)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("Don't stop!").method_27692(class_124.field_1054)));
        } else {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("GROUND UNSTABLE").method_27695(class_124.field_1065, class_124.field_1067)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("GET OUT NOW").method_27692(class_124.field_1061)));
        }
    }
    
    private void showCollapseTitle(class_3222 player, boolean isEscaping) {
        if (isEscaping) {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("RUN!!!").method_27695(class_124.field_1065, class_124.field_1067)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("The ground is falling behind you!").method_27692(class_124.field_1054)));
        } else {
            player.field_13987.method_14364(new class_5904(
                class_2561.method_43470("☠ COLLAPSE ☠").method_27695(class_124.field_1079, class_124.field_1067)));
            player.field_13987.method_14364(new class_5903(
                class_2561.method_43470("THE WORLD REJECTS YOU").method_27692(class_124.field_1061)));
        }
    }
    
    private void showProtectedZoneWarning(class_3222 player) {
        player.method_7353(
            class_2561.method_43470("⚡ Pressure building... but this area is stable")
                .method_27692(class_124.field_1075), 
            true
        );
    }
    
    /**
     * The three particle methods differ in count, spread and height: 2 particles over a 6-wide
     * square and 2 high here, 3 over 10 and 3 high for instability, and 5 over 16 and 5 high for
     * collapse.
     */
    private void spawnWarningParticles(class_3218 world, class_2338 center) {
        // Gentle particle effects on blocks
        for (int i = 0; i < 2; i++) {
            double x = center.method_10263() + random.method_43058() * 6 - 3;
            double y = center.method_10264() + random.method_43058() * 2;
            double z = center.method_10260() + random.method_43058() * 6 - 3;
            
            world.method_65096(class_2398.field_46763, x, y, z, 1, 0, 0, 0, 0);
        }
    }
    
    private void spawnInstabilityParticles(class_3218 world, class_2338 center) {
        // More visible instability effects
        for (int i = 0; i < 3; i++) {
            double x = center.method_10263() + random.method_43058() * 10 - 5;
            double y = center.method_10264() + random.method_43058() * 3;
            double z = center.method_10260() + random.method_43058() * 10 - 5;
            
            world.method_65096(class_2398.field_17430, x, y, z, 1, 0, 0.1, 0, 0.01);
        }
    }
    
    private void spawnCollapseParticles(class_3218 world, class_2338 center) {
        // Heavy particle chaos
        for (int i = 0; i < 5; i++) {
            double x = center.method_10263() + random.method_43058() * 16 - 8;
            double y = center.method_10264() + random.method_43058() * 5;
            double z = center.method_10260() + random.method_43058() * 16 - 8;
            
            world.method_65096(class_2398.field_17431, x, y, z, 1, 0, 0.2, 0, 0.02);
        }
    }
    
    /**
     * Points horizontally away from the center with strength 0.8 and adds 0.3 upward; for example,
     * offsets dx 3 and dz 4 give dist 5, so (0.48, 0.3, 0.64) is passed to method_5762.
     */
    private void applyKnockbackAwayFromCenter(class_3222 player, class_2338 collapseCenter) {
        double dx = player.method_23317() - collapseCenter.method_10263();
        double dz = player.method_23321() - collapseCenter.method_10260();
        double dist = Math.sqrt(dx * dx + dz * dz);
        
        // Within 0.1 the direction is undefined and dividing by dist would blow up, so a random
        // direction of up to 0.75 each way is used instead.
        if (dist > 0.1) {
            dx = (dx / dist) * 0.8;
            dz = (dz / dist) * 0.8;
        } else {
            dx = (random.method_43058() - 0.5) * 1.5;
            dz = (random.method_43058() - 0.5) * 1.5;
        }
        
        player.method_5762(dx, 0.3, dz);
        player.field_6037 = true;
    }
    
    /**
     * Returns false while no protector exists, that is, before a server has started.
     */
    private boolean isInProtectedZone(class_3222 player) {
        if (ShrinkingWorld.getStrongholdProtector() != null) {
            return ShrinkingWorld.getStrongholdProtector().isInProtectedZone(player.method_24515());
        }
        return false;
    }
    
    /**
     * Only the cooldown lives here; per-player counters and centers belong to the tracker's data.
     */
    public void reset() {
        globalEffectCooldown = 0;
    }
}
