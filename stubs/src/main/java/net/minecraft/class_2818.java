// Stand-in for Minecraft 1.21.1: WorldChunk, holding the block states and block entities of one chunk.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final class_1937 world;
    private final class_1923 pos;
    private final Map<Long, class_2680> states = new HashMap<>();
    final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();

    class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564());
    }

    // Returns the old state, or null when nothing changed. A block entity stays while its block does.
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        long key = pos.method_10063();
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return null;
        }
        // The old block's replaced hook and the new block's added hook are never called here,
        // though Minecraft calls both.
        states.put(key, state);
        class_2586 blockEntity = blockEntities.get(key);
        if (blockEntity != null && old.block() != state.block()) {
            blockEntity.removed = true;
            blockEntities.remove(key);
            blockEntity = null;
        }
        if (blockEntity != null) {
            blockEntity.cachedState = state;
        } else if (state.block() instanceof class_2237 block) {
            add(block.method_10123(class_2338.method_10092(key), state));
        }
        return old;
    }

    void add(class_2586 blockEntity) {
        blockEntity.field_11863 = world;
        blockEntities.put(blockEntity.field_11867.method_10063(), blockEntity);
    }
}
