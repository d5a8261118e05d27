// Stand-in for Minecraft 1.21.1: Entity, a position in a world, a facing, a vehicle and a portal cooldown.
package net.minecraft;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

public class class_1297 {
    private static final class_2350[] HORIZONTAL = {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034};
    private final UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public double x;
    public double y;
    public double z;
    public float yaw;
    public float pitch;
    public class_1297 vehicle;
    int portalCooldown;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_30230() {
        return portalCooldown > 0;
    }

    public void method_30229() {
        portalCooldown = 300;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public void method_5848() {
        // Only clears this field, while Minecraft also takes the entity off its vehicle's
        // passenger list.
        vehicle = null;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    // Yaw 0 faces south, 90 west, 180 north, 270 east.
    public class_2350 method_5735() {
        return HORIZONTAL[Math.floorMod(Math.round(yaw / 90), 4)];
    }

    public void face(class_2350 direction) {
        yaw = 90 * Arrays.asList(HORIZONTAL).indexOf(direction);
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch) {
        // Across worlds this moves the same object, while Minecraft moves only players that way
        // and copies any other entity into a new one there.
        this.world.entities.remove(this);
        world.entities.add(this);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }

    @Override
    public String toString() {
        return (vehicle == null ? "" : "riding, ") + world.method_27983() + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
    }
}
