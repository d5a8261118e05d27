// Stand-in for Minecraft 1.21.1: NbtElement, what a compound or a list may hold besides strings and numbers.
package net.minecraft;

public interface class_2520 {
}
