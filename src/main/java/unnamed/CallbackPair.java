/*
 * Immutable pairing of a Function1 callback with the CoroutineScopeHolder it belongs to.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackPair {
    public final Function1 callback;
    public final CoroutineScopeHolder scope;

    public CallbackPair(CoroutineScopeHolder scope, Function1 callback) {
        this.callback = callback;
        this.scope = scope;
    }
}
