// Stand-in for Fabric API: TransactionContext.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
    Transaction openNested();

    int nestingDepth();

    TransactionContext getOpenTransaction(int depth);

    void addCloseCallback(CloseCallback callback);

    void addOuterCloseCallback(Runnable callback);

    interface CloseCallback {
        void onClose(TransactionContext transaction, boolean committed);
    }
}
