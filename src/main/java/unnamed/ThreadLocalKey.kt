/*
 * Coroutine context key identified by the ThreadLocal it wraps. Keys wrapping equal ThreadLocals
 * are equal and share a hash code, so separate key objects for the same ThreadLocal find the same
 * context element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ThreadLocalKey(@JvmField val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element> {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is ThreadLocalKey && threadLocal == other.threadLocal
        }
        return true
    }

    override fun hashCode(): Int {
        return threadLocal.hashCode()
    }

    override fun toString(): String {
        return "ThreadLocalKey(threadLocal=" + threadLocal + ")"
    }
}
