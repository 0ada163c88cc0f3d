/*
 * Base class that holds AutoCloseable resources and closes them all when
 * clear$lifecycle_viewmodel_release runs, then calls the onCleared hook. Resources registered
 * under a key can be fetched with getCloseable; registering under a key that is already in use
 * closes the resource it replaces. Map access happens under the holder's lock.
 */
package unnamed;

import kotlin.Unit;

public abstract class ViewModel {
    private final CloseableHolder impl = new CloseableHolder();

    public void onCleared() {
    }

    public final void addCloseable(String key, AutoCloseable closeable) {
        // getClass() on a null key or closeable throws NullPointerException, rejecting null
        // arguments early.
        key.getClass();
        closeable.getClass();
        CloseableHolder holder = this.impl;
        if (holder != null) {
            // Once the holder is cleared, a newly added resource is closed at once instead of
            // being stored.
            if (holder.isCleared) {
                CloseableHolder.closeResource(closeable);
            } else {
                AutoCloseable previous;
                synchronized (holder.lock) {
                    previous = (AutoCloseable) holder.keyToCloseables.put(key, closeable);
                }
                // The replaced resource is closed outside the lock, after the new one is in place.
                CloseableHolder.closeResource(previous);
            }
        }
    }

    public final void clear$lifecycle_viewmodel_release() {
        CloseableHolder holder = this.impl;
        // isCleared makes the closing happen only once; onCleared below is still called on every
        // invocation.
        if (holder != null && !holder.isCleared) {
            holder.isCleared = true;
            synchronized (holder.lock) {
                for (Object keyed : holder.keyToCloseables.values()) {
                    CloseableHolder.closeResource((AutoCloseable) keyed);
                }

                // Unkeyed closeables are closed after the keyed ones and then removed from the
                // list.
                for (Object unkeyed : holder.closeables) {
                    CloseableHolder.closeResource((AutoCloseable) unkeyed);
                }

                holder.closeables.clear();
                Unit unit = Unit.INSTANCE;
            }
        }

        this.onCleared();
    }

    public final <T extends AutoCloseable> T getCloseable(String key) {
        key.getClass();
        CloseableHolder holder = this.impl;
        if (holder != null) {
            synchronized (holder.lock) {
                return (T) holder.keyToCloseables.get(key);
            }
        } else {
            return null;
        }
    }
}
