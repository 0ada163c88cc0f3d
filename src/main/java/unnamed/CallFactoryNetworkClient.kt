/*
 * Turns a request spec into a call, enqueues it and suspends until the callback resumes the
 * coroutine with the response, which is then passed to the handler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

data class CallFactoryNetworkClient(val callFactory: CallFactory) {
    suspend fun <T> callSuspend(requestSpec: RequestSpec, responseHandler: suspend (ResponseSpec) -> T): T {
        val request = CommonUtils.buildRequest(requestSpec)
        val apiCall = callFactory.newCall(request)
        return suspendCancellableCoroutine<HttpResponse> { continuation ->
            val callback = CallbackHandler(0, apiCall, continuation)
            apiCall.enqueue(callback)
            continuation.invokeOnCancellation(callback)
        }.use {
            // `use` closes the response once the handler returns or throws.
            responseHandler(CommonUtils.toResponseSpec(it))
        }
    }
}
