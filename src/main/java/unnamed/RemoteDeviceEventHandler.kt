/*
 * Forwards cast events to the bridge's queue, with mode choosing how. Mode 0 passes the event on,
 * and mode 2 adds a FallbackRenderer after it. Mode 1 does the same after naming a
 * CastStartedEvent that has no device name "remote device", and any other mode applies that naming
 * to a PlayingEvent's payload.
 */
package unnamed

/** Redirects a cast event to [WebPlayerBridge] handler. */
class RemoteDeviceEventHandler(private val consumer : WebPlayerBridge, private val mode: Int) : (BaseModel) -> Unit {
    override fun invoke(event: BaseModel) {
        when(mode) {
            0 -> {
                consumer.queueEvent(event)
            }
            1 -> {
                // A replacement event keeps the original timestamp. An event of another type fails
                // the cast with a ClassCastException.
                val ev : BaseModel = if (((event as CastStartedEvent).deviceName == null)) {
                    CastStartedEvent("remote device").apply {
                        timestamp = event.timestamp
                    }
                } else {
                    event
                }

                consumer.queueEvent(ev)
                consumer.queueEvent(FallbackRenderer())
            }
            2 -> {
                consumer.queueEvent(event)
                consumer.queueEvent(FallbackRenderer())
            }
            else -> {
                val ev : BaseModel = if (((event as PlayingEvent).castPayload.deviceName == null)) {
                    PlayingEvent(CastPayload(event.castPayload.time, "remote device")).apply {
                        timestamp = event.timestamp
                    }
                } else {
                    event
                }

                consumer.queueEvent(ev)
            }
        }
    }
}
