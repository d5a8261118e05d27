/*
 * Defines two registry keys, one for a world and one for a dimension type, both in the
 * dimensionalroommod namespace. Creating a key registers nothing; init only forces the class to
 * load.
 */
package net.welterio.registry;

import net.minecraft.class_1937;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class ModDimensions {
    public static final class_5321<class_1937> RIFT_WORLD_KEY = class_5321.method_29179(class_7924.field_41223,
            class_2960.method_60655("dimensionalroommod", "rift_chamber"));

    public static final class_5321<class_2874> RIFT_TYPE_KEY = class_5321.method_29179(class_7924.field_41241,
            class_2960.method_60655("dimensionalroommod", "rift_type"));

    private ModDimensions() {
    }

    public static void init() {
    }
}
