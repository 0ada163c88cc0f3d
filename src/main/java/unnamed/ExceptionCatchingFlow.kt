package unnamed

import kotlin.coroutines.coroutineContext

/**
 * SuspendTask that runs the upstream and passes a failure to the handler before rethrowing it.
 * Without a failure the handler is called with no cause.
 */
class ExceptionCatchingFlow<T>(
    private val upstream: SuspendBlockDispatcher<T>,
    private val handler: TaskLambda2,
) : SuspendTask {

    override suspend fun execute(collector: FlowSink<T?>) {
        try {
            upstream.dispatch(collector)
        } catch (e: Throwable) {
            handleException(ExceptionRethrower(e), handler, e)
            throw e
        }
        // The handler is reached here only after the upstream finished normally, with a collector
        // bound to the current coroutine context.
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            handler(checkedCollector, null)
        } finally {
            // Runs even when the handler throws.
            checkedCollector.releaseIntercepted()
        }
    }

}
