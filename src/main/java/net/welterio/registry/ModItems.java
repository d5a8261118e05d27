/*
 * Registers block items for the three ModBlocks blocks under the same names, then adds those
 * blocks to creative item groups. Loading this class initializes ModBlocks first, because each
 * factory reads a block field. init installs the group listeners.
 */
package net.welterio.registry;

import java.util.function.Function;

import net.welterio.item.KeyBlockItem;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public final class ModItems {
    public static final class_1792 DIMENSIONAL_RIFT = register(
            "dimensional_rift",
            props -> new class_1747(ModBlocks.DIMENSIONAL_RIFT, props),
            new class_1792.class_1793()
    );

    public static final class_1792 DIMENSIONAL_FRAGMENT = register(
            "dimensional_fragment",
            props -> new class_1747(ModBlocks.DIMENSIONAL_FRAGMENT, props),
            new class_1792.class_1793()
    );

    public static final class_1792 KEY_BLOCK = register(
            "key_block",
            props -> new KeyBlockItem(ModBlocks.KEY_BLOCK, props.method_24359()),
            new class_1792.class_1793()
    );

    private ModItems() {
    }

    public static void init() {
        // Listeners run in registration order and each prepend inserts at the front, so the
        // fragment ends up before the rift in field_40195.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195)
                .register(entries -> entries.prepend(ModBlocks.DIMENSIONAL_RIFT));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195)
                .register(entries -> entries.prepend(ModBlocks.DIMENSIONAL_FRAGMENT));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.prepend(ModBlocks.KEY_BLOCK));
    }

    /**
     * Works like ModBlocks.register but targets field_41178, so item ids match the block ids.
     */
    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 properties) {
        class_2960 id = class_2960.method_60655("dimensionalroommod", name);
        return class_2378.method_10230(class_7923.field_41178, id, factory.apply(properties));
    }
}
