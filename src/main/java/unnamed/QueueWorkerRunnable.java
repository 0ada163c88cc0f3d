/*
 * Runs a worker loop for a task runner. It takes a queued task from its owner, runs it on the
 * current thread under the task's name, reports the outcome back, and then takes the next task.
 * Owner state is touched only inside blocks synchronized on the owner, while the task itself runs
 * outside the lock. The thread's original name is put back whenever the loop changed it.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.Unit;

public final class QueueWorkerRunnable implements Runnable {
    public final TaskRunner owner;

    public QueueWorkerRunnable(TaskRunner taskRunner) {
        this.owner = taskRunner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskRunner taskRunner = this.owner;
        QueuedTask task;
        synchronized (taskRunner) {
            // Increments the owner's maxThreads counter in the same locked step that takes the
            // first task. With no task available, the worker returns at once.
            taskRunner.maxThreads++;
            task = taskRunner.takeNextTask();
        }
        if (task == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        try {
            while (true) {
                currentThread.setName(task.name);
                Logger logger = this.owner.logger;
                TaskQueue queue = task.queue;
                boolean isLoggable = logger.isLoggable(Level.FINE);
                long startNanos;
                // Timing, and the start and finish messages, are produced only when FINE logging
                // is on. Otherwise startNanos stays -1 and is never read.
                if (isLoggable) {
                    startNanos = System.nanoTime();
                    StyleableUtils.logTaskMessage(logger, task, queue, "starting");
                } else {
                    startNanos = -1L;
                }
                long delayNanos;
                try {
                    delayNanos = task.run();
                } catch (Throwable th) {
                    // A failing run is logged and rethrown to the outer catch, which reports the
                    // task as finished with -1 and false.
                    if (isLoggable) {
                        StyleableUtils.logTaskMessage(logger, task, queue, "failed a run in " + StyleableUtils.formatNanos(System.nanoTime() - startNanos));
                    }
                    throw sneakyThrow(th);
                }
                if (isLoggable) {
                    StyleableUtils.logTaskMessage(logger, task, queue, "finished run in " + StyleableUtils.formatNanos(System.nanoTime() - startNanos));
                }
                QueuedTask nextTask;
                synchronized (this.owner) {
                    // The value returned by run goes to finishTask with true, and the next task is
                    // taken under the same lock.
                    this.owner.finishTask(task, delayNanos, true);
                    nextTask = this.owner.takeNextTask();
                }
                if (nextTask == null) {
                    currentThread.setName(name);
                    return;
                }
                task = nextTask;
            }
        } catch (Throwable th) {
            try {
                synchronized (this.owner) {
                    this.owner.finishTask(task, -1L, false);
                    Unit unit = Unit.INSTANCE;
                }
                // Any throwable other than InterruptedException propagates. An interrupt is
                // swallowed but the flag is set again, so later code on this thread still sees it.
                if (!(th instanceof InterruptedException)) {
                    throw sneakyThrow(th);
                }
                Thread.currentThread().interrupt();
            } finally {
                currentThread.setName(name);
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
