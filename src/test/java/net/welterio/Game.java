package net.welterio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_2338;

/**
 * Starts the game stand-in with the mod, as the README does, and types commands into its console.
 */
final class Game {
    /** A 5x5 obsidian frame around a 3x3 opening at x 0-4, y 64-68, z 0, with a key placed at its bottom centre. */
    static final List<String> FRAME = List.of(
            "fill minecraft:overworld 0 64 0 4 68 0 minecraft:obsidian",
            "fill minecraft:overworld 1 65 0 3 67 0 minecraft:air",
            "give dimensionalroommod:key_block",
            "place minecraft:overworld 2 64 0 0");
    /** The frame's key used facing north: a portal across x into the room of chunk 0, 0. */
    static final List<String> PORTAL = with(FRAME, "use minecraft:overworld 2 64 0 north");
    /** Standard error of the last run, where the log goes. */
    static String log;

    private Game() {
    }

    static List<String> with(List<String> setup, String... commands) {
        List<String> all = new ArrayList<>(setup);
        all.addAll(List.of(commands));
        return all;
    }

    static List<String> run(List<String> setup, String... commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            Launcher.launch(new BufferedReader(new StringReader(String.join("\n", with(setup, commands)))), new PrintStream(out, true));
        } finally {
            System.setErr(systemErr);
        }
        log = err.toString();
        return out.toString().lines().toList();
    }

    /** Asserts that the output ends with lines starting with these, one each. */
    static void assertEnds(List<String> out, String... starts) {
        for (int i = 0; i < starts.length; i++) {
            String line = out.get(out.size() - starts.length + i);
            assertTrue(line.startsWith(starts[i]), "expected " + starts[i] + "\nbut was " + line + "\nin " + String.join("\n", out));
        }
    }

    /** A block position as the mod saves it. */
    static long at(int x, int y, int z) {
        return new class_2338(x, y, z).method_10063();
    }
}
