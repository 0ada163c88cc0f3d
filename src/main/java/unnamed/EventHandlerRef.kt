/*
 * Adapts single-argument event callbacks onto handler methods of several receiver types, chosen by
 * an integer kind. The kind fixes both the expected event class and the receiver type: invoke
 * casts the argument and the bound receiver to them, then calls or updates the receiver directly,
 * so a mismatched pairing fails with ClassCastException. Kinds come in pairs with identical
 * bodies, such as 0 and 5 or 6 and 10. The first constructor reports arity 1 and
 * PlaybackController as owner, with name and signature looked up from the kind.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound event callback; [kind] selects which receiver type and handler an event is routed to.
class EventHandlerRef : FunctionReferenceImpl, Function1<Any?, Unit> {
    /**
     * Read on every invoke and never changed after construction.
     */
    @JvmField val kind: Int

    /**
     * Used when the reference is created from a kind alone; only kinds 11 to 13 get distinct
     * reported names, and every other kind reports onPlaying.
     */
    constructor(
        kind: Int,
        receiver: Any?,
    ) : super(
        1,
        receiver,
        PlaybackController::class.java,
        eventHandlerName(kind),
        eventHandlerSignature(kind),
        0,
    ) {
        this.kind = kind
    }

    /**
     * Takes every reflective detail explicitly, so the reported name and signature need not match
     * what kind dispatches to.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Only the type of the event is checked; its contents are not read.
                p1 as SyncEvent
                (receiver as PositionTracker).sync()
            }
            1 -> {
                val event = p1 as ProgressEvent
                val tracker = receiver as PositionTracker
                // Hands the event to a TrackerTask launched in the tracker's scope instead of
                // updating the position inline.
                CoroutineLauncher.launch(tracker.scope, null, null, TrackerTask(tracker, event, null, 11), 3)
            }
            2 -> {
                p1 as PlaybackEndedEvent
                val tracker = receiver as PositionTracker
                // When playback ends the position is set to the full player duration, so a
                // duration of 120 moves the position to 120.
                PositionTracker.updatePosition(tracker, tracker.player.duration, false, 6)
            }
            3 -> {
                val event = p1 as PositionEvent
                val tracker = receiver as PositionTracker
                // The position follows the time carried by the event.
                PositionTracker.updatePosition(tracker, event.time, false, 6)
            }
            4 -> {
                p1 as RefreshEvent
                (receiver as PositionTracker).refresh()
            }
            5 -> {
                p1 as SyncEvent
                (receiver as PositionTracker).sync()
            }
            6 -> {
                p1 as PlayingEvent
                (receiver as PlaybackController).hasPlayed = true
            }
            7 -> {
                p1 as CastStartedEvent
                (receiver as PlaybackController).handleCastStarted()
            }
            8 -> {
                p1 as CastWaitingForDeviceEvent
                val controller = receiver as PlaybackController
                // Whether the active player was playing is captured before the local player is
                // paused, so the saved flag reflects the state prior to the pause.
                controller.wasPlaying = controller.activePlayer.isPlaying
                controller.localPlayer.pause()
            }
            9 -> {
                p1 as CastStoppingEvent
                (receiver as PlaybackController).handleCastStopping()
            }
            10 -> {
                p1 as PlayingEvent
                (receiver as PlaybackController).hasPlayed = true
            }
            11 -> {
                p1 as CastWaitingForDeviceEvent
                val controller = receiver as PlaybackController
                controller.wasPlaying = controller.activePlayer.isPlaying
                controller.localPlayer.pause()
            }
            12 -> {
                p1 as CastStartedEvent
                (receiver as PlaybackController).handleCastStarted()
            }
            13 -> {
                p1 as CastStoppingEvent
                (receiver as PlaybackController).handleCastStopping()
            }
            14 -> {
                p1 as PositionEvent
                val updater = receiver as StatusUpdater
                // Rendering happens only while the source state is not active; otherwise the event
                // is ignored and ended stays unchanged.
                if (!StateChecks.isActive(updater.store.current().playback.flow.value as SourceState)) {
                    updater.ended = false
                    updater.render()
                }
            }
            15 -> {
                p1 as PlaybackEndedEvent
                val updater = receiver as StatusUpdater
                if (!StateChecks.isActive(updater.store.current().playback.flow.value as SourceState)) {
                    // Unlike the position kinds, an end event sets ended to true before rendering.
                    updater.ended = true
                    updater.render()
                }
            }
            16 -> {
                p1 as PositionEvent
                val updater = receiver as StatusUpdater
                if (!StateChecks.isActive(updater.store.current().playback.flow.value as SourceState)) {
                    updater.ended = false
                    updater.render()
                }
            }
            17 -> {
                p1 as PlaybackEndedEvent
                val updater = receiver as StatusUpdater
                if (!StateChecks.isActive(updater.store.current().playback.flow.value as SourceState)) {
                    updater.ended = true
                    updater.render()
                }
            }
            18 -> {
                p1 as CastStartedEvent
                (receiver as RateTracker).rate = 1.0f
            }
            19 -> {
                val event = p1 as RateChangeEvent
                (receiver as RateTracker).handle(event)
            }
            20 -> {
                p1 as CastStartedEvent
                (receiver as RateTracker).rate = 1.0f
            }
            21 -> {
                val event = p1 as RateChangeEvent
                (receiver as RateTracker).handle(event)
            }
            22 -> {
                p1 as SessionStartEvent
                (receiver as SessionController).onStart()
            }
            23 -> {
                p1 as SessionResetEvent
                val controller = receiver as SessionController
                // A finished controller ignores reset; otherwise any pending task is cancelled
                // before the reset action is dispatched, and a null pendingTask is simply skipped.
                if (!controller.finished) {
                    controller.pendingTask?.cancel()
                    controller.actions.dispatch(ResetAction.instance)
                }
            }
            24 -> {
                p1 as PlaybackEndedEvent
                (receiver as SessionController).finish()
            }
            25 -> {
                p1 as SessionStartEvent
                (receiver as SessionController).onStart()
            }
            26 -> {
                p1 as SessionResetEvent
                val controller = receiver as SessionController
                if (!controller.finished) {
                    controller.pendingTask?.cancel()
                    controller.actions.dispatch(ResetAction.instance)
                }
            }
            27 -> {
                p1 as PlaybackEndedEvent
                (receiver as SessionController).finish()
            }
            28 -> {
                p1 as InfoEvent
                val reader = receiver as InfoReader
                val value = reader.session.model.metadata().label.state.value as String
            }
            else -> {
                p1 as InfoEvent
                val reader = receiver as InfoReader
                val value = reader.session.model.metadata().label.state.value as String
            }
        }
    }
}

/**
 * Reflective name for the first constructor; kinds outside 11 to 13 fall back to onPlaying,
 * including kinds 6 and 10, which handle Playing events.
 */
private fun eventHandlerName(kind: Int): String =
    when (kind) {
        11 -> "onCastWaitingForDevice"
        12 -> "onCastStarted"
        13 -> "onCastStopping"
        else -> "onPlaying"
    }

/**
 * JVM method descriptor matching eventHandlerName for the same kind, with one event parameter and
 * a void return.
 */
private fun eventHandlerSignature(kind: Int): String =
    when (kind) {
        11 -> "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent\$CastWaitingForDevice;)V"
        12 -> "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$CastStarted;)V"
        13 -> "onCastStopping(Lcom/bitmovin/player/event/PrivateCastEvent\$CastStopping;)V"
        else -> "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent\$Playing;)V"
    }
