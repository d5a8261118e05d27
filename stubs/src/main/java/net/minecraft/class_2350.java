// Stand-in for Minecraft 1.21.1: Direction, with its Axis and AxisDirection.
package net.minecraft;

public enum class_2350 {
    field_11033("down", class_2351.field_11052, class_2352.field_11060, 0, -1, 0),
    field_11036("up", class_2351.field_11052, class_2352.field_11056, 0, 1, 0),
    field_11043("north", class_2351.field_11051, class_2352.field_11060, 0, 0, -1),
    field_11035("south", class_2351.field_11051, class_2352.field_11056, 0, 0, 1),
    field_11039("west", class_2351.field_11048, class_2352.field_11060, -1, 0, 0),
    field_11034("east", class_2351.field_11048, class_2352.field_11056, 1, 0, 0);

    private final String name;
    private final class_2351 axis;
    private final class_2352 direction;
    final int dx;
    final int dy;
    final int dz;

    class_2350(String name, class_2351 axis, class_2352 direction, int dx, int dy, int dz) {
        this.name = name;
        this.axis = axis;
        this.direction = direction;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public class_2351 method_10166() {
        return axis;
    }

    public class_2352 method_10171() {
        return direction;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_2351 {
        field_11048, field_11052, field_11051;

        @Override
        public String toString() {
            return "xyz".substring(ordinal(), ordinal() + 1);
        }
    }

    public enum class_2352 {
        field_11056, field_11060
    }
}
