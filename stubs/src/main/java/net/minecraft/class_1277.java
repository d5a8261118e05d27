// Stand-in for Minecraft 1.21.1: SimpleInventory.
package net.minecraft;

import java.util.Arrays;

public class class_1277 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        method_5448();
    }

    public int method_5439() {
        return stacks.length;
    }

    public boolean method_5442() {
        return Arrays.stream(stacks).allMatch(class_1799::method_7960);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = stacks[slot];
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 removed = stack.method_7972();
        removed.setCount(Math.min(amount, stack.method_7947()));
        stack.method_7934(removed.method_7947());
        if (stack.method_7960()) {
            stacks[slot] = class_1799.field_8037;
        }
        return removed;
    }

    public class_1799 method_5441(int slot) {
        class_1799 stack = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return stack;
    }

    /**
     * Unlike the game, which caps the count to the slot's limit and marks the inventory dirty,
     * this stub just stores the stack.
     */
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public void method_5448() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    // Stacks in order, empty ones included, as the game's own list is read back.
    public class_2499 method_7660(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (class_1799 stack : stacks) {
            list.add(stack.method_7960() ? new class_2487() : stack.toNbt());
        }
        return list;
    }

    /**
     * The game refills through addStack, which merges like stacks; this stub puts each entry back
     * in its own slot.
     */
    public void method_7659(class_2499 list, class_7225.class_7874 registries) {
        method_5448();
        for (int slot = 0; slot < list.size() && slot < stacks.length; slot++) {
            class_2487 nbt = (class_2487) list.get(slot);
            if (nbt.method_10573("id", 8)) {
                stacks[slot] = class_1799.fromNbt(nbt);
            }
        }
    }
}
