/*
 * Ties a coroutine context to a lifecycle so that the context's job is cancelled once the
 * lifecycle is destroyed. Cancellation can happen in two places: at construction, if the lifecycle
 * is already DESTROYED, or later, when a state-change callback finds it destroyed. The lifecycle
 * must be a LifecycleRegistryImpl, because both places cast it to read currentState.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class LifecycleScope implements StateChangedListener, CoroutineScope2 {
    public final ObservableLifecycle lifecycle;
    public final CoroutineContext coroutineContext;

    public LifecycleScope(ObservableLifecycle lifecycle, CoroutineContext coroutineContext) {
        // Forces a NullPointerException right away if no context is given.
        coroutineContext.getClass();
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        // Construction does not register this object as an observer, so whoever registers it must
        // do that separately.
        if (((LifecycleRegistryImpl) lifecycle).currentState == LifecycleState.DESTROYED) {
            CancellableJob cancellableJob = (CancellableJob) coroutineContext.get(JobKey.KEY);
            if (cancellableJob != null) {
                cancellableJob.cancelInternal(null);
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        ObservableLifecycle lifecycle = this.lifecycle;
        // The condition is true when the state is DESTROYED or is declared before it in the enum.
        // In that case the observer removes itself first and then cancels the job, if the context
        // has one.
        if (((LifecycleRegistryImpl) lifecycle).currentState.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            CancellableJob cancellableJob = (CancellableJob) this.coroutineContext.get(JobKey.KEY);
            if (cancellableJob != null) {
                cancellableJob.cancelInternal(null);
            }
        }
    }
}
