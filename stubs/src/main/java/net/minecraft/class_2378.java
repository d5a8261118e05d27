// Stand-in for Minecraft 1.21.1: Registry, mapping ids to entries both ways.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /**
     * Registering one entry under a second id silently remaps it here, while the game rejects a
     * duplicate value.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Already registered: " + id);
        }
        registry.ids.put(entry, id);
        return entry;
    }

    /**
     * Unknown ids give null here; the game's item and block registries are defaulted and give air
     * instead.
     */
    public T get(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 getId(T entry) {
        return ids.get(entry);
    }
}
