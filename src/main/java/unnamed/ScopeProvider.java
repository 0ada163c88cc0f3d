/*
 * Builds coroutine scopes from the DispatcherContext in dispatchers.first combined with ni6.b(),
 * and adds an ax0 element made from the name only when a name is given.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ScopeProvider
{
    public final StateHolder dispatchers = new StateHolder(11);

    public final CoroutineScope3 createScope(String name)
    {
        CoroutineContext coroutineContext = ((DispatcherContext) dispatchers.first).plus(ni6.b());
        if (name != null) {
            coroutineContext = coroutineContext.plus(new ax0(name));
        }
        return ScopeUtils.scopeOf(coroutineContext);
    }
}
