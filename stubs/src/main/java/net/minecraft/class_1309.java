// Stand-in for Minecraft 1.21.1: LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
    /**
     * The game's constructor takes an entity type and a world, not coordinates.
     */
    public class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
