// Stand-in for Minecraft 1.21.1: Item, its Settings and TooltipContext.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final boolean fireproof;

    public class_1792(class_1793 settings) {
        this.fireproof = settings.fireproof;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public boolean isFireproof() {
        return fireproof;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    public static class class_1793 {
        boolean fireproof;

        public class_1793 method_24359() {
            fireproof = true;
            return this;
        }
    }

    public interface class_9635 {
    }
}
