/*
 * Registers listeners that count block breaks and block-item uses per player into the pressure
 * tracker during a game; the tracker turns the counts into pressure on its next tick and then
 * zeroes them.
 */
package com.priradex.shrinkingworld.pressure;

import com.priradex.shrinkingworld.ShrinkingWorld;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1747;

/**
 * Monitors player actions for pressure changes
 */
public class ActivityMonitor {

    public static void register() {
        // Track block mining
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!world.method_8608() && ShrinkingWorld.isGameActive()) {
                var tracker = ShrinkingWorld.getPressureTracker();
                if (tracker != null) {
                    tracker.onBlockMined(player.method_5667());
                }
            }
        });

        // Track block placement (using a block item on a block)
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // A use is counted from the held item alone, so a use that places nothing still adds
            // one.
            if (!world.method_8608() && ShrinkingWorld.isGameActive() && player.method_5998(hand).method_7909() instanceof class_1747) {
                var tracker = ShrinkingWorld.getPressureTracker();
                if (tracker != null) {
                    tracker.onBlockPlaced(player.method_5667());
                }
            }
            // Returned on every path, counted or not, so counting never changes how the use is
            // handled.
            return class_1269.field_5811;
        });

        ShrinkingWorld.LOGGER.info("Activity monitor registered");
    }
}
