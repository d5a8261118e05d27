/*
 * Runs a linked rift portal block that teleports entities after sustained contact and moves items
 * and fluids to a paired portal in the target dimension; the per-tick step also calls
 * EnergyCompatibility with this portal and the pair. Each tick on the server side prunes stale
 * contact records, locates the pair by offset from the key position, then pushes each face's input
 * buffers into the opposite face's output buffers on the pair. Items sit in a 36-slot inventory
 * split into per-face input and output ranges, fluids in per-face tanks, and energy in per-face
 * longs. Outside access is filtered by side through getFaceIndex, so a side can fill only its
 * inputs and take only from its outputs.
 */
package net.welterio.block.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.welterio.block.RiftPortalBlock;
import net.welterio.compat.EnergyCompatibility;
import net.welterio.registry.ModBlockEntities;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.base.SingleFluidStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1277;
import net.minecraft.class_1278;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class RiftPortalBlockEntity extends class_2586 implements class_1278 {
    /**
     * handleContact counts one per call, so the 40th contact call in a row without a gap longer
     * than TOUCH_TIMEOUT_TICKS triggers the teleport.
     */
    private static final int TELEPORT_DELAY_TICKS = 40;
    /**
     * A contact record whose last touch is more than 10 game-time units old is dropped by
     * pruneExpiredTouches, resetting the entity's progress.
     */
    private static final long TOUCH_TIMEOUT_TICKS = 10L;
    private static final int SLOTS_PER_CHANNEL = 9;
    /**
     * Slot layout: face 0 inputs 0-8, face 1 inputs 9-17, face 0 outputs 18-26, face 1 outputs
     * 27-35, giving 36 slots in all.
     */
    private static final int INPUT_SLOT_COUNT = SLOTS_PER_CHANNEL * 2;
    private static final int OUTPUT_SLOT_START = INPUT_SLOT_COUNT;
    private static final int TOTAL_ITEM_SLOTS = INPUT_SLOT_COUNT * 2;
    /**
     * Each tank holds 1296000, sixteen times the 81000 that transferFluids may move per face per
     * tick.
     */
    private static final long FLUID_CAPACITY = 1296000L;
    private static final long FLUID_TRANSFER_RATE = 81000L;
    /**
     * Per-face slot lists for method_5494, each holding that face's 9 input slots followed by its
     * 9 output slots.
     */
    private static final int[][] FACE_SLOTS = createFaceSlots();

    private class_5321<class_1937> targetDimension;
    private class_2338 targetPos = class_2338.field_10980;
    private class_2338 keyPos = class_2338.field_10980;
    /**
     * Keyed by entity UUID; contactTicks holds teleport progress and lastTouch the game time of
     * the latest contact, and pruneExpiredTouches keeps their key sets in step.
     */
    private final Map<UUID, Integer> contactTicks = new HashMap<>();
    private final Map<UUID, Long> lastTouch = new HashMap<>();
    private final class_1277 items = new class_1277(TOTAL_ITEM_SLOTS);
    /**
     * Index 0 and 1 are faces; external pipes fill inputFluids through DirectionalFluidStorage,
     * and only transferFluids on the sending portal fills outputFluids.
     */
    private final PortalFluidStorage[] inputFluids = {new PortalFluidStorage(), new PortalFluidStorage()};
    private final PortalFluidStorage[] outputFluids = {new PortalFluidStorage(), new PortalFluidStorage()};
    /**
     * Per-face energy buffers, read and written only through getStoredEnergy and setStoredEnergy
     * and persisted in method_11007.
     */
    private final long[] inputEnergy = new long[2];
    private final long[] outputEnergy = new long[2];

    public RiftPortalBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.RIFT_PORTAL_BLOCK_ENTITY, pos, state);
    }

    public void setTarget(class_5321<class_1937> dimension, class_2338 pos) {
        this.targetDimension = dimension;
        this.targetPos = pos;
        method_5431();
    }

    public void setKeyPos(class_2338 keyPos) {
        this.keyPos = keyPos;
        method_5431();
    }

    public class_2338 getKeyPos() {
        return keyPos;
    }

    public class_5321<class_1937> getTargetDimension() {
        return targetDimension;
    }

    public class_2338 getTargetPos() {
        return targetPos;
    }

    public boolean hasTarget() {
        return targetDimension != null && targetPos != null;
    }

    /**
     * Pruning runs before the transaction check, so stale contacts expire even on ticks where
     * transfers are skipped. Transfers are skipped while a Transaction is open because
     * transferFluids opens outer transactions, which Fabric does not allow inside another open
     * one.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, RiftPortalBlockEntity portal) {
        if (world.method_8608()) {
            return;
        }

        portal.pruneExpiredTouches(world.method_8510());
        if (Transaction.isOpen()) {
            return;
        }

        RiftPortalBlockEntity linkedPortal = portal.findLinkedPortal();
        if (linkedPortal != null) {
            portal.transferItems(linkedPortal);
            portal.transferFluids(linkedPortal);
            EnergyCompatibility.transfer(portal, linkedPortal);
        }

        EnergyCompatibility.pushOutputs(portal);
    }

    // The linked portal sits at the same offset from the target position as this portal does from its key.
    private RiftPortalBlockEntity findLinkedPortal() {
        // The default field_10980 key position means no key was recorded, and without it the
        // offset below cannot be computed.
        if (!(this.field_11863 instanceof class_3218 serverLevel) || !this.hasTarget() || this.keyPos.equals(class_2338.field_10980)) {
            return null;
        }

        class_3218 targetLevel = serverLevel.method_8503().method_3847(this.targetDimension);
        if (targetLevel == null) {
            return null;
        }

        // Example: key at (10, 64, 10) and this portal at (11, 65, 10) give offset (1, 1, 0); with
        // target (100, 70, -20) the pair is looked up at (101, 71, -20).
        class_2338 relativePortalPos = this.field_11867.method_10059(this.keyPos);
        class_2338 linkedPortalPos = this.targetPos.method_10081(relativePortalPos);
        class_2586 blockEntity = targetLevel.method_8321(linkedPortalPos);
        return blockEntity instanceof RiftPortalBlockEntity portal ? portal : null;
    }

    /**
     * Items leaving face 0 land in the pair's face 1 outputs and the reverse, so a stream entering
     * one side exits on the other side of the linked portal.
     */
    private void transferItems(RiftPortalBlockEntity destination) {
        for (int sourceFace = 0; sourceFace < 2; sourceFace++) {
            int destinationFace = oppositeFace(sourceFace);
            for (int slot = 0; slot < SLOTS_PER_CHANNEL; slot++) {
                int sourceSlot = inputSlot(sourceFace, slot);
                class_1799 sourceStack = this.items.method_5438(sourceSlot);
                if (sourceStack.method_7960()) {
                    continue;
                }

                // A copy is offered so the destination can keep or shrink it freely; the source is
                // then reduced by exactly what was taken. Example: 64 offered, remainder 24 comes
                // back, moved is 40, and 24 stay in the source slot.
                class_1799 remainder = destination.insertIntoOutput(destinationFace, sourceStack.method_7972());
                int moved = sourceStack.method_7947() - remainder.method_7947();
                if (moved > 0) {
                    sourceStack.method_7934(moved);
                    this.method_5431();
                }
            }
        }
    }

    /**
     * Walks the face's 9 output slots in order and returns what did not fit. An empty slot takes
     * the whole rest at once, so a later partly filled matching slot is never topped up once an
     * earlier empty slot has been reached.
     */
    private class_1799 insertIntoOutput(int face, class_1799 stack) {
        boolean changed = false;
        for (int slot = 0; slot < SLOTS_PER_CHANNEL && !stack.method_7960(); slot++) {
            int outputSlot = outputSlot(face, slot);
            class_1799 existing = this.items.method_5438(outputSlot);
            if (existing.method_7960()) {
                this.items.method_5447(outputSlot, stack.method_7972());
                stack = class_1799.field_8037;
                changed = true;
            } else if (class_1799.method_31577(existing, stack)) {
                // Fills a matching stack only up to its own maximum; for example 30 more into a
                // slot holding 50 of a 64-max item moves 14 and leaves 16 to try in later slots.
                int moved = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                if (moved > 0) {
                    existing.method_7933(moved);
                    stack.method_7934(moved);
                    changed = true;
                }
            }
        }
        if (changed) {
            this.method_5431();
        }
        return stack;
    }

    /**
     * Each face uses its own outer transaction; committing only when something moved means an
     * empty or blocked move is closed uncommitted and so discarded, and tanks notify their owner
     * only on final commit.
     */
    private void transferFluids(RiftPortalBlockEntity destination) {
        for (int sourceFace = 0; sourceFace < 2; sourceFace++) {
            try (Transaction transaction = Transaction.openOuter()) {
                long moved = StorageUtil.move(
                    this.inputFluids[sourceFace],
                    destination.outputFluids[oppositeFace(sourceFace)],
                    variant -> true,
                    FLUID_TRANSFER_RATE,
                    transaction
                );
                if (moved > 0L) {
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Progress is counted per call, not by elapsed time, and both maps are refreshed on every
     * contact so pruneExpiredTouches sees it as recent.
     */
    public void handleContact(class_1297 entity, class_3218 world) {
        if (!hasTarget() || entity.method_30230()) {
            return;
        }

        UUID id = entity.method_5667();
        long time = world.method_8510();
        int progress = contactTicks.getOrDefault(id, 0) + 1;
        contactTicks.put(id, progress);
        lastTouch.put(id, time);

        if (progress < TELEPORT_DELAY_TICKS) {
            return;
        }

        // If the target dimension cannot be found the counters are kept and stay at or above 40,
        // so each later contact retries immediately.
        class_3218 targetWorld = world.method_8503().method_3847(targetDimension);
        if (targetWorld == null) {
            return;
        }

        // Shifting right by 4 floors the block x and z to their 16-block chunk coordinates, e.g. x
        // = -20 gives -2, so the destination chunk is requested before the move.
        targetWorld.method_8497(targetPos.method_10263() >> 4, targetPos.method_10260() >> 4);
        // The entity lands centred on the target block column, one block above the stored target
        // position.
        double x = targetPos.method_10263() + 0.5D;
        double y = targetPos.method_10264() + 1.0D;
        double z = targetPos.method_10260() + 0.5D;

        // An entity that method_5765 reports on goes through method_5848 first, so the
        // method_48105 move is applied to it alone.
        if (entity.method_5765()) {
            entity.method_5848();
        }

        if (entity.method_48105(targetWorld, x, y, z, Collections.emptySet(), entity.method_36454(), entity.method_36455())) {
            entity.method_30229();
        }

        // Counters are cleared whether or not the move succeeded, so a failed attempt restarts the
        // 40-contact count.
        contactTicks.remove(id);
        lastTouch.remove(id);
    }

    private void pruneExpiredTouches(long gameTime) {
        contactTicks.keySet().removeIf(id -> {
            Long last = lastTouch.get(id);
            if (last == null) {
                return true;
            }
            // Example: last touch at 100 is kept at time 110 (gap 10) and dropped at 111 (gap 11);
            // an id with no lastTouch entry is always dropped.
            return gameTime - last > TOUCH_TIMEOUT_TICKS;
        });
        // Removes lastTouch entries whose id is no longer in contactTicks, so both maps end with
        // the same ids.
        lastTouch.keySet().retainAll(contactTicks.keySet());
    }

    /**
     * A new wrapper is built per call; sides without a face index get null instead of a storage.
     */
    public Storage<FluidVariant> getFluidStorage(class_2350 side) {
        int face = getFaceIndex(side);
        return face >= 0 ? new DirectionalFluidStorage(face) : null;
    }

    /**
     * Returns -1 for null, for a state without AXIS, and for sides on field_11052 or on the
     * portal's own AXIS value. The remaining sides map by sign: field_11060 gives 0 and the other
     * sign gives 1.
     */
    public int getFaceIndex(class_2350 side) {
        if (side == null || !this.method_11010().method_28498(RiftPortalBlock.AXIS)) {
            return -1;
        }
        if (side.method_10166() == class_2350.class_2351.field_11052 || side.method_10166() == this.method_11010().method_11654(RiftPortalBlock.AXIS)) {
            return -1;
        }
        return side.method_10171() == class_2350.class_2352.field_11060 ? 0 : 1;
    }

    private static int oppositeFace(int face) {
        return face == 0 ? 1 : 0;
    }

    /**
     * Maps a face index back to a side for the current AXIS: 0 and 1 become field_11043 and
     * field_11035 on field_11048, otherwise field_11039 and field_11034.
     */
    public class_2350 getFaceDirection(int face) {
        class_2350.class_2351 axis = this.method_11010().method_11654(RiftPortalBlock.AXIS);
        if (axis == class_2350.class_2351.field_11048) {
            return face == 0 ? class_2350.field_11043 : class_2350.field_11035;
        }
        return face == 0 ? class_2350.field_11039 : class_2350.field_11034;
    }

    /**
     * face must be 0 or 1; the flag picks the input or output buffer array.
     */
    public long getStoredEnergy(int face, boolean input) {
        return (input ? this.inputEnergy : this.outputEnergy)[face];
    }

    public void setStoredEnergy(int face, boolean input, long amount) {
        (input ? this.inputEnergy : this.outputEnergy)[face] = amount;
        method_5431();
    }

    /**
     * Example: face 1, slot 4 gives input slot 13 and output slot 31.
     */
    private static int inputSlot(int face, int slot) {
        return face * SLOTS_PER_CHANNEL + slot;
    }

    private static int outputSlot(int face, int slot) {
        return OUTPUT_SLOT_START + face * SLOTS_PER_CHANNEL + slot;
    }

    private static int[][] createFaceSlots() {
        int[][] slots = new int[2][INPUT_SLOT_COUNT];
        for (int face = 0; face < 2; face++) {
            for (int slot = 0; slot < SLOTS_PER_CHANNEL; slot++) {
                slots[face][slot] = inputSlot(face, slot);
                slots[face][SLOTS_PER_CHANNEL + slot] = outputSlot(face, slot);
            }
        }
        return slots;
    }

    @Override
    public int[] method_5494(class_2350 side) {
        int face = getFaceIndex(side);
        return face >= 0 ? FACE_SLOTS[face] : new int[0];
    }

    /**
     * A side may use only its own face's input range, e.g. face 1 accepts slots 9 to 17; sides
     * without a face get false.
     */
    @Override
    public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        int face = getFaceIndex(side);
        return face >= 0 && slot >= inputSlot(face, 0) && slot < inputSlot(face + 1, 0);
    }

    /**
     * Only the side's own output range passes, e.g. face 1 gives 27 to 35, so input slots can
     * never be taken from outside.
     */
    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        int face = getFaceIndex(side);
        return face >= 0 && slot >= outputSlot(face, 0) && slot < outputSlot(face + 1, 0);
    }

    @Override
    public int method_5439() {
        return items.method_5439();
    }

    @Override
    public boolean method_5442() {
        return items.method_5442();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.method_5438(slot);
    }

    /**
     * The change call runs only when something was actually removed, so empty removals leave the
     * state untouched.
     */
    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 removed = items.method_5434(slot, amount);
        if (!removed.method_7960()) {
            this.method_5431();
        }
        return removed;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 removed = items.method_5441(slot);
        if (!removed.method_7960()) {
            this.method_5431();
        }
        return removed;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.method_5447(slot, stack);
        this.method_5431();
    }

    @Override
    public void method_5431() {
        super.method_5431();
    }

    /**
     * Fails once there is no level or method_11015 is true; otherwise passes while method_5649
     * from the block centre is at most 64.0.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        if (this.field_11863 == null || this.method_11015()) {
            return false;
        }
        return player.method_5649(this.field_11867.method_10263() + 0.5D, this.field_11867.method_10264() + 0.5D, this.field_11867.method_10260() + 0.5D) <= 64.0D;
    }

    @Override
    public void method_5448() {
        items.method_5448();
        this.method_5431();
    }

    /**
     * The target dimension is written only when set, while positions, items, both tanks and both
     * energy buffers per face are always written under face-suffixed keys.
     */
    @Override
    protected void method_11007(class_2487 output, class_7225.class_7874 registries) {
        super.method_11007(output, registries);
        if (targetDimension != null) {
            output.method_10582("TargetDimension", targetDimension.method_29177().toString());
        }
        output.method_10544("TargetPos", targetPos.method_10063());
        output.method_10544("KeyPos", keyPos.method_10063());
        output.method_10566("Items", items.method_7660(registries));
        for (int face = 0; face < 2; face++) {
            class_2487 inputFluid = new class_2487();
            this.inputFluids[face].writeNbt(inputFluid, registries);
            output.method_10566("InputFluid" + face, inputFluid);

            class_2487 outputFluid = new class_2487();
            this.outputFluids[face].writeNbt(outputFluid, registries);
            output.method_10566("OutputFluid" + face, outputFluid);

            output.method_10544("InputEnergy" + face, this.inputEnergy[face]);
            output.method_10544("OutputEnergy" + face, this.outputEnergy[face]);
        }
    }

    @Override
    protected void method_11014(class_2487 input, class_7225.class_7874 registries) {
        super.method_11014(input, registries);
        // targetDimension keeps its current value when the key is absent, whereas targetPos and
        // keyPos fall back to field_10980, which also makes findLinkedPortal return null.
        if (input.method_10573("TargetDimension", 8)) {
            targetDimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(input.method_10558("TargetDimension")));
        }
        targetPos = input.method_10573("TargetPos", 4)
            ? class_2338.method_10092(input.method_10537("TargetPos"))
            : class_2338.field_10980;
        keyPos = input.method_10573("KeyPos", 4)
            ? class_2338.method_10092(input.method_10537("KeyPos"))
            : class_2338.field_10980;
        // The items list is read only when present with list type 9 of compound entries, so a save
        // without it leaves the inventory as it was.
        if (input.method_10573("Items", 9)) {
            this.items.method_7659(input.method_10554("Items", 10), registries);
        }
        for (int face = 0; face < 2; face++) {
            if (input.method_10573("InputFluid" + face, 10)) {
                this.inputFluids[face].readNbt(input.method_10562("InputFluid" + face), registries);
            }
            if (input.method_10573("OutputFluid" + face, 10)) {
                this.outputFluids[face].readNbt(input.method_10562("OutputFluid" + face), registries);
            }
            // Missing energy keys reset the buffer to 0 rather than keeping the old value.
            this.inputEnergy[face] = input.method_10573("InputEnergy" + face, 4)
                ? input.method_10537("InputEnergy" + face)
                : 0L;
            this.outputEnergy[face] = input.method_10573("OutputEnergy" + face, 4)
                ? input.method_10537("OutputEnergy" + face)
                : 0L;
        }
    }

    /**
     * Every fluid variant gets the same capacity, and owner change notification happens only after
     * the outermost transaction commits.
     */
    private final class PortalFluidStorage extends SingleFluidStorage {
        @Override
        protected long getCapacity(FluidVariant variant) {
            return FLUID_CAPACITY;
        }

        @Override
        protected void onFinalCommit() {
            RiftPortalBlockEntity.this.method_5431();
        }
    }

    /**
     * Per-face view exposed to neighbours: inserts reach that face's input tank, while extraction
     * and iteration see only its output tank.
     */
    private final class DirectionalFluidStorage implements Storage<FluidVariant> {
        private final int face;

        private DirectionalFluidStorage(int face) {
            this.face = face;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            return inputFluids[this.face].insert(resource, maxAmount, transaction);
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            return outputFluids[this.face].extract(resource, maxAmount, transaction);
        }

        @Override
        public Iterator<StorageView<FluidVariant>> iterator() {
            return outputFluids[this.face].iterator();
        }
    }
}
