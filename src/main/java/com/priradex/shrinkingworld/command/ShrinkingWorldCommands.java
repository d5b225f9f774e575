/*
 * Registers an operator-only Brigadier command tree for the Shrinking World game. The commands
 * start, stop and reset the game, inspect or override border and pressure state, edit ModConfig
 * fields while the server runs, apply difficulty presets and manage an emergency portal.
 * register() hooks CommandRegistrationCallback and builds the tree in buildCommands(). It attaches
 * that tree as the literal "shrinkingworld" and adds an "sw" literal that redirects into it. Each
 * leaf hands off to one private handler, which reaches shared state through ShrinkingWorld's
 * static getters, replies to the caller and returns 1 on success or 0 on refusal. Handlers that
 * need the border manager, pressure tracker or stronghold protector null-check it first and refuse
 * with a message when it is absent.
 */
package com.priradex.shrinkingworld.command;

import com.priradex.shrinkingworld.ShrinkingWorld;
import com.priradex.shrinkingworld.border.GlobalBorderManager;
import com.priradex.shrinkingworld.config.ModConfig;
import com.priradex.shrinkingworld.pressure.ActivityMonitor;
import com.priradex.shrinkingworld.pressure.PressureTracker;
import com.priradex.shrinkingworld.protection.StrongholdProtector;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Operator commands for controlling, configuring and debugging the Shrinking World game.
 */
public class ShrinkingWorldCommands {
    
    /**
     * Register all commands
     */
    public static void register() {
        // Fabric invokes this callback each time it registers commands, so the tree is built
        // afresh for every dispatcher rather than kept in a field.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Register under /sw namespace
            dispatcher.register(class_2170.method_9247("sw")
                .requires(source -> source.method_9259(2))
                .redirect(dispatcher.register(buildCommands())));
            
            // Also register as top-level
            dispatcher.register(buildCommands());
        });
        
        // Register activity monitor
        ActivityMonitor.register();
        
        // ActivityMonitor.register() sits outside the callback. It runs once for each call to
        // register(), not once for each command-registration event.
        ShrinkingWorld.LOGGER.info("Shrinking World commands registered");
    }
    
    /**
     * Build the command tree
     */
    private static LiteralArgumentBuilder<class_2168> buildCommands() {
        // The numeric bounds on every argument are enforced by Brigadier while parsing, before any
        // handler runs. For example, "collapseRadius 2" fails to parse against integer(3, 30), so
        // setConfigInt never sees it. These bounds are the only range checks on config writes. A
        // setting literal with no value runs showConfigValue, and one with a value runs
        // setConfigFloat or setConfigInt with the literal's own name as the key. The exception is
        // shrinkInterval, which goes to the border manager instead of ModConfig. The "preset" node
        // has no executes of its own, so it needs one of the four preset names after it.
        return class_2170.method_9247("shrinkingworld")
            .requires(source -> source.method_9259(2))
            
            // Game control
            .then(class_2170.method_9247("start")
                .executes(ctx -> startGame(ctx.getSource())))
            
            .then(class_2170.method_9247("stop")
                .executes(ctx -> stopGame(ctx.getSource())))
            
            .then(class_2170.method_9247("reset")
                .executes(ctx -> resetGame(ctx.getSource())))
            
            // Status and debug
            .then(class_2170.method_9247("status")
                .executes(ctx -> showStatus(ctx.getSource())))
            
            .then(class_2170.method_9247("border")
                .then(class_2170.method_9244("size", IntegerArgumentType.integer(10, 10000))
                    .executes(ctx -> setBorder(ctx.getSource(), 
                        IntegerArgumentType.getInteger(ctx, "size")))))
            
            .then(class_2170.method_9247("pressure")
                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0, 100))
                    .executes(ctx -> setPressure(ctx.getSource(), 
                        FloatArgumentType.getFloat(ctx, "amount")))))
            
            .then(class_2170.method_9247("debug")
                .executes(ctx -> showDebug(ctx.getSource())))
            
            // Mod configuration
            .then(class_2170.method_9247("config")
                .executes(ctx -> showConfig(ctx.getSource()))
                
                // Pressure settings
                .then(class_2170.method_9247("pressureGain")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "pressureGain"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.001f, 1.0f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "pressureGain",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("pressureDecay")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "pressureDecay"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.001f, 1.0f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "pressureDecay",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("miningPressure")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "miningPressure"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 1f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "miningPressure",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("buildingPressure")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "buildingPressure"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 1f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "buildingPressure",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                // Threshold settings
                .then(class_2170.method_9247("warningThreshold")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "warningThreshold"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 100f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "warningThreshold",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("instabilityThreshold")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "instabilityThreshold"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 100f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "instabilityThreshold",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("collapseThreshold")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "collapseThreshold"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 100f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "collapseThreshold",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                // Escape settings
                .then(class_2170.method_9247("escapeMultiplier")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "escapeMultiplier"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.5f, 20f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "escapeMultiplier",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                .then(class_2170.method_9247("escapeDistance")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "escapeDistance"))
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(1f, 50f))
                        .executes(ctx -> setConfigFloat(ctx.getSource(), "escapeDistance",
                            FloatArgumentType.getFloat(ctx, "value")))))
                
                // Collapse settings
                .then(class_2170.method_9247("columnsPerCollapse")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "columnsPerCollapse"))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 20))
                        .executes(ctx -> setConfigInt(ctx.getSource(), "columnsPerCollapse",
                            IntegerArgumentType.getInteger(ctx, "value")))))
                
                .then(class_2170.method_9247("collapseInterval")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "collapseInterval"))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(10, 200))
                        .executes(ctx -> setConfigInt(ctx.getSource(), "collapseInterval",
                            IntegerArgumentType.getInteger(ctx, "value")))))
                
                .then(class_2170.method_9247("collapseRadius")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "collapseRadius"))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(3, 30))
                        .executes(ctx -> setConfigInt(ctx.getSource(), "collapseRadius",
                            IntegerArgumentType.getInteger(ctx, "value")))))
                
                // Death penalty
                .then(class_2170.method_9247("deathPenalty")
                    .executes(ctx -> showConfigValue(ctx.getSource(), "deathPenalty"))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 60))
                        .executes(ctx -> setConfigInt(ctx.getSource(), "deathPenalty",
                            IntegerArgumentType.getInteger(ctx, "value")))))
                
                .then(class_2170.method_9247("shrinkInterval")
                    .executes(ctx -> showBorderInterval(ctx.getSource()))
                    .then(class_2170.method_9244("value", IntegerArgumentType.integer(10, 300))
                        .executes(ctx -> setBorderInterval(ctx.getSource(),
                            IntegerArgumentType.getInteger(ctx, "value")))))
                
                // Presets
                .then(class_2170.method_9247("preset")
                    .then(class_2170.method_9247("easy")
                        .executes(ctx -> applyPreset(ctx.getSource(), "easy")))
                    .then(class_2170.method_9247("medium")
                        .executes(ctx -> applyPreset(ctx.getSource(), "medium")))
                    .then(class_2170.method_9247("hard")
                        .executes(ctx -> applyPreset(ctx.getSource(), "hard")))
                    .then(class_2170.method_9247("nightmare")
                        .executes(ctx -> applyPreset(ctx.getSource(), "nightmare")))))
            
            // Emergency portal
            .then(class_2170.method_9247("portal")
                .executes(ctx -> showPortalInfo(ctx.getSource()))
                .then(class_2170.method_9247("spawn")
                    .executes(ctx -> spawnEmergencyPortal(ctx.getSource()))));
    }
    
    /**
     * Returns 0 without side effects when the game is already active. Otherwise it initializes
     * borders, raises the active flag, announces the start to everyone and confirms to the caller.
     */
    private static int startGame(class_2168 source) {
        // This guard makes start idempotent, so a second start cannot re-run initializeBorders on
        // a game that is already running.
        if (ShrinkingWorld.isGameActive()) {
            source.method_9226(() -> class_2561.method_43470("Game is already active!")
                .method_27692(class_124.field_1054), false);
            return 0;
        }
        
        // Initialize border if needed
        GlobalBorderManager borderManager = ShrinkingWorld.getBorderManager();
        // A null border manager is skipped rather than refused. In that case the game still
        // becomes active, with no border initialization.
        if (borderManager != null) {
            // This runs on every transition from inactive to active, which includes restarting
            // after stopGame, not just the first start.
            borderManager.initializeBorders();
        }
        
        // The flag is raised only after border initialization has returned.
        ShrinkingWorld.setGameActive(true);
        
        // Announce to the world
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("☠ SHRINKING WORLD ACTIVATED ☠")
                .method_27695(class_124.field_1061, class_124.field_1067),
            false);
        // Both announcements go out through method_43514 on the server's method_3760() object.
        // They are separate from the caller-only reply that follows.
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("The world is now hunting you. Keep moving or be consumed.")
                .method_27692(class_124.field_1080),
            false);
        
        // Passes true as the second argument, as do the other state-changing handlers start, stop,
        // reset and setBorder. Read-only output and config edits pass false.
        source.method_9226(() -> class_2561.method_43470("Shrinking World game started!")
            .method_27692(class_124.field_1060), true);
        
        // The int returned from a Brigadier command is its result count. Here 1 marks success, and
        // 0 marks each refusal path.
        return 1;
    }
    
    /**
     * Only the active flag changes here. The border manager, pressure tracker and config are left
     * as they are, so stopping is a pause rather than a reset.
     */
    private static int stopGame(class_2168 source) {
        // Stopping a game that is not running is refused with 0, mirroring the guard in startGame.
        if (!ShrinkingWorld.isGameActive()) {
            source.method_9226(() -> class_2561.method_43470("Game is not active!")
                .method_27692(class_124.field_1054), false);
            return 0;
        }
        
        // Clears the flag before broadcasting the pause message to everyone.
        ShrinkingWorld.setGameActive(false);
        
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("Shrinking World paused.")
                .method_27692(class_124.field_1054),
            false);
        
        source.method_9226(() -> class_2561.method_43470("Shrinking World game stopped!")
            .method_27692(class_124.field_1054), true);
        
        return 1;
    }
    
    /**
     * There is no active-state check, so reset runs the same way whether or not a game is in
     * progress. It always returns 1.
     */
    private static int resetGame(class_2168 source) {
        // All reset work happens in ShrinkingWorld.resetGame(). This handler only reports the
        // result.
        ShrinkingWorld.resetGame();
        
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("Shrinking World has been reset.")
                .method_27692(class_124.field_1075),
            false);
        
        source.method_9226(() -> class_2561.method_43470("Game reset complete!")
            .method_27692(class_124.field_1060), true);
        
        return 1;
    }
    
    /**
     * Prints a header and the active flag. It adds a phase line and a danger count only for the
     * managers that currently exist, so before initialization it may show just two lines.
     */
    private static int showStatus(class_2168 source) {
        // Read once into a local. The feedback lambdas below then see one consistent value for
        // both the text and the colour choice.
        boolean active = ShrinkingWorld.isGameActive();
        
        source.method_9226(() -> class_2561.method_43470("=== Shrinking World Status ===")
            .method_27692(class_124.field_1065), false);
        
        // The colour follows the same boolean as the text: YES in field_1060 and NO in field_1061.
        source.method_9226(() -> class_2561.method_43470("Game Active: " + (active ? "YES" : "NO"))
            .method_27692(active ? class_124.field_1060 : class_124.field_1061), false);
        
        GlobalBorderManager borderManager = ShrinkingWorld.getBorderManager();
        // Without a border manager, the phase line is omitted rather than shown as unknown.
        if (borderManager != null) {
            source.method_9226(() -> class_2561.method_43470("Phase: " + borderManager.getCurrentPhase())
                .method_27692(class_124.field_1075), false);
        }
        
        PressureTracker tracker = ShrinkingWorld.getPressureTracker();
        if (tracker != null) {
            // The size of getPlayersInDanger() is taken when the command runs and stored in an
            // effectively final local that the lambda can capture. A value of 0 picks field_1060
            // and anything above 0 picks field_1061.
            int playersInDanger = tracker.getPlayersInDanger().size();
            source.method_9226(() -> class_2561.method_43470("Players in danger: " + playersInDanger)
                .method_27692(playersInDanger > 0 ? class_124.field_1061 : class_124.field_1060), false);
        }
        
        return 1;
    }
    
    /**
     * The size argument is already limited to 10 through 10000 by the parser. The manager is
     * checked before the player, so a missing manager is reported even to a non-player source.
     */
    private static int setBorder(class_2168 source, int size) {
        GlobalBorderManager borderManager = ShrinkingWorld.getBorderManager();
        if (borderManager == null) {
            source.method_9226(() -> class_2561.method_43470("Border manager not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Get the player who ran the command
        class_3222 player = source.method_44023();
        // Only a player source supplies a world to resize, and that is the world the player is in.
        // Any other source is refused.
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Must be run by a player!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        // The player's current world from method_51469() is the one resized, so an operator in
        // another dimension changes that dimension's border.
        borderManager.setBorderSize(player.method_51469(), size);
        
        source.method_9226(() -> class_2561.method_43470("Border set to " + size + " blocks")
            .method_27692(class_124.field_1060), true);
        
        // Success is reported only after setBorderSize returns. An exception inside it would
        // propagate to Brigadier instead of producing this message.
        return 1;
    }
    
    /**
     * Overrides the caller's own pressure value, limited to 0 through 100 by the parser. The
     * player check comes before the tracker check, which is the reverse of setBorder's order.
     */
    private static int setPressure(class_2168 source, float amount) {
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Must be run by a player!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        PressureTracker tracker = ShrinkingWorld.getPressureTracker();
        if (tracker == null) {
            source.method_9226(() -> class_2561.method_43470("Pressure tracker not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Overwrite the tracked pressure value directly
        var data = tracker.getPressureData(player.method_5667());
        // Only the pressure field is written. data.state and data.isEscaping keep their current
        // values. A player not yet tracked has no data to write.
        if (data == null) {
            source.method_9226(() -> class_2561.method_43470("No pressure data yet!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        // The write goes into the object held by the tracker, so the next tracker update starts
        // from this value. For example, setting 80 leaves state unchanged until the tracker itself
        // re-evaluates it.
        data.pressure = amount;
        
        // Passes false, so unlike setBorder this override is reported to the caller only.
        source.method_9226(() -> class_2561.method_43470("Pressure set to " + amount)
            .method_27692(class_124.field_1054), false);
        
        return 1;
    }
    
    /**
     * A non-player source gets 0 with no message at all. A missing tracker gets an uncoloured
     * message.
     */
    private static int showDebug(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        
        PressureTracker tracker = ShrinkingWorld.getPressureTracker();
        if (tracker == null) {
            source.method_9226(() -> class_2561.method_43470("Systems not initialized"), false);
            return 0;
        }
        
        // Untracked players fall back to pressure 0, state SAFE and not escaping. Because of this,
        // the output cannot tell an untracked player from a tracked one sitting at zero.
        var data = tracker.getPressureData(player.method_5667());
        float pressure = data != null ? data.pressure : 0;
        var state = data != null ? data.state : PressureTracker.PressureState.SAFE;
        boolean escaping = data != null && data.isEscaping;
        
        source.method_9226(() -> class_2561.method_43470("=== Debug Info ===")
            .method_27692(class_124.field_1065), false);
        // Formatted to one decimal place. For example, a stored 12.34 prints as "Pressure: 12.3".
        source.method_9226(() -> class_2561.method_43470("Pressure: " + String.format("%.1f", pressure))
            .method_27692(class_124.field_1068), false);
        source.method_9226(() -> class_2561.method_43470("State: " + state)
            .method_27692(class_124.field_1068), false);
        // The escaping line's colour is field_1060 for YES and field_1080 for NO, matching the
        // text.
        source.method_9226(() -> class_2561.method_43470("Escaping: " + (escaping ? "YES" : "NO"))
            .method_27692(escaping ? class_124.field_1060 : class_124.field_1080), false);
        // The position is printed through string concatenation, so it uses whatever toString the
        // result of method_24515() provides.
        source.method_9226(() -> class_2561.method_43470("Position: " + player.method_24515())
            .method_27692(class_124.field_1080), false);
        
        return 1;
    }
    
    // ===== CONFIG COMMANDS =====
    
    private static int showConfig(class_2168 source) {
        // The config is read without a null check, unlike the manager getters, so getConfig() is
        // assumed to return an instance. The labels printed below are the short command names, not
        // the ModConfig field names. For example, "pressureGain" shows pressureIncreasePerTick.
        ModConfig config = ShrinkingWorld.getConfig();
        
        source.method_9226(() -> class_2561.method_43470("=== Shrinking World Config ===")
            .method_27692(class_124.field_1065), false);
        
        // Pressure settings
        source.method_9226(() -> class_2561.method_43470("--- Pressure ---")
            .method_27692(class_124.field_1054), false);
        // Each supplier reads the config field when the message is built. The listing therefore
        // shows the live values, including any change made by an earlier set or preset command.
        source.method_9226(() -> class_2561.method_43470("  pressureGain: " + config.pressureIncreasePerTick), false);
        source.method_9226(() -> class_2561.method_43470("  pressureDecay: " + config.pressureDecayRate), false);
        source.method_9226(() -> class_2561.method_43470("  miningPressure: " + config.miningPressureBonus), false);
        source.method_9226(() -> class_2561.method_43470("  buildingPressure: " + config.buildingPressureBonus), false);
        
        // Thresholds
        source.method_9226(() -> class_2561.method_43470("--- Thresholds ---")
            .method_27692(class_124.field_1054), false);
        source.method_9226(() -> class_2561.method_43470("  warningThreshold: " + config.warningThreshold), false);
        source.method_9226(() -> class_2561.method_43470("  instabilityThreshold: " + config.instabilityThreshold), false);
        source.method_9226(() -> class_2561.method_43470("  collapseThreshold: " + config.collapseThreshold), false);
        
        // Escape settings
        source.method_9226(() -> class_2561.method_43470("--- Escape ---")
            .method_27692(class_124.field_1054), false);
        source.method_9226(() -> class_2561.method_43470("  escapeMultiplier: " + config.escapeSpeedMultiplier), false);
        source.method_9226(() -> class_2561.method_43470("  escapeDistance: " + config.minimumEscapeDistance), false);
        
        // Collapse settings
        source.method_9226(() -> class_2561.method_43470("--- Collapse ---")
            .method_27692(class_124.field_1054), false);
        source.method_9226(() -> class_2561.method_43470("  columnsPerCollapse: " + config.columnsPerCollapse), false);
        source.method_9226(() -> class_2561.method_43470("  collapseInterval: " + config.collapseTickInterval), false);
        source.method_9226(() -> class_2561.method_43470("  collapseRadius: " + config.columnCollapseRadius), false);
        
        // Border settings
        source.method_9226(() -> class_2561.method_43470("--- Border ---")
            .method_27692(class_124.field_1054), false);
        // Printed with an "s" suffix. For example, a stored 30 shows "deathPenalty: 30s".
        source.method_9226(() -> class_2561.method_43470("  deathPenalty: " + config.deathBorderPenaltySeconds + "s"), false);
        
        // Get border interval from border manager
        GlobalBorderManager borderMgr = ShrinkingWorld.getBorderManager();
        // Shrink interval and death count live in the border manager, not ModConfig. They are
        // listed only when that manager exists.
        if (borderMgr != null) {
            // Marked "(current)" because the value is read from the running manager at display
            // time.
            source.method_9226(() -> class_2561.method_43470("  shrinkInterval: " + borderMgr.getShrinkIntervalSeconds() + "s (current)"), false);
            source.method_9226(() -> class_2561.method_43470("  totalDeaths: " + borderMgr.getTotalDeaths()), false);
        }
        
        // The two hint lines are always printed, even when the Border section above was cut short.
        source.method_9226(() -> class_2561.method_43470("Use /sw config <setting> <value> to change")
            .method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("Or /sw config preset <easy|medium|hard|nightmare>")
            .method_27692(class_124.field_1080), false);
        
        return 1;
    }
    
    /**
     * Serves every config literal except shrinkInterval, which has its own handler. Always returns
     * 1, even when the name falls through to "unknown".
     */
    private static int showConfigValue(class_2168 source, String setting) {
        ModConfig config = ShrinkingWorld.getConfig();
        // The value is fetched as a string so that float and int fields can share one reply
        // format. For example, the reply reads "collapseRadius = 10".
        String value = getConfigValue(config, setting);
        
        source.method_9226(() -> class_2561.method_43470(setting + " = " + value)
            .method_27692(class_124.field_1075), false);
        
        return 1;
    }
    
    /**
     * Maps each command name to its ModConfig field and renders it with String.valueOf. This is
     * the same name-to-field mapping used by setConfigFloat and setConfigInt, split by type
     * between those two.
     */
    private static String getConfigValue(ModConfig config, String setting) {
        return switch (setting) {
            case "pressureGain" -> String.valueOf(config.pressureIncreasePerTick);
            case "pressureDecay" -> String.valueOf(config.pressureDecayRate);
            case "miningPressure" -> String.valueOf(config.miningPressureBonus);
            case "buildingPressure" -> String.valueOf(config.buildingPressureBonus);
            case "warningThreshold" -> String.valueOf(config.warningThreshold);
            case "instabilityThreshold" -> String.valueOf(config.instabilityThreshold);
            case "collapseThreshold" -> String.valueOf(config.collapseThreshold);
            case "escapeMultiplier" -> String.valueOf(config.escapeSpeedMultiplier);
            case "escapeDistance" -> String.valueOf(config.minimumEscapeDistance);
            case "columnsPerCollapse" -> String.valueOf(config.columnsPerCollapse);
            case "collapseInterval" -> String.valueOf(config.collapseTickInterval);
            case "collapseRadius" -> String.valueOf(config.columnCollapseRadius);
            case "deathPenalty" -> String.valueOf(config.deathBorderPenaltySeconds);
            // An unmatched name yields the text "unknown" instead of an exception. A literal added
            // to buildCommands without a case here would therefore display that text.
            default -> "unknown";
        };
    }
    
    /**
     * Writes directly into the shared ModConfig instance, so the new value is visible at once to
     * anything holding that instance. Only the parser's bounds constrain the value. No ordering
     * between warningThreshold, instabilityThreshold and collapseThreshold is enforced here.
     */
    private static int setConfigFloat(class_2168 source, String setting, float value) {
        ModConfig config = ShrinkingWorld.getConfig();
        
        // The names accepted here are the nine float-typed literals from buildCommands.
        switch (setting) {
            case "pressureGain" -> config.pressureIncreasePerTick = value;
            case "pressureDecay" -> config.pressureDecayRate = value;
            case "miningPressure" -> config.miningPressureBonus = value;
            case "buildingPressure" -> config.buildingPressureBonus = value;
            case "warningThreshold" -> config.warningThreshold = value;
            case "instabilityThreshold" -> config.instabilityThreshold = value;
            case "collapseThreshold" -> config.collapseThreshold = value;
            case "escapeMultiplier" -> config.escapeSpeedMultiplier = value;
            case "escapeDistance" -> config.minimumEscapeDistance = value;
            // The default branch returns 0 before the success message, so an unmatched name
            // changes nothing.
            default -> {
                source.method_9226(() -> class_2561.method_43470("Unknown setting: " + setting)
                    .method_27692(class_124.field_1061), false);
                return 0;
            }
        }
        
        // The value is echoed through float string conversion. For example, 0.05 prints as "Set
        // pressureGain = 0.05".
        source.method_9226(() -> class_2561.method_43470("Set " + setting + " = " + value)
            .method_27692(class_124.field_1060), false);
        
        return 1;
    }
    
    /**
     * The int counterpart of setConfigFloat covers the four integer-typed settings, with the same
     * default handling for names it does not recognize.
     */
    private static int setConfigInt(class_2168 source, String setting, int value) {
        ModConfig config = ShrinkingWorld.getConfig();
        
        // columnsPerCollapse, collapseInterval, collapseRadius and deathPenalty arrive here
        // already bounded to 1–20, 10–200, 3–30 and 0–60 respectively.
        switch (setting) {
            case "columnsPerCollapse" -> config.columnsPerCollapse = value;
            case "collapseInterval" -> config.collapseTickInterval = value;
            case "collapseRadius" -> config.columnCollapseRadius = value;
            case "deathPenalty" -> config.deathBorderPenaltySeconds = value;
            default -> {
                source.method_9226(() -> class_2561.method_43470("Unknown setting: " + setting)
                    .method_27692(class_124.field_1061), false);
                return 0;
            }
        }
        
        // Passes false, so config edits are reported to the caller alone, the same as
        // setConfigFloat.
        source.method_9226(() -> class_2561.method_43470("Set " + setting + " = " + value)
            .method_27692(class_124.field_1060), false);
        
        return 1;
    }
    
    /**
     * Reads interval and death count into locals once, so both lines report values from the same
     * moment.
     */
    private static int showBorderInterval(class_2168 source) {
        GlobalBorderManager borderMgr = ShrinkingWorld.getBorderManager();
        if (borderMgr == null) {
            source.method_9226(() -> class_2561.method_43470("Border manager not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        int interval = borderMgr.getShrinkIntervalSeconds();
        int deaths = borderMgr.getTotalDeaths();
        
        source.method_9226(() -> class_2561.method_43470("Border shrink interval: " + interval + " seconds")
            .method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43470("Total deaths: " + deaths)
            .method_27692(class_124.field_1080), false);
        
        return 1;
    }
    
    /**
     * The seconds value is limited to 10 through 300 by the parser. It is stored in the border
     * manager and not in ModConfig.
     */
    private static int setBorderInterval(class_2168 source, int seconds) {
        GlobalBorderManager borderMgr = ShrinkingWorld.getBorderManager();
        if (borderMgr == null) {
            source.method_9226(() -> class_2561.method_43470("Border manager not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // Because this value lives in the manager, applyPreset never touches it and showConfig
        // reports it separately.
        borderMgr.setShrinkIntervalSeconds(seconds);
        
        source.method_9226(() -> class_2561.method_43470("Border shrink interval set to " + seconds + " seconds")
            .method_27692(class_124.field_1060), false);
        
        return 1;
    }
    
    /**
     * Every preset overwrites the same eleven fields, from pressureIncreasePerTick through
     * collapseTickInterval. columnCollapseRadius, deathBorderPenaltySeconds and the border shrink
     * interval keep their current values. From easy to nightmare, gain rises from 0.02 to 0.1 and
     * decay falls from 0.1 to 0.03. The thresholds drop, minimumEscapeDistance grows from 4 to 15
     * and collapseTickInterval shrinks from 60 to 20.
     */
    private static int applyPreset(class_2168 source, String preset) {
        ModConfig config = ShrinkingWorld.getConfig();
        
        switch (preset) {
            // Within each preset warning < instability < collapse holds. For easy the values are
            // 70 < 85 < 98, for medium 55 < 75 < 90, for hard 45 < 65 < 85 and for nightmare 35 <
            // 55 < 75.
            case "easy" -> {
                config.pressureIncreasePerTick = 0.02f;
                config.pressureDecayRate = 0.1f;
                config.miningPressureBonus = 0.03f;
                config.buildingPressureBonus = 0.02f;
                config.warningThreshold = 70f;
                config.instabilityThreshold = 85f;
                config.collapseThreshold = 98f;
                // Every preset value falls inside the range the matching config command accepts.
                // For example, escapeSpeedMultiplier values of 6, 4, 3 and 2 all lie in 0.5–20,
                // and columnsPerCollapse values of 2 through 6 all lie in 1–20.
                config.escapeSpeedMultiplier = 6f;
                config.minimumEscapeDistance = 4f;
                config.columnsPerCollapse = 2;
                config.collapseTickInterval = 60;
            }
            case "medium" -> {
                config.pressureIncreasePerTick = 0.04f;
                config.pressureDecayRate = 0.06f;
                config.miningPressureBonus = 0.06f;
                config.buildingPressureBonus = 0.05f;
                config.warningThreshold = 55f;
                config.instabilityThreshold = 75f;
                config.collapseThreshold = 90f;
                config.escapeSpeedMultiplier = 4f;
                config.minimumEscapeDistance = 6f;
                config.columnsPerCollapse = 3;
                config.collapseTickInterval = 40;
            }
            case "hard" -> {
                config.pressureIncreasePerTick = 0.06f;
                config.pressureDecayRate = 0.04f;
                config.miningPressureBonus = 0.1f;
                config.buildingPressureBonus = 0.08f;
                config.warningThreshold = 45f;
                config.instabilityThreshold = 65f;
                config.collapseThreshold = 85f;
                config.escapeSpeedMultiplier = 3f;
                config.minimumEscapeDistance = 10f;
                config.columnsPerCollapse = 4;
                config.collapseTickInterval = 30;
            }
            case "nightmare" -> {
                config.pressureIncreasePerTick = 0.1f;
                config.pressureDecayRate = 0.03f;
                config.miningPressureBonus = 0.15f;
                config.buildingPressureBonus = 0.12f;
                config.warningThreshold = 35f;
                config.instabilityThreshold = 55f;
                config.collapseThreshold = 75f;
                config.escapeSpeedMultiplier = 2f;
                config.minimumEscapeDistance = 15f;
                config.columnsPerCollapse = 6;
                config.collapseTickInterval = 20;
            }
            // Only reachable when a caller passes a name that buildCommands does not register, and
            // it leaves the config untouched.
            default -> {
                source.method_9226(() -> class_2561.method_43470("Unknown preset: " + preset)
                    .method_27692(class_124.field_1061), false);
                return 0;
            }
        }
        
        // The preset name is upper-cased for display. For example, "hard" prints as "Applied
        // preset: HARD".
        source.method_9226(() -> class_2561.method_43470("Applied preset: " + preset.toUpperCase())
            .method_27695(class_124.field_1060, class_124.field_1067), false);
        source.method_9226(() -> class_2561.method_43470("Use /sw config to see all values")
            .method_27692(class_124.field_1080), false);
        
        return 1;
    }
    
    /**
     * Reports whether the protector holds an emergency portal and, if so, its coordinates. Always
     * returns 1 once the protector exists.
     */
    private static int showPortalInfo(class_2168 source) {
        StrongholdProtector protector = ShrinkingWorld.getStrongholdProtector();
        if (protector == null) {
            source.method_9226(() -> class_2561.method_43470("Stronghold protector not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        source.method_9226(() -> class_2561.method_43470("=== Portal Info ===")
            .method_27692(class_124.field_1065), false);
        
        if (protector.hasEmergencyPortal()) {
            // The location is read only inside the hasEmergencyPortal branch, so it is never
            // formatted when no portal exists.
            class_2338 pos = protector.getEmergencyPortalLocation();
            source.method_9226(() -> class_2561.method_43470("Emergency Portal: ")
                .method_27692(class_124.field_1060)
                .method_10852(class_2561.method_43470(String.format("X:%d Y:%d Z:%d", 
                    pos.method_10263(), pos.method_10264(), pos.method_10260()))
                    .method_27692(class_124.field_1054)), false);
        } else {
            source.method_9226(() -> class_2561.method_43470("Emergency Portal: Not spawned")
                .method_27692(class_124.field_1080), false);
            source.method_9226(() -> class_2561.method_43470("(Will auto-spawn if all strongholds are outside border)")
                .method_27692(class_124.field_1063), false);
        }
        
        // Printed in both branches, including when a portal already exists. In that case the spawn
        // command will refuse.
        source.method_9226(() -> class_2561.method_43470("Use /sw portal spawn to force spawn one")
            .method_27692(class_124.field_1080), false);
        
        return 1;
    }
    
    /**
     * Checks run in a fixed order: protector present, no existing portal, player source. The
     * second check means an existing portal is reported, and 0 returned, even to a non-player
     * caller.
     */
    private static int spawnEmergencyPortal(class_2168 source) {
        StrongholdProtector protector = ShrinkingWorld.getStrongholdProtector();
        if (protector == null) {
            source.method_9226(() -> class_2561.method_43470("Stronghold protector not initialized!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        if (protector.hasEmergencyPortal()) {
            class_2338 pos = protector.getEmergencyPortalLocation();
            source.method_9226(() -> class_2561.method_43470("Emergency portal already exists at: ")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470(String.format("X:%d Y:%d Z:%d", 
                    pos.method_10263(), pos.method_10264(), pos.method_10260()))
                    .method_27692(class_124.field_1068)), false);
            // Returns 0 so that a second spawn never replaces or duplicates the existing portal.
            return 0;
        }
        
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9226(() -> class_2561.method_43470("Must be run by a player!")
                .method_27692(class_124.field_1061), false);
            return 0;
        }
        
        // The portal is requested in the caller's current world, around the caller's position from
        // method_24515().
        class_3218 world = player.method_51469();
        // The announced location comes from the returned position, not from the player's position,
        // because the protector may place the portal somewhere else.
        class_2338 portalPos = protector.spawnEmergencyPortal(world, player.method_24515());
        
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("☠ EMERGENCY PORTAL SPAWNED ☠")
                .method_27695(class_124.field_1061, class_124.field_1067),
            false);
        // The coordinates are broadcast to every player, not only to the caller.
        source.method_9211().method_3760().method_43514(
            class_2561.method_43470("Location: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.format("X:%d Y:%d Z:%d", 
                    portalPos.method_10263(), portalPos.method_10264(), portalPos.method_10260()))
                    .method_27692(class_124.field_1054)),
            false);
        
        // Success is returned after both broadcasts. No separate caller-only confirmation is sent.
        return 1;
    }
}
