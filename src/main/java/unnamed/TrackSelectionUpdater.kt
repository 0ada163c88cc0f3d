/*
 * Turns one source's track groups into video quality, audio track and subtitle track updates, and
 * publishes each through stateHolder.eventEmitter.unregister. Video uses the first selected group
 * of type 2, audio uses each non-empty group of type 1, and subtitles use each non-empty group of
 * type 3. Filtered formats are dropped and reported as MediaFiltered errors. Audio ids and
 * subtitle labels are cached in selectionHelper and audioFactory, so repeated calls keep stable
 * values. The previous default audio id, read from stateHolder's current state, carries the
 * default choice across calls.
 */
package unnamed

import java.util.UUID

class TrackSelectionUpdater(
    val groupId: String,
    val stateHolder: MediaSource,
    val trackFactory: VideoQualityFactory,
    val audioFactory: ResourceBinding,
    val selectionHelper: Router,
    val errorReporter: PlayerEventForwarder2,
) {

    fun updateTracks(groupKey: SourceKey, tracks: TrackTypeSet) {
        val groups = tracks.groups
        // Only the first selected type 2 group is used, and any later selected group of that type
        // is ignored.
        val singleSelectedVideoTrack = groups.firstOrNull {
            it.trackGroup.type == 2 && it.isSelected()
        }
        // With no such group an error is reported and no video update is sent, but audio and
        // subtitle processing below still runs.
        if (singleSelectedVideoTrack == null) {
            val error = PlaybackError(
                code = ErrorCode2.General,
                message = "No single selected video track group found."
            )
            errorReporter.forwardEvent(error)
        } else {
            val group = singleSelectedVideoTrack.trackGroup
            val trackSupport = { index: Int -> FormatSupport(singleSelectedVideoTrack.getTrackSupport(index)) }
            // mapIndexedNotNull keeps each format's index for the filter check while dropping
            // filtered formats. For example, three formats with index 1 filtered yield two
            // qualities and one MediaFiltered event.
            val quality = TrackGroupUtils.formatsOf(group).mapIndexedNotNull { index, format ->
                if (TrackFilterChecks.isFiltered(
                        trackFactory.trackFilter.settings,
                        group,
                        index,
                        trackSupport(index).level
                    )
                ) {
                    trackFactory.filterReporter.eventForwarder.forwardEvent(
                        PlaybackError(
                            code = ErrorCode2.MediaFiltered,
                            message = "The video quality with ID ${format.id}, codecs ${format.codecs}, " +
                                "width ${format.width}, height ${format.height} and bitrate ${format.bitrate}" +
                                " was filtered out of the playback session"
                        )
                    )
                    null
                } else {
                    VideoQualityMapper.toVideoQuality(format, trackFactory.qualityConfig)
                }
            }
            val update = VideoQualitiesUpdate(groupId, groupKey, quality)
            // The update is published even when filtering left the quality list empty.
            stateHolder.eventEmitter.unregister(update)
        }
        // The stored default audio id for groupKey is read before the new tracks are built, so the
        // isDefault choice below can follow it.
        val state = stateHolder.currentState()
        // The id of the audio track currently marked as default for this source, if any
        val previousSelectedAudioTrackId = state.audioTrackState.tracksBySource.value[groupKey]?.keys?.firstOrNull {
            it.isDefault
        }?.id
        val audioTracks = groups.filter {
            it.trackGroup.type == 1 && it.trackGroup.length > 0
        }.map { audioGroup ->
            val group = audioGroup.trackGroup
            val trackIds = selectionHelper.trackIds
            // Ids are cached per track group in selectionHelper.trackIds, so a group keeps the
            // same id across calls, and only unseen groups get a new one from idFactory.
            val id = trackIds.ids.getOrPut(group) { trackIds.idFactory.invoke() }
            // When a previous default exists, only the track with that id is default, whatever the
            // group's selection. Otherwise the group's own selection decides.
            val isDefault = if (previousSelectedAudioTrackId != null) {
                id == previousSelectedAudioTrackId
            } else {
                audioGroup.isSelected()
            }
            val sourceConfig = selectionHelper.sourceConfig
            val formats = TrackGroupUtils.formatsOf(group)
            val language = formats.firstNotNullOfOrNull { it.language } ?: "unknown"
            // For HLS the first non-null format id is used as the label, and for other stream
            // types the first non-null format label. Without one, the language (possibly
            // "unknown") is used.
            val label = formats.firstNotNullOfOrNull {
                when (sourceConfig.streamType) {
                    StreamType.Hls -> it.id
                    else -> it.label
                }
            } ?: language
            // Roles come from the first format that has an id, or are empty if none has one.
            val roles = formats.firstOrNull { it.id != null }?.let { FormatRoles.rolesOf(it) } ?: emptyList()
            val audioTrack = AudioTrackInfo("", label, id, isDefault, language, roles)
            val qualityFactory = selectionHelper.audioQualityFactory
            val trackSupport = { index: Int -> FormatSupport(audioGroup.getTrackSupport(index)) }
            val qualities = TrackGroupUtils.formatsOf(group).mapIndexedNotNull { index, format ->
                if (TrackFilterChecks.isFiltered(
                        qualityFactory.trackFilter.settings,
                        group,
                        index,
                        trackSupport(index).level
                    )
                ) {
                    qualityFactory.filterReporter.eventForwarder.forwardEvent(
                        PlaybackError(
                            code = ErrorCode2.MediaFiltered,
                            message = "The audio quality with ID ${format.id}, language ${format.language}, " +
                                "codecs ${format.codecs} and bitrate ${format.bitrate} was filtered out of the source"
                        )
                    )
                    null
                } else {
                    // Formats without an id get a random UUID, so their quality id differs on
                    // every call.
                    val qualityId = format.id ?: UUID.randomUUID().toString()
                    val bitrate = format.bitrate
                    // Integer division gives whole kbps, so bitrate 128500 gives "128kbps".
                    // TrackLabels.resolveLabel may replace this default.
                    val defaultLabel = "${bitrate / 1000}kbps"
                    val codecs = format.codecs
                    val resolvedLabel = TrackLabels.resolveLabel(
                        qualityFactory.sourceConfig,
                        AudioQualityInfo(qualityId, bitrate, defaultLabel, codecs)
                    )
                    AudioQualityInfo(qualityId, bitrate, resolvedLabel, codecs)
                }
            }
            audioTrack to qualities
        }
        // Tracks whose qualities were all filtered out are only reported, and the rest form the
        // track-to-qualities map of the audio update.
        val (trackPlaceholders, qualities) = audioTracks.partition {
            it.second.isEmpty()
        }
        trackPlaceholders.forEach {
            selectionHelper.filterReporter.eventForwarder.forwardEvent(
                PlaybackError(
                    code = ErrorCode2.MediaFiltered,
                    message = "An audio track for language ${it.first.language} was filtered out of the source"
                )
            )
        }
        stateHolder.eventEmitter.unregister(
            AudioTracksUpdate(groupId
                , groupKey
                , qualities.toMap()
            )
        )
        val sourceConfig = audioFactory.sourceConfig
        val textTracks = groups.filter {
            it.trackGroup.type == 3 && it.trackGroup.length > 0
        }.flatMap { textGroup ->
            val labels = audioFactory.subtitleLabels
            // Formats without an id are skipped here, which is what keeps the id!! below from
            // throwing.
            TrackGroupUtils.formatsOf(textGroup.trackGroup).filter { it.id != null }.map { format ->
                val mimeType = format.mimeType
                val id = format.id
                val streamType = sourceConfig.streamType
                // Labels are cached by id in audioFactory.subtitleLabels, so the fallback chain
                // and the counter run only once per id.
                val label = labels.labelsById.getOrPut(id ?: "") {
                    // HLS ignores the format label. The chain then falls back to the language and
                    // finally to a numbered label: with captionCounter at 1 this gives "Captions
                    // (CC1)" and the counter moves to 2.
                    val namedLabel = when (streamType) {
                        StreamType.Hls -> null
                        else -> format.label
                    }
                    namedLabel
                        ?: format.language
                        ?: String.format("Captions (CC%d)", labels.captionCounter++)
                }
                // A track is forced if roleFlags has bit 0x100000 set or selectionFlags has bit 2
                // set.
                val isForced = (format.roleFlags and 0x100000) == 0x100000 || (format.selectionFlags and 2) == 2
                val roles = FormatRoles.rolesOf(format)
                var track = SubtitleTrackInfo("", mimeType, label, id!!, format.language, roles, false, isForced)
                val resolvedLabel = TrackLabels.resolveLabel(sourceConfig, track)
                // The track is rebuilt only when resolveLabel changed the label, and every other
                // field is kept.
                if (resolvedLabel != label) {
                    track = SubtitleTrackInfo(
                        "",
                        track.mimeType,
                        resolvedLabel,
                        id,
                        track.language,
                        roles,
                        false,
                        track.isForced
                    )
                }
                track
            }
        }
        // Tracks that are also present in the source configuration versus tracks only found in the stream
        val trackPlaceholders2 = textTracks.partition { textTrack ->
            sourceConfig.subtitleTracks.any {
                it.id == textTrack.id
            }
        }
        // This update combines stream tracks that match a configured id with configured tracks
        // that have a null or empty URL.
        stateHolder.eventEmitter.unregister(
            SubtitleTracksUpdate(
                trackPlaceholders2.first + sourceConfig.subtitleTracks.filter { textTrack -> textTrack.url.isNullOrEmpty() },
                groupId
            )
        )
        // Stream tracks with no configured counterpart are published separately under groupKey.
        stateHolder.eventEmitter.unregister(
            SourceSubtitleTracksUpdate(groupId
                , groupKey
                , trackPlaceholders2.second
            )
        )
    }

}
