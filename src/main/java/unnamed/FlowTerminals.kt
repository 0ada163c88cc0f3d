/*
 * Terminal operators that collect a ValueFlow only until the first element, or the first element
 * matching a predicate, is found. Each passes its own collector, which writes into a shared
 * reference. An AbortFlowException owned by that collector ends collection normally, while any
 * other exception propagates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException
import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref

suspend fun <T> ValueFlow<T>.first(): T {
    // Starts at NullSurrogate rather than null, so a null first element still counts as found.
    // Only the untouched sentinel means no element arrived.
    val result = Ref.ObjectRef<Any?>().apply { element = FlowSymbols.NullSurrogate }
    val collector = FirstValueCollector(result, 0)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only the abort raised by this collector ends the search.
        if (e.owner !== collector) {
            throw e
        }
    }
    val element = result.element
    if (element !== FlowSymbols.NullSurrogate) {
        return element as T
    }
    ElementErrors.throwNoSuchElement("Expected at least one element")
    return null as T
}

suspend fun <T> ValueFlow<T>.first(predicate: suspend (T) -> Boolean): T {
    val result = Ref.ObjectRef<Any?>().apply { element = FlowSymbols.NullSurrogate }
    val collector = PredicateCollector(1, predicate, result)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
    }
    val element = result.element
    if (element === FlowSymbols.NullSurrogate) {
        throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    }
    return element as T
}

suspend fun <T> ValueFlow<T>.firstOrNull(): T? {
    // Starts as null, so an empty flow and a null first element both return null.
    val result = Ref.ObjectRef<Any?>()
    val collector = FirstValueCollector(result, 1)
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        if (e.owner !== collector) {
            throw e
        }
    }
    return result.element as T?
}
