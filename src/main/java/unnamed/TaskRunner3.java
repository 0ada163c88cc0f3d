/*
 * Schedules task queues onto worker threads. A queue with pending tasks sits in readyQueues, and a
 * queue whose task is running moves to executingQueues. takeNextTask returns a due task if there
 * is one. Otherwise it lets one caller wait on the runner's monitor until the nearest scheduled
 * time, and any other caller returns null. finishTask clears a queue's active task and may
 * reschedule it, and scheduleQueue updates the queue's place and wakes the waiter or starts a
 * worker. Because wait and notify are called here, callers must hold this runner's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunner3 {

   public boolean executing;
   public long nextWakeTime;
   public int nextQueueId;
   public int maxThreads;
   public int runningThreads;


   /**
    * Ids come from a counter incremented under the lock, so two calls never share one. The first
    * queue gets 10000.
    */
   public final TaskQueue newQueue() {
      int queueId;
      synchronized(this) {
          queueId = this.nextQueueId++;
      }

      return new TaskQueue(this, Strings.withPrefix(queueId, "Q"));
   }

    /**
     * With runningThreads and maxThreads both at 0, one call starts a worker and raises the count
     * to 1. Further calls then start none while the count stays above maxThreads.
     */
    public final void ensureThreadRunning() {
      TimeZone zone = Util.utcZone;
      if (this.runningThreads <= this.maxThreads) {
         ++this.runningThreads;
         ((ThreadPoolExecutor)this.backend.target).execute(this.runnable);
      }
   }

   public TaskRunner3(MultiTypeHolder2 backend) {
      this.backend = backend;
      this.logger = LOGGER;
      this.nextQueueId = 10000;
      this.executingQueues = new ArrayList();
      this.readyQueues = new ArrayList();
      this.runnable = new QueueWorkerRunnable(this);
   }

    public static final TaskRunner3 defaultRunner;

    public static final Logger LOGGER;
    public final MultiTypeHolder2 backend;
    public final Logger logger;
    public final QueueWorkerRunnable runnable;
    public final ArrayList executingQueues;
    public final ArrayList readyQueues;

    static {
      Logger logger = Logger.getLogger(TaskRunner3.class.getName());
      LOGGER = logger;
      String threadName = StringBuilders.concat(new StringBuilder(), Util.libraryName, " TaskRunner");
      int flags = 1 >> 1;
      NamedThreadFactory threadFactory = new NamedThreadFactory(threadName, true);
      MultiTypeHolder2 backend = new MultiTypeHolder2(threadFactory);
      defaultRunner = new TaskRunner3(backend);
   }

    /**
     * The task must be its queue's active task, or the check below fails. A delayNanos of -1 means
     * no reschedule, and a task whose cancel flag was set or whose queue is shut down is also not
     * rescheduled.
     */
    public final void finishTask(Task task, long delayNanos, boolean cancelActiveTask) {
      TimeZone zone = Util.utcZone;
      TaskQueue queue = task.queue;
      boolean oldCancelActiveTask;
      if (queue.activeTask == task) {
         oldCancelActiveTask = queue.cancelActiveTask;
         queue.cancelActiveTask = false;
         queue.activeTask = null;
         this.executingQueues.remove(queue);
         if (delayNanos != -1L && !oldCancelActiveTask && !queue.shutdown) {
            queue.scheduleTask(task, delayNanos, true);
         }

         // The queue returns to ready only if it still holds tasks. Passing cancelActiveTask as
         // true skips starting a worker.
         if (!queue.futureTasks.isEmpty()) {
            this.readyQueues.add(queue);
            if (!cancelActiveTask) {
               this.ensureThreadRunning();
            }
         }
         return;
      }
      Failures.fail("Check failed.");
   }

    public final Task takeNextTask() {
       TimeZone zone = Util.utcZone;
        while(true) {
           ArrayList readyQueues = this.readyQueues;
          if (readyQueues.isEmpty()) {
             return null;
          }

          long nanoTime = System.nanoTime();
          int size = readyQueues.size();
          // Long.MAX_VALUE stands for no scheduled task found yet.
          long minDelayNanos = Long.MAX_VALUE;
          int index = 0;
          Task readyTask = null;
          boolean isMultiQueue;
          // find the first due task and the shortest wait among the rest
          while (true) {
             if (index >= size) {
                isMultiQueue = false;
                break;
             }
             TaskQueue candidateQueue = (TaskQueue)readyQueues.get(index);
             index++;
             // Only the head of each queue's futureTasks is examined as that queue's candidate.
             Task candidate = (Task)candidateQueue.futureTasks.get(0);
             // For example, a task due at now plus 5 ms gives 5,000,000 ns and only lowers
             // minDelayNanos. A past time gives 0, which marks the task as due.
             long candidateDelay = Math.max(0L, candidate.nextExecuteNanoTime - nanoTime);
             if (candidateDelay > 0L) {
                minDelayNanos = Math.min(candidateDelay, minDelayNanos);
             } else {
                // A second due task means there is more work than this thread can take, so
                // isMultiQueue later starts another worker.
                if (readyTask != null) {
                   isMultiQueue = true;
                   break;
                }
                readyTask = candidate;
             }
          }

          ArrayList executingQueues = this.executingQueues;
        if (readyTask != null) {
           TimeZone readyZone = Util.utcZone;
          // -1 marks the task as no longer scheduled while it runs.
          readyTask.nextExecuteNanoTime = -1L;
          TaskQueue queue = readyTask.queue;
          queue.futureTasks.remove(readyTask);
          readyQueues.remove(queue);
          queue.activeTask = readyTask;
          executingQueues.add(queue);
           // Starts another worker when a second task is due, or when ready queues remain and no
           // thread is waiting.
           if (isMultiQueue || !this.executing && !readyQueues.isEmpty()) {
              this.ensureThreadRunning();
           }

        return readyTask;
      }

      // Another caller is already waiting. It is woken only if the new earliest time comes before
      // its wake time; for example, a wake at now plus 10 ms and a minDelay of 3 ms trigger
      // notify.
      if (this.executing) {
         if (minDelayNanos < this.nextWakeTime - nanoTime) {
           this.notify();
         }

        return null;
      }

         // This caller becomes the single waiter and records its planned wake time.
         this.executing = true;
         this.nextWakeTime = nanoTime + minDelayNanos;

         try {
            TimeZone waitZone = Util.utcZone;
            if (minDelayNanos > 0L) {
               // Splits the delay for wait(long, int); for example, 2,500,000 ns becomes 2 ms and
               // 500,000 ns.
               long ms = minDelayNanos / 1000000L;
               long ns = minDelayNanos - 1000000L * ms;
               if (ms > 0L || minDelayNanos > 0L) {
                  this.wait(ms, (int)ns);
               }
            }
         } catch (InterruptedException e) {
            // An interrupt cancels the tasks of every executing and ready queue, then drops ready
            // queues left empty.
            TimeZone cancelZone = Util.utcZone;

            for(int i = executingQueues.size() - 1; -1 < i; --i) {
               ((TaskQueue)executingQueues.get(i)).cancelAll();
            }

            // Iterates from the end, so removing index i does not shift entries not yet visited.
            for(int i = readyQueues.size() - 1; -1 < i; --i) {
                TaskQueue queue = (TaskQueue)readyQueues.get(i);
                 queue.cancelAll();
                 if (queue.futureTasks.isEmpty()) {
                   readyQueues.remove(i);
                 }
            }
         } finally {
            // The flag is cleared on every exit from the wait, and the outer loop then scans the
            // queues again.
            this.executing = false;
         }
      }
   }

    public final void scheduleQueue(TaskQueue queue) {
      TimeZone zone = Util.utcZone;
      // Only a queue without an active task is added to or removed from readyQueues. The contains
      // check keeps it from being listed twice.
      if (queue.activeTask == null) {
         if (!queue.futureTasks.isEmpty()) {
           byte[] emptyBytes = ByteConstants.EMPTY_BYTES;
            if (!this.readyQueues.contains(queue)) {
              this.readyQueues.add(queue);
            }
         } else {
           this.readyQueues.remove(queue);
         }
      }

      // A waiting thread is woken so it recomputes its delay; otherwise a worker start is
      // attempted.
      if (this.executing) {
        this.notify();
      } else {
        this.ensureThreadRunning();
      }

   }
}
