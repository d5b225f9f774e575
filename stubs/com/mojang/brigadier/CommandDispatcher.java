// Stand-in for Brigadier's CommandDispatcher (com.mojang:brigadier), written from its callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, s -> true, null);

    /** Adds the literal under the root, merging it into one of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses the words one by one from the root, a redirect continuing at its target's children,
     * and runs the command of the node where the input ends.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = step(node.getRedirect() != null ? node.getRedirect() : node, word, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A matching literal wins over an argument; a node the source may not use is not seen. */
    private CommandNode<S> step(CommandNode<S> from, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandNode<S> argument = null;
        for (CommandNode<S> child : from.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                if (child.parse(word) != null) {
                    return child;
                }
            } else if (argument == null) {
                argument = child;
            }
        }
        if (argument == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        arguments.put(argument.getName(), argument.parse(word));
        return argument;
    }
}
