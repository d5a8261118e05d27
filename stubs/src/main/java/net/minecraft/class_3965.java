// Stand-in for Minecraft 1.21.1: BlockHitResult.
package net.minecraft;

public final class class_3965 {
}
