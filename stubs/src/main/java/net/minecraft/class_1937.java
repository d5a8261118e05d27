// Stand-in for Minecraft 1.21.1: World, its chunks, entities and ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<Long, class_2818> chunks = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private long time;

    protected class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    // A chunk loads on first access and fires CHUNK_LOAD once.
    public class_2818 method_8497(int chunkX, int chunkZ) {
        long chunkKey = (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
        class_2818 chunk = chunks.get(chunkKey);
        if (chunk == null) {
            chunk = new class_2818(this, new class_1923(chunkX, chunkZ));
            chunks.put(chunkKey, chunk);
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad((class_3218) this, chunk);
        }
        return chunk;
    }

    private class_2818 chunkAt(class_2338 pos) {
        return method_8497(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).blockEntities.get(pos.method_10063());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    // Flag 1 tells the six neighbours.
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Only flag 1 is read here, while Minecraft also updates clients, updates neighbour shapes
        // and refuses positions outside the height limit.
        class_2680 old = chunkAt(pos).method_12010(pos, state, false);
        if (old == null) {
            return false;
        }
        if ((flags & 1) != 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(direction);
                class_2680 neighborState = method_8320(neighbor);
                neighborState.block().method_9612(neighborState, this, neighbor, old.block(), pos, false);
            }
        }
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        // Always places air and ignores move, while Minecraft leaves the block of any fluid there,
        // such as water, and passes move as flag 64.
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8608() {
        return false;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8510() {
        return time;
    }

    public List<class_2586> blockEntities() {
        List<class_2586> all = new ArrayList<>();
        chunks.values().forEach(chunk -> all.addAll(chunk.blockEntities.values()));
        return all;
    }

    // Saves each block entity and loads it into a new one, as a restart does.
    public void reload() {
        for (class_2586 old : blockEntities()) {
            class_2487 nbt = old.createNbt();
            old.removed = true;
            class_2586 loaded = ((class_2237) old.cachedState.block()).method_10123(old.field_11867, old.cachedState);
            chunkAt(old.field_11867).add(loaded);
            loaded.read(nbt);
        }
    }

    // Entities first, then block entities, as the game ticks them.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.portalCooldown > 0) {
                entity.portalCooldown--;
            }
            // Only the block at the entity's feet gets the collision call, while Minecraft calls
            // it for every block that the entity's box touches.
            class_2338 feet = new class_2338((int) Math.floor(entity.x), (int) Math.floor(entity.y), (int) Math.floor(entity.z));
            class_2680 state = method_8320(feet);
            state.block().method_9548(state, this, feet, entity);
        }
        for (class_2586 blockEntity : blockEntities()) {
            class_2680 state = blockEntity.cachedState;
            class_5558 ticker = blockEntity.removed ? null : ((class_2237) state.block()).method_31645(this, state, (class_2591) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(this, blockEntity.field_11867, state, blockEntity);
            }
        }
    }
}
