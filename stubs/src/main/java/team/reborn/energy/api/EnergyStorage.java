// Stand-in for Team Reborn Energy: EnergyStorage and its sided lookup.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_2350;

public interface EnergyStorage {
    BlockApiLookup<EnergyStorage, class_2350> SIDED = new BlockApiLookup<>();

    /**
     * The real interface also declares supportsInsertion and supportsExtraction; this stub omits
     * them.
     */
    long insert(long maxAmount, TransactionContext transaction);

    long extract(long maxAmount, TransactionContext transaction);

    long getAmount();

    long getCapacity();
}
