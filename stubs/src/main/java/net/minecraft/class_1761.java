// Stand-in for Minecraft 1.21.1: ItemGroup, known by its registry key alone.
package net.minecraft;

public final class class_1761 {
}
