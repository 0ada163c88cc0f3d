/*
 * Builds and merges coroutine contexts for a CoroutineHost and finds undispatched completions on
 * the caller chain. newCoroutineContext merges the host context with a supplied one through
 * mergeContexts, then adds the default dispatcher when no interceptor is present.
 * updateUndispatchedCompletion stands apart and acts only when the context carries the
 * undispatched marker.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun CoroutineHost.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(this.hostContext(), context, true)
    val dispatcher = DispatcherRegistry.defaultDispatcher
    // The identity check avoids adding the dispatcher to itself, and a context that already has an
    // interceptor keeps it instead of the default.
    return if (combined !== dispatcher && combined[ContinuationInterceptor.Key] == null) {
        combined + dispatcher
    } else {
        combined
    }
}

// When either side needs merging, both contexts are folded through ContextFoldStep before being combined.
fun mergeContexts(context: CoroutineContext, other: CoroutineContext, fromScope: Boolean): CoroutineContext {
    val folded = context.fold<Any?>(false, ContextFoldStep(4)) as Boolean
    val addedWasMerging = other.fold<Any?>(false, ContextFoldStep(4)) as Boolean
    return when {
        // Neither side needs merging, so plain plus applies and elements of other replace same-key
        // elements of context.
        !folded && !addedWasMerging -> context + other
        else -> {
            var added = other
            val plus = context.fold<Any?>(EmptyCoroutineContext, ContextFoldStep(5)) as CoroutineContext
            // other is refolded only when its own check returned true.
            if (addedWasMerging) {
                added = added.fold<Any?>(EmptyCoroutineContext, ContextFoldStep(6)) as CoroutineContext
            }
            plus + added
        }
    }
}

// Walks the caller frames up to the first ResumeBoundary, looking for an UndispatchedCompletion.
fun updateUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    countOrElement: Any?,
): UndispatchedCompletion<*>? {
    if (continuation !is CoroutineStackFrame) return null
    if (context[UndispatchedMarker.key] != null) {
        var completion = continuation as CoroutineStackFrame
        while (true) {
            when {
                // The starting frame is tested for the boundary but never as a completion, so only
                // caller frames can match.
                completion is ResumeBoundary -> return null
                else -> {
                    completion = completion.callerFrame ?: return null
                    if (completion is UndispatchedCompletion) {
                        completion.rememberContext(context, countOrElement)
                        return completion
                    }
                }
            }
        }
    }
    return null
}
