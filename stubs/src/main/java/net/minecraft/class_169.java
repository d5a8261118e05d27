// Stand-in for Minecraft 1.21.1: LootContextParameter.
package net.minecraft;

public final class class_169<T> {
}
