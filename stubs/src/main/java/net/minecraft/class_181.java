// Stand-in for Minecraft 1.21.1: LootContextParameters.
package net.minecraft;

public final class class_181 {
    public static final class_169<class_2586> field_1228 = new class_169<>();
}
