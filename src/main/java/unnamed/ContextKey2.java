package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Stateless key with a single shared instance, so lookups can match it by identity.
 */
public final class ContextKey2 implements CoroutineContext.Key {
    public static final ContextKey2 INSTANCE;
    static {
        INSTANCE = new ContextKey2();
    }
}
