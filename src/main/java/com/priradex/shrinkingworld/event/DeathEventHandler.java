/*
 * While a game is active, each player death is passed to the global border manager's
 * onPlayerDeath; deaths of other living entities are ignored.
 */
package com.priradex.shrinkingworld.event;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.border.GlobalBorderManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_3222;

/**
 * Forwards player deaths during an active game to the border manager
 */
public class DeathEventHandler {

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (entity instanceof class_3222 player && ShrinkingWorld.isGameActive()) {
                GlobalBorderManager borderManager = ShrinkingWorld.getBorderManager();
                // The manager can be missing even during a game, and the death is then dropped.
                if (borderManager != null) {
                    borderManager.onPlayerDeath(player);
                }
            }
        });

        ShrinkingWorld.LOGGER.info("Death event handler registered");
    }
}
