/*
 * Builds the playable media source for one item by resolving the item and then configuring
 * data-source chains, a stream-type-specific source factory and the side-loaded text tracks. A
 * shared HTTP factory feeds three data-source chains: primary, fallback and, for HLS only, a
 * variant chain. DASH items also get a DRM callback on each of these chains. The stream type then
 * picks and configures one source factory, whose output is wrapped for playlist state. That
 * wrapped source is merged with every text track that a text renderer can play. The bandwidth
 * meter and playlist state are shared objects that this code writes to on each call.
 */
package unnamed

import android.net.Uri
import android.os.Handler
import com.dorririx.greatcoursesplus.R
import java.io.IOException
import java.util.regex.Pattern

/**
 * Builds the media source for a playable item.
 *
 * Sets up the primary, fallback and HLS variant data sources, picks the factory for the stream
 * type, wraps the result for playlist state and merges in the supported side-loaded text tracks.
 */
class MediaSourceBuilder(
    val mediaId: String,
    val playerConfig: PlayerConfig,
    val handler: Handler,
    val mediaSourceResolver: MediaSourceResolver,
    val playlistState: PlaylistState,
    val dataSourceFactories: MediaFactoryConfig,
    val adaptiveSourceFactories: AdaptiveSourceFactories,
    val trackInfoHolder: TrackInfoHolder,
    val eventListener: PlaybackEventListener,
) {

    /**
     * Creates the media source for [mediaId], merged with its supported text tracks.
     */
    @Throws(IOException::class)
    fun createMediaSource(factoryOption: FactoryOption?): MediaSource {
        val item = mediaSourceResolver.getMediaSource(mediaId)

        val factoryConfig = dataSourceFactories
        val config = factoryConfig.settings.playerConfig

        // Bandwidth meter: initial bitrate estimate and sliding window weight
        val bandwidthMeter = factoryConfig.bandwidthMeter
        // A null or negative estimate falls back to 1000000, while zero is kept as given; for
        // example, -1 becomes 1000000.
        val initialBitrateEstimate = config.bandwidth.initialBitrateEstimate?.takeIf { it >= 0L } ?: 1000000L
        // The meter is shared through the factory config, so both writes are made while holding
        // the meter's own lock.
        synchronized(bandwidthMeter) {
            bandwidthMeter.bitrateEstimate = initialBitrateEstimate
        }
        // Zero or negative weights fall back to 2000.
        val maxWeight = config.streaming.slidingWindowMaxWeight.takeIf { it > 0 } ?: 2000
        synchronized(bandwidthMeter) {
            bandwidthMeter.slidingPercentile.maxWeight = maxWeight
        }

        val context = factoryConfig.context
        val userAgent = PlayerUtil.getUserAgent(context, context.getString(R.string.app_name))
        // One ItemFunction instance is shared by the HTTP factory and by all three manifest-aware
        // factories built below.
        val itemFunction = ItemFunction(10, item)
        // This single HTTP factory underlies the primary, fallback and HLS variant chains, so all
        // of them report to the same bandwidth meter and send the same user agent.
        val httpSourceFactory = HttpSourceFactory(userAgent, factoryConfig.bandwidthMeter, true, FunctionAdapter(itemFunction))

        // The primary chain is tagged with the item's own manifest kind, while the fallback chain
        // below uses ManifestKind.Unknown.
        val primaryKind = item.descriptor.manifestKind()
        val primaryManifestFactory =
            ManifestAwareSourceFactory(primaryKind, httpSourceFactory, config.requestConfig, FunctionAdapter(itemFunction))
        val playable = item as PlayableMediaImpl
        val primaryContextualProvider = ContextSourceFactory(
            factoryConfig.context,
            factoryConfig.bandwidthMeter,
            KindTaggedSourceFactory(item.descriptor.manifestKind(), primaryManifestFactory, BoundFunction(10, playable.session)),
        )

        val fallbackKind = ManifestKind.Unknown
        val fallbackManifestFactory =
            ManifestAwareSourceFactory(fallbackKind, httpSourceFactory, config.requestConfig, FunctionAdapter(itemFunction))
        val fallbackContextualProvider = ContextSourceFactory(
            factoryConfig.context,
            factoryConfig.bandwidthMeter,
            KindTaggedSourceFactory(fallbackKind, fallbackManifestFactory, BoundFunction(10, playable.session)),
        )

        // The variant chain exists only for HLS streams and stays null for every other stream
        // type, so later code must treat it as optional.
        val hlsVariantContextualProvider = if (item.descriptor.streamType == StreamType.Hls) {
            val hlsVariantKind = ManifestKind.ManifestHlsVariant
            val hlsVariantManifestFactory =
                ManifestAwareSourceFactory(hlsVariantKind, httpSourceFactory, config.requestConfig, FunctionAdapter(itemFunction))
            ContextSourceFactory(
                factoryConfig.context,
                factoryConfig.bandwidthMeter,
                KindTaggedSourceFactory(hlsVariantKind, hlsVariantManifestFactory, BoundFunction(10, playable.session)),
            )
        } else {
            null
        }

        // The three chains are grouped here so that the DRM step can replace them in place, and
        // the HLS branch then passes the whole group to its playlist tracker.
        val contextualProviders = ResolvedSources().apply {
            this.primary = primaryContextualProvider
            this.fallback = fallbackContextualProvider
            this.hlsVariant = hlsVariantContextualProvider
        }

        // Attach the item's DRM callback to every data source
        val descriptor = item.descriptor
        // Only MediaItem2Dash descriptors get a DRM callback; the nullable variant chain is
        // updated with ?. so that a null stays null.
        if (descriptor is MediaItem2Dash) {
            val drmCallback = DrmCallbacks.create(descriptor.isDrmLicenseUrl)
            contextualProviders.primary = contextualProviders.primary.withDrmCallback(drmCallback, useCache = false)
            contextualProviders.hlsVariant = contextualProviders.hlsVariant?.withDrmCallback(drmCallback, useCache = false)
            contextualProviders.fallback = contextualProviders.fallback.withDrmCallback(drmCallback, useCache = false)
        }

        // The primary chain feeds the manifest side of DASH and Smooth. The fallback chain feeds
        // media chunks, progressive playback, HLS data and text tracks.
        val mediaSourceFactory: MediaSourceFactoryBase = when (item.descriptor.streamType) {
            StreamType.Progressive -> {
                ProgressiveSourceFactory(contextualProviders.fallback, DefaultExtractors())
            }
            StreamType.Dash -> {
                val factories = adaptiveSourceFactories
                val settings = factories.settings
                // Converts seconds to whole milliseconds; for example, 2.5 becomes 2500. A
                // negative or missing value gives null, so the branch below picks its own default.
                val targetOffsetMs = settings.playerConfig.streaming.targetOffsetSeconds
                    ?.takeIf { it >= 0.0 }
                    ?.let { (it * 1000.0).toLong().toInt() }
                val dashFactory = DashSourceFactory(
                    DashChunkSourceFactory(contextualProviders.fallback),
                    contextualProviders.primary,
                )
                // These are the non-low-latency defaults; the lines below overwrite the live
                // offset in both cases.
                dashFactory.useDefaultLiveOffset = true
                dashFactory.liveOffsetMs = 5000
                dashFactory.manifestOption = null
                // With low latency configured, the default live offset is turned off and the
                // offset drops to 100 ms unless a target is set. Otherwise it stays at 5000 ms
                // unless a target is set.
                if (settings.playerConfig.live.lowLatency != null) {
                    dashFactory.useDefaultLiveOffset = false
                    dashFactory.liveOffsetMs = targetOffsetMs ?: 100
                    dashFactory.liveController = factories.liveController
                } else {
                    dashFactory.liveOffsetMs = targetOffsetMs ?: 5000
                }
                dashFactory.configProvider = DashConfigProvider(DashConfigFunction(1, factories))
                val compositeLoaderFactory = factories.compositeLoaderFactory
                // Throws with this message when the factories hold no composite loader factory, so
                // that field must be set before building any adaptive stream.
                Checks.checkNotNull(
                    compositeLoaderFactory,
                    "DashMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.",
                )
                dashFactory.compositeLoaderFactory = compositeLoaderFactory
                // This replaces the null assigned above with the configured DASH manifest option.
                dashFactory.manifestOption = factories.dashManifestOption
                dashFactory
            }
            StreamType.Smooth -> {
                val factories = adaptiveSourceFactories
                val smoothFactory = SmoothSourceFactory(
                    SmoothChunkAdapter(20, contextualProviders.fallback),
                    contextualProviders.primary,
                )
                val compositeLoaderFactory = factories.compositeLoaderFactory
                Checks.checkNotNull(
                    compositeLoaderFactory,
                    "SsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.",
                )
                smoothFactory.compositeLoaderFactory = compositeLoaderFactory
                val presentationDelaySeconds = factories.settings.playerConfig.live.presentationDelaySeconds
                // A negative delay leaves the factory's own default in place; for example, 1.5
                // seconds becomes 1500 ms.
                if (presentationDelaySeconds >= 0.0) {
                    smoothFactory.livePresentationDelayMs = (presentationDelaySeconds * 1000.0).toLong()
                }
                smoothFactory
            }
            StreamType.Hls -> {
                val factories = adaptiveSourceFactories
                val hlsFactory = HlsSourceFactory(HlsDataSourceAdapter(22, contextualProviders.fallback))
                val streaming = factories.settings.playerConfig.streaming
                hlsFactory.extractorFactory = HlsExtractorFactory(streaming.hlsExtractorFlag)
                hlsFactory.playlistOption = streaming.hlsPlaylistOption
                val compositeLoaderFactory = factories.compositeLoaderFactory
                Checks.checkNotNull(
                    compositeLoaderFactory,
                    "HlsMediaSource.Factory#setCompositeSequenceableLoaderFactory no longer handles null by instantiating a new DefaultCompositeSequenceableLoaderFactory. Explicitly construct and pass an instance in order to retain the old behavior.",
                )
                hlsFactory.compositeLoaderFactory = compositeLoaderFactory
                // The tracker factory gets the whole chain group, not just one chain.
                hlsFactory.playlistTrackerFactory = BoundFunction(8, contextualProviders)
                hlsFactory
            }
        }

        // The option is applied after the per-type setup, so it can override values set in the
        // branches above.
        if (factoryOption != null) {
            mediaSourceFactory.configure(factoryOption)
        }

        // Downloaded items only play the stream keys stored with the download
        val playbackDescriptor = item.descriptor
        // Only downloaded DASH items read stream keys from their download directory, keeping the
        // entries whose key is an OfflineStreamKey; every other item passes null.
        val streamKeys = if (playbackDescriptor is MediaItem2Dash && playbackDescriptor.isDownloaded) {
            OfflineTrackReader(playbackDescriptor.downloadDirectory)
                .read(*TrackFilters.all)
                .filter { it.key is OfflineStreamKey }
                .map { it.key as OfflineStreamKey }
        } else {
            null
        }

        // The item's mediaId becomes the source id of the built media item.
        val mediaItemBuilder = createMediaItem(item.descriptor, streamKeys, playerConfig)
        mediaItemBuilder.sourceId = playable.mediaId
        val exoMediaSource = mediaSourceFactory.createMediaSource(mediaItemBuilder.build())
        // Both listeners are called on the given handler; DRM errors go to the item's own error
        // reporter.
        exoMediaSource.addDrmEventListener(handler, DrmErrorReporter(playable.errorReporter()))
        exoMediaSource.addEventListener(handler, eventListener)

        // The forwarding wrapper and its observer share playlistState, so this source stays tied
        // to that state object.
        var mediaSource: MediaSource = exoMediaSource

        // Use forwarding media source for playlist state
        mediaSource = ForwardingMediaSource(
            exoMediaSource,
            PlaylistStateObserver(exoMediaSource, playlistState),
            playlistState,
        )

        // Add text/caption sources
        val textTrackHolder = trackInfoHolder
        val textTracks = item.descriptor.textTracks
        val baseDataSourceFactory = contextualProviders.fallback
        val errorReporter = textTrackHolder.errorReporter
        // Tracks that are not in text display mode, or that have a null or empty URL, are dropped
        // without any error report. Tracks rejected later in this block are reported.
        val textSources = textTracks.mapNotNull { trackInfo ->
            val url = trackInfo.url
            if (trackInfo.displayMode != DisplayMode.Text || url.isNullOrEmpty()) {
                return@mapNotNull null
            }

            var isTrackValid = true
            var mimeType = trackInfo.mimeType

            // MIME type inferred from the file extension when the track has none
            if (mimeType == null) {
                // The extension must end the URL or come right before a query, in any case; for
                // example, "en.VTT?x=1" matches VTT, while "en.vtt.zip" matches none of the three
                // and the track is rejected.
                val vttFormatRe = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                val ssaFormatRe = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                val ttxFormatRe = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                if (vttFormatRe.matcher(url).find()) {
                    mimeType = "text/vtt"
                } else if (ssaFormatRe.matcher(url).find()) {
                    mimeType = "text/x-ssa"
                } else if (ttxFormatRe.matcher(url).find()) {
                    mimeType = "application/ttml+xml"
                } else {
                    isTrackValid = false
                }
            }

            val textMediaItem = if (isTrackValid) {
                TextMediaItem(
                    builder = TextMediaItemBuilder(Uri.parse(url)).apply {
                        this.mimeType = mimeType
                        this.language = trackInfo.language
                        this.label = trackInfo.label
                        // Default tracks get selection flag 1 and all others get 4; alternate-role
                        // tracks get role flag 1048576 and all others get 128.
                        this.selectionFlags = if (trackInfo.isDefault) 1 else 4
                        this.roleFlags = if (trackInfo.isAlternateRole) 1048576 else 128
                    }
                )
            } else {
                null
            }
            // Reached only when no MIME type was given and none could be inferred from the URL.
            if (textMediaItem == null) {
                errorReporter.report(ErrorCode2.UnsupportedCodecOrFormat, url)
                return@mapNotNull null
            }

            // Text data loads through the fallback chain, so it also carries the DRM callback for
            // DASH items.
            val textSource = TextTrackSource(trackInfo.trackId, textMediaItem, baseDataSourceFactory, TextLoadErrorPolicy(14))

            // Keep the track only if a text renderer (track type 3) handles its format (support level 4)
            val componentHolder = textTrackHolder.componentHolder
            val format: MediaFrame = textSource.format
            // The loop keeps the source at the first matching renderer index. If the count is zero
            // or no index matches, control falls through to the error report below.
            val trackTypeCount = (componentHolder.query(ClockSourceLambda(componentHolder, 18)) as Number).toInt()
            for (trackTypeIndex in 0 until trackTypeCount) {
                if ((componentHolder.query(ClockSourceLambda2(componentHolder, trackTypeIndex)) as Number).toInt() == 3 &&
                    (componentHolder.query(ClockSourceLambda(componentHolder, 17)) as Array<RendererCaps>)[trackTypeIndex]
                        .supportsFormat(format) >= 4
                ) {
                    return@mapNotNull textSource
                }
            }
            errorReporter.report(ErrorCode2.UnsupportedCodecOrFormat, url)
            null
        }
        // This is overwritten on every call, so a call that yields no usable tracks stores an
        // empty list.
        playlistState.textTrackFormats = textSources.map { it.format }.toList()

        // The main source comes first in the merged list, followed by the text sources in the
        // item's track order.
        return if (textSources.isEmpty()) {
            mediaSource
        } else {
            MediaSourceList(mediaSource, *textSources.toTypedArray())
        }
    }
}
