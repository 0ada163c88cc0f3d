/*
 * One class that does two separate callback jobs, and the constructor used decides which one
 * works. The RetryingTask constructor supports execute, which schedules the PreloadRequest again.
 * The StateSnapshot constructor supports invoke, which passes the index and both snapshots to a
 * PlayerListener.
 */
package unnamed;

public final class DelayedCallback implements Dispatchable, Executable {
    public final Object source;
    public final Object target;
    public final int index;


    public DelayedCallback(int index, StateSnapshot source, StateSnapshot target) {
        this.index = index;
        this.source = source;
        this.target = target;
    }

    public DelayedCallback(final RetryingTask source, final PreloadRequest target, final int index) {
        this.source = source;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object execute() {
        RetryingTask task = (RetryingTask) this.source;
        PreloadRequest request = (PreloadRequest) this.target;
        ((TaskScheduler) task.scheduler).schedule(request, this.index + 1, false);
        return null;
    }

    @Override
    public void invoke(final Object listener) {
        ((PlayerListener) listener).onStateChanged(this.index, (StateSnapshot) this.source, (StateSnapshot) this.target);
    }
}
