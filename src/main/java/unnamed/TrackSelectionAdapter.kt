/*
 * Extends ResolverCore with track lookups from two keyed maps, an emsg exclusion check and error
 * reporting for unsupported tracks. `selectTracks` reads the saved selection state held by
 * `metadataSource` and turns it into LoaderOptions overrides for video, bitrate and text tracks.
 * `adjustSelection` then sets or clears fallbacks on the formats the superclass chose. Both maps
 * must be assigned before any lookup, since they are lateinit.
 */
package unnamed

import android.content.Context
import android.util.Pair
import java.util.Collections

class TrackSelectionAdapter(
    requestSource: RequestSource,
    resolverOptions: ResolverOptions,
    context: Context
) : ResolverCore(requestSource, resolverOptions, context) {
    var trackTracker: MultiTask? = null

    /**
     * Reading either map before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var primaryLists: LinkedHashMap<String, List<TrackReference>>

    lateinit var secondaryLists: LinkedHashMap<String, List<TrackReference>>

    var metadataSource: SelectionStateSource? = null

    var fallbackSelection: Constants6? = null

    public override fun getTrackGroupList(key: String): List<TrackReference> {
        // A missing key gives an empty list, never null.
        return primaryLists[key] ?: Collections.emptyList()
    }

    public override fun getAdaptiveTracks(group: String): List<TrackReference> {
        return secondaryLists[group] ?: Collections.emptyList()
    }

    public override fun isEmsgExcluded(
        k: MediaFrame,
        uri: String,
        headerID: String
    ): Boolean {
        // Applies only to an "application/x-emsg" frame whose id ends with ":emsg"; the declared
        // id drops those five characters, so "track7:emsg" becomes "track7".
        val emsgDeclaredID =
            if ("application/x-emsg" == k.sampleMimeType && k.id != null && k.id!!.endsWith(":emsg")) {
                k.id!!.substring(0, k.id!!.length - 5)
            } else {
                null
            }
        // Excluded only when the declared id differs from both `uri` and `headerID`; a frame with
        // another MIME type or a null id is never excluded.
        return emsgDeclaredID != null && emsgDeclaredID != uri && emsgDeclaredID != headerID
    }

    public override fun reportUnsupportedTrack(
        key: String,
        trackInfo: MediaFrame
    ) {
        // Does nothing when `trackTracker` is null; the error is raised only if the source is
        // found and has an error listener.
        trackTracker?.let {
            val q = it.target as PlayerRegistry
            val playerSource = q.sources.findSource(key)
            val bVar = (playerSource as PlayerSourceImpl?)?.errorListener()
            bVar?.onError(
                PlaybackError(
                    ErrorCode2.UnsupportedCodecOrFormat,
                    "Track not supported for automatic adaptive selection: $trackInfo"
                )
            )
        }
    }

    override fun selectTracks(
        xg: ItemKey,
        g: ModuleSource,
        e: SinkHolder
    ): LoaderOptions? {
        // Starts from `currentParameters`, which is returned unchanged when the source id,
        // `metadataSource`, the ViewModelState or the source lookup comes up null.
        var currentRules: LoaderOptions? = currentParameters
        val source = Strings.sourceId(g, xg)
        if (source != null) {
            val stateSource = metadataSource
            if (stateSource != null) {
                val parameters = stateSource.states.find(
                    source,
                    ViewModelState::class
                ) as ViewModelState?
                if (parameters != null) {
                    val audioSelection = stateSource.sources.findSource(source)
                    if (audioSelection != null) {

                        // Build overrides on top of the current parameters.
                        val adapter = LoaderOptionsBuilder(currentRules)
                        val item = xg.item
                        val langRule =
                            if ((if (item is Pair<*, *>) PairItemKey(item) else SingleItemKey(item)) == parameters.itemKey.state.value) {
                                SelectionDefaults.defaultSelection(parameters)?.selection
                            } else {
                                null
                            }

                        val player = (audioSelection as PlayerSourceImpl).player
                        if (player != null) {
                            val m = player.trackIdMapper
                            val videoQuality = parameters.videoSelection.state.value
                            val videoResolution = parameters.videoTrackChoice.state.value
                            // A group is looked up only when a video quality is set or the track
                            // choice is not "auto"; the quality's group takes precedence over the
                            // default selection's group.
                            val trackSelection =
                                if (videoQuality != null || videoResolution.trackId != "auto") {
                                    val audioFrame: AdSlotItem? =
                                        if (videoQuality != null) TrackGroupLookup.findGroup(
                                            e,
                                            m.map(
                                                videoQuality.trackId
                                            )
                                        ) else null
                                    val langTrack: AdSlotItem? =
                                        if (langRule != null) TrackGroupLookup.findGroup(e, m.map(langRule.trackId)) else null
                                    audioFrame ?: langTrack
                                } else null
                            if (trackSelection != null) {
                                val selectedId = videoResolution.trackId
                                adapter.addOverride(
                                    TrackOverride(
                                        trackSelection, if (selectedId != "auto") {
                                            // A specific track id selects that format's index in
                                            // the group; an id that is not found, or "auto", gives
                                            // an empty index list.
                                            val index = GroupFormats.formatsOf(trackSelection).indexOfFirst { it.id == selectedId }
                                            if (index != -1) listOf(index) else listOf()
                                        } else {
                                            listOf()
                                        }
                                    )
                                )
                            }

                            val bitrate = parameters.bitrateSelection.state.value
                            // No bitrate override is added when the selection equals
                            // MediaQuality.AV01; otherwise the track is looked up with type 2.
                            if (bitrate != MediaQuality.AV01) {
                                val bitrateInfo = TrackGroupLookup.findTrack(e, bitrate.trackId, 2)
                                if (null != bitrateInfo) {
                                    adapter.addOverride(
                                        TrackOverride(
                                            bitrateInfo.group,
                                            listOf(bitrateInfo.trackIndex)
                                        )
                                    )
                                }
                            }
                            val textTrackInfo =
                                parameters.textSelection.state.value
                            val disabledFlags =
                                adapter.disabledTrackTypes
                            // With no text selection, the type 3 renderer is disabled; otherwise
                            // it is re-enabled, and the chosen text track replaces any existing
                            // overrides of its type.
                            if (null == textTrackInfo) {
                                val index: Int =
                                    TrackGroupLookup.rendererIndex(e, 3)
                                if (!disabledFlags.get(index)) {
                                    disabledFlags.put(index, true)
                                }
                            } else {
                                val index: Int =
                                    TrackGroupLookup.rendererIndex(e, 3)
                                if (disabledFlags.get(index)) {
                                    disabledFlags.delete(index)
                                }
                                val bitrateInfo = TrackGroupLookup.findTrack(
                                    e,
                                    textTrackInfo.trackId,
                                    3
                                )
                                if (bitrateInfo != null) {
                                    val textTrackX =
                                        TrackOverride(
                                            bitrateInfo.group,
                                            listOf(bitrateInfo.trackIndex)
                                        )
                                    adapter.clearOverridesOfType(textTrackX.group.type)
                                    adapter.overrides.put(
                                        textTrackX.group,
                                        textTrackX
                                    )
                                }
                            }
                            currentRules = LoaderOptions(adapter)
                        } else {
                            // A source without a player reports a failure and makes the method
                            // return null.
                            ErrorReporter.fail("The source is not attached to any player")
                            currentRules = null
                        }
                    }
                }
            }
        }
        return currentRules
    }

    override fun adjustSelection(
        manager: SinkHolder,
        iss: Array<Array<IntArray>>,
        is1: IntArray,
        xg: ItemKey,
        g: ModuleSource,
        b: Boolean?
    ): Pair<Array<TrackSorter>, Array<Format?>> {
        // A null `b` throws at `!!`; when `b` is true, the superclass result is returned
        // untouched.
        val original = super.adjustSelection(manager, iss, is1, xg, g, b)
        if (b!!) {
            return original
        }
        // The format array is changed in place, so the returned pair is the superclass's own
        // object.
        val adaptiveSelections = original.second as Array<Format?>
        var i = 0
        while (i < adaptiveSelections.size) {
            val selection = adaptiveSelections[i]
            if (selection is FallbackFormat) {
                // Renderer type 1 clears the fallback, type 2 takes `fallbackSelection`, and other
                // types keep theirs.
                when (manager.rendererTypes[i]) {
                    1 -> {
                        selection.fallback = null
                    }
                    2 -> {
                        selection.fallback = fallbackSelection
                    }
                }
            }
            i++
        }
        return original
    }
}
