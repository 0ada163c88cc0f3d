package unnamed

import android.os.Handler

class PlayerEventForwarder2(
    handler: Handler
) : DatabaseEventBus(handler), EventForwarder {

    /**
     * Both must be assigned before the first forwardEvent, or the lateinit read throws.
     */
    lateinit var source: TrackSelectionController
    lateinit var playerEventEmitter: EventBus2

    override fun forwardEvent(event: ResultSource) {
        // Throws ClassCastException for any ResultSource that is not a PlaybackEvent.
        event as PlaybackEvent
        dispatchEvent(event)
        // Only the active source passes the event on to the player emitter.
        if (source.isActiveSource()) {
            playerEventEmitter.dispatchEvent(event)
        }
    }
}
