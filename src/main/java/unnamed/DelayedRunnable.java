/*
 * Wraps a Runnable as a task timed at the given value; run delegates to the wrapped Runnable, and
 * toString appends it.
 */
package unnamed;

public final class DelayedRunnable extends TimedTask {
    public final Runnable runnable;

    public DelayedRunnable(Runnable runnable, long time) {
        super(time);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        this.runnable.run();
    }

    @Override
    public String toString() {
        return super.toString() + this.runnable;
    }
}
