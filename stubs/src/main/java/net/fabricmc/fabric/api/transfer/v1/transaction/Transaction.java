// Stand-in for Fabric API: Transaction, one stack of open transactions a thread; closing uncommitted aborts.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<List<Transaction>> OPEN = ThreadLocal.withInitial(ArrayList::new);
    private final List<Transaction> stack = OPEN.get();
    private final int depth = stack.size();
    private final List<CloseCallback> closeCallbacks = new ArrayList<>();
    private final List<Runnable> outerCloseCallbacks = new ArrayList<>();
    private boolean closed;

    private Transaction() {
        stack.add(this);
    }

    public static Transaction openOuter() {
        if (isOpen()) {
            throw new IllegalStateException("An outer transaction is already open on this thread.");
        }
        return new Transaction();
    }

    public static boolean isOpen() {
        return !OPEN.get().isEmpty();
    }

    public static TransactionContext getCurrentUnsafe() {
        List<Transaction> open = OPEN.get();
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    @Override
    public Transaction openNested() {
        checkCurrent();
        return new Transaction();
    }

    @Override
    public int nestingDepth() {
        return depth;
    }

    @Override
    public TransactionContext getOpenTransaction(int depth) {
        return stack.get(depth);
    }

    @Override
    public void addCloseCallback(CloseCallback callback) {
        closeCallbacks.add(callback);
    }

    @Override
    public void addOuterCloseCallback(Runnable callback) {
        stack.get(0).outerCloseCallbacks.add(callback);
    }

    public void commit() {
        close(true);
    }

    @Override
    public void close() {
        if (!closed) {
            close(false);
        }
    }

    private void checkCurrent() {
        if (closed || getCurrentUnsafe() != this) {
            throw new IllegalStateException("Transaction is not the current one.");
        }
    }

    private void close(boolean committed) {
        checkCurrent();
        closed = true;
        for (int i = closeCallbacks.size() - 1; i >= 0; i--) {
            closeCallbacks.get(i).onClose(this, committed);
        }
        stack.remove(depth);
        if (depth == 0) {
            outerCloseCallbacks.forEach(Runnable::run);
        }
    }
}
