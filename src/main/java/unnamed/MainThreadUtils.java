/*
 * Holds a lazily built main-thread handler and the main thread's id, which is read once at class
 * load.
 */
package unnamed;

import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class MainThreadUtils {
    public static final Lazy mainHandlerLazy = LazyKt.lazy(MainHandlerFactory.INSTANCE);

    public static final long mainThreadId;

    static {
        long threadId = -1L;
        try {
            // Any exception while looking up the main looper's thread leaves the id at -1.
            threadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
        }

        mainThreadId = threadId;
    }
}
