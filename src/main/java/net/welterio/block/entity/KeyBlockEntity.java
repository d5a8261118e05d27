/*
 * Holds a two-way link for a key block: a target dimension and position plus a return dimension
 * and position. setLink fills all four at once, and applyCustomTag fills whichever are present in
 * a tag. method_11007 and toItemStack write the same four keys under the same names that
 * applyCustomTag reads. So saved data, and a stack made by toItemStack, both restore the link
 * through applyCustomTag; method_11014 hands the whole tag to it.
 */
package net.welterio.block.entity;

import net.welterio.registry.ModBlockEntities;
import net.welterio.registry.ModBlocks;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class KeyBlockEntity extends class_2586 {
    /**
     * Both dimensions stay null until setLink or a tag supplies them, while the positions start at
     * field_10980; code reading them should check hasTarget or null first.
     */
    private class_5321<class_1937> targetDimension;
    private class_2338 targetPos = class_2338.field_10980;
    private class_5321<class_1937> returnDimension;
    private class_2338 returnPos = class_2338.field_10980;

    public KeyBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.KEY_BLOCK_ENTITY, pos, state);
    }

    /**
     * The "from" pair becomes the return link and the "to" pair the target link, so callers pass
     * the origin first and the destination second.
     */
    public void setLink(class_5321<class_1937> fromDimension, class_2338 fromPos, class_5321<class_1937> toDimension, class_2338 toPos) {
        this.returnDimension = fromDimension;
        this.returnPos = fromPos;
        this.targetDimension = toDimension;
        this.targetPos = toPos;
        method_5431();
    }

    /**
     * Each of the four fields changes only when its key exists with the expected tag type (8 for
     * the dimension strings, 4 for the packed long positions); a missing or wrongly typed key
     * leaves the current value in place instead of resetting it.
     */
    public void applyCustomTag(class_2487 tag) {
        if (tag.method_10573("TargetDimension", 8)) {
            this.targetDimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(tag.method_10558("TargetDimension")));
        }
        if (tag.method_10573("ReturnDimension", 8)) {
            this.returnDimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(tag.method_10558("ReturnDimension")));
        }
        if (tag.method_10573("TargetPos", 4)) {
            this.targetPos = class_2338.method_10092(tag.method_10537("TargetPos"));
        }
        if (tag.method_10573("ReturnPos", 4)) {
            this.returnPos = class_2338.method_10092(tag.method_10537("ReturnPos"));
        }
        method_5431();
    }

    public class_5321<class_1937> getTargetDimension() {
        return targetDimension;
    }

    public class_2338 getTargetPos() {
        return targetPos;
    }

    public class_5321<class_1937> getReturnDimension() {
        return returnDimension;
    }

    public class_2338 getReturnPos() {
        return returnPos;
    }

    /**
     * targetPos starts non-null, so this is normally decided by targetDimension, which is null
     * until a link or tag sets it.
     */
    public boolean hasTarget() {
        return targetDimension != null && targetPos != null;
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, KeyBlockEntity blockEntity) {
        if (world instanceof class_3218) {
        }
    }

    /**
     * Builds a key block stack whose attached block-entity tag mirrors method_11007. A dimension
     * is written only when non-null, while both positions are always written, so placing the stack
     * and reading it back through applyCustomTag keeps an unset dimension unset.
     */
    public class_1799 toItemStack() {
        class_1799 stack = new class_1799(ModBlocks.KEY_BLOCK);
        class_2487 beTag = new class_2487();
        if (targetDimension != null) {
            beTag.method_10582("TargetDimension", targetDimension.method_29177().toString());
        }
        beTag.method_10544("TargetPos", targetPos.method_10063());
        if (returnDimension != null) {
            beTag.method_10582("ReturnDimension", returnDimension.method_29177().toString());
        }
        beTag.method_10544("ReturnPos", returnPos.method_10063());
        class_1747.method_57338(stack, ModBlockEntities.KEY_BLOCK_ENTITY, beTag);
        return stack;
    }

    /**
     * Positions are stored as longs from method_10063, and applyCustomTag rebuilds them with
     * method_10092 from the same keys.
     */
    @Override
    protected void method_11007(class_2487 output, class_7225.class_7874 registries) {
        super.method_11007(output, registries);
        if (targetDimension != null) {
            output.method_10582("TargetDimension", targetDimension.method_29177().toString());
        }
        output.method_10544("TargetPos", targetPos.method_10063());
        if (returnDimension != null) {
            output.method_10582("ReturnDimension", returnDimension.method_29177().toString());
        }
        output.method_10544("ReturnPos", returnPos.method_10063());
    }

    /**
     * Reading goes through applyCustomTag, so a save missing some keys keeps the field defaults
     * for those fields rather than failing.
     */
    @Override
    protected void method_11014(class_2487 input, class_7225.class_7874 registries) {
        super.method_11014(input, registries);
        applyCustomTag(input);
    }
}
