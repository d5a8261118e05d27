/*
 * Portal block that passes entity contact to RiftPortalBlockEntity.handleContact on the server and
 * removes itself once its key or frame is gone. Each state stores an AXIS value, defaulting to
 * field_11048, which picks which quarter-block slice method_9530 returns, while method_9549
 * returns class_259.method_1073 for every state. On a neighbour update, isIntact finds the key
 * position through getLinkedKeyPos and checks it with PortalBuilder.hasFrame; removePortal then
 * hands that position to PortalBuilder.clearPortal.
 */
package net.welterio.block;

import com.mojang.serialization.MapCodec;

import net.welterio.block.entity.RiftPortalBlockEntity;
import net.welterio.registry.ModBlockEntities;
import net.welterio.registry.ModBlocks;
import net.welterio.world.portal.PortalBuilder;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

public class RiftPortalBlock extends class_2237 {
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;
    public static final MapCodec<RiftPortalBlock> CODEC = method_54094(RiftPortalBlock::new);

    public RiftPortalBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state uses field_11048, so a portal placed without an explicit axis gets the
        // slice spanning 0.375 to 0.625 on the third coordinate.
        method_9590(this.method_9564().method_11657(AXIS, class_2350.class_2351.field_11048));
    }

    @Override
    public MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // AXIS must be registered here, or the default state above and the method_11654 lookups
        // cannot read it.
        builder.method_11667(AXIS);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RiftPortalBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return method_31618(type, ModBlockEntities.RIFT_PORTAL_BLOCK_ENTITY,
                (level, pos, blockState, blockEntity) -> RiftPortalBlockEntity.tick(level, pos, blockState, blockEntity));
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Contact is handled only on a class_3218 world where method_8608 is false; the pattern
        // also binds serverLevel for handleContact.
        if (world.method_8608() || !(world instanceof class_3218 serverLevel)) {
            return;
        }

        class_2586 be = world.method_8321(pos);
        if (be instanceof RiftPortalBlockEntity portal) {
            portal.handleContact(entity, serverLevel);
        }
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        class_2350.class_2351 axis = state.method_11654(AXIS);
        // For field_11048 the box covers the full first and second coordinates and only 0.375 to
        // 0.625 on the third: a slice 0.25 thick, centred in the cell. Any other axis moves that
        // slice to the first coordinate.
        if (axis == class_2350.class_2351.field_11048) {
            return class_259.method_1081(0.0D, 0.0D, 0.375D, 1.0D, 1.0D, 0.625D);
        }
        return class_259.method_1081(0.375D, 0.0D, 0.0D, 0.625D, 1.0D, 1.0D);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 neighborPos, boolean moved) {
        // Every neighbour change triggers a full intact check, and removal happens before the
        // super call.
        if (!world.method_8608() && world instanceof class_3218 serverLevel
                && !isIntact(serverLevel, pos, state.method_11654(AXIS))) {
            removePortal(serverLevel, pos, state.method_11654(AXIS));
        }
        super.method_9612(state, world, pos, block, neighborPos, moved);
    }

    private boolean isIntact(class_3218 world, class_2338 portalPos, class_2350.class_2351 axis) {
        class_2338 keyPos = getLinkedKeyPos(world, portalPos);
        if (keyPos == null) {
            return false;
        }
        // Intact needs both a KEY_BLOCK at the linked position and PortalBuilder.hasFrame around
        // it for this block's axis.
        return world.method_8320(keyPos).method_27852(ModBlocks.KEY_BLOCK)
                && PortalBuilder.hasFrame(world, keyPos, axis);
    }

    private void removePortal(class_3218 world, class_2338 portalPos, class_2350.class_2351 axis) {
        class_2338 keyPos = getLinkedKeyPos(world, portalPos);
        if (keyPos != null) {
            // Clearing is driven from the key position and axis, not from this block alone.
            PortalBuilder.clearPortal(world, keyPos, axis);
        } else {
            world.method_8650(portalPos, false);
        }
    }

    private class_2338 getLinkedKeyPos(class_1936 world, class_2338 portalPos) {
        class_2586 be = world.method_8321(portalPos);
        if (be instanceof RiftPortalBlockEntity portal) {
            class_2338 key = portal.getKeyPos();
            // A stored key equal to class_2338.field_10980 counts as unset and falls back to the
            // column walk below.
            if (key != null && !key.equals(class_2338.field_10980)) {
                return key;
            }
        }

        // No stored link: walk down the portal column to the block beneath it
        class_2338.class_2339 cursor = portalPos.method_25503();
        int steps = 0;
        // The walk stops at the first block that is not this portal, or after 8 steps. For
        // example, with portal cells at y=65..67 and a start at 67, it ends at y=64 after 3 steps.
        // In a taller column it stops 8 below the start, which may still be a portal cell.
        while (world.method_8320(cursor).method_27852(this) && steps < 8) {
            cursor.method_10098(class_2350.field_11033);
            steps++;
        }
        return cursor;
    }
}
