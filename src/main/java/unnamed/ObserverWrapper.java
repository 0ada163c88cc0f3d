/*
 * Tracks one observer's active state against an ObservableData: setActive changes the data's
 * active counter by +1 or -1 on each real transition and, on turning active, asks the data to
 * dispatch its value to this wrapper. Subclasses answer shouldBeActive.
 */
package unnamed;

public abstract class ObserverWrapper {

    public final ObservableData liveData;
    public boolean active;
    public int lastVersion;
    public final ChangeListener owner;

    public ObserverWrapper(ObservableData liveData, ChangeListener owner) {
        this.liveData = liveData;
        // Starts at -1, below any version the data can have reached.
        this.lastVersion = -1;
        this.owner = owner;
    }

    public void onActive() {
    }

    public final void setActive(boolean newActive) {
        // Repeating the current value returns early, so the counter moves once per change and
        // stays balanced.
        if (newActive != this.active) {
            this.active = newActive;
            byte delta;
            if (this.active) {
                delta = 1;
            } else {
                delta = -1;
            }

            ObservableData data = this.liveData;
            data.changeActiveCounter(delta);
            if (this.active) {
                data.dispatchingValue(this);
            }

        }
    }

    public boolean isAttachedTo(ClassLoaderHolder holder) {
        return false;
    }

    public abstract boolean shouldBeActive();
}
