/*
 * A single one-argument function whose mode routes the argument to whatever object is held as
 * receiver. That can be a player handle's listeners, an overlay, an ad player, a bus registry, a
 * surface controller or a timeline tracker. invoke casts receiver and argument to the types the
 * mode expects, so a mismatched pairing fails with ClassCastException. Only mode 3 returns a
 * value; every other mode returns Unit.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * The two-argument form fixes arity to 1 and flags to 0, and derives owner, name and signature
     * from the mode.
     */
    constructor(mode: Int, receiver: Any?) : this(
        1, receiver, ownerOf(mode), nameOf(mode), signatureOf(mode), 0, mode
    )

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Modes 0 and 6 walk the listeners without calling anything on them.
                for (listener in (receiver as MediaPlayerHandle).listeners) {
                    // listeners have nothing to do for this event
                }
            }

            1 -> {
                val event = p1 as PauseEvent
                for (listener in (receiver as MediaPlayerHandle).listeners) {
                    listener.onPause(event.time)
                }
            }

            2 -> {
                val event = p1 as PlayEvent2
                val handle = receiver as MediaPlayerHandle
                for (listener in handle.listeners) {
                    // While resetPending is set, every listener gets onRestart instead of onPlay.
                    // The flag is cleared only after the loop, so all listeners see the same
                    // choice for one event.
                    if (handle.resetPending) {
                        listener.onRestart()
                        continue
                    }
                    listener.onPlay(event.time)
                }
                handle.resetPending = false
            }

            3 -> {
                val list = p1 as List<BaseUrlEntry>
                val selector = receiver as BaseUrlSelector
                // When the resolver returns null, the first entry of the list is used. An empty
                // list then throws NoSuchElementException.
                val entry = selector.resolver.select(list)
                return (entry ?: list.first()).url
            }

            4 -> {
                val event = p1 as StateEvent
                for (listener in (receiver as MediaPlayerHandle).listeners) {
                    listener.onStateChange(event.state)
                }
            }

            5 -> {
                for (listener in (receiver as MediaPlayerHandle).listeners) {
                    listener.onFinished()
                }
            }

            6 -> {
                for (listener in (receiver as MediaPlayerHandle).listeners) {
                    // listeners have nothing to do for this event
                }
            }

            // Mode 7 hands the source change to the handle's forwarder.
            7 -> (receiver as MediaPlayerHandle).forwarder.forward(p1 as SourceChangeEvent)

            8 -> {
                val controller = receiver as OverlayController
                // Modes 8 and 10 act identically. They post a ViewRunnable only when keepVisible
                // is false, a view exists and it is not already INVISIBLE. post defers the work to
                // the view's message queue.
                if (!controller.keepVisible()) {
                    val view = controller.view
                    if (view != null && view.visibility != View.INVISIBLE) {
                        view.post(ViewRunnable(view, 4))
                    }
                }
            }

            9 -> {
                val player = receiver as ProgressiveAdPlayer
                // Modes 9 and 13 both stop the ad player with true, and only while it is playing.
                if (player.isPlaying()) {
                    player.stop(true)
                }
            }

            10 -> {
                val controller = receiver as OverlayController
                if (!controller.keepVisible()) {
                    val view = controller.view
                    if (view != null && view.visibility != View.INVISIBLE) {
                        view.post(ViewRunnable(view, 4))
                    }
                }
            }

            // Modes 11 and 12 both trigger onSourceLoad; the event argument is ignored.
            11 -> (receiver as ProgressiveAdPlayer).onSourceLoad()
            12 -> (receiver as ProgressiveAdPlayer).onSourceLoad()

            13 -> {
                val player = receiver as ProgressiveAdPlayer
                if (player.isPlaying()) {
                    player.stop(true)
                }
            }

            14 -> {
                (receiver as BusRegistry).handleStart()
            }

            15 -> (receiver as BusRegistry).handleStop()
            16 -> (receiver as BusRegistry).handleStart()
            17 -> (receiver as BusRegistry).handleStop()

            18 -> (receiver as StatusEventHandler).onStatusEvent(p1 as StatusEvent)
            19 -> (receiver as StatusEventHandler).onStatusEvent(p1 as StatusEvent)

            20, 22 -> {
                val controller = receiver as SurfaceController
                // Modes 20 and 22 post the refresh onto the layout rather than running it inline.
                controller.layout.post(LayoutRefresh(true, controller))
            }

            // Modes 21 and 23 copy the event's aspect ratio onto the layout.
            21, 23 -> (receiver as SurfaceController).layout.setAspectRatio((p1 as VideoSizeEvent).aspectRatio)

            24 -> (receiver as InternalEventListener).onEvent(p1 as InternalEvent)
            25 -> (receiver as InternalEventListener).onEvent(p1 as InternalEvent)

            26 -> {
                val event = p1 as SourceChangeEvent
                val tracker = receiver as TimelineTracker
                // Mode 26 launches a PlayerTask for the source change in the tracker's scope
                // through CoroutineStarter.
                CoroutineStarter.start(tracker.scope, null, null, PlayerTask(tracker, event, null, 11), 3)
            }

            27 -> {
                val tracker = receiver as TimelineTracker
                // Mode 27 moves the tracked position to the player's duration, while mode 28 uses
                // the event's time.
                TimelineTracker.updatePosition(tracker, tracker.player.duration, false, 6)
            }

            28 -> {
                val event = p1 as PlayEvent2
                val tracker = receiver as TimelineTracker
                TimelineTracker.updatePosition(tracker, event.time, false, 6)
            }

            else -> (receiver as TimelineTracker).reset()
        }

        // Any mode not matched above, including negatives and values over 28, falls to reset on a
        // TimelineTracker.
        return Unit
    }

    companion object {
        // Modes without a reference of their own fall back to selectBaseUrl
        private fun ownerOf(mode: Int): Class<*> = when (mode) {
            // Only these listed modes get their own owner. For example, mode 3 or 26 gets
            // BaseUrlSelector with selectBaseUrl.
            12, 13 -> ProgressiveAdPlayer::class.java
            24, 25 -> InternalEventListener::class.java
            else -> BaseUrlSelector::class.java
        }

        private fun nameOf(mode: Int): String = when (mode) {
            12 -> "onSourceLoad"
            13 -> "onPlaybackFinished"
            24, 25 -> "onEvent"
            else -> "selectBaseUrl"
        }

        /**
         * Each signature is a JVM method descriptor matching the name chosen by nameOf for the
         * same mode.
         */
        private fun signatureOf(mode: Int): String = when (mode) {
            12 -> "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent\$Load;)V"
            13 -> "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V"
            24, 25 -> "onEvent(Lcom/bitmovin/player/event/PrivateEvent;)V"
            else -> "selectBaseUrl(Ljava/util/List;)Ljava/lang/String;"
        }
    }
}
