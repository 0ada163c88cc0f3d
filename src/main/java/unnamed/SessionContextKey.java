/*
 * Empty CoroutineContext.Key, so its instances can key context elements.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class SessionContextKey implements CoroutineContext.Key {
}
