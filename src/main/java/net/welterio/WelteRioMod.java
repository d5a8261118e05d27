/*
 * Mod entry point: runs the registry init calls in the fixed order below, then forwards every
 * server chunk load to RoomGeneration.onChunkLoad and logs one line once setup is done.
 */
package net.welterio;

import net.welterio.compat.EnergyCompatibility;
import net.welterio.registry.ModBlockEntities;
import net.welterio.registry.ModBlocks;
import net.welterio.registry.ModDimensions;
import net.welterio.registry.ModItems;
import net.welterio.world.RoomGeneration;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WelteRioMod implements ModInitializer {
    /**
     * Also used as the logger name, so log output is tagged with this id.
     */
    public static final String MOD_ID = "dimensionalroommod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModBlocks.init();
        ModItems.init();
        ModBlockEntities.init();
        ModDimensions.init();
        EnergyCompatibility.init();

        // Fabric calls this for each chunk loaded on the server side; the lambda only passes the
        // world and chunk on.
        ServerChunkEvents.CHUNK_LOAD.register((serverWorld, chunk) -> RoomGeneration.onChunkLoad(serverWorld, chunk));

        LOGGER.info("Dimensional Room: initialized portals, blocks, and dimension hooks.");
    }
}
