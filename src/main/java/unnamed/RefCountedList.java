/*
 * Keeps per-listener counts and a list snapshot, with reads done under one shared lock. getCount
 * returns the stored count, or 0 for a listener never counted; iteration uses the current
 * snapshot, taking its iterator under the lock but walking it after the lock is released.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RefCountedList implements Iterable {
    public final Object lock = new Object();
    public final HashMap counts = new HashMap<>();
    public Set items = Collections.emptySet();
    public List snapshot = Collections.emptyList();

    public final int getCount(SessionListener4 l) {
        synchronized (this.lock) {
            if (this.counts.containsKey(l)) {
                return ((Integer) this.counts.get(l)).intValue();
            }
            return 0;
        }
    }

    @Override
    public final Iterator iterator() {
        synchronized (this.lock) {
            return this.snapshot.iterator();
        }
    }
}
