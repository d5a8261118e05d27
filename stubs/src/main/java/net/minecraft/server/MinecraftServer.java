// Stand-in for Minecraft 1.21.1: MinecraftServer, the overworld and one world for each dimension in the mod's data.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final class_1657 player;

    public MinecraftServer(Path modRoot) throws IOException {
        addWorld(class_2960.method_60654("overworld"));
        Path data = modRoot.resolve("data");
        // Only data/<ns>/dimension/<name>.json counts; Minecraft also loads nested files, such as
        // dimension/a/b.json as <ns>:a/b.
        try (Stream<Path> files = Files.walk(data, 3)) {
            files.map(data::relativize)
                    .filter(file -> file.getNameCount() == 3 && file.getName(1).toString().equals("dimension") && file.toString().endsWith(".json"))
                    .forEach(file -> addWorld(class_2960.method_60655(file.getName(0).toString(), file.getFileName().toString().replace(".json", ""))));
        }
        // Minecraft's server has no single player; this one starts in the overworld, added first.
        player = new class_1657(worlds.values().iterator().next());
    }

    private void addWorld(class_2960 id) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, id);
        worlds.put(key, new class_3218(this, key));
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Collection<class_3218> getWorlds() {
        return worlds.values();
    }

    public void tick() {
        worlds.values().forEach(class_1937::tick);
    }
}
