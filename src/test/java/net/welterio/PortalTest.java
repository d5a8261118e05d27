/*
 * Drives keys and frames through the console and checks the portals they open and close: which
 * blocks become cells or rift, where each side's key and cells point, fallback between axes,
 * closing by use, break or a broken frame, reuse of a room, tooltips and cell shapes.
 */
package net.welterio;

import static net.welterio.Game.FRAME;
import static net.welterio.Game.PORTAL;
import static net.welterio.Game.assertEnds;
import static net.welterio.Game.at;
import static net.welterio.Game.run;
import static net.welterio.Game.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PortalTest {
    private static final String RIFT = "dimensionalroommod:dimensional_rift";
    private static final String AIR = "minecraft:air";
    /**
     * Prefix of an x-axis cell's read, stopping before the target so each assertion can append the
     * dimension and positions.
     */
    private static final String CELL_X = "dimensionalroommod:rift_portal[axis=x] {TargetDimension=";

    /**
     * Frame corners 0 64 0 and 4 68 0 turn to rift, and the opening corners become cells aimed at
     * the room with the overworld key as KeyPos. The room's key at 7, 2, 7 points back, as does
     * cell 6 3 7. Block 9 6 7 lies two along x and four up from that key, just as 4 68 0 lies from
     * 2 64 0, and it is rift too.
     */
    @Test
    void usingTheKeyOpensAPortalWithAReturnPortalInTheRoom() throws Exception {
        assertEnds(run(PORTAL,
                        "block minecraft:overworld 0 64 0", "block minecraft:overworld 4 68 0", "block minecraft:overworld 1 65 0",
                        "block minecraft:overworld 3 67 0", "block dimensionalroommod:rift_chamber 7 2 7",
                        "block dimensionalroommod:rift_chamber 6 3 7", "block dimensionalroommod:rift_chamber 9 6 7"),
                RIFT, RIFT,
                CELL_X + "dimensionalroommod:rift_chamber, TargetPos=" + at(7, 2, 7) + ", KeyPos=" + at(2, 64, 0),
                CELL_X + "dimensionalroommod:rift_chamber, TargetPos=" + at(7, 2, 7) + ", KeyPos=" + at(2, 64, 0),
                "dimensionalroommod:key_block {TargetDimension=minecraft:overworld, TargetPos=" + at(2, 64, 0),
                CELL_X + "minecraft:overworld, TargetPos=" + at(2, 64, 0) + ", KeyPos=" + at(7, 2, 7),
                RIFT);
    }

    /**
     * Iron at 2 66 1 sits in a z-axis opening through the key but not in the frame's x-axis
     * opening at z 0, so 2 66 0 becomes an x-axis cell.
     */
    @Test
    void aBlockedPlaneFallsBackToTheOtherAxis() throws Exception {
        // Facing east prefers a portal along z, whose opening is blocked here.
        assertEnds(run(FRAME, "setblock minecraft:overworld 2 66 1 minecraft:iron_block", "use minecraft:overworld 2 64 0 east",
                        "block minecraft:overworld 2 66 0"),
                CELL_X);
    }

    /**
     * With iron in both the x opening at 1 66 0 and the z opening at 2 66 1, nothing fits. The key
     * comes back as an item with bracketed data, and the corner 0 64 0 stays obsidian rather than
     * turning to rift.
     */
    @Test
    void aBlockedFramePopsTheKeyWithItsData() throws Exception {
        assertEnds(run(FRAME, "setblock minecraft:overworld 1 66 0 minecraft:iron_block", "setblock minecraft:overworld 2 66 1 minecraft:iron_block",
                        "use minecraft:overworld 2 64 0 north", "block minecraft:overworld 0 64 0"),
                AIR, "Picked up 1 dimensionalroommod:key_block [", "minecraft:obsidian");
    }

    /**
     * A second use closes the portal: cell 2 66 0 and frame blocks 0 64 0 and 2 68 0 read air, and
     * the picked-up key's tooltip names both the room and the return point.
     */
    @Test
    void usingAnOpenPortalsKeyClosesIt() throws Exception {
        assertEnds(run(PORTAL, "use minecraft:overworld 2 64 0 north",
                        "block minecraft:overworld 2 66 0", "block minecraft:overworld 0 64 0", "block minecraft:overworld 2 68 0", "inventory"),
                AIR, "Picked up 1 dimensionalroommod:key_block [", AIR, AIR, AIR,
                "0: 1 dimensionalroommod:key_block", "  Room: dimensionalroommod:rift_chamber @ 7, 2, 7 (aqua)", "  Return: minecraft:overworld @ 2, 64, 0 (gray)");
    }

    @Test
    void breakingTheKeyClearsThePortalAndDropsTheLinkedKey() throws Exception {
        assertEnds(run(PORTAL, "break minecraft:overworld 2 64 0", "block minecraft:overworld 2 66 0", "block minecraft:overworld 4 66 0", "inventory"),
                AIR, "Picked up 1 dimensionalroommod:key_block [", AIR, AIR,
                "0: 1 dimensionalroommod:key_block", "  Room: dimensionalroommod:rift_chamber @ 7, 2, 7 (aqua)", "  Return: minecraft:overworld @ 2, 64, 0");
    }

    /**
     * The second frame is the first moved 100 along x. The same room key at 7, 2, 7 now points to
     * 102, 64, 0, and both the new cell and room cell 8 4 7 are relinked.
     */
    @Test
    void aLinkedKeyPlacedElsewhereReopensTheSameRoomAndRelinksItsPortal() throws Exception {
        assertEnds(run(PORTAL, "use minecraft:overworld 2 64 0 north",
                        "fill minecraft:overworld 100 64 0 104 68 0 minecraft:obsidian", "fill minecraft:overworld 101 65 0 103 67 0 minecraft:air",
                        "place minecraft:overworld 102 64 0 0", "use minecraft:overworld 102 64 0 north",
                        "block minecraft:overworld 102 66 0", "block dimensionalroommod:rift_chamber 7 2 7", "block dimensionalroommod:rift_chamber 8 4 7"),
                CELL_X + "dimensionalroommod:rift_chamber, TargetPos=" + at(7, 2, 7) + ", KeyPos=" + at(102, 64, 0),
                "dimensionalroommod:key_block {TargetDimension=minecraft:overworld, TargetPos=" + at(102, 64, 0),
                CELL_X + "minecraft:overworld, TargetPos=" + at(102, 64, 0) + ", KeyPos=" + at(7, 2, 7));
    }

    @Test
    void tooltipShowsOnlyTheLinesAKeyHas() throws Exception {
        // assertEquals on the last two lines, unlike the prefix checks of assertEnds, also rejects
        // any extra tooltip text.
        List<String> out = run(FRAME, "setblock minecraft:overworld 1 66 0 minecraft:iron_block", "setblock minecraft:overworld 2 66 1 minecraft:iron_block",
                "use minecraft:overworld 2 64 0 north", "give dimensionalroommod:key_block", "inventory");
        // The popped key has positions but no dimensions, the given one no data at all.
        assertEquals(List.of("0: 1 dimensionalroommod:key_block [{TargetPos=0, ReturnPos=0}] (fireproof)", "1: 1 dimensionalroommod:key_block (fireproof)"),
                out.subList(out.size() - 2, out.size()));
    }

    /**
     * The first AIR is the setblock's own reply; removing frame block 4 66 0 then leaves all three
     * checked cells as air.
     */
    @Test
    void aBrokenFrameOrMissingKeyClearsTheWholePortal() throws Exception {
        assertEnds(run(PORTAL, "setblock minecraft:overworld 4 66 0 minecraft:air",
                        "block minecraft:overworld 1 65 0", "block minecraft:overworld 2 66 0", "block minecraft:overworld 3 67 0"),
                AIR, AIR, AIR, AIR);
        assertEnds(run(PORTAL, "setblock minecraft:overworld 2 64 0 minecraft:air", "block minecraft:overworld 3 67 0"), AIR, AIR);
        // A lone portal block, with no frame or key, is cleared once obsidian is set above it at 9
        // 71 9.
        assertEnds(run(List.of("setblock minecraft:overworld 9 70 9 dimensionalroommod:rift_portal", "setblock minecraft:overworld 9 71 9 minecraft:obsidian"),
                        "block minecraft:overworld 9 70 9"),
                AIR);
    }

    @Test
    void portalCellsHaveAThinOutlineAndNoCollision() throws Exception {
        // Facing east in open air builds a portal along z.
        List<String> out = run(List.of("give dimensionalroommod:key_block", "place minecraft:overworld 2 64 0 0", "use minecraft:overworld 2 64 0 east",
                "setblock minecraft:overworld 9 70 9 dimensionalroommod:rift_portal"), "block minecraft:overworld 2 66 0", "block minecraft:overworld 9 70 9");
        assertEnds(out, "dimensionalroommod:rift_portal[axis=z]", "dimensionalroommod:rift_portal[axis=x]");
        // A z-axis cell is a slab 0.25 thick across x, from 0.375 to 0.625, filling y and z; the
        // x-axis cell is the same slab turned across z.
        assertTrue(out.get(out.size() - 2).endsWith(" outline [0.375, 0.0, 0.0, 0.625, 1.0, 1.0] collision empty"), out.get(out.size() - 2));
        assertTrue(out.get(out.size() - 1).endsWith(" outline [0.0, 0.0, 0.375, 1.0, 1.0, 0.625] collision empty"), out.get(out.size() - 1));
    }
}
