/*
 * Provides one shared coroutine-context key instance for element lookup.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class JobKey implements CoroutineContext.Key {
    public static final JobKey INSTANCE;
    static {
        INSTANCE = new JobKey();
    }
}
