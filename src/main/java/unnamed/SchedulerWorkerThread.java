/*
 * Worker thread for a Scheduler. It first takes a permit from the owner's semaphore, then runs
 * queued PriorityTask items until the queue stays empty through a wait of up to 30 seconds, and
 * finally calls shutdown. shutdown returns the permit, wakes waiters on owner.lock, and detaches
 * this thread from whichever owner slot, worker or network, refers to it. Its body runs at most
 * once, so both the exit path and the finally block can call it.
 */
package unnamed;

import android.os.Process;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;

public final class SchedulerWorkerThread extends Thread {
    public final Scheduler owner;
    public boolean shutdownRequested = false;
    public final Object lock;
    public final BlockingQueue queue;

    public SchedulerWorkerThread(Scheduler owner, String threadName, BlockingQueue queue) {
        super();
        this.owner = owner;
        ViewDragCallback.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;

        this.setName(threadName);
    }

    public final void shutdown() {
        final Scheduler owner = this.owner;
        synchronized (owner.lock) {
            if (!this.shutdownRequested) {
                owner.semaphore.release();
                owner.lock.notifyAll();
                if (this == owner.workerThread) {
                    owner.workerThread = null;
                } else if (this == owner.networkThread) {
                    owner.networkThread = null;
                } else {
                    Logger3 logger = ((AppContext) owner.context).logger;
                    AppContext.checkInitialized(logger);
                    logger.errorLog.log("Current scheduler thread is neither worker nor network");
                }
                this.shutdownRequested = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // An interruption while waiting for the permit is logged and the acquire is retried, so
        // tasks never run before a permit is held.
        while (!acquired) {
            try {
                this.owner.semaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                Logger3 logger = ((AppContext) this.owner.context).logger;
                AppContext.checkInitialized(logger);
                logger.warningLog.log(e, String.valueOf(this.getName()).concat(" was interrupted"));
            }
        }

        try {
            int priority = Process.getThreadPriority(Process.myTid());
            while (true) {
                Queue queue = this.queue;
                PriorityTask task = (PriorityTask) queue.poll();
                if (task != null) {
                    // Priority tasks run at the thread's starting priority; other tasks run at 10,
                    // Android's background level.
                    Process.setThreadPriority(task.isPriority ? priority : 10);
                    task.run();
                    continue;
                }

                synchronized (this.lock) {
                    if (queue.peek() == null) {
                        try {
                            // The wait is bounded at 30000 ms; an interrupt is logged and treated
                            // like a timeout.
                            this.lock.wait(30000L);
                        } catch (InterruptedException e) {
                            Logger3 logger = ((AppContext) this.owner.context).logger;
                            AppContext.checkInitialized(logger);
                            logger.warningLog.log(e, String.valueOf(this.getName()).concat(" was interrupted"));
                        }
                    }
                }

                synchronized (this.owner.lock) {
                    // The queue is rechecked under owner.lock, the same lock that shutdown takes,
                    // so the exit decision and the shutdown form one step for other holders of
                    // that lock.
                    if (this.queue.peek() == null) {
                        this.shutdown();
                        return;
                    }
                }
            }
        } finally {
            this.shutdown();
        }
    }
}
