/*
 * Adds up to two lines to a block item's tooltip, showing the room and return locations kept in
 * the stack's custom data. Each dimension name and packed position is read from the tag, with a
 * default when the key is missing or has another type. A line appears only when its dimension name
 * is non-empty.
 */
package net.welterio.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class KeyBlockItem extends class_1747 {
    public KeyBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 options) {
        // The base tooltip lines come first, so the location lines are appended after them.
        super.method_7851(stack, context, tooltip, options);

        class_9279 data = stack.method_57824(class_9334.field_49611);

        if (data == null) {
            // Stacks without this component show only the base tooltip.
            return;
        }

        class_2487 tag = data.method_57461();

        // A missing or differently typed key gives "" or 0L; an empty dimension suppresses its
        // line, while a 0L position is still decoded and printed.
        String targetDim = tag.method_10573("TargetDimension", 8) ? tag.method_10558("TargetDimension") : "";
        long targetPos = tag.method_10573("TargetPos", 4) ? tag.method_10537("TargetPos") : 0L;
        String returnDim = tag.method_10573("ReturnDimension", 8) ? tag.method_10558("ReturnDimension") : "";
        long returnPos = tag.method_10573("ReturnPos", 4) ? tag.method_10537("ReturnPos") : 0L;

        if (!targetDim.isEmpty()) {
            tooltip.add(class_2561.method_43470("Room: " + targetDim + " @ " + blockPosString(targetPos)).method_27692(class_124.field_1075));
        }

        if (!returnDim.isEmpty()) {
            tooltip.add(class_2561.method_43470("Return: " + returnDim + " @ " + blockPosString(returnPos)).method_27692(class_124.field_1080));
        }
    }

    private String blockPosString(long packed) {
        // Unpacks the long through class_2338 and prints its three coordinates joined by ", ",
        // giving a line such as "Room: <dimension> @ 10, 64, -3".
        class_2338 pos = class_2338.method_10092(packed);
        return pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
    }
}
