/*
 * Runs a fetch for one network resource on a context that combines the caller's context with a
 * shared dispatcher, handing the fetch action and the caller's continuation to
 * Launcher.runInContext.
 */
package unnamed

import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NetworkResourceRunner(
    @JvmField val repository: ResourceRepository?,
    coroutineContext: CoroutineContext,
) : NetworkResourceRunnerContract {
    init {
        DispatcherDefaults.defaultDispatcher
    }

    /**
     * Elements of the added dispatcher replace matching elements of the given context.
     */
    @JvmField
    val dispatchContext: CoroutineContext =
        coroutineContext.plus(
            context = DispatcherHolder.instance.dispatcher,
        )

    suspend fun fetchResource(
        resource: TTCNetworkResource,
    ) {
        val action = FetchResourceAction(this, resource, null)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            Launcher.runInContext(dispatchContext, action, continuation)
        }
    }
}
