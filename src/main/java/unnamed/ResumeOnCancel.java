/*
 * Cancellation handler that cannot itself be cancelled; when cancellation arrives it resumes the
 * held continuation successfully with Unit and ignores the cause it was given.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;

public final class ResumeOnCancel extends CompletableState {
  public final CoroutineScopeHolder continuation;

  public ResumeOnCancel(CoroutineScopeHolder coroutineScopeHolder) {
    this.continuation = coroutineScopeHolder;
  }

  @Override
  public final boolean isCancellable() {
    return false;
  }

  @Override
  public final void onCancellation(Throwable th) {
    Result.Companion companion = Result.Companion;
    Object constructor_impl = Result.constructor_impl(Unit.INSTANCE);
    this.continuation.resumeWith(constructor_impl);
  }
}
