/*
 * A flow collector that drives ConnectionOwner transitions: kind 0 reacts to connection states,
 * and any other kind reacts to video quality changes.
 */
package unnamed

class ConnectionStateCollector(val owner: ConnectionOwner, val kind: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as ConnectionState
                val current: VideoQuality = owner.currentQuality
                // Connecting always moves from the current quality to NoState; disconnecting moves
                // back only if a connection was recorded, and other states are ignored.
                if (state == ConnectionState.Connected) {
                    owner.isConnected = true
                    owner.transition(current, NoState.value)
                } else if (state == ConnectionState.Disconnected && owner.isConnected) {
                    owner.isConnected = false
                    owner.transition(NoState.value, current)
                }
            }
            else -> {
                val quality: VideoQuality = value as VideoQuality
                // Repeated qualities are ignored; a change resets the tracker and starts from
                // NoState when connected, which also clears that flag.
                if (quality != owner.currentQuality) {
                    owner.tracker.reset()
                    val from: VideoQuality
                    if (owner.isConnected) {
                        owner.isConnected = false
                        from = NoState.value
                    } else {
                        from = owner.currentQuality
                    }
                    owner.transition(from, quality)
                    owner.currentQuality = quality
                }
            }
        }
    }
}
