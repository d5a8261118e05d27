// Stand-in for Team Reborn Energy: EnergyStorageUtil.move, moving only what the source gives and the target accepts.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public final class EnergyStorageUtil {
    public static long move(EnergyStorage from, EnergyStorage to, long maxAmount, TransactionContext transaction) {
        long available;
        // Team Reborn's version returns 0 for a null storage; this stub does not check.
        try (Transaction test = transaction.openNested()) {
            available = from.extract(maxAmount, test);
        }
        try (Transaction transfer = transaction.openNested()) {
            long accepted = to.insert(available, transfer);
            if (from.extract(accepted, transfer) == accepted) {
                transfer.commit();
                return accepted;
            }
        }
        return 0;
    }
}
