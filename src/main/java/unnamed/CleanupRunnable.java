/*
 * Runs one of two cleanup actions on a CacheController, chosen by kind. Kind 0 releases every
 * cache entry and then clears the map. Any other kind flushes the controller's dispatcher, but
 * only while this controller is still that dispatcher's owner.
 */
package unnamed;

import android.util.SparseArray;

public final class CleanupRunnable implements Runnable {
    /**
     * 0 selects the cache clear; every other value selects the flush.
     */
    public final int kind;
    public final CacheController owner;

    public CleanupRunnable(CacheController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CacheController receiver = owner;
        switch (kind) {
            case 0: {
                // Releases every cached entry, then empties the cache.
                SparseArray map = receiver.cacheEntries;
                int size = map.size();
                for (int i = 0; i < size; i++) {
                    ((CacheEntry2) map.valueAt(i)).getClass();
                    CacheEntry2.release(null, null);
                }
                map.clear();
                return;
            }
            default:
                // Flushes only while this controller is still the dispatcher's owner.
                Dispatcher dispatcher = receiver.dispatcher;
                if (dispatcher.owner == receiver) {
                    dispatcher.flush();
                    return;
                }
                return;
        }
    }
}
