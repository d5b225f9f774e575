// Stand-in for Brigadier's CommandSyntaxException (com.mojang:brigadier), written from its callers.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
