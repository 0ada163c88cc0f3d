/*
 * Empty key type for looking up an element in a coroutine context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {}
