/*
 * Holds a fixed-size block of cells in one AtomicReferenceArray, where each index owns two
 * entries: the even entry index*2 holds per-index state and the odd entry index*2+1 holds the cell
 * value. processCell moves a waiter cell to a terminal marker through casCell and clears its state
 * entry. Through onSlotFinished it then reports the slot's global number to the owning Completion
 * before calling onCellCleaned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class ChannelSegment extends SegmentHolder {
    public final Completion owner;
    public final AtomicReferenceArray<Object> cells;

    // 인덱스마다 두 칸(index * 2, index * 2 + 1)을 사용한다.
    public ChannelSegment(long id, ChannelSegment prev, Completion completion, int count) {
        super(id, prev, count);
        this.owner = completion;
        this.cells = new AtomicReferenceArray<>(segmentSize() * 2);
    }

    @Override
    public final int segmentSize() {
        return Segment.SEGMENT_SIZE;
    }

    @Override
    public final void processCell(int index, CoroutineContext coroutineContext) {
        // An index at or above segmentSize() is shifted down, and its cell later becomes DONE
        // rather than INTERRUPTED. For example, segmentSize()+3 becomes index 3, which uses
        // entries 6 and 7.
        boolean highIndex = false;
        if (index >= segmentSize()) {
            highIndex = true;
        }
        if (highIndex) {
            index -= segmentSize();
        }
        int slot = index * 2;
        this.cells.get(slot);
        while (true) {
            Object cell = getCell(index);
            boolean isWaiter = cell instanceof Waiter;
            Completion completion = this.owner;
            if (isWaiter || (cell instanceof WaiterWrapper)) {
                // CAS가 실패하면 상태를 다시 읽는다.
                boolean allocationPossible = !highIndex;
                if (!casCell(index, cell, !highIndex ? Segment.INTERRUPTED : Segment.DONE)) {
                    continue;
                } else {
                    //해당 index 위치의 세그먼트 상태값을 초기화한다.
                    this.cells.set(index * 2, null);
                    onSlotFinished(index, allocationPossible);
                    if (highIndex) {
                        completion.getClass();
                    }
                }
            } else if (cell == Segment.DONE || cell == Segment.INTERRUPTED) {
                //현재 SegmentHolder의 cell값이 DONE이거나 INTERRUPTED이면 세그먼트의 해당 상태값을 초기화한다.
                this.cells.set(index * 2, null);
                if (highIndex) {
                    completion.getClass();
                }
            } else {
                // These transient states are re-read by the loop until the cell reaches a waiter
                // or terminal value.
                if (cell == Segment.RESUMING || cell == Segment.WAITING) {
                    continue;
                }
                // CANCELLED, EMPTY and REMOVED end processing quietly; any other value goes to
                // Tracer.checkUnexpected.
                if (cell != Segment.CANCELLED && cell != Segment.EMPTY && cell != Segment.REMOVED) {
                    Tracer.checkUnexpected(cell, "unexpected state: ");
                }
                return;
            }
            return;
        }
    }

    /**
     * The CAS on the cell entry is retried only while that entry still holds expect. Once a
     * different value is seen, the method returns false.
     */
    public final boolean casCell(int index, Object expect, Object newValue) {
        do {
            AtomicReferenceArray<Object> atomicReferenceArray = this.cells;
            if (atomicReferenceArray.compareAndSet(index * 2 + 1, expect, newValue)) {
                return true;
            }
        } while (this.cells.get((index * 2) + 1) == expect);
        return false;
    }

    public final Object getCell(int index) {
        int position = (index * 2) + 1;
        return this.cells.get(position);
    }

    public final void onSlotFinished(int index, boolean isAllocationPossible) {
        if (isAllocationPossible) {
            Completion completion = this.owner;
            completion.getClass();
            long size = Segment.SEGMENT_SIZE;
            // The global slot number is SEGMENT_SIZE * id + index, so index 5 in the segment with
            // id 2 maps to 2 * SEGMENT_SIZE + 5.
            completion.onCellFinished(size * this.id + index);
        }
        // Runs on both paths, after the owner is notified when allocation is possible.
        onCellCleaned();
    }

    public final void setCell(int index, Object value) {
        this.cells.set(index * 2 + 1, value);
    }

    public final void setState(int index, Object state) {
        int position = index * 2;
        this.cells.set(position, state);
    }
}
