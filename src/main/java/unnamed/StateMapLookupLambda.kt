/*
 * A three-argument suspend lambda that looks up a value in a map, using a key chosen from the
 * receiver's option state. invoke copies its first two arguments into a fresh instance's key and
 * map and runs invokeSuspend at once. Kind 0 matches options against the current selection and
 * pairs the found value with the track; kind 1 matches against the passed value and returns the
 * found value alone.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class StateMapLookupLambda(val receiver: SubscriptionOwner, completion: Continuation<Any?>?, val kind: Int) :
    SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    var map: Map<Any?, Any?>? = null
    var key: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {

        when (kind) {
            0 -> {
                result.getOrThrow()
                val track = key as TextTrackInfo
                val map = this.map as Map<Any?, Any?>
                // receiver must be a SubscriptionOwner2 here, and a SubscriptionOwner3 for kind 1,
                // or the cast throws.
                val source = (receiver as SubscriptionOwner2).source
                val value = source.state().selection.flow.value as FlowValue
                var match: Any? = null
                // The first options key, in the map's iteration order, that passes filter against
                // the selection wins.
                val iterator = (source.state().options.flow.value as Map<*, *>).keys.iterator()
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    if (filter(candidate as FieldAssignment, value)) {
                        match = candidate
                        break
                    }
                }
                // With no passing key, match stays null and the lookup uses a null key, which
                // gives null unless the map holds one.
                return track to map[match as FieldAssignment?]
            }
            else -> {
                result.getOrThrow()
                val value = key as FlowValue
                val map = this.map as Map<Any?, Any?>
                var match: Any? = null
                val iterator =
                    ((receiver as SubscriptionOwner3).source.state().options.flow.value as Map<*, *>).keys.iterator()
                while (iterator.hasNext()) {
                    val candidate = iterator.next()
                    if (filter(candidate as FieldAssignment, value)) {
                        match = candidate
                        break
                    }
                }
                return map[match as FieldAssignment?]
            }
        }
    }


    override fun invoke(keyArg: Any?, mapArg: Any?, continuationArg: Any?): Any? {
        when (kind) {
            0 -> {
                val track = keyArg as TextTrackInfo
                val map = mapArg as Map<Any?, Any?>
                val continuation = continuationArg as Continuation<Any?>
                val lambda = StateMapLookupLambda(receiver as SubscriptionOwner2, continuation, 0)
                lambda.key = track
                lambda.map = map
                // Each call runs on a new instance, so the key and map of earlier calls never
                // carry over into this one.
                return lambda.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val value = keyArg as FlowValue
                val map = mapArg as Map<Any?, Any?>
                val continuation = continuationArg as Continuation<Any?>
                val lambda = StateMapLookupLambda(receiver as SubscriptionOwner3, continuation, 1)
                lambda.key = value
                lambda.map = map
                return lambda.invokeSuspend(Result.success(Unit))
            }
        }
    }


}
