// Stand-in for Minecraft 1.21.1: AbstractBlock and its Settings.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class class_4970 {
    private static final Pattern ITEM_NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    // Drops come from data/<ns>/loot_table/blocks/<name>.json: each item entry's name, once.
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        List<class_1799> drops = new ArrayList<>();
        class_2960 id = class_7923.field_41175.getId(state.block());
        if (settings.dropsNothing || id == null) {
            return drops;
        }
        try (InputStream in = class_4970.class.getClassLoader().getResourceAsStream("data/" + id.namespace() + "/loot_table/blocks/" + id.path() + ".json")) {
            if (in != null) {
                Matcher names = ITEM_NAME.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // Minecraft rolls the loot table with its conditions, counts and functions; this
                // stub ignores them and adds one stack for every "name" value in the file.
                while (names.find()) {
                    drops.add(new class_1799(class_7923.field_41178.get(class_2960.method_60654(names.group(1)))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return drops;
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Minecraft returns the block's outline shape when collidable; this stub returns a full
        // cube, so an overridden outline shape does not change collision here.
        return settings.collidable ? class_259.FULL_CUBE : class_259.method_1073();
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.FULL_CUBE;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    public static class class_2251 {
        boolean collidable = true;
        boolean replaceable;
        boolean dropsNothing;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            copy.collidable = block.settings.collidable;
            copy.replaceable = block.settings.replaceable;
            copy.dropsNothing = block.settings.dropsNothing;
            return copy;
        }

        /**
         * Ignored here, as are luminance, emissive lighting, tool requirement and sounds;
         * Minecraft's Settings keep these values.
         */
        public class_2251 method_9629(float hardness, float resistance) {
            return this;
        }

        public class_2251 method_36558(float resistance) {
            return this;
        }

        public class_2251 method_42327() {
            dropsNothing = true;
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            return this;
        }

        public class_2251 method_26249(class_4973 emissive) {
            return this;
        }

        public class_2251 method_9634() {
            collidable = false;
            return this;
        }

        public class_2251 method_29292() {
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 replaceable() {
            replaceable = true;
            return this;
        }
    }

    public interface class_4973 {
        boolean test(class_2680 state, class_1922 world, class_2338 pos);
    }
}
