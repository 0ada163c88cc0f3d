/*
 * Runs one of four jobs, chosen by the integer kind that each constructor sets, through the single
 * run entry point. Kind 0 refreshes or fetches an offline DRM license for downloaded content
 * through updateDrm, and reports any failure to an observer's error callback. Kind 1 collects
 * trigger URIs from a worker and hands them to a listener. Kinds 2 and 3 ask a connected service
 * for conditional properties: kind 2 fills an AtomicReference and wakes a waiting thread, and kind
 * 3 delivers the results as bundles. The fields are shared between kinds with different types, so
 * each cast in run matches only the constructor that set that kind.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.KeysExpiredException
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

class DrmUpdateTask : Runnable {
    /**
     * Picks the branch in run: the constructors set 0, 1, 2 or 3, and 3 falls through to the else
     * branch.
     */
    val kind: Int
    /**
     * Holds an OfflineContent, a DatabaseOwner, an AtomicReference or a String origin, depending
     * on kind.
     */
    val owner: Any?
    val contentId: String?
    val extra: Any?
    val info: Any?
    var payload: Any? = null

    /**
     * Kind 1: the Bundle goes to extra and the listener to payload, matching the casts in run's
     * branch 1.
     */
    constructor(owner: DatabaseOwner?, info: ParcelableApplicationInfo?, extra: Bundle?, payload: ParcelableListener?, contentId: String?) {
        this.kind = 1
        this.owner = owner
        this.info = info
        this.extra = extra
        this.payload = payload
        this.contentId = contentId
    }

    /**
     * Kind 0: info carries the list of track keys, and extra carries the RequestConfig that
     * updateDrm uses for manifest and license requests.
     */
    constructor(owner: OfflineContent?, contentId: String?, info: List<*>?, extra: RequestConfig?, firstHook: TaskHook?, secondHook: TaskHook?) {
        this.kind = 0
        this.owner = owner
        this.contentId = contentId
        this.info = info
        this.extra = extra
    }

    /**
     * Kind 3: owner is the String origin passed to the service, and extra is the receiver that
     * gets the bundles.
     */
    constructor(payload: ServiceConnector?, contentId: String?, owner: String?, info: ParcelableApplicationInfo?, extra: ResultReceiverProxy?) {
        this.kind = 3
        this.contentId = contentId
        this.owner = owner
        this.info = info
        this.extra = extra
        this.payload = payload
    }

    /**
     * Kind 2: owner is the AtomicReference that gets the result and is notified, and info is a
     * String passed to the service.
     */
    constructor(payload: ServiceConnector?, owner: AtomicReference<*>?, contentId: String?, info: String?, extra: ParcelableApplicationInfo?) {
        this.kind = 2
        this.owner = owner
        this.contentId = contentId
        this.info = info
        this.extra = extra
        this.payload = payload
    }

    @Throws(IOException::class)
    fun updateDrm() {
        val content = owner as OfflineContent
        // The DRM config is kept only when its scheme equals DrmSchemes.offlineScheme; any other
        // config ends the update with no change.
        val drmInfo = content.sourceConfig.drmConfig?.takeIf { it.scheme == DrmSchemes.offlineScheme }

        if (drmInfo == null) return

        val downloadPathUtil = DownloadPaths.contentFolder(this.owner as OfflineContent)

        // Reads the requirements from the content folder, filtered by DrmDefaults.filters.
        val drmRequirements = DrmRequirementReader(downloadPathUtil).let { reader ->
            reader.read(*DrmDefaults.filters)
        }

        val drmInfoFile = DownloadPaths
            .metadataPath(this.owner as OfflineContent)
            .let { downloadPathsUtil -> File(downloadPathsUtil, ".drm") }

        // Persists the key set id in the ".drm" file of the metadata folder, or null when no DRM
        // is needed.
        val indexStoreValue = IndexStore(drmInfoFile)

        // Stays null when the file is missing, which sends the update down the first-download
        // branch.
        var lastDrmInfo: ByteArray? = null

        // The file holds a format version, a length and the Base64 encoded key set id
        if (drmInfoFile.exists()) {
            (indexStoreValue.storage as SharedAdapter)
                .openRead()
                .let { stream ->
                    DataInputStream(stream).use { dataInputStream ->
                        val version = dataInputStream.readInt()

                        // Any positive version throws IOException, so only version 0 or lower is
                        // read.
                        if (version > 0) {
                            throw IOException("Unsupported drm file version: $version")
                        }

                        // A negative size makes the ByteArray allocation throw.
                        val size = dataInputStream.readInt()
                        val bytes = ByteArray(size)

                        // Only one read call is made, so a short read fails with "Invalid drm
                        // file" instead of leaving part of the buffer unfilled.
                        if (size != dataInputStream.read(bytes)) {
                            throw IOException("Invalid drm file")
                        }

                        // A flags value of 0 is Base64.DEFAULT.
                        lastDrmInfo = Base64.decode(bytes, 0)
                    }
                }
        }

        // With no requirements, the stored id is set to null and no license work is done.
        if (drmRequirements.isEmpty()) {
            indexStoreValue.write(null)
            return
        }

        // Lazy, so the cache lookup runs only when the else branch reads it and is skipped on
        // renewal.
        val widevineRequirement by lazy(CacheLookup(0, this))

        // A stored, non-empty key set id means a license already exists and only needs checking or
        // renewal.
        if (lastDrmInfo != null && lastDrmInfo!!.isNotEmpty()) {
            val uri = drmInfo.licenseUrl

            val cence = contentId

            val adapter = SharedAdapter(28)
            adapter.target = cence

            val eventDispatcher = DrmEventDispatcher()

            val map: HashMap<String, String> = HashMap()
            val scheme = DrmUuids.defaultScheme
            val provider = PlatformMediaDrm.defaultProvider

            val loadPolicy = LoadPolicy(14)
            val trackTypes = IntArray(0)

            map.clear()

            val licenseCallback = LicenseCallback(uri, false, adapter)
            val sessionController = DrmSessionController(scheme, provider, licenseCallback, map, false, trackTypes, false, loadPolicy)

            val offlineDrmSessionManager = OfflineLicenseManager(sessionController, eventDispatcher)

            // Locks the manager while a session is acquired in mode 1 from the stored id. Expired
            // keys give Pair(0, 0), which forces renewal below; any other DrmSessionException
            // propagates.
            val remaining: Pair<*, *>? = synchronized(offlineDrmSessionManager) {
                val session = try {
                    offlineDrmSessionManager.acquireSession(1, lastDrmInfo, OfflineLicenseManager.placeholderFormat)
                } catch (e: DrmSessionException) {
                    if (e.cause !is KeysExpiredException) {
                        throw e
                    }
                    return@synchronized Pair.create(0L, 0L)
                }
                val future = ResultFuture()
                // The query runs on the manager's handler thread while this thread blocks on
                // future.get. Both wrapper exceptions become IllegalStateException, and the
                // finally block releases the manager even on failure.
                offlineDrmSessionManager.handler.post(LicenseTask(offlineDrmSessionManager, future, session, 0))
                try {
                    future.get() as Pair<*, *>?
                } catch (e: ExecutionException) {
                    throw IllegalStateException(e)
                } catch (e: InterruptedException) {
                    throw IllegalStateException(e)
                } finally {
                    offlineDrmSessionManager.releaseManager()
                }
            }

            // True only when both parts are Long.MAX_VALUE. For example, Pair(0, 0) from expired
            // keys, or a null pair, gives false, so keys are requested again.
            val removeResult = remaining.let { result ->
                val first = result?.first as Long?
                val second = result?.second as Long?
                first == Long.MAX_VALUE && second == Long.MAX_VALUE
            }

            if (removeResult)
                return

            // Renews in mode 2 with the stored id on a fresh manager. The result is not written
            // back, so the stored id stays as it was.
            OfflineLicenseFactory
                .create(
                    drmInfo,
                    contentId,
                    extra as RequestConfig?
                ).let { offlineDrmSessionManager ->
                    synchronized(offlineDrmSessionManager) {
                        offlineDrmSessionManager.requestKeys(2, lastDrmInfo, OfflineLicenseManager.placeholderFormat)
                    }
                }
        } else {
            // First-download branch: the track keys come from the kind 0 constructor's list.
            val drmRequirementsValue = this.info as List<*>?
            val httpMediaDrmCallback = widevineRequirement as ContentCache?

            val drmCallback: SourceFactory = HttpSourceFactory(contentId, extra as RequestConfig?)
                .let { drmCallback ->
                    if (httpMediaDrmCallback == null) {
                        drmCallback
                    } else {
                        CachingSourceFactory().apply {
                            this.cache = httpMediaDrmCallback
                            this.upstream = drmCallback
                        }
                    }
                }

            val loadControl = (this.owner as OfflineContent).sourceConfig

            // Null when the list is null or empty, which selects the fallback search below.
            val drmRequirement = drmRequirementsValue?.firstOrNull() as TrackKey?

            val prepareDrmResult: TrackFormat? = when (loadControl.type) {
                // Opens the manifest URL through a counting source and parses it; the finally
                // block closes the stream quietly even when parsing throws.
                StreamType.Dash -> {
                    val dataSource = drmCallback.create()
                    val parser = DashParser(extra as RequestConfig?)
                    val uri = Uri.parse(loadControl.url)
                    val headers = Collections.EMPTY_MAP
                    Checks.checkStateNotNull(uri, "The uri must be set.")
                    val request = DataRequest(uri, 0L, 1, null, headers, 0L, -1L, null, 1)
                    val countingSource = CountingSource(dataSource)
                    LoadEventIds.nextId.getAndIncrement()
                    countingSource.bytesRead = 0L
                    val stream = SourceInputStream(countingSource, request)
                    val parsed = try {
                        stream.source.open(stream.request)
                        stream.opened = true
                        val requestUri = dataSource.requestUri()
                        (parser as ManifestParser).parse(requestUri, stream)
                    } finally {
                        IoUtils.closeQuietly(stream)
                    }
                    val manifest = parsed as DashDocument
                    // The key's period, group and stream indices select the representation, and an
                    // out-of-range index throws. A loaded format is merged with the manifest
                    // format; when loading returns null, the manifest format is used alone.
                    if (drmRequirement != null) {
                        val periodIndex = drmRequirement.periodIndex
                        val groups = manifest.period(periodIndex).adaptationSets
                        val groupIndex = drmRequirement.groupIndex
                        val representation = (groups[groupIndex] as AdaptationGroup)
                            .representations[drmRequirement.streamIndex] as RepresentationInfo
                        val loaded = DashUtils.loadFormat(
                            drmCallback.create(),
                            (manifest.period(periodIndex).adaptationSets[groupIndex] as AdaptationGroup).trackType,
                            representation
                        )
                        val format = representation.format
                        if (loaded != null) loaded.mergeWith(format) else format
                    } else {
                        // Without a key, the first period is searched for type 2, then type 1, and
                        // trackType records which one matched. If neither is found, the result is
                        // null.
                        val fallbackSource = drmCallback.create()
                        val period = manifest.period(0)
                        var representation = DashUtils.findRepresentation(period, 2)
                        val trackType: Int
                        if (representation == null) {
                            representation = DashUtils.findRepresentation(period, 1)
                            trackType = 1
                        } else {
                            trackType = 2
                        }
                        if (representation == null) {
                            null
                        } else {
                            val format = representation.format
                            val loaded = DashUtils.loadFormat(fallbackSource, trackType, representation)
                            if (loaded != null) loaded.mergeWith(format) else format
                        }
                    }
                }

                // Builds a media item limited to the key, if there is one. It prepares the HLS
                // source while blocking on the preparer's dispatcher, then formatFunction reads
                // the format from the prepared state; use closes the preparer afterwards.
                StreamType.Hls -> {
                    val list = drmRequirement?.let { listOf(it) }
                    val formatFunction = HlsFormatFunction(3, this)
                    val mediaItem = MediaItemBuilders.newBuilder(loadControl, list, ItemOptions(null, 2047)).build()
                    val result = HlsPreparer(PreparerConfig(), PreparerListener()).use { preparer ->
                        val factory = HlsMediaSource.Factory(SourceFactoryAdapter(19, drmCallback))
                        factory.h = false
                        val mediaSource = factory.a(mediaItem)
                        val options = PreparedTracks.emptyConfig
                        val prepareOptions = arrayOf<PrepareOption>()
                        Coroutines.blockOn(
                            preparer.dispatcher.value as DispatcherContext,
                            PrepareBlock(preparer, mediaItem, mediaSource, options, prepareOptions, null, 1)
                        )
                        formatFunction.invoke(preparer)
                    }
                    result as TrackFormat?
                }

                // Parses the Smooth manifest the same way as DASH, flattens the formats of all
                // streams and keeps the first one that carries drmInitData, or null if none does.
                StreamType.Smooth -> {
                    val dataSource = drmCallback.create()
                    val parser = SmoothParser(15, 0.toByte())
                    val uri = Uri.parse(loadControl.url)
                    val headers = Collections.EMPTY_MAP
                    Checks.checkStateNotNull(uri, "The uri must be set.")
                    val request = DataRequest(uri, 0L, 1, null, headers, 0L, -1L, null, 1)
                    val countingSource = CountingSource(dataSource)
                    LoadEventIds.nextId.getAndIncrement()
                    countingSource.bytesRead = 0L
                    val stream = SourceInputStream(countingSource, request)
                    val parsed = try {
                        stream.source.open(stream.request)
                        stream.opened = true
                        val requestUri = dataSource.requestUri()
                        parser.parse(requestUri, stream)
                    } finally {
                        IoUtils.closeQuietly(stream)
                    }
                    val streams = (parsed as SmoothDocument).streams
                    val formats = ArrayList<TrackFormat>()
                    for (streamElement in streams) {
                        formats.addAll(streamElement.formats.toList())
                    }
                    formats.firstOrNull { it.drmInitData != null }
                }

                else -> {
                    null
                }
            }

            // When no format was found, the store is left untouched.
            prepareDrmResult?.let {
                val requestConfig = extra as RequestConfig?
                val initData = prepareDrmResult.drmInitData
                var keySetId: ByteArray? = null
                if (initData != null) {
                    // Keys are requested only when one of the init data schemes matches
                    // DrmUuids.defaultScheme.
                    val hasScheme = (0 until initData.schemeCount).any { index ->
                        initData.schemes[index].matches(DrmUuids.defaultScheme)
                    }
                    if (hasScheme) {
                        val offlineDrmSessionManager = OfflineLicenseFactory.create(drmInfo, contentId, requestConfig)
                        synchronized(offlineDrmSessionManager) {
                            Checks.checkState(prepareDrmResult.drmInitData != null)
                            // Mode 2 with a null id requests new keys for the format.
                            keySetId = offlineDrmSessionManager.requestKeys(2, null, prepareDrmResult)
                        }
                    }
                }
                // Stores the new id, or null when no scheme matched.
                indexStoreValue.write(keySetId)
            }
        }
    }

    override fun run() {
        // Dispatches on kind; a wrong cast in any branch throws ClassCastException out of run.
        when (this.kind) {
            0 -> {
                val content = owner as OfflineContent
                val asset = content.id

                try {
                    updateDrm()
                    (payload as DrmUpdateObserver?)?.let {
                        DebugLog.info("Bitmovin", "Finished DRM update for $asset")
                    }
                } catch (e: Exception) {
                    // The observer gets an error code from the exception type. DrmSessionException
                    // is tested before IOException because it extends IOException in media3;
                    // otherwise DRM failures would be reported as file access errors.
                    e.printStackTrace()
                    (payload as DrmUpdateObserver?)?.let { observer ->
                        val (code, message) = when (e) {
                            is DrmSessionException ->
                                DrmErrorCode.DrmGeneral to arrayOf(e.message ?: "")
                            is IOException ->
                                StorageErrorCode.FileAccessDenied to arrayOf(e.message ?: "")
                            is UnsupportedDrmException ->
                                DrmErrorCode.DrmUnsupported to arrayOf<String>()
                            else ->
                                GeneralErrorCode.General to arrayOf<String>()
                        }
                        // A missing error callback throws from inside the catch block, so the
                        // original failure is then reported only by the stack trace.
                        val errorCallback = (observer.handler as CallbackRegistry).errorCallback as ErrorCallback?
                            ?: throw UninitializedPropertyAccessException("lateinit property errorCallback has not been initialized")
                        errorCallback.invoke(asset, code, message)
                    }
                }
            }

            1 -> {
                val databaseOwner = owner as DatabaseOwner
                val applicationInfo = info as ParcelableApplicationInfo?
                val adIdExtras = extra as Bundle?
                val listener = payload as ParcelableListener?
                val appId = contentId
                val worker = databaseOwner.worker

                with (worker) {
                    // ensureReady runs before the trigger URIs are collected.
                    ensureReady()
                    collectTriggerUris(adIdExtras, applicationInfo)
                }.also { uries ->
                    try {
                        listener!!.deliver(uries)
                    } catch (exception: RemoteException) {
                        // A RemoteException from the listener is logged with the app id and not
                        // rethrown.
                        worker.eventLog().error.logWith(appId, exception, "Failed to return trigger URIs for app")
                    }
                }
            }

            2 -> {
                val reference = owner as AtomicReference<Any?>
                // The result is set under the reference's monitor; notify needs that monitor to be
                // held.
                synchronized(reference) {
                    try {
                        val connector = payload as ServiceConnector
                        val service = connector.service
                        // With no connected service, an empty list is stored so that the waiting
                        // thread still gets a value.
                        if (service == null) {
                            val log = (connector.host as MeasurementHost).log
                            MeasurementHost.requireLog(log)
                            log.error.logFormat("(legacy) Failed to get conditional properties; not connected to service", null, contentId, info as String?)
                            reference.set(Collections.emptyList<Any>())
                        } else {
                            if (TextUtils.isEmpty(null)) {
                                reference.set(
                                    service.getConditionalProperties(
                                        contentId,
                                        info as String?,
                                        extra as ParcelableApplicationInfo?,
                                    ),
                                )
                            } else {
                                reference.set(service.getConditionalPropertiesForApp(null, contentId, info as String?))
                            }
                            // Marked active only after the service call returns.
                            connector.markActive()
                        }
                    } catch (e: RemoteException) {
                        val log = ((payload as ServiceConnector).host as MeasurementHost).log
                        MeasurementHost.requireLog(log)
                        // On a remote failure, the error is logged and an empty list replaces the
                        // result.
                        log.error.logFormat("(legacy) Failed to get conditional properties; remote exception", null, contentId, e)
                        (owner as AtomicReference<Any?>).set(Collections.emptyList<Any>())
                    } finally {
                        (owner as java.lang.Object).notify()
                    }
                }
            }

            else -> {
                val adIdExtras = extra as ResultReceiverProxy?
                val origin = owner as String?
                val appId = contentId
                val connector = payload as ServiceConnector
                val host = connector.host as MeasurementHost
                // Starts empty, so if the service is not connected or throws, the receiver gets an
                // empty list.
                var result = ArrayList<Any>()

                try {
                    val service = connector.service
                    if (service == null) {
                        val log = host.log
                        MeasurementHost.requireLog(log)
                        log.error.logWith(appId, origin, "Failed to get conditional properties; not connected to service")
                    } else {
                        // The service result is converted to a list of bundles before delivery.
                        result = MeasurementUtils.toBundleList(service.getConditionalProperties(appId, origin, info as ParcelableApplicationInfo?)) as ArrayList<Any>
                        connector.markActive()
                    }
                } catch (e: RemoteException) {
                    val log = host.log
                    MeasurementHost.requireLog(log)
                    log.error.logFormat("Failed to get conditional properties; remote exception", appId, origin, e)
                } finally {
                    val utils = host.utils
                    MeasurementHost.requireUtils(utils)
                    // Delivery happens in finally, so the receiver always gets a list, even when
                    // the service call fails.
                    utils.deliverBundles(adIdExtras, result)
                }
            }
        }
    }
}
