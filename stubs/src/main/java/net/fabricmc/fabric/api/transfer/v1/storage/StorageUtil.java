// Stand-in for Fabric API: StorageUtil.move, moving only what the source gives and the target accepts.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.function.Predicate;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public final class StorageUtil {
    /**
     * Fabric's move allows a null source, target or transaction; this stub has no null checks.
     */
    public static <T> long move(Storage<T> from, Storage<T> to, Predicate<T> filter, long maxAmount, TransactionContext transaction) {
        long moved = 0;
        for (StorageView<T> view : from) {
            if (view.isResourceBlank() || !filter.test(view.getResource()) || moved >= maxAmount) {
                continue;
            }
            T resource = view.getResource();
            long available;
            try (Transaction test = transaction.openNested()) {
                available = view.extract(resource, maxAmount - moved, test);
            }
            try (Transaction transfer = transaction.openNested()) {
                long accepted = to.insert(resource, available, transfer);
                if (view.extract(resource, accepted, transfer) == accepted) {
                    moved += accepted;
                    transfer.commit();
                }
            }
        }
        return moved;
    }
}
