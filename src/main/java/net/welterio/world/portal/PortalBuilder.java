/*
 * Lights a rift portal in a frame around a key block, links it to a destination, then mirrors the
 * link on the far side. tryBuildPortal checks the frame along a preferred horizontal axis, then
 * the other one. link fixes the destination, either the key's stored target or a point derived
 * from the key's chunk. It then replaces the frame with rift blocks and fills the interior with
 * portal blocks that carry the target and the key position. Finally it builds a return portal at
 * the destination or retargets one already there. The clear, find and check methods all work on
 * the same geometry through offset.
 */
package net.welterio.world.portal;

import net.welterio.WelteRioMod;
import net.welterio.block.RiftPortalBlock;
import net.welterio.block.entity.KeyBlockEntity;
import net.welterio.block.entity.RiftPortalBlockEntity;
import net.welterio.registry.ModBlocks;
import net.welterio.world.RoomGeneration;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public final class PortalBuilder {
    /**
     * The frame spans dx -2..2 and dy 0..4 around the key. It covers the four bottom cells beside
     * the key, the two side columns and the top row, fifteen cells in all, and encloses a 3-by-3
     * interior at dx -1..1, dy 1..3.
     */
    private static final int RADIUS = 2;
    private static final int HEIGHT = 4;

    private PortalBuilder() {
    }

    /**
     * Any preferredAxis other than field_11048, null included, tries field_11051 first. Only the
     * first axis whose frame validates is linked. False means neither axis passed and nothing in
     * the world was changed.
     */
    public static boolean tryBuildPortal(class_3218 world, class_2338 keyPos, KeyBlockEntity keyBlock, class_5321<class_1937> targetDimension, class_2350.class_2351 preferredAxis) {
        class_2350.class_2351[] axes = preferredAxis == class_2350.class_2351.field_11048
            ? new class_2350.class_2351[] {class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}
            : new class_2350.class_2351[] {class_2350.class_2351.field_11051, class_2350.class_2351.field_11048};
        for (class_2350.class_2351 axis : axes) {
            if (validateFrame(world, keyPos, axis)) {
                link(world, keyPos, keyBlock, targetDimension, axis);
                return true;
            }
        }
        return false;
    }

    private static void link(class_3218 world, class_2338 keyPos, KeyBlockEntity keyBlock, class_5321<class_1937> targetDimension, class_2350.class_2351 axis) {
        // A stored target wins over targetDimension, so lighting an already linked key again keeps
        // its old destination and only rebuilds the blocks.
        class_5321<class_1937> destDim = keyBlock.hasTarget() ? keyBlock.getTargetDimension() : targetDimension;
        class_2338 destPos;
        if (keyBlock.hasTarget()) {
            destPos = keyBlock.getTargetPos();
        } else {
            // Only a first link derives a new destination. It comes from the key's own chunk
            // through method_33940 and method_33942, at height PORTAL_BASE_Y, and is recorded on
            // the key before any block is placed.
            class_1923 originChunk = new class_1923(keyPos);
            destPos = new class_2338(originChunk.method_33940(), RoomGeneration.PORTAL_BASE_Y, originChunk.method_33942());
            keyBlock.setLink(world.method_27983(), keyPos, destDim, destPos);
            keyBlock.method_5431();
        }
        // The frame is overwritten with rift blocks whether its cells held rift, field_10540, or
        // something that only passed the method_45474 test.
        fillFrame(world, keyPos, axis, ModBlocks.DIMENSIONAL_RIFT.method_9564());
        buildPortalBlocks(world, keyPos, axis, destDim, destPos);
        // If method_3847 finds no world for destDim, the far side is left untouched while this
        // side's portal and stored link remain.
        class_3218 targetWorld = world.method_8503().method_3847(destDim);
        if (targetWorld != null) {
            // Shifting right by 4 turns block coordinates into chunk coordinates, rounding toward
            // negative infinity: x -1 gives chunk -1 and x 31 gives chunk 1.
            targetWorld.method_8497(destPos.method_10263() >> 4, destPos.method_10260() >> 4);
            // The room is carved only when the destination is the rift dimension. Anywhere else,
            // the return portal is written over whatever blocks are there.
            RoomGeneration.ensureRoom(targetWorld, new class_1923(destPos));
            // A portal found at the destination is kept and only relinked. Otherwise a return
            // portal is built with this portal's axis.
            class_2350.class_2351 destAxis = findPortalAxis(targetWorld, destPos);
            if (destAxis == null) {
                buildReturnPortal(targetWorld, destPos, axis, world.method_27983(), keyPos);
            } else {
                // The key block is restored if missing, so that its entity can take the reverse
                // link pointing back at keyPos.
                if (!targetWorld.method_8320(destPos).method_27852(ModBlocks.KEY_BLOCK)) {
                    targetWorld.method_8501(destPos, ModBlocks.KEY_BLOCK.method_9564());
                }
                class_2586 be = targetWorld.method_8321(destPos);
                if (be instanceof KeyBlockEntity targetKey) {
                    targetKey.setLink(destDim, destPos, world.method_27983(), keyPos);
                }
                updateExistingPortalTargets(targetWorld, destPos, destAxis, world.method_27983(), keyPos);
            }
        }
    }

    /**
     * Builds without validating anything. The key block is placed if absent and linked back to
     * returnPos, then the full frame and interior are written over whatever occupies them.
     */
    private static void buildReturnPortal(class_3218 targetWorld, class_2338 targetKeyPos, class_2350.class_2351 axis, class_5321<class_1937> returnDimension, class_2338 returnPos) {
        if (!targetWorld.method_8320(targetKeyPos).method_27852(ModBlocks.KEY_BLOCK)) {
            targetWorld.method_8501(targetKeyPos, ModBlocks.KEY_BLOCK.method_9564());
        }
        class_2586 targetBe = targetWorld.method_8321(targetKeyPos);
        if (targetBe instanceof KeyBlockEntity targetKey) {
            targetKey.setLink(targetWorld.method_27983(), targetKeyPos, returnDimension, returnPos);
        }
        fillFrame(targetWorld, targetKeyPos, axis, ModBlocks.DIMENSIONAL_RIFT.method_9564());
        buildPortalBlocks(targetWorld, targetKeyPos, axis, returnDimension, returnPos);
    }

    /**
     * Checks the 3-by-3 interior for both axes and returns true on the first portal block found.
     */
    private static boolean hasPortalAt(class_3218 world, class_2338 keyPos) {
        for (class_2350.class_2351 axis : new class_2350.class_2351[] {class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = 1; dy <= 3; dy++) {
                    class_2338 portalPos = offset(keyPos, axis, dx, dy);
                    if (world.method_8320(portalPos).method_27852(ModBlocks.RIFT_PORTAL)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the portal blocks inside the interior for the given axis, leaving other blocks
     * and the frame in place.
     */
    public static void clearPortal(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 3; dy++) {
                class_2338 portalPos = offset(keyPos, axis, dx, dy);
                if (world.method_8320(portalPos).method_27852(ModBlocks.RIFT_PORTAL)) {
                    world.method_8650(portalPos, false);
                }
            }
        }
    }

    /**
     * Retargets every RiftPortalBlockEntity in the interior without touching any blocks, so an
     * existing portal at the destination ends up pointing at the new origin key.
     */
    private static void updateExistingPortalTargets(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis, class_5321<class_1937> targetDimension, class_2338 targetPos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 3; dy++) {
                class_2338 portalPos = offset(keyPos, axis, dx, dy);
                class_2586 be = world.method_8321(portalPos);
                if (be instanceof RiftPortalBlockEntity portal) {
                    portal.setTarget(targetDimension, targetPos);
                    portal.setKeyPos(keyPos);
                }
            }
        }
    }

    /**
     * Removes frame cells that hold rift or field_10540 blocks and leaves any other block at those
     * positions. The key itself at dx 0 is never touched.
     */
    public static void clearFrame(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            if (dx != 0) {
                class_2338 pos = offset(keyPos, axis, dx, 0);
                if (isFrameBlock(world, pos)) {
                    world.method_8650(pos, false);
                }
            }
        }
        for (int dy = 1; dy <= HEIGHT; dy++) {
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                boolean onSide = (dx == -RADIUS || dx == RADIUS);
                boolean onTop = (dy == HEIGHT);
                if (onSide || onTop) {
                    class_2338 pos = offset(keyPos, axis, dx, dy);
                    if (isFrameBlock(world, pos)) {
                        world.method_8650(pos, false);
                    }
                }
            }
        }
    }

    /**
     * Scans the interior cell by cell, trying field_11048 before field_11051 at each one. The
     * result is the found block's AXIS value, not the loop's axis, which matters at dx 0, where
     * both offsets land on the same cell. Returns null when no portal block with the AXIS property
     * is found.
     */
    public static class_2350.class_2351 findPortalAxis(class_3218 world, class_2338 keyPos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 3; dy++) {
                for (class_2350.class_2351 axis : new class_2350.class_2351[] {class_2350.class_2351.field_11048, class_2350.class_2351.field_11051}) {
                    class_2338 portalPos = offset(keyPos, axis, dx, dy);
                    class_2680 state = world.method_8320(portalPos);
                    if (state.method_27852(ModBlocks.RIFT_PORTAL) && state.method_28498(RiftPortalBlock.AXIS)) {
                        return state.method_11654(RiftPortalBlock.AXIS);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Without a portal block in the interior no axis is known, so the frame stays even if it is
     * complete.
     */
    public static void clearExistingPortal(class_3218 world, class_2338 keyPos) {
        class_2350.class_2351 axis = findPortalAxis(world, keyPos);
        if (axis != null) {
            clearPortal(world, keyPos, axis);
            clearFrame(world, keyPos, axis);
        }
    }

    /**
     * Same effect as clearExistingPortal, which already removes the frame.
     */
    public static void clearExistingPortalAndFrame(class_3218 world, class_2338 keyPos) {
        clearExistingPortal(world, keyPos);
    }

    /**
     * Each portal block's entity is fetched after the block is set and given the destination and
     * the key position. A position whose entity is not a RiftPortalBlockEntity is left without a
     * target.
     */
    private static void buildPortalBlocks(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis, class_5321<class_1937> dimension, class_2338 destination) {
        class_2680 portalState = ModBlocks.RIFT_PORTAL.method_9564().method_11657(RiftPortalBlock.AXIS, axis);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 3; dy++) {
                class_2338 portalPos = offset(keyPos, axis, dx, dy);
                world.method_8652(portalPos, portalState, 3);
                class_2586 entity = world.method_8321(portalPos);
                if (entity instanceof RiftPortalBlockEntity portalEntity) {
                    portalEntity.setTarget(dimension, destination);
                    portalEntity.setKeyPos(keyPos);
                }
            }
        }
    }

    /**
     * Interior cells must pass method_45474 or already be portal blocks, so an existing portal can
     * be rebuilt in place. The first blocked interior cell is logged at debug level.
     */
    private static boolean validateFrame(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 1; dy <= 3; dy++) {
                class_2338 pos = offset(keyPos, axis, dx, dy);
                class_2680 state = world.method_8320(pos);
                if (!state.method_45474() && !state.method_27852(ModBlocks.RIFT_PORTAL)) {
                    WelteRioMod.LOGGER.debug("Portal interior blocked at {} ({}), axis {}", pos, state, axis);
                    return false;
                }
            }
        }
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            if (dx == 0) continue;
            class_2338 pos = offset(keyPos, axis, dx, 0);
            class_2680 state = world.method_8320(pos);
            // Frame cells accept rift, field_10540, or anything passing method_45474, so this
            // check is looser than hasFrame, which accepts only the first two.
            if (!state.method_27852(ModBlocks.DIMENSIONAL_RIFT) && !state.method_27852(class_2246.field_10540) && !state.method_45474()) {
                return false;
            }
        }
        for (int dy = 1; dy <= HEIGHT; dy++) {
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                boolean onSide = (dx == -RADIUS || dx == RADIUS);
                boolean onTop = (dy == HEIGHT);
                if (!(onSide || onTop)) continue;
                class_2338 pos = offset(keyPos, axis, dx, dy);
                class_2680 state = world.method_8320(pos);
                if (state.method_27852(ModBlocks.DIMENSIONAL_RIFT) || state.method_27852(class_2246.field_10540) || state.method_45474()) continue;
                return false;
            }
        }
        return true;
    }

    /**
     * Strict check that all fifteen frame cells hold rift or field_10540. The key cell at dx 0 is
     * skipped after its position is computed.
     */
    public static boolean hasFrame(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            class_2338 pos = offset(keyPos, axis, dx, 0);
            if (dx == 0) continue;
            if (!isFrameBlock(world, pos)) return false;
        }
        for (int dy = 1; dy <= HEIGHT; dy++) {
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                boolean onSide = (dx == -RADIUS || dx == RADIUS);
                boolean onTop = (dy == HEIGHT);
                if (!(onSide || onTop)) continue;
                class_2338 pos = offset(keyPos, axis, dx, dy);
                if (!isFrameBlock(world, pos)) return false;
            }
        }
        return true;
    }

    private static boolean isFrameBlock(class_3218 world, class_2338 pos) {
        return world.method_8320(pos).method_27852(ModBlocks.DIMENSIONAL_RIFT) ||
            world.method_8320(pos).method_27852(class_2246.field_10540);
    }

    /**
     * Writes frameState to the same fifteen cells that validateFrame, hasFrame and clearFrame
     * visit.
     */
    private static void fillFrame(class_3218 world, class_2338 keyPos, class_2350.class_2351 axis, class_2680 frameState) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            if (dx == 0) continue;
            world.method_8501(offset(keyPos, axis, dx, 0), frameState);
        }
        for (int dy = 1; dy <= HEIGHT; dy++) {
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                boolean onSide = (dx == -RADIUS || dx == RADIUS);
                boolean onTop = (dy == HEIGHT);
                if (!(onSide || onTop)) continue;
                world.method_8501(offset(keyPos, axis, dx, dy), frameState);
            }
        }
    }

    // Shifts along the portal plane: X for an X-axis portal, Z otherwise
    private static class_2338 offset(class_2338 origin, class_2350.class_2351 axis, int horizontal, int up) {
        if (axis == class_2350.class_2351.field_11048) {
            return origin.method_10069(horizontal, up, 0);
        }
        return origin.method_10069(0, up, horizontal);
    }
}
