package com.priradex.shrinkingworld;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;

/**
 * Starts the stand-in game with Steve (operator) and Alex before each test, as the game itself
 * loads the mod, and keeps what it prints.
 */
abstract class GameTest {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected Game game;

    @BeforeEach
    void startGame() throws Exception {
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        game = new Game("Steve", "Alex");
    }

    @AfterEach
    void stopGame() {
        game.stop();
        System.setOut(console);
    }

    /** Runs the console lines and answers what they printed. */
    protected String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            game.line(line);
        }
        return printed();
    }

    /** Calls the mod directly and answers what that printed. */
    protected String run(Runnable call) {
        printed.reset();
        call.run();
        return printed();
    }

    /** What the game printed since the last run. */
    protected String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    protected class_3222 steve() {
        return game.player("Steve");
    }

    protected double borderSize(net.minecraft.class_5321<class_1937> world) {
        return game.server.method_3847(world).method_8621().method_11965();
    }
}
