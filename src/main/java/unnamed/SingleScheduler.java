/*
 * Scheduler backed by one single-thread ScheduledExecutorService, created in the constructor and
 * kept in executorRef. Direct tasks, periodic tasks and workers all share that executor, so their
 * work runs one task at a time. Rejected submissions are reported to PluginErrors and answered
 * with TaskUtils.INSTANCE instead of throwing.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends TaskScheduler {

    public static final NamedThreadFactory threadFactory;
    public final AtomicReference<ScheduledExecutorService> executorRef;

    static {
        ScheduledExecutorService shutdown = Executors.newScheduledThreadPool(0);
        shutdown.shutdown();
        // Thread priority comes from the system property rx2.single-priority, default 5, clamped
        // to 1..10; e.g. 20 becomes 10 and 0 becomes 1.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5).intValue()));
        threadFactory = new NamedThreadFactory("RxSingleScheduler", priority, true);
    }

    public SingleScheduler() {
        executorRef = new AtomicReference<>();
        AtomicReference<ScheduledExecutorService> atomicReference = executorRef;
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, threadFactory);
        if (ExecutorRegistry.PURGE_ENABLED && (service instanceof ScheduledThreadPoolExecutor)) {
            ExecutorRegistry.POOLS.put((ScheduledThreadPoolExecutor) service, service);
        }
        atomicReference.lazySet(service);
    }

    @Override
    public final AbstractScheduler createWorker() {
        // Each worker wraps the same executor, so workers and direct tasks compete for the one
        // thread.
        return new ExecutorWorker(executorRef.get());
    }

    @Override
    public final Disposable3 scheduleDirect(Runnable runnable) {
        DirectTask instanceRunnable = new DirectTask(runnable);
        try {
            instanceRunnable.setFuture(executorRef.get().submit(instanceRunnable));
            return instanceRunnable;
        } catch (RejectedExecutionException e) {
            PluginErrors.onError(e);
            return TaskUtils.INSTANCE;
        }
    }

    @Override
    public final Disposable3 schedulePeriodicallyDirect(ScheduledAction runnable, long initialDelay, long period) {
        // Delay and period are always read as seconds.
        TimeUnit timeUnit = TimeUnit.SECONDS;

        // A non-positive period takes a separate path because scheduleAtFixedRate throws
        // IllegalArgumentException for period <= 0; the task is given the executor and its first
        // future.
        if (period <= 0) {
            ScheduledExecutorService executor = executorRef.get();
            InstantRepeatingTask instantTask = new InstantRepeatingTask(runnable, executor);
            Future<?> future;
            try {
                // With no delay the task is submitted at once; otherwise the first run is
                // scheduled after initialDelay seconds.
                if (initialDelay <= 0) {
                    future = executor.submit(instantTask);
                } else {
                    future = executor.schedule(instantTask, initialDelay, timeUnit);
                }
                instantTask.setFirst(future);
                return instantTask;
            } catch (RejectedExecutionException e) {
                PluginErrors.onError(e);
                return TaskUtils.INSTANCE;
            }
        }

        PeriodicDirectTask instanceRunnable = new PeriodicDirectTask(runnable);
        try {
            instanceRunnable.setFuture(executorRef.get().scheduleAtFixedRate(instanceRunnable, initialDelay, period, timeUnit));
            return instanceRunnable;
        } catch (RejectedExecutionException e) {
            PluginErrors.onError(e);
            return TaskUtils.INSTANCE;
        }
    }
}
