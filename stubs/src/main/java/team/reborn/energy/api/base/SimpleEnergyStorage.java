// Stand-in for Team Reborn Energy: SimpleEnergyStorage, an amount up to a capacity, with limits a call.
package team.reborn.energy.api.base;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import team.reborn.energy.api.EnergyStorage;

public class SimpleEnergyStorage extends SnapshotParticipant<Long> implements EnergyStorage {
    public long amount;
    public final long capacity;
    public final long maxInsert;
    public final long maxExtract;

    public SimpleEnergyStorage(long capacity, long maxInsert, long maxExtract) {
        this.capacity = capacity;
        this.maxInsert = maxInsert;
        this.maxExtract = maxExtract;
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        // Team Reborn's version throws on a negative maxAmount; this stub does not, so insert(-5,
        // t) leaves amount alone and returns -5, as extract does too.
        long inserted = Math.min(Math.min(maxInsert, maxAmount), capacity - amount);
        if (inserted > 0) {
            updateSnapshots(transaction);
            amount += inserted;
        }
        return inserted;
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        long extracted = Math.min(Math.min(maxExtract, maxAmount), amount);
        if (extracted > 0) {
            updateSnapshots(transaction);
            amount -= extracted;
        }
        return extracted;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    @Override
    protected Long createSnapshot() {
        return amount;
    }

    @Override
    protected void readSnapshot(Long snapshot) {
        amount = snapshot;
    }
}
