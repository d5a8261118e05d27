// Stand-in for Minecraft 1.21.1: ComponentType, known by its id.
package net.minecraft;

public record class_9331<T>(String id) {
}
