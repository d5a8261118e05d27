// Stand-in for Fabric API: BlockApiLookup, finding an API through the block entity at a position.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;

public final class BlockApiLookup<A, C> {
    private final Map<class_2591<?>, BiFunction<class_2586, C, A>> providers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, A> provider, class_2591<T> type) {
        providers.put(type, (BiFunction<class_2586, C, A>) provider);
    }

    /**
     * Fabric's find also consults block and fallback providers; this stub asks only the one
     * registered for the block entity's type.
     */
    public A find(class_1937 world, class_2338 pos, C context) {
        class_2586 blockEntity = world.method_8321(pos);
        BiFunction<class_2586, C, A> provider = blockEntity == null ? null : providers.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, context);
    }
}
