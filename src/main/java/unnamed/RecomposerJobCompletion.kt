/*
 * Completion handler for the recomposer's effect job, run under the recomposer lock. If a job is
 * still set it moves to ShuttingDown, cancels that job with a CancellationException wrapping the
 * cause and chains a further handler; otherwise it records the exception and sets ShutDown
 * directly.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.Unit

class RecomposerJobCompletion(
    val recomposer: Recomposer
) : kotlin.jvm.functions.Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        val reportCancellationAfterShutdown = CancellationException("Recomposer effect job completed")
        reportCancellationAfterShutdown.initCause(cause)
        synchronized(recomposer.lock) {
            val job = recomposer.job
            if (job != null) {
                recomposer._state.value = Recomposer.State.ShuttingDown
                job.cancelInternal(reportCancellationAfterShutdown)
                recomposer.closeCause = null
                job.invokeOnCompletion(DispatchLambda3(12, recomposer, cause))
            } else {
                recomposer.shutdownCause = reportCancellationAfterShutdown
                recomposer._state.value = Recomposer.State.ShutDown
            }
        }

    }
}
