// Stand-in for Minecraft 1.21.1: Blocks, the few vanilla blocks the mod and the console use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_4970.class_2251().method_9634().replaceable().method_42327());
    public static final class_2248 field_9987 = register("bedrock", new class_4970.class_2251());
    public static final class_2248 field_10540 = register("obsidian", new class_4970.class_2251());
    public static final class_2248 field_10085 = register("iron_block", new class_4970.class_2251());
    /**
     * A plain block here, so touching it does nothing, while in Minecraft it is its own portal
     * block class.
     */
    public static final class_2248 field_10316 = register("nether_portal", new class_4970.class_2251().method_9634().method_42327());

    private static class_2248 register(String name, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(name), new class_2248(settings));
    }
}
