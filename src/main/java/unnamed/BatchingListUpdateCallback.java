/*
 * Merges consecutive list-change events of the same kind into one range before forwarding them to
 * a delegate. One pending operation is held in opType (0 none, 1 insert, 2 remove, 3 change) with
 * its pos, count and payload. A new event either extends it or first flushes it through
 * dispatchPending. The last batch reaches the delegate only when dispatchPending is called.
 */
package unnamed;

public final class BatchingListUpdateCallback implements ListUpdateListener {
    public final ListUpdateListener delegate;
    public int opType = 0;
    public int pos = -1;
    public int count = -1;
    public Object payload = null;

    public BatchingListUpdateCallback(ListUpdateListener delegate) {
        this.delegate = delegate;
    }

    public void dispatchPending() {
        int pending = this.opType;
        if (pending != 0) {
            if (pending != 1) {
                if (pending != 2) {
                    if (pending == 3) {
                        this.delegate.onChanged(this.pos, this.count, this.payload);
                    }
                } else {
                    this.delegate.onRemoved(this.pos, this.count);
                }
            } else {
                this.delegate.onInserted(this.pos, this.count);
            }
            // Only payload and opType are reset; stale pos and count are ignored while opType is
            // 0.
            this.payload = null;
            this.opType = 0;
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Moves never merge, so the pending range is flushed first to keep events in order.
        dispatchPending();
        this.delegate.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onInserted(int position, int count2) {
        if (this.opType == 1) {
            int start = this.pos;
            if (position >= start) {
                // An insert merges when it starts inside or right after the pending block: pending
                // pos 5 count 2 plus an insert at 7 count 3 gives pos 5 count 5.
                if (position <= (start + this.count)) {
                    this.count = this.count + count2;
                    this.pos = Math.min(position, start);
                    return;
                }
            }
        }
        dispatchPending();
        this.pos = position;
        this.count = count2;
        this.opType = 1;
    }

    @Override
    public void onRemoved(int position, int count2) {
        if (this.opType == 2) {
            int start = this.pos;
            if (start >= position) {
                // A remove merges when its range reaches the pending start: pending pos 5 count 2
                // plus a remove at 3 count 2 gives pos 3 count 4.
                if (start <= (position + count2)) {
                    this.count = this.count + count2;
                    this.pos = position;
                    return;
                }
            }
        }
        dispatchPending();
        this.pos = position;
        this.count = count2;
        this.opType = 2;
    }

    @Override
    public void onChanged(int position, int count2, Object payload2) {
        if (this.opType == 3) {
            int start = this.pos;
            int pendingCount = this.count;
            // Changes merge when ranges overlap or touch and the payload is the same object by
            // identity: pos 4 count 3 plus pos 6 count 4 gives pos 4 count 6.
            if (position <= (start + pendingCount) && (position + count2) >= start && this.payload == payload2) {
                int max = Math.max(start + pendingCount, position + count2);
                int min = Math.min(position, this.pos);
                this.pos = min;
                this.count = max - min;
                return;
            }
        }
        dispatchPending();
        this.pos = position;
        this.count = count2;
        this.payload = payload2;
        this.opType = 3;
    }
}
