// Stand-in for Minecraft 1.21.1: NbtComponent.
package net.minecraft;

public record class_9279(class_2487 nbt) {
    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
