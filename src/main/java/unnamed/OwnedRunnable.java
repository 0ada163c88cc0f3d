/*
 * Wraps a WorkerTask as a Runnable that can record an exclusive owner thread; run does nothing,
 * and toString reports the wrapped task's text.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final WorkerTask target;

    public OwnedRunnable(WorkerTask workerTask) {
        this.target = workerTask;
    }

    public final void setOwnerThread(Thread thread) {
        setExclusiveOwnerThread(thread);
    }

    @Override // java.lang.Runnable
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.target.toString();
    }
}
