/*
 * Each compare-and-set locks the future, compares its field by reference, writes only on a match,
 * and returns whether it wrote. The waiter link and thread setters write directly, without taking
 * the lock.
 */
package unnamed;

/**
 * Field updates and compare-and-set operations performed while holding the future's monitor.
 */
public final class SynchronizedFieldUpdater extends FieldUpdater {
    @Override
    public final void setWaiterNext(Waiter2 waiter, Waiter2 newValue) {
        waiter.next = newValue;
    }

    @Override
    public final void setWaiterThread(Waiter2 waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean casListeners(w2 future, Listeners expect, Listeners update) {
        synchronized (future) {
            // Comparison is by identity, not equals, so an equal but different object counts as a
            // mismatch.
            if (future.b != expect) {
                return false;
            }
            future.b = update;
        }
        return true;
    }

    @Override
    public final boolean casValue(w2 future, Object expect, Object update) {
        synchronized (future) {
            // For example, with a null and expect null, update is stored and true returned. A
            // second call expecting null then returns false.
            if (future.a != expect) {
                return false;
            }
            future.a = update;
        }
        // true is returned only after the write has been made under the lock.
        return true;
    }

    @Override
    public final boolean casWaiters(w2 future, Waiter2 expect, Waiter2 update) {
        synchronized (future) {
            if (future.c != expect) {
                return false;
            }
            future.c = update;
        }
        return true;
    }
}
