/*
 * Launches a collecting coroutine in a scope taken from the provider as soon as it is constructed,
 * and cancels that scope in dispose. The items list starts empty.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ScopedCollector implements Disposable4 {
    public boolean isActive;
    public List items;
    public final CoroutineScope3 scope;

    public ScopedCollector(ScopeProvider scopeProvider, MediaSource mediaSource, PlayerEventForwarder2 playerEventForwarder) {
        // Each getClass call throws NullPointerException for a null argument, so nothing is
        // launched in that case.
        scopeProvider.getClass();
        mediaSource.getClass();
        playerEventForwarder.getClass();
        this.scope = CommonUtils.resolveResult(scopeProvider);
        this.items = CollectionsKt.emptyList();
        // The coroutine's continuation is given this collector together with the media source and
        // the event forwarder.
        Launcher.launch$default(this.scope, null, null, new CollectorContinuation(mediaSource, this, playerEventForwarder, null, 18), 3);
    }

    @Override
    public final void dispose() {
        // Passes a null cause when cancelling the scope created in the constructor.
        ScopeUtils.cancelScope(this.scope, null);
    }
}
