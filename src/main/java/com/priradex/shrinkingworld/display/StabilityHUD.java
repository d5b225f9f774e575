/*
 * Draws a client-side stability bar in the top-right corner, using values pushed in through
 * updateValues. register hooks render into the HUD callback, and render returns early until the
 * game is marked active and a local player exists. It then draws a backdrop, a label, a bar whose
 * fill shrinks as pressure rises, an outline, a percentage and, outside SAFE, a state line. The
 * four switch helpers map the same state strings to colours and text, so an unrecognised state
 * falls back to the SAFE look.
 */
package com.priradex.shrinkingworld.display;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Client-side HUD for displaying stability meter.
 * Shows pressure incrementing in real-time.
 */
@Environment(EnvType.CLIENT)
public class StabilityHUD {
    
    private static final int HUD_X_OFFSET = 10;
    private static final int HUD_Y_OFFSET = 10;
    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 10;
    
    /**
     * Read on a 0–100 scale: render shows stability as 100 minus this value.
     */
    private float currentPressure = 0.0f;
    /**
     * Must stay non-null once the HUD is active, because render calls equals on it and the helpers
     * switch on it.
     */
    private String currentState = "SAFE";
    private boolean isGameActive = false;
    
    /**
     * Registers the HUD renderer.
     */
    public void register() {
        HudRenderCallback.EVENT.register(this::render);
    }
    
    /**
     * Renders the stability HUD overlay.
     */
    private void render(class_332 context, class_9779 tickCounter) {
        if (!isGameActive) {
            return;
        }
        
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }
        
        class_327 textRenderer = client.field_1772;
        int screenWidth = client.method_22683().method_4486();
        
        // Position in top-right
        int x = screenWidth - HUD_X_OFFSET - BAR_WIDTH - 50;
        // With the offsets, x = screenWidth - 160. On an 854-pixel-wide screen the block starts at
        // x 694, the backdrop spans x 689 to 849 and y 5 to 40, and the bar sits at y 22 to 32.
        int y = HUD_Y_OFFSET;
        
        // Background for visibility (top-right corner)
        context.method_25294(x - 5, y - 5, x + BAR_WIDTH + 55, y + BAR_HEIGHT + 20, 0x80000000);
        
        // Label
        context.method_51439(
            textRenderer,
            class_2561.method_43470("STABILITY").method_27692(class_124.field_1068),
            x,
            y,
            0xFFFFFF,
            true
        );
        
        // Bar background
        int barY = y + 12;
        context.method_25294(x, barY, x + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF333333);
        
        // Stability bar fill (inverse of pressure)
        float stability = 100.0f - currentPressure;
        // The cast truncates toward zero, so pressure 37.5 gives stability 62.5 and a 62-pixel
        // fill. Pressure above 100 makes the width negative, and the check below then skips the
        // fill.
        int fillWidth = (int) (BAR_WIDTH * (stability / 100.0f));
        
        // Color based on danger level
        int barColor = getBarColor();
        
        if (fillWidth > 0) {
            context.method_25294(x, barY, x + fillWidth, barY + BAR_HEIGHT, barColor);
        }
        
        // Border
        int borderColor = 0xFFFFFFFF;
        // The outline is drawn after the fill as four 1-pixel strips from x-1 to x+101, so it
        // frames the fill instead of being painted over by it.
        context.method_25294(x - 1, barY - 1, x + BAR_WIDTH + 1, barY, borderColor);
        context.method_25294(x - 1, barY + BAR_HEIGHT, x + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, borderColor);
        context.method_25294(x - 1, barY - 1, x, barY + BAR_HEIGHT + 1, borderColor);
        context.method_25294(x + BAR_WIDTH, barY - 1, x + BAR_WIDTH + 1, barY + BAR_HEIGHT + 1, borderColor);
        
        // Percentage text
        String percentText = String.format("%.0f%%", stability);
        // %.0f rounds half up, so stability 62.5 is labelled 63% while the bar fills 62 pixels.
        context.method_51439(
            textRenderer,
            class_2561.method_43470(percentText),
            x + BAR_WIDTH + 5,
            barY,
            getTextColor(),
            true
        );
        
        // State indicator
        if (!currentState.equals("SAFE")) {
            // A state that matches none of the three known names still reaches this point and
            // draws empty text.
            int stateY = barY + BAR_HEIGHT + 5;
            String stateText = getStateDisplayText();
            context.method_51439(
                textRenderer,
                class_2561.method_43470(stateText).method_27692(getStateFormatting()),
                x,
                stateY,
                0xFFFFFF,
                true
            );
        }
    }
    
    private int getBarColor() {
        // Uses the same mapping as getTextColor, so the bar and the percentage always share a
        // colour.
        switch (currentState) {
            case "WARNING":
                return 0xFFFFAA00; // Orange
            case "INSTABILITY":
                return 0xFFFF5500; // Red-orange
            case "COLLAPSE":
                return 0xFFFF0000; // Red
            default:
                return 0xFF00FF00; // Green
        }
    }
    
    private int getTextColor() {
        switch (currentState) {
            case "WARNING":
                return 0xFFFFAA00; // Orange
            case "INSTABILITY":
                return 0xFFFF5500; // Red-orange
            case "COLLAPSE":
                return 0xFFFF0000; // Red
            default:
                return 0xFF00FF00; // Green
        }
    }
    
    private String getStateDisplayText() {
        switch (currentState) {
            case "WARNING":
                return "⚠ DESTABILIZING";
            case "INSTABILITY":
                return "☢ UNSTABLE";
            case "COLLAPSE":
                return "☠ COLLAPSING";
            default:
                return "";
        }
    }
    
    private class_124 getStateFormatting() {
        switch (currentState) {
            case "WARNING":
                return class_124.field_1054;
            case "INSTABILITY":
                return class_124.field_1065;
            case "COLLAPSE":
                return class_124.field_1061;
            default:
                return class_124.field_1060;
        }
    }
    
    /**
     * Updates the HUD values.
     */
    public void updateValues(float pressure, String state, boolean active) {
        // Render reads these three fields on every frame, so new values show up on the next frame
        // drawn.
        this.currentPressure = pressure;
        this.currentState = state;
        this.isGameActive = active;
    }
    
    /**
     * Gets current pressure value.
     */
    public float getCurrentPressure() {
        return currentPressure;
    }
    
    /**
     * Gets current state.
     */
    public String getCurrentState() {
        return currentState;
    }
    
    /**
     * Checks if game is active.
     */
    public boolean isActive() {
        return isGameActive;
    }
}
