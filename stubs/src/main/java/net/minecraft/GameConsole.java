// Stand-in for Minecraft 1.21.1: the console of the game stand-in, for the player and the server operator.
// One command a line; see the README for the commands.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToLongFunction;

import com.simibubi.create.content.logistics.depot.DepotBehaviour;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.server.MinecraftServer;
import team.reborn.energy.api.EnergyStorage;

public final class GameConsole {
    private final MinecraftServer server;
    private final class_1657 player;
    private final PrintStream out;
    private final Map<String, class_1297> entities = new HashMap<>();
    private final DepotBehaviour depot = new DepotBehaviour();

    private GameConsole(MinecraftServer server, PrintStream out) {
        this.server = server;
        this.player = server.player;
        this.out = out;
    }

    public static void run(Path modRoot, BufferedReader in, PrintStream out) throws IOException {
        GameConsole console = new GameConsole(new MinecraftServer(modRoot), out);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                console.execute(line.trim().split("\\s+"));
            }
        }
    }

    private void execute(String[] a) {
        int held = player.inventory.size();
        try {
            switch (a[0]) {
                case "setblock" -> {
                    world(a[1]).method_8501(pos(a, 2), block(a[5]).method_9564());
                    out.println(world(a[1]).method_8320(pos(a, 2)));
                }
                case "fill" -> {
                    class_1937 world = world(a[1]);
                    class_2680 state = block(a[8]).method_9564();
                    class_2338 from = pos(a, 2);
                    class_2338 to = pos(a, 5);
                    int count = 0;
                    for (int x = Math.min(from.method_10263(), to.method_10263()); x <= Math.max(from.method_10263(), to.method_10263()); x++) {
                        for (int y = Math.min(from.method_10264(), to.method_10264()); y <= Math.max(from.method_10264(), to.method_10264()); y++) {
                            for (int z = Math.min(from.method_10260(), to.method_10260()); z <= Math.max(from.method_10260(), to.method_10260()); z++) {
                                world.method_8501(new class_2338(x, y, z), state);
                                count++;
                            }
                        }
                    }
                    out.println("Filled " + count + " blocks");
                }
                case "give" -> {
                    player.inventory.add(new class_1799(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
                    held++;
                    out.println("Gave " + player.inventory.get(held - 1));
                }
                case "place" -> {
                    class_1799 stack = player.inventory.get(Integer.parseInt(a[5]));
                    class_2248 block = ((class_1747) stack.getItem()).getBlock();
                    class_2338 pos = pos(a, 2);
                    world(a[1]).method_8501(pos, block.method_9564());
                    block.method_9567(world(a[1]), pos, block.method_9564(), player, stack);
                    stack.method_7934(1);
                    if (stack.method_7960()) {
                        player.inventory.remove(stack);
                        held--;
                    }
                    out.println(world(a[1]).method_8320(pos));
                }
                case "use" -> {
                    class_1937 world = world(a[1]);
                    class_2338 pos = pos(a, 2);
                    class_2680 state = world.method_8320(pos);
                    player.face(side(a[5]));
                    if (a.length < 7 || state.block().method_55765(player.inventory.get(Integer.parseInt(a[6])), state, world, pos, player, class_1268.field_5808, null) == class_9062.field_47731) {
                        state.block().method_55766(state, world, pos, player, null);
                    }
                    out.println(world.method_8320(pos));
                }
                case "break" -> {
                    class_1937 world = world(a[1]);
                    class_2338 pos = pos(a, 2);
                    class_2680 state = world.method_8320(pos);
                    class_2586 blockEntity = world.method_8321(pos);
                    state.block().method_9576(world, pos, state, player);
                    world.method_8650(pos, false);
                    player.inventory.addAll(state.block().method_9560(state, new class_8567.class_8568().add(class_181.field_1228, blockEntity)));
                    out.println(world.method_8320(pos));
                }
                case "inventory" -> {
                    for (int slot = 0; slot < player.inventory.size(); slot++) {
                        class_1799 stack = player.inventory.get(slot);
                        List<class_2561> tooltip = new ArrayList<>();
                        stack.getItem().method_7851(stack, null, tooltip, null);
                        out.println(slot + ": " + stack + (stack.getItem().isFireproof() ? " (fireproof)" : ""));
                        tooltip.forEach(line -> out.println("  " + line));
                    }
                }
                case "block" -> {
                    class_1937 world = world(a[1]);
                    class_2338 pos = pos(a, 2);
                    class_2680 state = world.method_8320(pos);
                    class_2586 blockEntity = world.method_8321(pos);
                    out.println(state + (blockEntity == null ? "" : " " + blockEntity.createNbt()) + " outline "
                            + state.block().method_9530(state, world, pos, null) + " collision " + state.block().method_9549(state, world, pos, null));
                }
                case "summon" -> {
                    // Summoning a name again moves that entity.
                    class_1297 entity = entities.computeIfAbsent(a[5], name -> new class_1297(world(a[1]), 0, 0, 0));
                    entity.method_48105((class_3218) world(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), Set.of(), 0, 0);
                    entity.vehicle = a.length > 6 ? entity(a[6]) : null;
                    out.println(a[5] + ": " + entity);
                }
                case "where" -> out.println(a[1] + ": " + entity(a[1]));
                case "tick" -> {
                    int ticks = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    for (int i = 0; i < ticks; i++) {
                        server.tick();
                    }
                    out.println("Ticked " + ticks);
                }
                case "insert" -> {
                    class_1278 inventory = inventory(a);
                    class_2350 side = side(a[5]);
                    class_1799 stack = new class_1799(item(a[6]), Integer.parseInt(a[7]));
                    for (int slot : inventory.method_5494(side)) {
                        class_1799 existing = inventory.method_5438(slot);
                        if (stack.method_7960() || !inventory.method_5492(slot, stack, side)) {
                            continue;
                        }
                        if (existing.method_7960()) {
                            existing = stack.method_7972();
                            existing.setCount(0);
                        }
                        if (class_1799.method_31577(existing, stack)) {
                            int moved = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                            existing.method_7933(moved);
                            stack.method_7934(moved);
                            inventory.method_5447(slot, existing);
                        }
                    }
                    out.println("Did not fit: " + stack);
                }
                case "extract" -> {
                    class_1278 inventory = inventory(a);
                    class_2350 side = side(a[5]);
                    class_1799 taken = class_1799.field_8037;
                    for (int slot : inventory.method_5494(side)) {
                        class_1799 stack = inventory.method_5438(slot);
                        if (taken.method_7960() && !stack.method_7960() && inventory.method_5493(slot, stack, side)) {
                            taken = inventory.method_5434(slot, stack.method_7947());
                        }
                    }
                    out.println("Extracted " + taken);
                }
                case "fluid" -> {
                    Storage<FluidVariant> storage = found(FluidStorage.SIDED.find(world(a[1]), pos(a, 2), side(a[5])), "fluid storage");
                    FluidVariant fluid = FluidVariant.of(class_2960.method_60654(a[7]));
                    long amount = Long.parseLong(a[8]);
                    long moved = commit(a[6].equals("insert") ? t -> storage.insert(fluid, amount, t) : t -> storage.extract(fluid, amount, t));
                    out.println(a[6] + " " + moved + " of " + fluid.fluid());
                }
                case "energy" -> {
                    EnergyStorage storage = found(EnergyStorage.SIDED.find(world(a[1]), pos(a, 2), side(a[5])), "energy storage");
                    long amount = Long.parseLong(a[7]);
                    long moved = commit(a[6].equals("insert") ? t -> storage.insert(amount, t) : t -> storage.extract(amount, t));
                    out.println(a[6] + " " + moved + ", amount " + storage.getAmount() + " of " + storage.getCapacity());
                }
                case "depot" -> {
                    class_1799 stack = new class_1799(item(a[1]), Integer.parseInt(a[2]));
                    if (a.length > 3) {
                        try (Transaction outer = Transaction.openOuter()) {
                            depot.tryInsertingFromSide(stack, class_2350.field_11043, false);
                            if (a[3].equals("commit")) {
                                outer.commit();
                            }
                        }
                    } else {
                        depot.tryInsertingFromSide(stack, class_2350.field_11043, false);
                    }
                    out.println("Depot holds " + depot.getHeldItemStack());
                }
                case "reload" -> {
                    server.getWorlds().forEach(class_1937::reload);
                    out.println("Reloaded");
                }
                case "tabs" -> ItemGroupEvents.EVENTS.forEach((key, event) -> {
                    FabricItemGroupEntries entries = new FabricItemGroupEntries();
                    event.invoker().modifyEntries(entries);
                    out.println(key + ": " + entries.items);
                });
                case "render" -> BlockRenderLayerMap.INSTANCE.layers.forEach((block, layer) -> out.println(class_7923.field_41175.getId(block) + ": " + layer));
                default -> out.println("Unknown command: " + a[0]);
            }
        } catch (RuntimeException e) {
            out.println("Could not run " + String.join(" ", a) + ": " + e);
        }
        player.inventory.subList(Math.min(held, player.inventory.size()), player.inventory.size()).forEach(stack -> out.println("Picked up " + stack));
    }

    private class_1937 world(String id) {
        return found(server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id))), "dimension " + id);
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_2248 block(String id) {
        return found(class_7923.field_41175.get(class_2960.method_60654(id)), "block " + id);
    }

    private static class_1792 item(String id) {
        return found(class_7923.field_41178.get(class_2960.method_60654(id)), "item " + id);
    }

    private static class_2350 side(String name) {
        return Arrays.stream(class_2350.values()).filter(side -> side.toString().equals(name)).findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown side " + name));
    }

    private class_1297 entity(String name) {
        return found(entities.get(name), "entity " + name);
    }

    private class_1278 inventory(String[] a) {
        return found(world(a[1]).method_8321(pos(a, 2)) instanceof class_1278 inventory ? inventory : null, "inventory");
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new IllegalArgumentException("No " + what);
        }
        return value;
    }

    private static long commit(ToLongFunction<Transaction> action) {
        try (Transaction transaction = Transaction.openOuter()) {
            long moved = action.applyAsLong(transaction);
            transaction.commit();
            return moved;
        }
    }
}
