// Stand-in for Minecraft 1.21.1: DataComponentTypes.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9279> field_49611 = new class_9331<>("minecraft:block_entity_data");
}
