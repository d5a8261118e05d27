// Stand-in for Minecraft 1.21.1: BlockItem; it becomes its block's item.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        block.item = this;
    }

    public class_2248 getBlock() {
        return block;
    }

    public static void method_57338(class_1799 stack, class_2591<?> type, class_2487 nbt) {
        // The type is ignored here, while Minecraft adds its id to the nbt.
        stack.set(class_9334.field_49611, new class_9279(nbt));
    }
}
