// Stand-in for Minecraft 1.21.1: WorldAccess.
package net.minecraft;

public interface class_1936 extends class_1922 {
}
