/*
 * Resumes the held continuation with a successful Unit result when a start is reported, ignoring
 * which source started.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;

public final class ResumeOnStartListener implements StartListener {
    public final CoroutineScopeHolder continuation;

    public ResumeOnStartListener(CoroutineScopeHolder continuation) {
        this.continuation = continuation;
    }

    @Override // unnamed.StartListener
    public final void onStart(ClassLoaderHolder source) {
        Result.Companion companion = Result.Companion;
        Object result = Result.constructor_impl(Unit.INSTANCE);
        continuation.resumeWith(result);
    }
}
