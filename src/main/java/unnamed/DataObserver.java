/*
 * Base class for data-set change notifications in which every callback is an empty no-op, so a
 * subclass overrides only the events it reacts to.
 */
package unnamed;

public abstract class DataObserver {

    public void onChanged() {}

    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {}

    public void onItemRangeInserted(int positionStart, int itemCount) {}

    public void onItemRangeRemoved(int positionStart, int itemCount) {}

    public void onItemRangeMoved(int fromPosition, int toPosition) {}

    public void onInvalidated() {}
}
