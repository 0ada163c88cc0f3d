/*
 * FutureTask that orders itself for a priority queue: priority tasks sort before the others, and
 * within each group lower sequence numbers, taken at construction from the shared
 * TaskExecutor.sequenceCounter, come first. Failures from the wrapped work are logged with the
 * task's message before they are stored.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {
    public final long sequence;
    public final TaskExecutor executor;
    public final boolean isPriority;
    public final String errorMessage;

    public PriorityTask(final TaskExecutor executor, final Runnable runnable, final boolean isPriority, final String errorMessage) {
        // The Runnable form completes with a null result.
        super(runnable, null);
        this.sequence = TaskExecutor.sequenceCounter.getAndIncrement();
        this.executor = executor;
        this.errorMessage = errorMessage;
        this.isPriority = isPriority;
        // Only the task that receives exactly Long.MAX_VALUE triggers this warning.
        if(this.sequence == 9223372036854775807L) {
            AppLogger logger = ((AppContext)executor.context).logger;
            AppContext.checkInitialized(logger);
            logger.taskLogger.warn("Tasks index overflow");
        }
    }

    public PriorityTask(final TaskExecutor executor, final Callable callable, final boolean isPriority) {
        super(callable);
        this.sequence = TaskExecutor.sequenceCounter.getAndIncrement();
        this.executor = executor;
        this.errorMessage = "Task exception on worker thread";
        this.isPriority = isPriority;
        if(this.sequence == 9223372036854775807L) {
            AppLogger logger = ((AppContext)executor.context).logger;
            AppContext.checkInitialized(logger);
            logger.taskLogger.warn("Tasks index overflow");
        }
    }

    /**
     * Example: a priority task with sequence 9 against a normal one with sequence 2 returns -1, so
     * the priority task comes first; two normal tasks 4 and 7 give -1 for 4. Equal sequences are
     * logged as an error and compare as 0.
     */
    @Override
    public int compareTo(final Object obj) {
        PriorityTask other = (PriorityTask)obj;
        if(this.isPriority != other.isPriority) {
            return (!this.isPriority) ? 1 : -1;
        }
        if(this.sequence < other.sequence) {
            return -1;
        }
        if(this.sequence > other.sequence) {
            return 1;
        }
        AppLogger logger = ((AppContext)this.executor.context).logger;
        AppContext.checkInitialized(logger);
        logger.indexLogger.error(this.sequence, "Two tasks share the same index. index");
        return 0;
    }

    /**
     * FutureTask calls this when the wrapped work throws, so each failure is logged before it is
     * stored for get().
     */
    @Override
    public void setException(final Throwable throwable) {
        AppLogger logger = ((AppContext)this.executor.context).logger;
        AppContext.checkInitialized(logger);
        logger.taskLogger.error(throwable, this.errorMessage);
        super.setException(throwable);
    }
}
