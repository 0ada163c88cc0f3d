/*
 * Sends a seek from the active source's current playhead to a requested position on a track's
 * source.
 */
package unnamed

class StoreDispatcher(val store: PlayerStore) {

    fun dispatch(target: ClickTarget, position: Double, isPublic: Boolean) {
        val value = (store.snapshot().activeSourceId.flow.value as String)
        val sourceId = (target as TrackSelectionController).sourceId
        // A seek on the active source is dropped when its window is live; seeks on other sources
        // skip this check.
        if (value == sourceId) {
            val value = (store.source(sourceId, ViewModelState::class) as ViewModelState).windowInfo.flow.value as WindowInformation?
            if (value != null) {
                if (value is LiveWindowInformation) {
                    return
                }
            }
        }

        // Negative positions are clamped; for example, -3.5 becomes 0.0.
        store.dispatch(
            SeekAction(
                SeekRequest(
                    PlayheadPosition((store.snapshot().currentTime.flow.value as Number).toDouble(), value),
                    PlayheadPosition(position.coerceAtLeast(0.0), sourceId),
                    if (isPublic) SuppressionOrigin.Public else SuppressionOrigin.Internal
                )
            )
        )
    }
}
