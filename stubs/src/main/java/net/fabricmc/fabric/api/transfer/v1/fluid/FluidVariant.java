// Stand-in for Fabric API: FluidVariant, a fluid id; blank when empty.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.class_2960;

public record FluidVariant(class_2960 fluid) {
    public static FluidVariant blank() {
        return new FluidVariant(class_2960.method_60654("empty"));
    }

    public static FluidVariant of(class_2960 fluid) {
        return new FluidVariant(fluid);
    }

    public boolean isBlank() {
        return equals(blank());
    }
}
