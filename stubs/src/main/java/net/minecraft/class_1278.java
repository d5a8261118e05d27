// Stand-in for Minecraft 1.21.1: SidedInventory, with Inventory's members.
package net.minecraft;

public interface class_1278 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    boolean method_5443(class_1657 player);

    void method_5448();

    int[] method_5494(class_2350 side);

    boolean method_5492(int slot, class_1799 stack, class_2350 side);

    boolean method_5493(int slot, class_1799 stack, class_2350 side);
}
