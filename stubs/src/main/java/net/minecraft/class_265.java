// Stand-in for Minecraft 1.21.1: VoxelShape, one box (min x y z, max x y z) or none.
package net.minecraft;

import java.util.Arrays;

public final class class_265 {
    private final double[] box;

    class_265(double... box) {
        this.box = box;
    }

    @Override
    public String toString() {
        return box.length == 0 ? "empty" : Arrays.toString(box);
    }
}
