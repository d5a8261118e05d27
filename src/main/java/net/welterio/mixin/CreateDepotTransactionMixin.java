/*
 * Redirects the transaction opened when the depot behaviour inserts from a side, so that insert
 * still works when the calling code already holds an open transaction on this thread.
 */
package net.welterio.mixin;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.simibubi.create.content.logistics.depot.DepotBehaviour", remap = false)
public class CreateDepotTransactionMixin {
    // Nests the depot's transaction inside an already open one instead of opening a second outer transaction.
    @Redirect(
            method = "tryInsertingFromSide",
            at = @At(value = "INVOKE", target = "Lnet/fabricmc/fabric/api/transfer/v1/transaction/Transaction;openOuter()Lnet/fabricmc/fabric/api/transfer/v1/transaction/Transaction;", remap = false),
            remap = false
    )
    private Transaction welterio$openDepotTransaction() {
        // Fabric's openOuter fails while another transaction is open, which is why this check
        // comes before any outer transaction is opened.
        if (Transaction.isOpen()) {
            TransactionContext current = Transaction.getCurrentUnsafe();

            if (current != null) {
                return current.openNested();
            }
        }

        // With nothing open, this behaves exactly like the call it replaces.
        return Transaction.openOuter();
    }
}
