/*
 * Gives a scheduler one ThreadWorker, taken from a WorkerPool or shared. It schedules tasks into
 * its own disposable group. Disposal happens at most once, and it returns the worker to the pool's
 * idle queue with an expiry time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PooledWorker extends AbstractScheduler {
  public final AtomicBoolean disposed = new AtomicBoolean();

  public final CompositeDisposable2 tasks;

  public final ThreadWorker threadWorker;

  public final WorkerPool pool;

  public PooledWorker(WorkerPool pool) {
    this.pool = pool;
    this.tasks = new CompositeDisposable2();
      ThreadWorker pollWorker;
      // When shared workers are enabled, every PooledWorker uses SharedWorkers.SHARED and the idle
      // queue is not used.
      if (pool.sharedWorkers.enabled) {
          pollWorker = SharedWorkers.SHARED;
      } else {
          // Polls idle workers until one is obtained; a null poll after a non-empty check retries,
          // and an empty queue creates and registers a new worker.
          do {
              if (pool.idleWorkers.isEmpty()) {
                  pollWorker = new ThreadWorker(pool.threadFactory);
                  pool.sharedWorkers.addWorker(pollWorker);
                  break;
              }
              pollWorker = (ThreadWorker) pool.idleWorkers.poll();
          } while (pollWorker == null);
      }
    this.threadWorker = pollWorker;
  }


  @Override
  public Disposable3 scheduleDelayed(final Runnable action, long delayTime, TimeUnit unit) {
      // Once the task group is disposed, TaskUtils.INSTANCE is returned and the action is not
      // scheduled.
      if (tasks.disposed) {
          return TaskUtils.INSTANCE;
      }
      return threadWorker.scheduleTask(action, delayTime, unit, tasks);
  }

  @Override
  public void dispose() {
    // The compare-and-set lets only the first dispose call cancel tasks and return the worker, so
    // a worker is never queued twice.
    if (disposed.compareAndSet(false, true)) {
      tasks.dispose();

      // hand the worker back to the idle queue, stamped with its expiry time
      long expirationTime = System.nanoTime() + pool.keepAliveTime;
      ThreadWorker worker = this.threadWorker;
      worker.expirationTime = expirationTime;
      pool.idleWorkers.offer(worker);
    }
  }

  @Override
  public boolean isDisposed() {
    return disposed.get();
  }

}
