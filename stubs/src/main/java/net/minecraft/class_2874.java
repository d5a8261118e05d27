// Stand-in for Minecraft 1.21.1: DimensionType, known by its registry key alone.
package net.minecraft;

public final class class_2874 {
}
