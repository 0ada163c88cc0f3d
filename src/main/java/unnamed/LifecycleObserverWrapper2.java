/*
 * Pairs a state-change observer with the lifecycle state last delivered to it. It updates that
 * state around each dispatched event.
 */
package unnamed;

public final class LifecycleObserverWrapper2 {
    public StateChangedListener observer;
    public LifecycleState state;
    public LifecycleObserverWrapper2() {
    }

    public final void dispatchEvent(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        LifecycleState targetState = lifecycleEvent.getTargetState();
        LifecycleState minState = this.state;
        // The state must already be set before the first dispatch, or getClass throws
        // NullPointerException.
        minState.getClass();
        // During the callback the state is the lower of the current and target states. For
        // example, going from a higher current state to a lower target shows the target while the
        // observer runs; after the callback the target state is stored, or null when the event has
        // none.
        if (targetState != null && targetState.compareTo(minState) < 0) {
            minState = targetState;
        }
        this.state = minState;
        this.observer.onStateChanged(lifecycleOwner, lifecycleEvent);
        this.state = targetState;
    }
}
