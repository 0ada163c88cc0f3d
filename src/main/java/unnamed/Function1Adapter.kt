/*
 * Wraps a one-argument function so that equality and hash code follow the wrapped function; two
 * adapters are equal when their delegates compare equal.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter

class Function1Adapter(@JvmField val function: Function1<*, *>) : FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is Function1Adapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
