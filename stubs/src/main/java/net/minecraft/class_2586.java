// Stand-in for Minecraft 1.21.1: BlockEntity.
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2591<?> type;
    class_2680 cachedState;
    boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public boolean method_11015() {
        return removed;
    }

    public class_2591<?> getType() {
        return type;
    }

    /**
     * Does nothing here, while Minecraft marks the chunk for saving and updates comparators.
     */
    public void method_5431() {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, null);
        return nbt;
    }

    public void read(class_2487 nbt) {
        method_11014(nbt, null);
    }
}
