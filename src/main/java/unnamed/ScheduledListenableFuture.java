/*
 * Joins a ListenableFuture, which supplies the result, the listeners and the done and cancelled
 * state, with a ScheduledFuture, which supplies the delay and the ordering among delayed tasks.
 * Callers wait on the listenable side and sort by the scheduled side.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ScheduledListenableFuture extends HlsTextUtils implements ScheduledFuture, FutureInterface, Future {
  public final ScheduledFuture scheduledFuture;
  public final ListenableFuture listenableFuture;

  public ScheduledListenableFuture(ListenableFuture listenableFuture, ScheduledFuture scheduledFuture) {
    super(13);
    this.listenableFuture = listenableFuture;
    this.scheduledFuture = scheduledFuture;
  }

  @Override
  public final void addListener(Runnable runnable, Executor executor) {
    listenableFuture.addListener(runnable, executor);
  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    boolean result = listenableFuture.cancel(mayInterruptIfRunning);
    // The scheduled task is cancelled only if cancelling the result succeeded, and the result's
    // outcome is what gets returned.
    if (result) {
      scheduledFuture.cancel(mayInterruptIfRunning);
    }

    return result;
  }

  @Override
  public final int compareTo(Object object) {
    return scheduledFuture.compareTo((Delayed) object);
  }

  @Override
  public final Object get() {
    return listenableFuture.get();
  }

  @Override
  public final long getDelay(TimeUnit timeUnit) {
    return scheduledFuture.getDelay(timeUnit);
  }

  @Override
  public final boolean isCancelled() {
    // Cancellation is read from the listenable future's stored value being a CompletionResult, not
    // from the scheduled future.
    return listenableFuture.value instanceof CompletionResult;
  }

  @Override
  public final boolean isDone() {
    return listenableFuture.isDone();
  }

  @Override
  public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
    return listenableFuture.get(timeout, unit);
  }
}
