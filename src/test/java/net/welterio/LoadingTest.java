/*
 * Boots the game with the mod through Game.run and checks what loading sets up: the mod's blocks
 * and items, the initializer's log line, the rift portal's render layer and the head of two
 * creative tabs. Replies are matched counting back from the last console line.
 */
package net.welterio;

import static net.welterio.Game.assertEnds;
import static net.welterio.Game.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loaderRegistersBlocksItemsAndBlockEntities() throws Exception {
        List<String> out = run(List.of(
                "setblock minecraft:overworld 0 0 0 dimensionalroommod:dimensional_rift",
                "setblock minecraft:overworld 5 0 0 dimensionalroommod:dimensional_fragment",
                "setblock minecraft:overworld 10 0 0 dimensionalroommod:key_block",
                "setblock minecraft:overworld 15 0 0 dimensionalroommod:rift_portal",
                "give dimensionalroommod:dimensional_rift",
                "give dimensionalroommod:dimensional_fragment",
                "give dimensionalroommod:key_block"),
                "block minecraft:overworld 10 0 0", "block minecraft:overworld 15 0 0", "inventory");
        // Game.run keeps standard error in Game.log, so the initializer's message is looked for
        // there, not in the console output.
        assertTrue(Game.log.contains("Dimensional Room: initialized portals, blocks, and dimension hooks."), Game.log);
        // The twelve last lines are four setblock replies, with the portal showing its default
        // axis x, then three Gave lines, then two reads whose TargetPos and KeyPos are still 0,
        // then the three slots in give order with only the key marked fireproof.
        assertEnds(out, "dimensionalroommod:dimensional_rift", "dimensionalroommod:dimensional_fragment", "dimensionalroommod:key_block",
                "dimensionalroommod:rift_portal[axis=x]", "Gave", "Gave", "Gave",
                "dimensionalroommod:key_block {TargetPos=0", "dimensionalroommod:rift_portal[axis=x] {TargetPos=0, KeyPos=0",
                "0: 1 dimensionalroommod:dimensional_rift", "1: 1 dimensionalroommod:dimensional_fragment", "2: 1 dimensionalroommod:key_block (fireproof)");
    }

    @Test
    void clientPutsRiftPortalInTranslucentLayer() throws Exception {
        assertEnds(run(List.of("render")), "dimensionalroommod:rift_portal: translucent");
    }

    @Test
    void creativeTabsStartWithTheModsBlocks() throws Exception {
        assertEnds(run(List.of("tabs")),
                "minecraft:building_blocks: [dimensionalroommod:dimensional_fragment, dimensionalroommod:dimensional_rift",
                "minecraft:functional: [dimensionalroommod:key_block");
    }
}
