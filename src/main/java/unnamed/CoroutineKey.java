/*
 * Shared singleton key for finding one element in a Kotlin coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineKey implements CoroutineContext.Key {
    public static final CoroutineKey KEY = new CoroutineKey();
}
