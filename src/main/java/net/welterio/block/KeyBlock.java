/*
 * Key block that either takes down an existing portal or tries to build one through PortalBuilder,
 * and carries its data between block and item form. Placing copies the stack's custom data into
 * KeyBlockEntity through applyCustomTag. Drops and pop-outs use keyBlock.toItemStack(), so that
 * data survives the round trip. Both use hooks go through handleUse, and the item hook converts
 * its result with toItemInteractionResult. Breaking clears the portal and its frame around the
 * key.
 */
package net.welterio.block;

import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.welterio.block.entity.KeyBlockEntity;
import net.welterio.registry.ModBlockEntities;
import net.welterio.registry.ModDimensions;
import net.welterio.registry.ModItems;
import net.welterio.world.portal.PortalBuilder;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9062;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class KeyBlock extends class_2237 {
    public static final MapCodec<KeyBlock> CODEC = method_54094(KeyBlock::new);

    public KeyBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new KeyBlockEntity(pos, state);
    }

    /**
     * The helper matches against KEY_BLOCK_ENTITY, so the lambda is only given a KeyBlockEntity.
     */
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return method_31618(type, ModBlockEntities.KEY_BLOCK_ENTITY,
                (level, pos, blockState, blockEntity) -> KeyBlockEntity.tick(level, pos, blockState, blockEntity));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Empty-hand use shares handleUse with the item-in-hand hook below, so the outcome does
        // not depend on what the player holds.
        return handleUse(state, world, pos, player);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Same logic as the empty-hand hook; only the return type differs, so the class_1269
        // result is mapped onto class_9062.
        return this.toItemInteractionResult(handleUse(state, world, pos, player));
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Custom data is applied only when method_8608 is false; otherwise the method returns
        // right after the super call.
        if (world.method_8608()) {
            return;
        }
        class_2586 be = world.method_8321(pos);
        if (be instanceof KeyBlockEntity keyBlock) {
            // A stack without the field_49611 component leaves the entity as it was constructed.
            class_9279 data = stack.method_57824(class_9334.field_49611);
            if (data != null) {
                keyBlock.applyCustomTag(data.method_57461());
            }
        }
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) {
        List<class_1799> drops = super.method_9560(state, params);
        class_2586 blockEntity = params.method_51876(class_181.field_1228);
        // Without a KeyBlockEntity in the loot parameters, the default drops are returned
        // unchanged.
        if (blockEntity instanceof KeyBlockEntity keyBlock) {
            // Replace the plain key item with one carrying this block's data
            List<class_1799> keyedDrops = new ArrayList<>(drops.size());
            for (class_1799 drop : drops) {
                // Only stacks matching ModItems.KEY_BLOCK are swapped, and order is kept; for
                // example [key, other] becomes [keyBlock.toItemStack(), other].
                keyedDrops.add(drop.method_31574(ModItems.KEY_BLOCK) ? keyBlock.toItemStack() : drop);
            }
            return keyedDrops;
        }

        return drops;
    }

    private class_9062 toItemInteractionResult(class_1269 result) {
        // Exhaustive switch over the six class_1269 constants. field_5812 and field_51370 share
        // one result, and so do field_33562 and field_21466.
        return switch (result) {
            case field_5812, field_51370 -> class_9062.field_47728;
            case field_33562, field_21466 -> class_9062.field_47729;
            case field_5814 -> class_9062.field_47733;
            case field_5811 -> class_9062.field_47731;
        };
    }

    private class_1269 handleUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        // When method_8608 is true, it reports field_5812 without touching any blocks; all portal
        // work happens on the class_3218 cast below.
        if (world.method_8608()) {
            return class_1269.field_5812;
        }

        class_2586 be = world.method_8321(pos);
        if (!(be instanceof KeyBlockEntity keyBlock)) {
            // A missing or foreign block entity gives field_5811, which the item hook maps to
            // field_47731.
            return class_1269.field_5811;
        }

        class_3218 server = (class_3218) world;
        // A non-null axis means a portal already stands at this key. Using the key again clears
        // it, pops the key out with its data and removes the key block.
        if (PortalBuilder.findPortalAxis(server, pos) != null) {
            PortalBuilder.clearExistingPortal(server, pos);
            method_9577(world, pos, keyBlock.toItemStack());
            world.method_8650(pos, false);
            return class_1269.field_21466;
        }

        // Portal plane runs across the player's facing direction
        class_2350.class_2351 axis = player.method_5735().method_10166() == class_2350.class_2351.field_11051
                ? class_2350.class_2351.field_11048
                : class_2350.class_2351.field_11051;
        // The axis is field_11048 when the player faces along field_11051, and field_11051
        // otherwise. If the build fails, control falls through, so the key pops out as a
        // data-carrying item and its block is removed.
        if (PortalBuilder.tryBuildPortal(server, pos, keyBlock, ModDimensions.RIFT_WORLD_KEY, axis)) {
            return class_1269.field_21466;
        }

        method_9577(world, pos, keyBlock.toItemStack());
        world.method_8650(pos, false);
        return class_1269.field_21466;
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Breaking calls clearExistingPortalAndFrame, while use calls clearExistingPortal only. It
        // runs before the super call and only on a class_3218 world.
        if (!world.method_8608() && world instanceof class_3218 server) {
            PortalBuilder.clearExistingPortalAndFrame(server, pos);
        }
        return super.method_9576(world, pos, state, player);
    }
}
