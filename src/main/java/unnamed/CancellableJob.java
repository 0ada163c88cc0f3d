/*
 * Declares the contract for a job element that lives in a coroutine context. It covers state
 * queries for active, completed and cancelled, starting, cancelling with a cause, joining through
 * a continuation, attaching child jobs, and registering completion callbacks that return handles.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A cancellable job that is part of a coroutine context.
 */
public interface CancellableJob extends CoroutineContext.Element {
    CompletionHandle invokeOnCompletion(Function1 handler);

    boolean isCompleted();

    Object join(JoinContinuation continuation);

    boolean isActive();

    void cancel(CancellationException cause);

    boolean isCancelled();

    PosterJob attachChild(ChildJob child);

    CancellationException getCancellationException();

    boolean start();

    CompletionHandle registerCompletionHandler(boolean onCancelling, boolean invokeImmediately, PlayerEventHandler3 handler);
}
