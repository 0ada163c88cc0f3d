/*
 * Defines a coroutine context element that carries a mutable active flag, together with a shared
 * static key instance for looking it up in a context.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class NamedContextElement extends AbstractCoroutineContextElement {
    public static final NamedContextElementKey key = new NamedContextElementKey();

    public boolean active;

    public NamedContextElement(CoroutineContext.Key key) {
        super(key);
    }
}
