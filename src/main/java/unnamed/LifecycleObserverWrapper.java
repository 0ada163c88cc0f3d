/*
 * Binds an observer of observable data to an owner's lifecycle. The wrapper counts as active while
 * the owner's state is at least STARTED. On each state change, a DESTROYED owner makes it remove
 * the observer from the data. Any other state makes it report its active flag, repeating while the
 * state keeps moving.
 */
package unnamed;

public final class LifecycleObserverWrapper extends ObserverWrapper implements StateChangedListener {
   public final ClassLoaderHolder owner3;
    public final ObservableData liveData2;

    public LifecycleObserverWrapper(ObservableData liveData, ClassLoaderHolder owner, ChangeListener observer) {
      super(liveData, observer);
      this.liveData2 = liveData;
      this.owner3 = owner;
   }

   @Override
   public final void onActive() {
      // Removes this wrapper from the owner's lifecycle, so it gets no further state callbacks.
      this.owner3.getLifecycle().removeObserver(this);
   }

   @Override
   public final boolean isAttachedTo(ClassLoaderHolder owner) {
      return this.owner3 == owner;
   }

   @Override
   public final boolean shouldBeActive() {
      // The cast requires the owner's lifecycle to be a StateRegistry, because the state field is
      // read directly.
      return ((StateRegistry)this.owner3.getLifecycle()).state.isAtLeast(LifecycleState.STARTED);
   }

   @Override
   public final void onStateChanged(ClassLoaderHolder source, LifecycleEvent event) {
      StateRegistry registry = (StateRegistry)this.owner3.getLifecycle();
      LifecycleState state = registry.state;
      if (state == LifecycleState.DESTROYED) {
         // Passes the inherited owner field to the data's removeObserver.
         this.liveData2.removeObserver(this.owner);
      } else {
            LifecycleState prevState = null;

        // repeat until the lifecycle state stops changing during the callback
        for(LifecycleState currentState = state; prevState != currentState; currentState = ((StateRegistry)this.owner3.getLifecycle()).state) {
          // For example, if this callback moves the state from STARTED to RESUMED, the loop
          // rereads the state, runs once more, and stops when two reads match.
          this.activeStateChanged(this.shouldBeActive());
          prevState = currentState;
        }
      }
   }
}
