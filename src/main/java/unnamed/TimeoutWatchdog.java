package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A thread that cancels the target task unless the latch is counted down within the
 * timeout. Being interrupted while waiting also cancels the task.
 */
public final class TimeoutWatchdog extends Thread {

    public final CountDownLatch latch;
    public final WeakReference target;
    public final long timeoutMillis;
    public boolean timedOut;

    /**
     * The thread starts as soon as it is constructed. Counting the single latch count down before
     * the timeout prevents cancellation. The task is only weakly referenced, so the watchdog does
     * not keep it alive.
     */
    public TimeoutWatchdog(final CancellableTask target, final long timeoutMillis) {
        this.target = new WeakReference<>(target);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.timedOut = false;
        start();
    }

    @Override
    public final void run() {
        final WeakReference target = this.target;
        try {
            // await() returns false when the timeout elapses before the latch reaches zero.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                final CancellableTask timingOutTask = (CancellableTask) target.get();
                // If the task has already been collected, nothing is cancelled and timedOut stays
                // false.
                if (timingOutTask != null) {
                    // Cancel the timed out task
                    timingOutTask.cancel();
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            final CancellableTask interruptedTask = (CancellableTask) target.get();
            // Interrupted while waiting: cancel the task as well.
            if (interruptedTask != null) {
                interruptedTask.cancel();
                // An interruption is recorded the same way as a timeout.
                timedOut = true;
            }
        }
    }

}
