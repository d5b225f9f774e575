/*
 * Shows one player a rotating warning message on the action bar plus a sound, chosen by pressure
 * state, and also offers a static custom warning and a dimension notice sent to chat. sendWarning
 * picks one of three message tables by state. Each tier method reads the shared messageIndex,
 * shows that entry, then advances the counter, so the rotation position carries over between tiers
 * and across every player this instance handles.
 */
package com.priradex.shrinkingworld.collapse;

import com.priradex.shrinkingworld.pressure.PressureTracker;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Sends warning messages to players as they approach collapse thresholds.
 */
public class WarningSystem {
    
    private static final String[] WARNING_MESSAGES = {
        "⚠ AREA DESTABILIZING ⚠",
        "⚠ GROUND INTEGRITY FAILING ⚠",
        "⚠ MOVE OR BE CONSUMED ⚠",
        "⚠ THE WORLD KNOWS YOU'RE HERE ⚠"
    };
    
    private static final String[] INSTABILITY_MESSAGES = {
        "☢ COLLAPSE IMMINENT ☢",
        "☢ STRUCTURAL FAILURE ☢",
        "☢ EVACUATION REQUIRED ☢",
        "☢ REALITY FRACTURING ☢"
    };
    
    private static final String[] COLLAPSE_MESSAGES = {
        "☠ TOTAL COLLAPSE ☠",
        "☠ YOU CANNOT ESCAPE ☠",
        "☠ THE WORLD REJECTS YOU ☠",
        "☠ RUN ☠"
    };
    
    /**
     * One counter serves all three tables: after five WARNING messages it reads 5, so the first
     * INSTABILITY message shown is entry 5 % 4 = 1, "STRUCTURAL FAILURE".
     */
    private int messageIndex = 0;
    
    /**
     * Sends a warning message based on the pressure state.
     */
    public void sendWarning(class_3222 player, PressureTracker.PressureState state, float pressure) {
        // Any state other than the three listed sends nothing, and a null state throws
        // NullPointerException from the enum switch.
        switch (state) {
            case WARNING:
                sendWarningMessage(player, pressure);
                break;
            case INSTABILITY:
                sendInstabilityMessage(player, pressure);
                break;
            case COLLAPSE:
                sendCollapseMessage(player, pressure);
                break;
            default:
                break;
        }
    }
    
    private void sendWarningMessage(class_3222 player, float pressure) {
        // The index is reduced modulo the table length before the increment, so the call made when
        // the counter reads 4 wraps back to entry 0.
        String message = WARNING_MESSAGES[messageIndex % WARNING_MESSAGES.length];
        messageIndex++;
        
        // The text goes to the action bar rather than chat, and the sound then plays at the
        // player's block position.
        player.method_7353(
            class_2561.method_43470(message)
                .method_27695(class_124.field_1054, class_124.field_1067),
            true // Display as action bar
        );
        
        // Also play a subtle warning sound
        player.method_51469().method_8396(null, player.method_24515(), 
            class_3417.field_14624.comp_349(), 
            class_3419.field_15256, 0.5f, 0.7f);
    }
    
    private void sendInstabilityMessage(class_3222 player, float pressure) {
        String message = INSTABILITY_MESSAGES[messageIndex % INSTABILITY_MESSAGES.length];
        messageIndex++;
        
        player.method_7353(
            class_2561.method_43470(message)
                .method_27695(class_124.field_1065, class_124.field_1067),
            true // Display as action bar
        );
        
        // Play warning sound
        player.method_51469().method_8396(null, player.method_24515(), 
            class_3417.field_15203, 
            class_3419.field_15256, 0.3f, 1.5f);
    }
    
    private void sendCollapseMessage(class_3222 player, float pressure) {
        String message = COLLAPSE_MESSAGES[messageIndex % COLLAPSE_MESSAGES.length];
        messageIndex++;
        
        player.method_7353(
            class_2561.method_43470(message)
                .method_27695(class_124.field_1079, class_124.field_1067),
            true // Display as action bar
        );
        
        // Play ominous sound
        player.method_51469().method_8396(null, player.method_24515(), 
            class_3417.field_14792, 
            class_3419.field_15256, 0.5f, 0.3f);
    }
    
    /**
     * Sends a custom warning message.
     */
    public static void sendCustomWarning(class_3222 player, String message, class_124 color) {
        // Applies only the caller's colour plus the same second formatting the tier messages use.
        // It plays no sound and leaves messageIndex untouched.
        player.method_7353(
            class_2561.method_43470(message).method_27695(color, class_124.field_1067),
            true
        );
    }
    
    /**
     * Sends a warning about upcoming dimension transition.
     */
    public static void sendDimensionWarning(class_3222 player, String dimensionName) {
        String message;
        // Matching is exact and case-sensitive, so any other name, including "OVERWORLD", gets the
        // generic message. A null name throws NullPointerException from the string switch.
        switch (dimensionName) {
            case "NETHER":
                message = "☢ NETHER INSTABILITY DETECTED - COLLAPSE ACCELERATED ☢";
                break;
            case "END":
                message = "☠ THE END APPROACHES - NO MERCY ☠";
                break;
            default:
                message = "⚠ ENTERING UNSTABLE ZONE ⚠";
                break;
        }
        
        // Unlike the other warnings, this one goes to chat, so it stays in the history, and its
        // colour is the same for every dimension.
        player.method_7353(
            class_2561.method_43470(message).method_27695(class_124.field_1061, class_124.field_1067),
            false // Send to chat
        );
        
        player.method_51469().method_8396(null, player.method_24515(), 
            class_3417.field_14671, 
            class_3419.field_15256, 0.5f, 0.5f);
    }
}
