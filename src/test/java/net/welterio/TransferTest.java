/*
 * Pushes items, fluid and energy into the middle overworld cell, CELL, and reads them from the
 * middle room cell, LINKED. Both are x-axis cells, and what enters one cell's north face leaves
 * the other's south face after a tick. One test reloads in between, and one checks that the
 * compatibility code lets an entity be collected.
 */
package net.welterio;

import static net.welterio.Game.PORTAL;
import static net.welterio.Game.assertEnds;
import static net.welterio.Game.run;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.WeakReference;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_2338;
import net.welterio.block.entity.RiftPortalBlockEntity;
import net.welterio.compat.EnergyCompatibility;
import net.welterio.registry.ModBlocks;

class TransferTest {
    private static final String CELL = "minecraft:overworld 2 66 0 ";
    private static final String LINKED = "dimensionalroommod:rift_chamber 7 4 7 ";
    private static final String FRAGMENT = " dimensionalroommod:dimensional_fragment";

    @Test
    void itemsMoveToTheLinkedCellsOppositeFace() throws Exception {
        // All 70 fragments fit. Neither the entry face nor the linked north face gives any back,
        // and after one tick the linked south face gives 64, then 6.
        assertEnds(run(PORTAL, "insert " + CELL + "north" + FRAGMENT + " 70", "extract " + CELL + "north", "tick",
                        "extract " + LINKED + "north", "extract " + LINKED + "south", "extract " + LINKED + "south", "extract " + CELL + "north"),
                "Did not fit: nothing", "Extracted nothing", "Ticked 1",
                "Extracted nothing", "Extracted 64" + FRAGMENT, "Extracted 6" + FRAGMENT, "Extracted nothing");
    }

    @Test
    void onlyTheTwoFacesAcrossTheAxisTakeAnything() throws Exception {
        // Up and east refuse all items, and 600 offered on south leave 24, so a face takes 576,
        // nine stacks of 64. Fluid on down and energy on west find no storage.
        assertEnds(run(PORTAL, "insert " + CELL + "up" + FRAGMENT + " 5", "insert " + CELL + "east" + FRAGMENT + " 5", "insert " + CELL + "south" + FRAGMENT + " 600",
                        "fluid " + CELL + "down insert minecraft:water 1000", "energy " + CELL + "west insert 1000"),
                "Did not fit: 5" + FRAGMENT, "Did not fit: 5" + FRAGMENT, "Did not fit: 24" + FRAGMENT,
                "Could not run fluid " + CELL + "down insert minecraft:water 1000: java.lang.IllegalArgumentException: No fluid storage",
                "Could not run energy " + CELL + "west insert 1000: java.lang.IllegalArgumentException: No energy storage");
    }

    @Test
    void fluidsMoveABucketATickUpToSixteenBuckets() throws Exception {
        // Fluid is counted in droplets, 81000 to a bucket: 1296000 is 16 buckets of the 2000000
        // offered, and one tick moves 81000, one bucket.
        assertEnds(run(PORTAL, "fluid " + CELL + "north insert minecraft:water 2000000", "fluid " + CELL + "north extract minecraft:water 1000", "tick",
                        "fluid " + LINKED + "north extract minecraft:water 1000000", "fluid " + LINKED + "south extract minecraft:water 1000000"),
                "insert 1296000 of minecraft:water", "extract 0 of minecraft:water", "Ticked 1",
                "extract 0 of minecraft:water", "extract 81000 of minecraft:water");
    }

    @Test
    void energyMovesTenThousandATick() throws Exception {
        // Each insert takes 10000 of the 25000 offered, and one tick moves 10000 of the 20000 to
        // the linked south face.
        assertEnds(run(PORTAL, "energy " + CELL + "north insert 25000", "energy " + CELL + "north insert 25000", "tick",
                        "energy " + LINKED + "south extract 100000", "energy " + LINKED + "north extract 100000"),
                "insert 10000, amount 0 of 1000000", "insert 10000, amount 0 of 1000000", "Ticked 1",
                "extract 10000, amount 0 of 1000000", "extract 0, amount 0 of 1000000");
    }

    @Test
    void outputEnergyIsPushedIntoTheStorageNextToItsFace() throws Exception {
        // A lone cell south of the linked cell takes its output on its north face, whose input it is.
        List<String> out = run(PORTAL, "setblock dimensionalroommod:rift_chamber 7 4 8 dimensionalroommod:rift_portal", "energy " + CELL + "north insert 10000", "tick",
                "block dimensionalroommod:rift_chamber 7 4 8");
        // TargetPos and KeyPos of 0 show the lone cell is unlinked, yet after one tick its
        // InputEnergy0 holds all 10000.
        assertEnds(out, "Ticked 1", "dimensionalroommod:rift_portal[axis=x] {TargetPos=0, KeyPos=0, Items=");
        assertTrue(out.get(out.size() - 1).contains(", InputEnergy0=10000, "), out.get(out.size() - 1));
    }

    @Test
    void aPortalThatHeldEnergyIsNotKeptOnceItIsGone() throws Exception {
        RiftPortalBlockEntity portal = new RiftPortalBlockEntity(class_2338.field_10980, ModBlocks.RIFT_PORTAL.method_9564());
        // The entity is passed to EnergyCompatibility.transfer as both ends. Once the local is
        // cleared, the test fails if anything kept there still refers to it strongly.
        EnergyCompatibility.transfer(portal, portal);
        WeakReference<RiftPortalBlockEntity> gone = new WeakReference<>(portal);
        portal = null;
        // System.gc is only a request, so up to 50 tries 10 ms apart, about half a second, wait
        // for the reference to clear.
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());
    }

    @Test
    void linksItemsTanksAndEnergySurviveAReload() throws Exception {
        // The 5 fragments, 500 lava and 700 energy all fit within one tick's move. After the
        // reload each comes out of the linked south face in full, and the key still targets the
        // room.
        assertEnds(run(PORTAL, "insert " + CELL + "north" + FRAGMENT + " 5", "fluid " + CELL + "north insert minecraft:lava 500",
                        "energy " + CELL + "north insert 700", "reload", "tick",
                        "extract " + LINKED + "south", "fluid " + LINKED + "south extract minecraft:lava 1000", "energy " + LINKED + "south extract 1000",
                        "block minecraft:overworld 2 64 0"),
                "Reloaded", "Ticked 1", "Extracted 5" + FRAGMENT, "extract 500 of minecraft:lava", "extract 700",
                "dimensionalroommod:key_block {TargetDimension=dimensionalroommod:rift_chamber");
    }
}
