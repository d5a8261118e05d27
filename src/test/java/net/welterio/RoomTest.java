/*
 * Reads blocks in the rift chamber to check the room a chunk gets and that a room already built is
 * not rebuilt.
 */
package net.welterio;

import static net.welterio.Game.assertEnds;
import static net.welterio.Game.run;

import java.util.List;

import org.junit.jupiter.api.Test;

class RoomTest {
    @Test
    void loadingARiftChunkBuildsItsRoom() throws Exception {
        // Block 40, 40 lies in chunk 2, 2, which spans x and z 32-47. The test expects floor at y
        // 0-1, ceiling at y 10-11, walls at x 47 and z 32, air inside at y 5 and above at y 12,
        // and the overworld untouched.
        assertEnds(run(List.of(),
                        "block dimensionalroommod:rift_chamber 40 0 40", "block dimensionalroommod:rift_chamber 40 1 40",
                        "block dimensionalroommod:rift_chamber 40 5 40", "block dimensionalroommod:rift_chamber 47 5 40",
                        "block dimensionalroommod:rift_chamber 40 5 32", "block dimensionalroommod:rift_chamber 40 10 40",
                        "block dimensionalroommod:rift_chamber 40 11 40", "block dimensionalroommod:rift_chamber 40 12 40",
                        "block minecraft:overworld 40 0 40"),
                "dimensionalroommod:dimensional_fragment", "dimensionalroommod:dimensional_fragment", "minecraft:air",
                "dimensionalroommod:dimensional_fragment", "dimensionalroommod:dimensional_fragment", "dimensionalroommod:dimensional_fragment",
                "dimensionalroommod:dimensional_fragment", "minecraft:air", "minecraft:air");
    }

    @Test
    void aBuiltRoomIsNotBuiltAgain() throws Exception {
        // The obsidian set in chunk 0, 0 before the portal opens that room must survive; a fresh
        // build would leave air there, as at 40 5 40.
        assertEnds(run(List.of("setblock dimensionalroommod:rift_chamber 3 5 3 minecraft:obsidian"),
                        Game.with(Game.PORTAL, "block dimensionalroommod:rift_chamber 3 5 3").toArray(String[]::new)),
                "minecraft:obsidian");
    }
}
