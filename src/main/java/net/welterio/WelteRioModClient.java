/*
 * Client-only setup that puts ModBlocks.RIFT_PORTAL into the render layer returned by
 * class_1921.method_23583, using Fabric's BlockRenderLayerMap.
 */
package net.welterio;

import net.welterio.registry.ModBlocks;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;

@Environment(EnvType.CLIENT)
public class WelteRioModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.RIFT_PORTAL, class_1921.method_23583());
    }
}
