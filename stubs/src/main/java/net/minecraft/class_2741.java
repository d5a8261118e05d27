// Stand-in for Minecraft 1.21.1: Properties.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    public static final class_2754<class_2350.class_2351> field_12529 = new class_2754<>("axis", List.of(class_2350.class_2351.field_11048, class_2350.class_2351.field_11051));
}
