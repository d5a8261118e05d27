// Stand-in for Fabric API: SingleFluidStorage, one fluid variant and its amount, up to a capacity per variant.
package net.fabricmc.fabric.api.transfer.v1.fluid.base;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;

public abstract class SingleFluidStorage extends SnapshotParticipant<Map.Entry<FluidVariant, Long>> implements Storage<FluidVariant>, StorageView<FluidVariant> {
    public FluidVariant variant = FluidVariant.blank();
    public long amount;

    protected abstract long getCapacity(FluidVariant variant);

    @Override
    public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        // Fabric's SingleVariantStorage throws on a blank resource or a negative amount and
        // consults canInsert; this stub returns 0 for a blank one, leaves the amount unchecked and
        // has no such hook.
        if (resource.isBlank() || !(variant.equals(resource) || variant.isBlank())) {
            return 0;
        }
        long inserted = Math.min(maxAmount, getCapacity(resource) - amount);
        if (inserted > 0) {
            updateSnapshots(transaction);
            variant = resource;
            amount += inserted;
        }
        return inserted;
    }

    @Override
    public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
        // Extract likewise returns 0 for a blank resource where Fabric throws, and has no
        // canExtract hook.
        if (!variant.equals(resource) || resource.isBlank()) {
            return 0;
        }
        long extracted = Math.min(maxAmount, amount);
        if (extracted > 0) {
            updateSnapshots(transaction);
            amount -= extracted;
            if (amount == 0) {
                variant = FluidVariant.blank();
            }
        }
        return extracted;
    }

    @Override
    public boolean isResourceBlank() {
        return variant.isBlank();
    }

    @Override
    public FluidVariant getResource() {
        return variant;
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        return List.<StorageView<FluidVariant>>of(this).iterator();
    }

    @Override
    protected Map.Entry<FluidVariant, Long> createSnapshot() {
        return Map.entry(variant, amount);
    }

    @Override
    protected void readSnapshot(Map.Entry<FluidVariant, Long> snapshot) {
        variant = snapshot.getKey();
        amount = snapshot.getValue();
    }

    public void writeNbt(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10582("variant", variant.fluid().toString());
        nbt.method_10544("amount", amount);
    }

    public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        variant = FluidVariant.of(class_2960.method_60654(nbt.method_10558("variant")));
        amount = nbt.method_10537("amount");
    }
}
