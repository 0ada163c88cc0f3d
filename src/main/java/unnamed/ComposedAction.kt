/*
 * A one-argument function whose mode picks its behaviour. Mode 0 takes a fresh id from a shared
 * counter and wraps f and g in a TaskLambda2. Any other mode calls f and then g on the argument.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.internal.Lambda

class ComposedAction(val f: (Any?) -> Any?, val g: (Any?) -> Any?, val mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(want: Any?): Any? {
        when (mode) {
            0 -> {
                // The increment happens under the lock and yields the value from before the
                // increment. For example, a counter at 5 gives id 5 and is left at 6.
                val counter = synchronized(IdCounter.lock) {
                    IdCounter.counter++
                }
                return TaskLambda2(counter, want as InvalidIdSet, f, g)
            }

            else -> {
                f.invoke(want)
                g.invoke(want)
                return Unit
            }
        }
    }
}
