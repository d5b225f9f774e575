// Stand-in for Brigadier's FloatArgumentType (com.mojang:brigadier), written from its callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class FloatArgumentType extends RangedArgumentType<Float> {
    private FloatArgumentType(float minimum, float maximum) {
        super("Float", minimum, maximum);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    /** Only digits, a point and a leading minus are read, as in a typed number. */
    @Override
    Float read(String word) {
        return Float.parseFloat(word.matches("-?[0-9.]+") ? word : "?");
    }
}
