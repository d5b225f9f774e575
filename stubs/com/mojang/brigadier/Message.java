// Stand-in for Brigadier's Message (com.mojang:brigadier), written from its callers.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
