/*
 * Runs tasks after a delay and builds periodic scheduling on the one delayed primitive that
 * subclasses supply. schedulePeriodic returns an outer slot that holds an inner slot, and the
 * first delayed handle is stored in the inner slot.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class AbstractScheduler implements Disposable3 {
    public void schedule(ScheduledTask run) {
        this.scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
    }

    public abstract Disposable3 scheduleDelayed(Runnable run, long delay, TimeUnit unit);

    // Initial delay and period are given in seconds.
    public final Disposable3 schedulePeriodic(Runnable run, long initialDelay, long period) {
        DisposableSlot inner = new DisposableSlot();
        DisposableSlot outer = new DisposableSlot();
        // outer is linked to inner before scheduling, so the chain already exists when the
        // PeriodicTask first runs.
        outer.lazySet(inner);
        TimeUnit unit = TimeUnit.SECONDS;
        long periodNanos = unit.toNanos(period);
        // Wall-clock milliseconds are converted to nanoseconds, so 1500 ms becomes 1,500,000,000
        // ns; the first run time is this value plus initialDelay in nanoseconds.
        long nowNanos = TimeUnit.NANOSECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        Disposable3 disposable = this.scheduleDelayed(new PeriodicTask(this, nowNanos + unit.toNanos(initialDelay), run, nowNanos, outer, periodNanos), initialDelay, unit);
        // When scheduleDelayed hands back the shared TaskUtils.INSTANCE, that value is returned
        // instead of the slot pair.
        if(disposable == TaskUtils.INSTANCE) {
            return disposable;
        }

        DisposableHelper.replace(inner, disposable);
        return outer;
    }
}
