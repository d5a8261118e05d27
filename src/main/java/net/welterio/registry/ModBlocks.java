/*
 * Creates and registers four blocks in the dimensionalroommod namespace in field order the first
 * time the class loads. Each field passes a name, a factory and a properties builder to register,
 * which applies the factory and registers the result. init has no body and only forces that
 * loading.
 */
package net.welterio.registry;

import java.util.function.Function;

import net.welterio.block.KeyBlock;
import net.welterio.block.RiftPortalBlock;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    /**
     * Shared by three blocks as both the second method_9629 argument and the method_36558 value.
     */
    private static final float PORTAL_BLAST_RESISTANCE = 3_600_000.0F;

    public static final class_2248 DIMENSIONAL_RIFT = register(
            "dimensional_rift",
            props -> new class_2248(props
                    .method_26249((state, world, pos) -> true)
                    .method_9631(state -> 4)),
            class_4970.class_2251.method_9630(class_2246.field_9987)
                    .method_9629(-1.0F, PORTAL_BLAST_RESISTANCE)
                    .method_36558(PORTAL_BLAST_RESISTANCE)
                    .method_42327()
    );

    public static final class_2248 DIMENSIONAL_FRAGMENT = register(
            "dimensional_fragment",
            class_2248::new,
            class_4970.class_2251.method_9630(class_2246.field_9987)
                    .method_9629(-1.0F, PORTAL_BLAST_RESISTANCE)
                    .method_36558(PORTAL_BLAST_RESISTANCE)
                    .method_42327()
    );

    /**
     * Unlike the other three blocks, this one gets the finite values 4.0F and 10.0F and a
     * class_2498 setting.
     */
    public static final class_2248 KEY_BLOCK = register(
            "key_block",
            KeyBlock::new,
            class_4970.class_2251.method_9630(class_2246.field_10085)
                    .method_9629(4.0F, 10.0F)
                    .method_9626(class_2498.field_11533)
                    .method_29292()
    );

    /**
     * Copies a different base block than the first two, and adds method_9634 and a value of 8 for
     * every state.
     */
    public static final class_2248 RIFT_PORTAL = register(
            "rift_portal",
            RiftPortalBlock::new,
            class_4970.class_2251.method_9630(class_2246.field_10316)
                    .method_9634()
                    .method_42327()
                    .method_9631(state -> 8)
                    .method_9629(-1.0F, PORTAL_BLAST_RESISTANCE)
                    .method_36558(PORTAL_BLAST_RESISTANCE)
    );

    private ModBlocks() {
    }

    /**
     * Calling this runs the static initializers above, which is when the blocks are registered;
     * nothing happens inside the body.
     */
    public static void init() {
    }

    private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 properties) {
        // Every block id shares this namespace, and ModItems uses the same names for the matching
        // items.
        class_2960 id = class_2960.method_60655("dimensionalroommod", name);
        return class_2378.method_10230(class_7923.field_41175, id, factory.apply(properties));
    }
}
