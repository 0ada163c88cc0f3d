/*
 * Runs one of five unrelated callbacks, chosen by `kind`, on a single argument, using the three
 * captured values `receiver`, `second` and `third`. Kinds 0 and 1 update an ad tracking session
 * when an ad or an ad break starts. Kind 2 tests a focus-search candidate node. Kind 3 places a
 * measured item at a pixel offset. Any other kind reports an error, closes a channel and passes
 * each element still queued in it to a handler.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ActionLambda(
    val receiver: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Each branch casts `p1` and the captured values to types of its own, so a `kind` paired with
     * captures of other types fails with ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val node = p1 as AdTrackingSession
                val adBreak = (this.receiver as AdEventHandler).adBreakMapper.map(this.second as AdBreakData)
                val event = this.third as AdStartedEvent
                val position = event.position
                val label = event.label
                // With no current state, a new AdTrackingState(null, -1) is used; it is only
                // passed to `track` and is not stored back here.
                val state = node.currentState ?: AdTrackingState(null, -1)
                val ad = state.ad
                // Start time and progress are reset only when the ad's id is non-null and matches
                // an ad in the mapped break; otherwise the earlier `startTimeMs` stays.
                if (ad.id != null && adBreak.ads.any { it.id == ad.id }) {
                    val startTime = node.currentTimeMs()
                    state.startTimeMs = startTime
                    state.progress = AdProgressResolver.resolve(startTime, ad.progressConfig)
                }
                state.position = position
                state.label = label
                // A state whose start time was never set is tracked with 0.
                node.track(adBreak, state, state.startTimeMs ?: 0L)
                return Unit
            }
            1 -> {
                val node = p1 as AdTrackingSession
                val adBreak = (this.receiver as AdEventHandler).adBreakMapper.map(this.second as AdBreakData)
                val time = (this.third as AdBreakStartedEvent).timeMs
                node.breakTimes.put(adBreak.id, time)
                // VMAP breaks are finished with a null second argument as soon as their start time
                // is recorded.
                if (adBreak.format == AdFormat.VMAP) {
                    node.finishBreak(adBreak, null)
                }
                return Unit
            }
            2 -> {
                val rect = p1 as FocusSearchNode
                var found = false
                // The starting node itself yields false without calling the predicate; reaching
                // the `d` of the captured object reports a failure and returns null instead of a
                // Boolean.
                if (rect != this.receiver as FocusSearchNode) {
                    if (rect == (this.second as androidx.compose.ui.focus.a).d) {
                        ErrorReporter.fail("Focus search landed at the root.")
                        return null
                    }
                    found = (this.third as Function1<FocusSearchNode, Boolean>).invoke(rect)
                }
                return found
            }
            3 -> {
                val intersection = p1 as PlacementContext
                val constraints = this.third as BaseLayoutNode
                val nodeCoordinator = this.receiver as OffsetModifierNode
                val wrappedComposition = nodeCoordinator.rtlAware
                val parentCoordinates = this.second as ZoomOffsetState
                val location = nodeCoordinator.x
                // `rtlAware` chooses `placeRelative` over `place`; both offsets are rounded to
                // pixels through the captured layout node.
                if (wrappedComposition) {
                    intersection.placeRelative(parentCoordinates, constraints.roundToPx(location), constraints.roundToPx(nodeCoordinator.y))
                } else {
                    intersection.place(parentCoordinates, constraints.roundToPx(location), constraints.roundToPx(nodeCoordinator.y))
                }
                return Unit
            }
            else -> {
                // Taken for every `kind` other than 0 to 3.
                val element = p1 as Throwable
                (this.receiver as ErrorCallback).invoke(element)
                val channel = (this.second as ChannelOwner).channel
                channel.close(element, false)
                // A ClosedChannelMarker from tryPoll counts as null and ends the loop; every other
                // element goes to the third function with the error, and the loop continues
                // because that call returns non-null Unit.
                do {
                    val next = channel.tryPoll().let { if (it is ClosedChannelMarker) null else it }
                } while (next?.let { (this.third as Function2<Any?, Throwable, Unit>).invoke(next, element) } != null)
                return Unit
            }
        }
    }
}
