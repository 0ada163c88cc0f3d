/*
 * Event carrying one integer count, fixed at construction and never changed.
 */
package unnamed;

public final class CountHolder extends BaseEvent {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
