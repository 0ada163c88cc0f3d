/*
 * Holds a set of collaborators and a coroutine scope resolved from the ScopeProvider. The
 * constructor launches collection of the source store's state updates in that scope, with each
 * update handled by a SwitchingSuspendLambda bound to this object. dispose cancels the scope
 * through ScopeUtils and clears the pending set.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class CoroutineStateHolder implements Disposable4 {
    public final String name;
    public final TaskScope scope;
    public final PlayerEventForwarder2 repository;
    public final Account settings;
    public final DefaultProvider store;
    public final ConfigPair session;
    public final EventDispatcher clock;
    public final LinkedHashSet pending;
    public JobHandle job;

    public CoroutineStateHolder(String str, ScopeProvider scopeProvider, SourceProvider sourceProvider, PlayerEventForwarder2 playerEventForwarder2, Account account, DefaultProvider defaultProvider, ConfigPair configPair, EventDispatcher eventDispatcher) {
        // These getClass calls throw NullPointerException for any null argument before a field is
        // assigned or anything is launched.
        str.getClass();
        scopeProvider.getClass();
        sourceProvider.getClass();
        playerEventForwarder2.getClass();
        account.getClass();
        defaultProvider.getClass();
        configPair.getClass();
        eventDispatcher.getClass();
        this.name = str;
        this.repository = playerEventForwarder2;
        this.settings = account;
        this.store = defaultProvider;
        this.session = configPair;
        this.clock = eventDispatcher;
        this.scope = CommonUtils.resolveResult(scopeProvider);
        this.pending = new LinkedHashSet();
        // The launch comes last, after every field including scope and pending is assigned,
        // because the handler receives this.
        FlowLauncher.launchIn(new MappedFlow(new SuspendingCollector(sourceProvider.getStore().state.updates, 0), new SwitchingSuspendLambda(this, null, 10), 1), this.scope);
    }

    @Override // unnamed.Disposable4
    public final void dispose() {
        // The scope is cancelled first, and only then is pending emptied.
        ScopeUtils.cancel(this.scope, null);
        this.pending.clear();
    }
}
