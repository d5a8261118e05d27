/*
 * Registers the key block and rift portal block entity types under the dimensionalroommod
 * namespace when the class loads. init then lets outside fluid transfer reach rift portals.
 * Reading ModBlocks fields here initializes that class first, so the blocks exist before their
 * entity types are built.
 */
package net.welterio.registry;

import net.welterio.block.entity.KeyBlockEntity;
import net.welterio.block.entity.RiftPortalBlockEntity;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModBlockEntities {
    public static final class_2591<KeyBlockEntity> KEY_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("dimensionalroommod", "key_block_entity"), class_2591.class_2592.method_20528(KeyBlockEntity::new, ModBlocks.KEY_BLOCK).method_11034(null));
    public static final class_2591<RiftPortalBlockEntity> RIFT_PORTAL_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60655("dimensionalroommod", "rift_portal_entity"), class_2591.class_2592.method_20528(RiftPortalBlockEntity::new, ModBlocks.RIFT_PORTAL).method_11034(null));

    private ModBlockEntities() {
    }

    public static void init() {
        // Each query's entity and side go to getFluidStorage, and its result decides what that
        // side exposes.
        FluidStorage.SIDED.registerForBlockEntity(RiftPortalBlockEntity::getFluidStorage, RIFT_PORTAL_BLOCK_ENTITY);
    }
}
