/*
 * Routes one argument to a method or field of the bound receiver, choosing the action by id. Ids 0
 * and 1 treat the receiver as an AndroidHostView: id 0 registers a pending callback and id 1 moves
 * focus in a direction. Every other id treats it as a BitmovinPlayerAdapter and forwards a player
 * event to it; some of these log and update its state machine or counters directly. Ids 25 to 28
 * and the else branch repeat the handlers of ids 2 to 6. The focus case returns a Boolean or null,
 * and every other case returns Unit.
 */
package unnamed

import android.graphics.Rect
import android.util.Log
import android.view.FocusFinder
import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference; [id] selects which receiver method handles the argument.
 */
class PlayerEventHandler2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val id: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Only the focus branch sets this; it stays false when the direction is 7 or 8 or when no
        // next view is found.
        var moved = false
        when (id) {
            0 -> {
                val callback = p1 as Function0<*>
                val callbacks = (receiver as AndroidHostView).pendingCallbacks
                // A callback that is already pending is not added again, so each one is held at
                // most once.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return Unit
            }
            1 -> {
                val direction = (p1 as FocusDirection).value
                val view = receiver as AndroidHostView
                // Directions 7 and 8 skip the search entirely and report false.
                if (direction != 7 && direction != 8) {
                    val androidDirection = FocusDirections.toAndroidDirection(direction)
                    var rect: Rect? = null
                    // A direction with no Android equivalent is reported through Errors.fail; if
                    // that call returns, null is returned rather than a Boolean.
                    if (androidDirection == null) {
                        Errors.fail("Invalid focus direction")
                        return null
                    }
                    val focusRect = view.focusedRect()
                    // When the host reports a focused rectangle, the search starts from it;
                    // otherwise it starts from the view that currently has focus.
                    if (focusRect != null) {
                        rect = RectConversions.toAndroidRect(focusRect)
                    }
                    val finder = FocusFinder.getInstance()
                    val next: View? = if (rect == null) {
                        finder.findNextFocus(view, view.findFocus(), androidDirection)
                    } else {
                        finder.findNextFocusFromRect(view, rect, androidDirection)
                    }
                    if (next != null) {
                        // The result is whether the found view accepted focus; the same rectangle,
                        // possibly null, is passed on.
                        moved = FocusDirections.requestFocus(next, androidDirection, rect)
                    }
                }
                return moved
            }
            2 -> {
                (receiver as BitmovinPlayerAdapter).onPlay()
                return Unit
            }
            3 -> {
                (receiver as BitmovinPlayerAdapter).onVideoQualityChanged(p1 as VideoPlaybackQualityChanged)
                return Unit
            }
            4 -> {
                (receiver as BitmovinPlayerAdapter).onAudioQualityChanged(p1 as AudioQualityChangedEvent)
                return Unit
            }
            5 -> {
                val event = p1 as DroppedFramesEvent
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    // Counts add up across events; an exception from the update is logged rather
                    // than thrown.
                    adapter.droppedFrames += event.droppedFrames
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }
            6 -> {
                (receiver as BitmovinPlayerAdapter).onSubtitleChanged(p1 as SubtitleChangedEvent)
                return Unit
            }
            7 -> {
                (receiver as BitmovinPlayerAdapter).onAudioChanged()
                return Unit
            }
            8 -> {
                (receiver as BitmovinPlayerAdapter).onDownloadFinished(p1 as DownloadFinishedEvent)
                return Unit
            }
            9 -> {
                (receiver as BitmovinPlayerAdapter).onDestroy()
                return Unit
            }
            10 -> {
                val event = p1 as PlayerErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "onPlayerError")
                // Player and source errors both go through ErrorMapper before reaching the same
                // onError handler.
                adapter.onError(ErrorMapper.map(event))
                return Unit
            }
            11 -> {
                val event = p1 as SourceErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "onSourceError")
                adapter.onError(ErrorMapper.map(event))
                return Unit
            }
            12 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "On Source Loaded")
                // Clearing this flag records that the source has finished loading.
                adapter.pendingSourceLoad = false
                return Unit
            }
            13 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    val stateMachine = adapter.stateMachine
                    val time = adapter.currentTime()
                    // The state machine moves to AD at the current playback time, and only then is
                    // its elapsed time zeroed. If either call throws, the rest is skipped and the
                    // error is only logged.
                    stateMachine.transitionTo(PlayerState.AD, time)
                    stateMachine.elapsedTime = 0L
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }
            14 -> {
                (receiver as BitmovinPlayerAdapter).onAdBreakFinished()
                return Unit
            }
            15 -> {
                (receiver as BitmovinPlayerAdapter).onTimeChanged()
                return Unit
            }
            16 -> {
                (receiver as BitmovinPlayerAdapter).onPlaying(p1 as PlayingEvent)
                return Unit
            }
            17 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    Log.d("BitmovinPlayerAdapter", "On Source Unloaded")
                    val stateMachine = adapter.stateMachine
                    // After reset, the state is set to INITIAL explicitly, whatever state reset
                    // left behind.
                    stateMachine.reset()
                    stateMachine.currentState = PlayerState.INITIAL
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }
            18 -> {
                (receiver as BitmovinPlayerAdapter).onPaused()
                return Unit
            }
            19 -> {
                (receiver as BitmovinPlayerAdapter).onPlaybackFinished()
                return Unit
            }
            20 -> {
                (receiver as BitmovinPlayerAdapter).onMetadata(p1 as MetadataEvent)
                return Unit
            }
            21 -> {
                (receiver as BitmovinPlayerAdapter).onStallEnded()
                return Unit
            }
            22 -> {
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "On Seeked Listener")
                // A seek ends in PLAYING only if the player reports that it is playing; otherwise
                // the state machine is left unchanged.
                if (adapter.player.isPlaying()) {
                    adapter.stateMachine.transitionTo(PlayerState.PLAYING, adapter.currentTime())
                }
                return Unit
            }
            23 -> {
                (receiver as BitmovinPlayerAdapter).onSeek()
                return Unit
            }
            24 -> {
                (receiver as BitmovinPlayerAdapter).onStallStarted()
                return Unit
            }
            25 -> {
                (receiver as BitmovinPlayerAdapter).onPlay()
                return Unit
            }
            26 -> {
                (receiver as BitmovinPlayerAdapter).onVideoQualityChanged(p1 as VideoPlaybackQualityChanged)
                return Unit
            }
            27 -> {
                (receiver as BitmovinPlayerAdapter).onAudioQualityChanged(p1 as AudioQualityChangedEvent)
                return Unit
            }
            28 -> {
                val event = p1 as DroppedFramesEvent
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    adapter.droppedFrames += event.droppedFrames
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }
            else -> {
                (receiver as BitmovinPlayerAdapter).onSubtitleChanged(p1 as SubtitleChangedEvent)
                return Unit
            }
        }
    }
}
