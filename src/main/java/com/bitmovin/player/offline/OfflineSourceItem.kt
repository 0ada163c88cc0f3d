package com.bitmovin.player.offline

import com.bitmovin.player.config.media.AdaptiveSource
import com.bitmovin.player.config.media.MediaSourceType
import com.bitmovin.player.config.media.ProgressiveSource
import com.bitmovin.player.config.media.SourceItem
import com.bitmovin.player.json.SourceItemAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.File

/**
 * A [SourceItem] that carries offline-specific data.
 *
 * Can be created via [fromSourceItem], which couples a media source (from [SourceItem])
 * with offline-specific data.
 *
 * @property drmId DRM identifier of the item.
 * @property cacheDirectory Directory where media data is stored.
 * @property trackStateFile File for track states.
 * @property restrictToOffline Whether the item is restricted to offline use.
 */
@JsonAdapter(value = SourceItemAdapter::class)
open class OfflineSourceItem : SourceItem {
    var drmId: ByteArray?
    var cacheDirectory: File
    var trackStateFile: File?
    @get:JvmName("isRestrictToOffline")
    var restrictToOffline: Boolean

    /**
     * The four constructors differ only in the source handed to the superclass. Each sets the four
     * offline fields the same way, so a new field must be set in all of them.
     */
    constructor(adaptiveSource: AdaptiveSource?, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(adaptiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    constructor(progressiveSource: ProgressiveSource?, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(progressiveSource) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    constructor(url: String?, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(url) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    constructor(progressiveSources: List<ProgressiveSource?>?, drmId: ByteArray?, cacheDirectory: File, trackStateFile: File?, restrictToOffline: Boolean) : super(progressiveSources) {
        this.drmId = drmId
        this.cacheDirectory = cacheDirectory
        this.trackStateFile = trackStateFile
        this.restrictToOffline = restrictToOffline
    }

    companion object {
        /**
         * Initializes an [OfflineSourceItem] from a basic [SourceItem] and a cache directory.
         *
         * The created item is not restricted to offline use ([restrictToOffline] is false)
         * and has no DRM identifier (drmId is null).
         *
         * @param sourceItem The source item from which to create the offline version.
         * @param cacheDirectory The cache directory where the offline content will be stored.
         * @throws IllegalArgumentException if [sourceItem] lacks a type.
         * @return An [OfflineSourceItem] derived from the provided [sourceItem].
         */
        @JvmStatic
        @JvmName(name = "fromSourceItem")
        fun fromSourceItem(sourceItem: SourceItem, cacheDirectory: File): OfflineSourceItem {
            // The getter passed must match the type: DASH, HLS and Smooth pass one source, and
            // progressive passes the whole list. Any other type, including none, throws.
            val offlineSourceItem = when (sourceItem.type) {
                // Every derived item starts with no DRM id, no track state file and offline
                // restriction off.
                MediaSourceType.DASH -> OfflineSourceItem(sourceItem.dashSource, null, cacheDirectory, null, false)
                MediaSourceType.HLS -> OfflineSourceItem(sourceItem.hlsSource, null, cacheDirectory, null, false)
                MediaSourceType.PROGRESSIVE -> OfflineSourceItem(sourceItem.progressiveSources, null, cacheDirectory, null, false)
                MediaSourceType.SMOOTH -> OfflineSourceItem(sourceItem.smoothSource, null, cacheDirectory, null, false)
                else -> throw IllegalArgumentException("Provided SourceItem has no type.")
            }
            // Only the fields assigned below are carried over from sourceItem.
            offlineSourceItem.title = sourceItem.title
            offlineSourceItem.description = sourceItem.description
            // A missing poster source passes a null URL, while the persistence flag is always
            // carried over.
            offlineSourceItem.setPosterImage(sourceItem.posterSource?.url, sourceItem.isPosterPersistent)
            // Subtitle tracks and DRM configurations are added one by one in their source order
            // rather than by assigning the lists.
            sourceItem.subtitleTracks.forEach { track -> offlineSourceItem.addSubtitleTrack(track) }
            sourceItem.drmConfigurations.forEach { drmConfig -> offlineSourceItem.addDRMConfiguration(drmConfig) }
            offlineSourceItem.thumbnailTrack = sourceItem.thumbnailTrack
            offlineSourceItem.labelingConfiguration = sourceItem.labelingConfiguration
            offlineSourceItem.vrConfiguration = sourceItem.vrConfiguration
            offlineSourceItem.videoCodecPriority = sourceItem.videoCodecPriority
            offlineSourceItem.audioCodecPriority = sourceItem.audioCodecPriority

            return offlineSourceItem
        }
    }
}
