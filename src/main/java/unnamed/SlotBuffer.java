/*
 * Holds two parallel arrays of one fixed capacity, values and thread-local entries, plus a fill
 * count and a coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SlotBuffer {
    public final CoroutineContext context;

    public final Object[] values;

    public final ThreadLocalElement[] entries;

    public int size;

    public SlotBuffer(int capacity, CoroutineContext context) {
        this.context = context;
        this.values = new Object[capacity];
        this.entries = new ThreadLocalElement[capacity];
    }
}
