/*
 * Exposes rift portals to the Team Reborn Energy API with separate input and output buffers per
 * face, and moves energy between portals and into neighbouring storages. Each portal lazily gets
 * four PortalEnergyStorage buffers in STORAGES. They are seeded from the portal's saved amounts
 * and written back whenever a transaction finally commits. init registers a sided lookup whose
 * DirectionalEnergyStorage sends inserts to a face's input buffer and extracts from its output
 * buffer. transfer and pushOutputs open one outer transaction per face and keep it only when
 * energy moved.
 */
package net.welterio.compat;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import net.welterio.block.entity.RiftPortalBlockEntity;
import net.welterio.registry.ModBlockEntities;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_2350;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.EnergyStorageUtil;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class EnergyCompatibility {
    /**
     * Capacity of every buffer, also reported by DirectionalEnergyStorage whatever the stored
     * amount.
     */
    private static final long ENERGY_CAPACITY = 1_000_000L;
    /**
     * Serves as each buffer's insert and extract limit and as the cap per move, so at most 10,000
     * units cross one face per call, and a full 1,000,000 buffer empties in 100 such calls.
     */
    private static final long ENERGY_TRANSFER_RATE = 10_000L;
    /**
     * Keys are weak so the buffers go away with their portal; each array follows the layout built
     * in createStorages.
     */
    private static final Map<RiftPortalBlockEntity, PortalEnergyStorage[]> STORAGES = new WeakHashMap<>();

    private EnergyCompatibility() {
    }

    public static void init() {
        EnergyStorage.SIDED.registerForBlockEntity((portal, side) -> {
            // A negative index means the side is not one of the portal's two faces, and returning
            // null leaves that side without any energy storage.
            int face = portal.getFaceIndex(side);
            return face >= 0 ? new DirectionalEnergyStorage(portal, face) : null;
        }, ModBlockEntities.RIFT_PORTAL_BLOCK_ENTITY);
    }

    public static void transfer(RiftPortalBlockEntity source, RiftPortalBlockEntity destination) {
        // Energy in the source's input on one face goes to the destination's output on the other
        // face; for example, sourceFace 1 feeds output index 2 of the destination.
        for (int sourceFace = 0; sourceFace < 2; sourceFace++) {
            try (Transaction transaction = Transaction.openOuter()) {
                long moved = EnergyStorageUtil.move(
                        input(source, sourceFace),
                        output(destination, oppositeFace(sourceFace)),
                        ENERGY_TRANSFER_RATE,
                        transaction);

                // Closing without commit aborts the transaction, so a zero move changes neither
                // buffer and triggers no write-back to the portal.
                if (moved > 0L) {
                    transaction.commit();
                }
            }
        }
    }

    public static void pushOutputs(RiftPortalBlockEntity portal) {
        // Does nothing when method_10997 returns null or its method_8608 check is true.
        if (portal.method_10997() == null || portal.method_10997().method_8608()) {
            return;
        }

        for (int face = 0; face < 2; face++) {
            class_2350 direction = portal.getFaceDirection(face);
            // The neighbour is found at the position method_10093 derives from the portal's
            // position and the face direction, and is queried from the side method_10153 gives for
            // that direction.
            EnergyStorage target = EnergyStorage.SIDED.find(portal.method_10997(), portal.method_11016().method_10093(direction), direction.method_10153());

            if (target == null) {
                continue;
            }

            try (Transaction transaction = Transaction.openOuter()) {
                long moved = EnergyStorageUtil.move(output(portal, face), target, ENERGY_TRANSFER_RATE, transaction);

                if (moved > 0L) {
                    transaction.commit();
                }
            }
        }
    }

    private static EnergyStorage input(RiftPortalBlockEntity portal, int face) {
        return storages(portal)[face];
    }

    private static EnergyStorage output(RiftPortalBlockEntity portal, int face) {
        // Outputs sit after the two inputs, so face 0 maps to index 2 and face 1 to index 3.
        return storages(portal)[2 + face];
    }

    private static PortalEnergyStorage[] storages(RiftPortalBlockEntity portal) {
        // The first request for a portal builds its buffers and later requests reuse them, so
        // every caller works on the same amounts.
        return STORAGES.computeIfAbsent(portal, EnergyCompatibility::createStorages);
    }

    // Layout: inputs for faces 0 and 1 first, then outputs for faces 0 and 1.
    private static PortalEnergyStorage[] createStorages(RiftPortalBlockEntity portal) {
        return new PortalEnergyStorage[] {
                new PortalEnergyStorage(portal, 0, true),
                new PortalEnergyStorage(portal, 1, true),
                new PortalEnergyStorage(portal, 0, false),
                new PortalEnergyStorage(portal, 1, false)
        };
    }

    private static int oppositeFace(int face) {
        return face == 0 ? 1 : 0;
    }

    private static final class DirectionalEnergyStorage implements EnergyStorage {
        private final RiftPortalBlockEntity portal;
        private final int face;

        private DirectionalEnergyStorage(RiftPortalBlockEntity portal, int face) {
            this.portal = portal;
            this.face = face;
        }

        @Override
        public long insert(long maxAmount, TransactionContext transaction) {
            // Outside inserts fill this face's input buffer, while extracts and getAmount use its
            // output buffer, so the two directions never share a buffer.
            return input(portal, face).insert(maxAmount, transaction);
        }

        @Override
        public long extract(long maxAmount, TransactionContext transaction) {
            return output(portal, face).extract(maxAmount, transaction);
        }

        @Override
        public long getAmount() {
            return output(portal, face).getAmount();
        }

        /**
         * Always reports ENERGY_CAPACITY even though the wrapper reaches two separate buffers.
         */
        public long getCapacity() {
            return ENERGY_CAPACITY;
        }
    }

    private static final class PortalEnergyStorage extends SimpleEnergyStorage {
        // Held weakly so that this value does not keep its own key in STORAGES alive.
        private final WeakReference<RiftPortalBlockEntity> portal;
        private final int face;
        private final boolean input;

        private PortalEnergyStorage(RiftPortalBlockEntity portal, int face, boolean input) {
            super(ENERGY_CAPACITY, ENERGY_TRANSFER_RATE, ENERGY_TRANSFER_RATE);
            this.portal = new WeakReference<>(portal);
            this.face = face;
            this.input = input;
            // The starting amount is the portal's saved value for this face and direction, read
            // once when the buffer is created.
            this.amount = portal.getStoredEnergy(face, input);
        }

        @Override
        protected void onFinalCommit() {
            // Runs only when the outermost transaction commits, copying the final amount back into
            // the portal's saved state.
            portal.get().setStoredEnergy(face, input, amount);
        }
    }
}
