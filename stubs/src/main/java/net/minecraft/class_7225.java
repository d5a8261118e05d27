// Stand-in for Minecraft 1.21.1: RegistryWrapper; the lookup is handed on but never read.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
