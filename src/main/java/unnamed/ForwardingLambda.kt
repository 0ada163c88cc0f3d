/*
 * Defers owner.dispatch(action, first, second) into a no-argument function that can be run later.
 */
package unnamed

import kotlin.jvm.functions.Function0

class ForwardingLambda(val owner: ForwardOwner, val action: Function0<*>, val first: ForwardFirst, val second: ForwardSecond) :
    Function0<Unit> {
    override fun invoke() {
        owner.dispatch(action, first, second)
    }

}
