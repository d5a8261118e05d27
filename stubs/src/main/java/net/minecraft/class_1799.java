// Stand-in for Minecraft 1.21.1: ItemStack, an item, a count and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1792 getItem() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    public int method_7914() {
        // Always 64 here, while Minecraft reads the max stack size component, so items that stack
        // to 16 or 1 get no such limit here.
        return 64;
    }

    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<T> type) {
        // Reads only components set on this stack, while Minecraft falls back to the item's
        // default components.
        return (T) components.get(type);
    }

    public <T> void set(class_9331<T> type, T value) {
        components.put(type, value);
    }

    // Saved as id, count and each component under its type's id.
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", item.toString());
        nbt.method_10544("count", count);
        class_2487 saved = new class_2487();
        components.forEach((type, value) -> saved.method_10566(type.id(), ((class_9279) value).nbt()));
        nbt.method_10566("components", saved);
        return nbt;
    }

    public static class_1799 fromNbt(class_2487 nbt) {
        class_1799 stack = new class_1799(class_7923.field_41178.get(class_2960.method_60654(nbt.method_10558("id"))), (int) nbt.method_10537("count"));
        class_2487 saved = nbt.method_10562("components");
        if (saved.method_10573(class_9334.field_49611.id(), 10)) {
            stack.set(class_9334.field_49611, new class_9279(saved.method_10562(class_9334.field_49611.id())));
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7960() ? "nothing" : count + " " + item + (components.isEmpty() ? "" : " " + components.values());
    }
}
