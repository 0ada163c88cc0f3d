/*
 * Coroutine context element that reports the shared ElementKey.KEY as its key by default.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineKeyedElement extends CoroutineContext.Element {

    @Override
    default CoroutineContext.Key getKey() {
        return ElementKey.KEY;
    }
}
