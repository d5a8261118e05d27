// Stand-in for Minecraft 1.21.1: PlayerEntity, the console's player, with an inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<class_1799> inventory = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(world, 0, 0, 0);
    }
}
