// Stand-in for Brigadier's IntegerArgumentType (com.mojang:brigadier), written from its callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class IntegerArgumentType extends RangedArgumentType<Integer> {
    private IntegerArgumentType(int minimum, int maximum) {
        super("Integer", minimum, maximum);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    Integer read(String word) {
        // Integer.parseInt accepts a leading plus sign, which Brigadier's number reader refuses.
        return Integer.parseInt(word);
    }
}
