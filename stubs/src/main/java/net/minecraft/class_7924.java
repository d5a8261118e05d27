// Stand-in for Minecraft 1.21.1: RegistryKeys.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = root("dimension");
    public static final class_5321<class_2378<class_2874>> field_41241 = root("dimension_type");
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = root("item_group");

    private static <T> class_5321<class_2378<T>> root(String name) {
        return new class_5321<>(class_2960.method_60654("root"), class_2960.method_60654(name));
    }
}
