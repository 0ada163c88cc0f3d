/*
 * A suspend lambda with three variants, picked by variant. invoke casts its first argument, builds
 * a fresh copy with the same variant through create, and runs its body at once with a Unit result;
 * the argument itself is never kept. Variants 0 and 1 return the calling thread's Choreographer,
 * and variant 2 returns Unit.
 */
package unnamed

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class ChoreographerLambda(arity: Int, continuation: Continuation<Any?>?, val variant: Int) :
    SuspendLambda(arity, continuation), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        // Any variant other than 0 or 1 yields a variant-2 copy, so an out-of-range variant
        // behaves like 2.
        if (variant == 0) return ChoreographerLambda(2, continuation, 0) as Continuation<Unit>
        if (variant == 1) return ChoreographerLambda(2, continuation, 1) as Continuation<Unit>
        return ChoreographerLambda(2, continuation, 2) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (variant) {
            // The casts throw ClassCastException when the first argument is not a CoroutineScope,
            // or not a FlowCollector for variant 2.
            0 -> (this.create(p1 as CoroutineScope, p2 as Continuation<*>) as
                ChoreographerLambda).invokeSuspend(Result.success(Unit))
            1 -> (this.create(p1 as CoroutineScope, p2 as Continuation<*>) as
                ChoreographerLambda).invokeSuspend(Result.success(Unit))
            else -> {
                (this.create(p1 as FlowCollector<*>, p2 as Continuation<*>) as
                    ChoreographerLambda).invokeSuspend(Result.success(Unit))
            }
        }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.variant == 0) {
            result.getOrThrow()
            return Choreographer.getInstance()
        } else if (variant == 1) {
            result.getOrThrow()
            return Choreographer.getInstance()
        } else {
            result.getOrThrow()
            return Unit
        }
    }
}
