// Stand-in for Minecraft 1.21.1: ItemActionResult.
package net.minecraft;

public enum class_9062 {
    field_47728, field_47729, field_47731, field_47733
}
