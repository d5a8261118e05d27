/*
 * Carves a sealed 16-by-16 room into chunks of the rift dimension, either when such a chunk loads
 * or when a caller asks for the room at a chunk position. Both entry points go through buildRoom,
 * which repeats the dimension check and skips chunks whose floor corner already holds a fragment
 * or rift block, so repeated calls leave an existing room as it is.
 */
package net.welterio.world;

import net.welterio.registry.ModBlocks;
import net.welterio.registry.ModDimensions;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class RoomGeneration {
    public static final int FLOOR_Y = 0;
    public static final int CEILING_Y = 11;
    /**
     * Key blocks sit at this height, the first layer above the two-layer floor, so a frame
     * reaching four blocks above the key tops out at y 6, below the ceiling that starts at y 10.
     */
    public static final int PORTAL_BASE_Y = 2;

    private RoomGeneration() {
    }

    public static void ensureRoom(class_3218 world, class_1923 chunkPos) {
        class_2818 chunk = world.method_8497(chunkPos.field_9181, chunkPos.field_9180);
        buildRoom(world, chunk);
    }

    public static void onChunkLoad(class_3218 world, class_2818 chunk) {
        if (!world.method_27983().equals(ModDimensions.RIFT_WORLD_KEY)) {
            return;
        }
        buildRoom(world, chunk);
    }

    private static void buildRoom(class_3218 world, class_2818 chunk) {
        if (!world.method_27983().equals(ModDimensions.RIFT_WORLD_KEY)) {
            return;
        }
        class_1923 chunkPos = chunk.method_12004();
        class_2338 start = new class_2338(chunkPos.method_8326(), FLOOR_Y, chunkPos.method_8328());
        class_2680 startState = chunk.method_8320(start);
        // A room already generated in this chunk starts with a fragment or rift block at its corner
        if (startState.method_27852(ModBlocks.DIMENSIONAL_FRAGMENT) || startState.method_27852(ModBlocks.DIMENSIONAL_RIFT)) {
            return;
        }
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int y = FLOOR_Y; y <= CEILING_Y; y++) {
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    cursor.method_10103(start.method_10263() + dx, y, start.method_10260() + dz);
                    // These thresholds are absolute y values rather than offsets from FLOOR_Y and
                    // CEILING_Y. With the defaults they give solid layers 0-1 and 10-11 and a ring
                    // of wall at the chunk edges. That leaves a 14-by-14 hollow from y 2 to y 9.
                    boolean floor = y <= 1;
                    boolean ceiling = y >= 10;
                    boolean wall = dx == 0 || dx == 15 || dz == 0 || dz == 15;
                    class_2680 target = (floor || ceiling || wall)
                        ? ModBlocks.DIMENSIONAL_FRAGMENT.method_9564()
                        : class_2246.field_10124.method_9564();
                    chunk.method_12010(cursor, target, false);
                }
            }
        }
    }
}
