// Stand-in for Create: DepotBehaviour, a plain depot holding one stack, filled inside its own outer transaction.
package com.simibubi.create.content.logistics.depot;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

public class DepotBehaviour extends SnapshotParticipant<class_1799> {
    private class_1799 held = class_1799.field_8037;

    public class_1799 getHeldItemStack() {
        return held;
    }

    // Returns what did not fit.
    public class_1799 tryInsertingFromSide(class_1799 stack, class_2350 side, boolean simulate) {
        try (Transaction transaction = Transaction.openOuter()) {
            int room = held.method_7960() ? stack.method_7914() : class_1799.method_31577(held, stack) ? held.method_7914() - held.method_7947() : 0;
            int taken = Math.min(room, stack.method_7947());
            class_1799 remainder = stack.method_7972();
            if (taken > 0) {
                updateSnapshots(transaction);
                class_1799 filled = stack.method_7972();
                filled.setCount(held.method_7947() + taken);
                held = filled;
                remainder.method_7934(taken);
            }
            if (!simulate) {
                transaction.commit();
            }
            return remainder;
        }
    }

    @Override
    protected class_1799 createSnapshot() {
        return held;
    }

    @Override
    protected void readSnapshot(class_1799 snapshot) {
        held = snapshot;
    }
}
