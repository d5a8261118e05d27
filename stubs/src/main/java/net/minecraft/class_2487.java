// Stand-in for Minecraft 1.21.1: NbtCompound, keeping each value with its type (string 8, long 4, list 9, compound 10).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean method_10573(String key, int type) {
        Object value = entries.get(key);
        int found = value instanceof String ? 8 : value instanceof Long ? 4 : value instanceof class_2499 ? 9 : value instanceof class_2487 ? 10 : 0;
        return found == type;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    public long method_10537(String key) {
        return entries.get(key) instanceof Long value ? value : 0L;
    }

    public class_2499 method_10554(String key, int type) {
        // The type is ignored here, while Minecraft returns an empty list when the elements are of
        // another type.
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        // Nested lists and compounds are shared here, while Minecraft copies each value deeply.
        copy.entries.putAll(entries);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
