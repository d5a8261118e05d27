// Stand-in for Minecraft 1.21.1: BlockState, a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public boolean method_45474() {
        return block.settings.replaceable;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("No property " + property.name + " in " + this);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        method_11654(property);
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        // Makes a new state on each call, while Minecraft returns shared instances, so ==
        // comparisons that hold there can fail here.
        return new class_2680(block, changed);
    }

    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(class_7923.field_41175.getId(block)));
        values.forEach((property, value) -> text.append('[').append(property.name).append('=').append(value).append(']'));
        return text.toString();
    }
}
