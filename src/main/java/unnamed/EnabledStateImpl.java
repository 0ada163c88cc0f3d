/*
 * Wraps an observer of a mutable live data holder and always reports it as active.
 */
package unnamed;

public final class EnabledStateImpl extends ObserverWrapper {
    public EnabledStateImpl(MutableLiveData mutableLiveData, ValueObserver observer) {
        super(mutableLiveData, observer);
    }

    @Override // unnamed.ObserverWrapper
    public final boolean shouldBeActive() {
        return true;
    }
}
