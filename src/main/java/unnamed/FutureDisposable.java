/*
 * Lets the Future of a scheduled Runnable be cancelled through dispose. The reference itself holds
 * either the current Future or one of two sentinel FutureTasks, FINISHED or DISPOSED. setFuture
 * installs a Future by compare-and-set unless a sentinel is already present, and cancels the
 * incoming Future if DISPOSED got there first. Both cancel paths interrupt only when the calling
 * thread is not the runner.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable3 {
    public static final FutureTask FINISHED;
    public static final FutureTask DISPOSED;
    public Thread runner;
    public final Runnable task;

    static {
        MobileTask mobileTask = TaskConstants.DEFAULT_TASK;
        FINISHED = new FutureTask(mobileTask, null);
        DISPOSED = new FutureTask(mobileTask, null);
    }

    public FutureDisposable(Runnable runnable) {
        this.task = runnable;
    }

    public final void setFuture(Future<?> future) {
        Future<?> future2;
        do {
            future2 = get();
            if (future2 == FINISHED) {
                return;
            }
            if (future2 == DISPOSED) {
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(future2, future));
    }

    @Override // unnamed.Disposable3
    public final void dispose() {
        Future<?> future = get();
        if (future == FINISHED) {
            return;
        }
        Future future2 = DISPOSED;
        // Only the thread whose swap to DISPOSED succeeds cancels anything. A null current value
        // means no Future has been set yet, and setFuture then cancels it on arrival.
        if (future == future2 || !compareAndSet(future, future2) || future == null) {
            return;
        }
        future.cancel(this.runner != Thread.currentThread());
    }

    @Override // unnamed.Disposable3
    public final boolean isDisposed() {
        Future<?> future = get();
        return future == FINISHED || future == DISPOSED;
    }
}
