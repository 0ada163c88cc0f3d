/*
 * Builds a Google Cast queue from a collection of media items and returns a coroutine block that
 * sends it to the session's remote client. Any pending result from an earlier run is dropped
 * first. When requiresCurrentSession is false, the run stops early if the collection says the
 * client's current status already matches it. Otherwise each item becomes a MediaInfo with
 * metadata, optional DRM settings in serialized custom data, and subtitle tracks. The items are
 * then wrapped in QueueData and passed to client.load. The returned request is kept in
 * data.pendingResult, so the next run can find it.
 */
package unnamed

import android.net.Uri
import android.util.Base64
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * Configure and make an asynchronous call to Google Cast SDK to load a collection of media items
 */
fun loadMediaCallbackAsync(
    data: CastLoadState,
    castSession: CastSession,
    requiresCurrentSession: Boolean,
    collection: TaggedHolder,
    startIndex: Int,
    playbackRate: Double,
    playWhenReady: Boolean,
    startPosition: Double?
): suspend LaunchScope.() -> Unit = load@{
    data.pendingResult?.a()
    // Cleared before any early return so that a run which loads nothing leaves no stale request in
    // the shared state.
    data.pendingResult = null
    // With no client on the session, nothing is loaded and pendingResult stays null.
    val client = castSession.value ?: return@load

    if (!requiresCurrentSession) {
        // The status is read under the client's lock, and checkMainThread requires this branch to
        // run on the main thread.
        val status = synchronized(client.lock) {
            ThreadChecks.checkMainThread("Must be called from the main thread.")
            client.status
        }
        // Skip loading when the collection reports it is already loaded.
        if (collection.isAlreadyLoaded(StatusRequest(status, data.queueState))) {
            return@load
        }
    }

    val queueItems = collection.items.map { entry ->
        val media = entry.media()
        val config = collection.config
        // The subject is fixed to Generic, so metadataType is always 0 here.
        val metadataType = when (MetadataKind.Generic) {
            MetadataKind.Generic -> 0
            MetadataKind.Movie -> 1
            MetadataKind.TvShow -> 2
            MetadataKind.MusicTrack -> 3
        }
        val metadata = CastMetadata(metadataType)
        // A missing title or description is stored as an empty string rather than left out.
        metadata.putString("title", media.title ?: "")
        metadata.putString("description", media.description ?: "")
        val imageUrl = media.imageUrl
        if (imageUrl != null) {
            metadata.images.add(CastImage(Uri.parse(imageUrl), 0, 0))
        }
        val contentId = media.id
        val mimeType = MediaMimeTypes.resolve(media)

        val drm = media.drm
        val drmSettings = if (drm != null) {
            // An unrecognised DRM UUID throws out of the map, which aborts the whole load before
            // any request is made or stored.
            val system = when (drm.uuid) {
                DrmUuids.WIDEVINE -> DrmSystem.Widevine
                DrmUuids.CLEARKEY -> DrmSystem.Clearkey
                DrmUuids.PLAYREADY -> DrmSystem.Playready
                else -> throw IllegalArgumentException("Unknown DRM system: ${drm.uuid}")
            }
            // ClearKey keys are passed inline as a base64 JSON data URL.
            val licenseUrl = if (drm is ClearKeyDrm) {
                val content = LinkedHashMap<String, JsonNode>()
                val keys = ArrayList<JsonNode>()
                for (key in drm.keys) {
                    keys.add(ClearKeyJson.encode(key, ""))
                }
                content["keys"] = JsonArrayNode(keys)
                // The keys object is serialized to UTF-8 and then base64-encoded as URL-safe,
                // unpadded and unwrapped, so the license URL stays a single line of text.
                val bytes = JsonObjectNode(content).toString().toByteArray(Charsets.UTF_8)
                "data:application/json;base64," +
                    Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            } else {
                // Non-ClearKey systems use their own license URL, or an empty string when it is
                // null.
                drm.licenseUrl ?: ""
            }
            val headers = drm.headers
            val requestHeaders = if (headers != null) {
                // Headers with a null name are dropped and null values become empty strings.
                headers.filterKeys { it != null }.mapValues { it.value ?: "" }
            } else {
                emptyMap()
            }
            DrmSettings(system, licenseUrl, requestHeaders, config.drmFlag)
        } else {
            null
        }

        val customData = CustomData(drmSettings, media.customData, PlaybackFlags(config.customFlag, config.extraFlag))
        val json = CastJson.jsonLazy.value
        // Re-parsing the encoded text with JSONObject throws JSONException if the serializer
        // output is not a JSON object.
        val customDataJson = JSONObject(json.encodeToString(CustomData.serializer(), customData)).toString()

        val tracks = media.subtitles.mapIndexed { index, subtitle ->
            var roles = subtitle.roles
            // The forced-subtitle role is appended at most once, and only when the subtitle is
            // forced and the role is not already listed.
            if (subtitle.forced && roles.none { it.value == TrackRole.ForcedSubtitle.value }) {
                roles = roles + RoleDescriptor("", TrackRole.ForcedSubtitle.value, null)
            }
            // Role values with no name in this table are dropped, and the remaining roles keep
            // their original order.
            val roleNames = roles.mapNotNull { role ->
                when (role.value) {
                    TrackRole.Main.value -> "main"
                    TrackRole.Alternate.value -> "alternate"
                    TrackRole.Supplementary.value -> "supplementary"
                    TrackRole.Commentary.value -> "commentary"
                    TrackRole.Dub.value -> "dub"
                    TrackRole.Emergency.value -> "emergency"
                    TrackRole.Caption.value -> "caption"
                    TrackRole.Subtitle.value -> "subtitle"
                    TrackRole.Sign.value -> "sign"
                    TrackRole.Description.value -> "description"
                    TrackRole.ForcedSubtitle.value -> "forced_subtitle"
                    else -> null
                }
            }
            val elements = roleNames.toTypedArray()
            for (position in elements.indices) {
                ElementChecks.requireElement(position, elements[position])
            }
            val roleList = ImmutableRoles.fromArray(elements.size, elements)

            // Guess the subtitle content type from the URL when it is not given.
            var contentType = subtitle.mimeType
            if (contentType == null) {
                val url = subtitle.url
                contentType = if (url == null) {
                    null
                } else {
                    // Each pattern matches the extension at the end of the URL or just before a
                    // query string. For example, "a/subs.VTT?t=1" gives text/vtt, while
                    // "subs.vtt#x" matches nothing and yields null.
                    val vttPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                    val ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                    val ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE)
                    if (vttPattern.matcher(url).find()) {
                        "text/vtt"
                    } else if (ssaPattern.matcher(url).find()) {
                        "text/x-ssa"
                    } else if (ttmlPattern.matcher(url).find()) {
                        "application/ttml+xml"
                    } else {
                        null
                    }
                }
            }
            // A track's id is its index in this item's subtitle list, so ids restart at 0 for
            // every media item.
            MediaTrack(index.toLong(), 1, subtitle.url, contentType, subtitle.name, subtitle.language, 1, roleList, null)
        }

        val info = MediaInfo(
            contentId, 0, mimeType, metadata, -1L, tracks, null, customDataJson, null, null, null, null, -1L,
            null, contentId, null, null
        )
        val builder = QueueItemBuilder(info)
        // Every queue item is marked to autoplay.
        builder.item.writer.item.autoplay = true
        builder.build()
    }

    val items = ArrayList(queueItems)
    val queueData = QueueData()
    queueData.id = null
    queueData.entity = null
    queueData.type = 0
    queueData.name = null
    queueData.container = null
    queueData.repeatMode = 0
    queueData.items = items
    queueData.startIndex = startIndex
    queueData.startTime = -1L
    queueData.shuffle = false
    // The rate must lie within [0.5, 2.0]. For example, 2.5 or 0.25 throws, and so does NaN,
    // because Double.compareTo ranks NaN above 2.0. This check runs only after all items are
    // built.
    if (playbackRate.compareTo(2.0) > 0 || playbackRate.compareTo(0.5) < 0) {
        throw IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX")
    }
    // Seconds are converted to milliseconds and truncated, so 12.3456 becomes 12345. A null start
    // position is sent as -1.
    val startPositionMillis = if (startPosition != null) (startPosition * 1000.0).toLong() else -1L

    val request = client.load(
        LoadRequest(null, queueData, playWhenReady, startPositionMillis, playbackRate, null, null, null, null, null, null, 0L)
    )
    // The listener is attached and receives data before the request is stored in
    // data.pendingResult.
    request.f(PendingResultListener(2, data))
    data.pendingResult =
        request // Cancelled when superseded by a newer call.
}
