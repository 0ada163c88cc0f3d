/*
 * Reacts to track-selection callbacks by mapping the newly selected format to a quality entry held
 * in the playback source's state. A change is recorded only when that entry differs from the
 * current one. It first dispatches a store action carrying trackId, then forwards a
 * quality-changed event through eventDispatcher, in that order.
 */
package unnamed

import android.util.Pair

class TrackSelectionHandler(
    val trackId: String,
    val playbackSource: MediaSource,
    val eventDispatcher: PlayerEventForwarder2
) : Disposable4, dh3 {

    /**
     * Once true, e returns at once without reading state or dispatching anything.
     */
    var disposed = false

    override fun e(
        capabilitiesList: Int,
        selectedGroup: xg3?,
        details: hd3
    ) {
        if (disposed) return
        val periodUid = selectedGroup?.a
        // A Pair uid is wrapped as PairPeriodKey and any other uid as UidPeriodKey. With no
        // selected group the key is null, and each map key's matches decides whether it fits.
        val group: PeriodKey? = if (periodUid != null) {
            if (periodUid is Pair<*, *>) PairPeriodKey(periodUid) else UidPeriodKey(periodUid)
        } else {
            null
        }
        val formatIndex = details.b
        val format = details.c

        when (formatIndex) {
            // Audio track
            1 -> {
                val oldAudioQuality = this.playbackSource.currentState().selectedAudioQuality.flow.value
                val state = this.playbackSource.currentState()
                // Needs a matching key, a stored selection for it, a list under that selection's
                // key and an entry whose id equals the format id. A miss at any step gives null,
                // which still counts as a new value.
                val newAudioQuality =
                    state.audioQualities.flow.value.keys
                        .find { it.matches(group) }
                        ?.let { validKey ->
                            state.audioSelections.flow.value.get(validKey)
                                ?.let { selection ->
                                    state.audioQualities.flow.value.get(validKey)
                                        ?.get(selection.key)
                                }
                        }
                        ?.firstOrNull { it.id == format?.a }

                // Equal old and new values, including both null, end the call with no action or
                // event.
                if (oldAudioQuality == newAudioQuality) return

                this.playbackSource.store.dispatch(
                    SetAudioQuality(trackId, newAudioQuality))

                eventDispatcher.forwardEvent(
                    AudioQualityChanged(
                        old = oldAudioQuality,
                        new = newAudioQuality
                    )
                )
            }
            // Video track
            2 -> {
                val oldDownloadQuality = this.playbackSource.currentState().selectedVideoQuality.flow.value
                val state = this.playbackSource.currentState()
                val videoQualities = state.videoQualities
                val key = videoQualities.flow.value.keys
                    .find { it.matches(group) }
                // Without a matching key, fall back to the last entry.
                val qualities = if (key == null) {
                    // For example, with no matching key and entries A to [q1] then B to [q2, q3],
                    // the list of B is searched, following the map's iteration order.
                    videoQualities.flow.value.toList().lastOrNull()?.second
                } else {
                    videoQualities.flow.value.get(key)
                }
                val newDownloadQuality =
                    qualities?.find {
                        it.id == format?.a
                    }

                if (oldDownloadQuality == newDownloadQuality) return

                this.playbackSource.store.dispatch(
                    SetVideoDownloadQuality(trackId, newDownloadQuality))

                eventDispatcher.forwardEvent(
                    VideoQualityChanged(
                        old = oldDownloadQuality,
                        new = newDownloadQuality
                    )
                )
            }
            else -> {
                /* No-op */
            }
        }
    }

    override fun dispose() {
        throw NullPointerException()
    }
}
