package unnamed;

/**
 * Interface for observing a change of state.
 */
public interface StateChangedListener extends StateObserver {
    /**
     * Triggered by a change of state.
     *
     * @param owner  ClassLoaderHolder the event belongs to.
     * @param event  Type of event triggered.
     */
    void onStateChanged(ClassLoaderHolder owner, StateEvent event);
}
