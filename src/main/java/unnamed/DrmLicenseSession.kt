/*
 * One class whose four untyped fields take a different meaning depending on the constructor used.
 * It acts as a DRM callback that posts provisioning and license requests and follows redirects, as
 * an editor that commits or aborts entries of a disk cache or store, as a holder of a token kept
 * in preferences, as a lazily loaded messaging auto-init flag, and as a sender that either posts
 * or queues truncated error details. A shared singleton owns a background queue thread that other
 * instances borrow. Several roles use closed as a once-only flag instead of a closed marker.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.media.AudioAttributes
import android.media.Spatializer
import android.net.Uri
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.MediaDrmCallbackException

import com.bitmovin.analytics.features.errordetails.ErrorDetail
import com.google.firebase.messaging.FirebaseMessaging
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.UUID
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.sqrt

open class DrmLicenseSession : DrmCallback {
    companion object {
        /**
         * Lazily set by getInstance; other instances borrow its queue thread in getHandlerThread.
         */
        @JvmField
        var instance: DrmLicenseSession? = null;

        /**
         * Builds a rotation in the x-z plane from entries 10 and 8 of the input, normalized by
         * their length: with 3 and 4 the length is 5, giving 0.6 at indices 0 and 10, 0.8 at index
         * 2 and -0.8 at index 8, while the rest stays identity.
         */
        @JvmStatic
        fun buildRotationMatrix(outRotationMatrix: FloatArray, rotationVectorSensor: FloatArray) {
            Matrix.setIdentityM(outRotationMatrix, 0);
            val length = sqrt(rotationVectorSensor[10] * rotationVectorSensor[10] + rotationVectorSensor[8] * rotationVectorSensor[8]);
            outRotationMatrix[0] = (rotationVectorSensor[10] / length);
            outRotationMatrix[2] = (rotationVectorSensor[8] / length);
            outRotationMatrix[8] = (-rotationVectorSensor[8] / length);
            outRotationMatrix[10] = (rotationVectorSensor[10] / length);
        }

        @JvmStatic
        fun getInstance(): DrmLicenseSession {
            // Closed is set to true so that getHandlerThread makes this instance create its own
            // queue thread, named after the class simple name held in holder.
            if (this.instance == null) {
                val str = DrmLicenseSession::class.java.simpleName;
                val session = DrmLicenseSession();
                session.config = Handler(Looper.getMainLooper())
                session.holder = str;
                session.closed = true;
                // The registry list is created on first use, and each new singleton is added to
                // it.
                var arrayList: ArrayList<DrmLicenseSession?>? = InstanceRegistry.instances;
                if (arrayList == null) {
                    arrayList = ArrayList()
                    InstanceRegistry.instances = arrayList
                }
                arrayList.add(session)
                // The thread is started only if not yet alive, since a thread cannot be started
                // twice.
                if (!session.getHandlerThread().isAlive()) {
                    session.getHandlerThread().start();
                }
                this.instance = session;
            }
            return this.instance!!;
        }

        /**
         * Runs the runnable inside a SQLite transaction; setTransactionSuccessful is reached only
         * if run returns normally, so an exception makes endTransaction roll back while the
         * exception still propagates.
         */
        @JvmStatic
        fun runInTransaction(wrapper: DatabaseWrapper, runnable: Runnable) {
            ((wrapper as MultiCallbackAdapter2).delegate as SQLiteDatabase).beginTransaction();
            try {
                runnable.run();
                ((wrapper as MultiCallbackAdapter2).delegate as SQLiteDatabase).setTransactionSuccessful();
            } finally {
                ((wrapper as MultiCallbackAdapter2).delegate as SQLiteDatabase).endTransaction();
            }
        }

        @JvmStatic
        fun runInDatabaseTransaction(runnable: Runnable) {
            // A missing database is reported as a configuration error rather than returning
            // silently.
            val database: DatabaseHolder? = com.raizlabs.android.dbflow.config.FlowManager.b.getDatabase("DraraTecPlusDatabase");
            if (database == null) {
                throw InvalidDBConfiguration("The specified database" + "DraraTecPlusDatabase" + " was not found. Did you forget " + "the @Database annotation?");
            } else {
                runInTransaction(
                    database.getDatabase(),
                    runnable
                );
            }
        }
    }

    /**
     * Meaning depends on the constructor: data source factory, cache or store entry, tag type,
     * token string, dispatcher or map reference.
     */
    @JvmField
    var config: Any? = null;
    /**
     * Meaning depends on the constructor: request header map, written-flags array, preference
     * store, queue thread, auto-init flag or error queue.
     */
    @JvmField
    var state: Any? = null;
    /**
     * Meaning depends on the constructor: default license URL, preference key, thread name, owning
     * cache or store, or the messaging holder.
     */
    @JvmField
    var holder: Any? = null;
    /**
     * Besides marking a finished editor, this flag also means force default URL, post immediately,
     * token already loaded or auto-init already resolved, depending on the role.
     */
    @JvmField
    var closed: Boolean = false;

    constructor()

    /**
     * Value 11 sets up two empty lists; any other value allocates two 16-float arrays, matching
     * the size of 4x4 matrices, plus a timestamped queue.
     */
    constructor(i: Int) {
        when (i) {
            11 -> {
                this.config = Any()
                this.state = ArrayList<Any?>()
                this.holder = ArrayList<Any?>()
                this.closed = true
            }

            else -> {
                this.config = FloatArray(16)
                this.state = FloatArray(16)
                this.holder = TimestampedQueue()
            }
        }
    }

    /**
     * When z is set, the tag's attributes are copied into a flat array with five slots each: URI,
     * local name, qualified name, type and value; two attributes give ten slots, the second
     * starting at index 5.
     */
    constructor(b: TagType, z: Boolean) {
        this.config = b;
        if (!z) {
            this.state = AttributeList();
        } else {
            val b2 = b.attributes;
            val attributeList = AttributeList(0);
            if (attributeList.data != null) {
                for (i in 0 until attributeList.count * 5) {
                    attributeList.data[i] = null;
                }
            }
            attributeList.count = 0;
            val length = b2.length
            attributeList.count = length
            if (length > 0) {
                attributeList.data = arrayOfNulls(length * 5);
                for (i in 0 until attributeList.count) {
                    attributeList.data[i * 5] = b2.getURI(i)
                    attributeList.data[(i * 5) + 1] = b2.getLocalName(i)
                    attributeList.data[(i * 5) + 2] = b2.getQName(i)
                    attributeList.data[(i * 5) + 3] = b2.getType(i)
                    attributeList.data[(i * 5) + 4] = b2.getValue(i)
                }
            }
            this.state = attributeList;
        };
        this.holder = null;
        this.closed = false;
    }

    /**
     * With z set, the default URL in str must be non-empty, since executeKeyRequest will then
     * always use it; state collects extra request headers.
     */
    constructor(str: String, z: Boolean, b: DataSourceFactory) {
        var flag = true;
        if (z) {
            flag = !TextUtils.isEmpty(str)
        }
        MediaUtils2.checkTrueNoMessage(flag);
        this.config = b;
        this.holder = str;
        this.closed = z;
        this.state = HashMap<String, String>();
    }

    constructor(store: PreferenceStore, str: String) {
        this.state = store;
        ViewDragCallback.checkNotEmpty(str);
        this.holder = str;
    }

    constructor(d: MetadataStore, z: Boolean) {
        this.holder = d;
        this.state = AtomicReference<Any>(null)
        this.closed = z;
        // The map capacity is 8192 when z is set and 1024 otherwise, and it starts unmarked in the
        // markable reference.
        val d2 = KeyValueMap(if (this.closed) 8192 else 1024)
        this.config = AtomicMarkableReference<Any>(d2, false);
    }

    constructor(d: DiskCache, b: CacheEntry) {
        this.holder = d
        this.config = b
        // Written flags are tracked only for entries that are not yet readable; openSource writes
        // to this array only in that case too.
        this.state = if (b.readable) null else BooleanArray(2)
    }

    constructor(d: DiskStore, b: StoreEntry) {
        this.holder = d
        this.config = b
        this.state = BooleanArray(2)
    }

    override
    /**
     * The provisioning URL is the default URL with the request data appended as a UTF-8
     * signedRequest parameter, posted with no body and no headers.
     */
    fun executeProvisionRequest(uuid: UUID, ov: ProvisionRequest): ByteArray {
        val strValueOf = ov.defaultUrl + "&signedRequest=" + Util.decodeUtf8(ov.data)
        return executePost((config as DataSourceFactory), strValueOf, null, Collections.emptyMap<String, String>(), null)
    }

    override fun executeKeyRequest(uuid: UUID, mv: KeyRequest): ByteArray {
        var location: String? = mv.licenseServerUrl;
        // The stored default URL replaces the request's own URL when forcing is on or when the
        // request carries none.
        if (this.closed || TextUtils.isEmpty(location)) {
            location = this.holder as String
        }
        if (!TextUtils.isEmpty(location)) {
            val map: MutableMap<String, String?> = java.util.HashMap();
            val contentType: String;
            // The content type depends on the DRM scheme: XML for PlayReady, JSON for ClearKey,
            // and a raw byte stream for any other.
            if (DrmConstants.PLAYREADY_UUID != uuid) {
                contentType = if (DrmConstants.CLEARKEY_UUID == uuid) {
                    "application/json"
                } else {
                    "application/octet-stream"
                };
            } else {
                contentType = "text/xml"
            };
            map.put("Content-Type", contentType);
            if (DrmConstants.PLAYREADY_UUID == uuid) {
                map.put(
                    "SOAPAction",
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
                );
            }
            // Caller-set properties are copied last under the map's lock, so they override the
            // default Content-Type and SOAPAction headers.
            synchronized(this.state as HashMap<String, String?>) {
                map.putAll((this.state as HashMap<String, String?>));
            };
            return executePost(this.config as DataSourceFactory, location!!, mv.data, map, mv.sessionData);
        }
        // With no URL at all, the failure is reported as a callback exception on an empty URI with
        // no headers and zero bytes read.
        val headers = Collections.emptyMap<String, String>()
        val uri = Uri.EMPTY
        MediaUtils2.checkStateNotNull(uri, "The uri must be set.")
        val dataSpec = DataSpec(
            uri, 0L, 1, null, headers, 0L, -1L, null, 0
        );
        throw MediaDrmCallbackException(
            dataSpec,
            uri,
            FrozenMap.EMPTY,
            0,
            IllegalStateException("No license URL")
        );
    }

    /**
     * Discards the edit: it fails with IllegalStateException if already closed, and it completes
     * the edit as unsuccessful only while this editor still owns the entry.
     */
    fun release() {
        val cache = this.holder as DiskCache;
        synchronized(cache) {
            check(!this.closed);
            if ((this.config as CacheEntry).currentEditor == this) {
                cache.completeEdit(this, false)
            }
            this.closed = true;
        }
    }

    /**
     * Adding is skipped when an equal task is already queued; the contains check scans the whole
     * queue.
     */
    fun enqueue(task: QueuedTask) {
        val thread = this.getHandlerThread();
        val priorityBlockingQueue = thread.queue as PriorityBlockingQueue<QueuedTask>
        if (!priorityBlockingQueue.contains(task)) {
            priorityBlockingQueue.add(task)
        }
    }

    /**
     * Tests whether a format can be spatialized with the given playback attributes; state must
     * hold the platform Spatializer.
     */
    fun supportsFormat(audioAttributes: PlaybackAttributes, k: MediaFrame): Boolean {
        var i : Int
        i = k.channelCount;
        val i2 = if ("audio/eac3-joc" == k.sampleMimeType) {
            // A joint-object E-AC3 stream reporting 16 channels is described with 12 channels when
            // building the channel mask.
            if (i == 16) {
                12;
            } else {
                i
            }
        } else i;
        val audioFormatBuilder: android.media.AudioFormat.Builder =
            android.media.AudioFormat.Builder();
        audioFormatBuilder.setEncoding(2);
        val p = Util.channelMaskFor(i2)
        audioFormatBuilder.setChannelMask(p);
        val i3 = k.sampleRate;
        // A sample rate of -1 is left unset on the format builder.
        if (i3 != -1) {
            audioFormatBuilder.setSampleRate(i3);
        };
        // The platform attributes are built once and cached on the attributes object for later
        // calls.
        var multiCallbackAdapter2 = audioAttributes.platformAttributes
        if (multiCallbackAdapter2 == null) {
            multiCallbackAdapter2 = MultiCallbackAdapter2(audioAttributes);
            audioAttributes.platformAttributes = multiCallbackAdapter2;
        };
        return SpatializerApi.canBeSpatialized(
            this.state as Spatializer,
            (multiCallbackAdapter2!!.delegate as AudioAttributes),
            audioFormatBuilder.build()
        );
    }

    /**
     * Two tag types are compatible when the first's model bits share any bit with the second's
     * memberOf bits, for example 0b0110 and 0b0100.
     */
    fun isCompatibleWith(eb: DrmLicenseSession): Boolean {
        return ((this.config as TagType).model and (eb.config as TagType).memberOf) != 0;
    }

    /**
     * Same flow as release, but the edit completes as successful.
     */
    fun commit() {
        val d = this.holder as DiskCache;
        synchronized(d) {
            check(!closed)
            if ((config as CacheEntry).currentEditor == this) {
                d.completeEdit(this, true)
            }
            this.closed = true
        }
    }

    /**
     * Store counterpart of commit and release: z decides success, and the store's lock object is
     * used instead of the cache.
     */
    fun finish(z: Boolean) {
        val d = (this.holder as DiskStore);
        synchronized(d.lock) {
            if (this.closed) {
                throw IllegalStateException("editor is closed")
            }
            val entry = this.config as StoreEntry
            if (entry.currentEditor == this) {
                d.completeEdit(this, z)
            }
            this.closed = true;
        }
    }

    /**
     * Unlike release, it does not check or set closed and takes no lock itself. When the file
     * system is not civilized, the entry is only marked as a zombie instead of completing the
     * edit.
     */
    fun abort() {
        val entry = this.config as CacheEntry

        if (entry.currentEditor == this) {
            val d: DiskCache = this.holder as DiskCache;
            if (d.civilizedFileSystem) {
                d.completeEdit(this, false)
            } else {
                entry.zombie = true
            }
        }
    }

    fun executePost(
        yj: DataSourceFactory,
        str: String,
        bArr: ByteArray?,
        map: Map<String, String?>,
        bArr2: ByteArray?
    ): ByteArray {
        // The configure hook runs on the fresh source before it is wrapped for counting, so
        // subclasses can adjust it per request.
        val configure = yj.createDataSource()
        this.configure(configure, bArr2)
        val yw = CountingDataSource(configure)
        val uri = Uri.parse(str)
        MediaUtils2.checkStateNotNull(uri, "The uri must be set.")
        val originalSpec = DataSpec(
            uri, 0L, 2, bArr, map as Map<String, String>, 0L, -1L, null, 1
        )
        var spec = originalSpec
        var i = 0
        try {
            while (true) {
                // Each attempt opens a new stream on the current spec and reads it fully in 4 KB
                // chunks until end of input.
                val c = DataSourceStream(yw, spec)
                try {
                    val buffer = ByteArray(4096)
                    val stream = ByteArrayOutputStream()
                    while (true) {
                        val read = c.read(buffer)
                        if (read == -1) {
                            return stream.toByteArray()
                        }
                        stream.write(buffer, 0, read)
                    }
                } catch (e: HttpDataSource.InvalidResponseCodeException) {
                    // Follow temporary and permanent redirects, at most five times.
                    var str2: String? = null
                    if ((e.responseCode == 307 || e.responseCode == 308) && i < 5) {
                        val map2 = e.headerFields
                        if (map2 != null) {
                            val list = map2["Location"]
                            if (list != null && !list.isEmpty()) {
                                str2 = list[0]
                            }
                        }
                    }
                    // Any other response code, a missing Location header, or the redirect limit
                    // being reached rethrows the error, and the outer catch then wraps it.
                    if (str2 == null) {
                        throw e
                    }
                    i++
                    val builder = spec.buildUpon()
                    builder.uri = Uri.parse(str2)
                    spec = builder.build()
                } finally {
                    // Each attempt's stream is closed whether it succeeded, redirected or failed.
                    Util.closeQuietly(c)
                }
            }
        } catch (e2: Exception) {
            // The report uses the original spec but the last opened URI, the source's response
            // headers and the bytes read so far.
            throw MediaDrmCallbackException(
                originalSpec,
                Objects.requireNonNull(yw.lastOpenedUri)!!,
                yw.dataSource.getResponseHeaders(),
                yw.bytesRead,
                e2
            )
        }
    }

    /**
     * Marks index i as written and returns its dirty file; like finish, it fails with
     * IllegalStateException once the editor is closed.
     */
    fun takeSnapshot(i: Int): MediaOwner {
        val d = this.holder as DiskStore
        synchronized(d.lock) {
            if (closed) {
                throw IllegalStateException("editor is closed")
            }
            (state as BooleanArray)[i] = true
            val mediaOwner = (config as StoreEntry).dirtyFiles[i] as MediaOwner
            val fileSystem = d.fileSystem
            if (!fileSystem.exists(mediaOwner)) {
                // Create the file up front so that it exists for the caller.
                val closeable: Closeable = fileSystem.sink(mediaOwner, false)
                try {
                    // An unchecked exception from close is rethrown, while checked ones are
                    // ignored and the file is returned anyway.
                    closeable.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
            return mediaOwner
        }
    }

    /**
     * Returns a sink that writes nothing when this editor no longer owns the entry or the file
     * cannot be opened.
     */
    fun openSource(i: Int): Sink {
        val cache = this.holder as DiskCache;
        synchronized(cache) {
            check(!this.closed);
            if ((this.config as CacheEntry).currentEditor == this) {
                if (!(this.config as CacheEntry).readable) {
                    val written = this.state as BooleanArray;
                    written.set(i, true)
                }
                val file = (this.config as CacheEntry).dirtyFiles.get(i) as MediaOwner;
                val sink: Sink
                try {
                    val fileSystem = cache.fileSystem
                    sink = fileSystem.sink(file, false)
                } catch (e: FileNotFoundException) {
                    return DiscardSink()
                }
                // The wrapped sink gets a dispatcher callback that aborts this editor while
                // holding the cache lock.
                return FaultHidingSink(sink, CallbackDispatcher(1, cache, this))
            }
            return DiscardSink()
        }
    }

    /**
     * The thread is resolved once and cached in state: an instance with closed set creates its own
     * thread named after holder, and any other shares the singleton's thread.
     */
    fun getHandlerThread(): QueueThread {
        var thread = this.state as QueueThread?
        if (thread == null) {
            if (this.closed) {
                val created = QueueThread(this.holder as String, this)
                this.state = created
                return created
            }
            thread = getInstance().state as QueueThread
            this.state = thread
        }
        return thread
    }

    // Hook for adjusting the data source before a request is made.
    open fun configure(b: DataSourceBase, bArr: ByteArray?) {
    }

    /**
     * Reads the token from preferences on the first call only, with closed marking it as loaded;
     * later calls return the cached value, including null.
     */
    fun getToken(): String? {
        if (!this.closed) {
            this.closed = true;
            val c: PreferenceStore = this.state as PreferenceStore;
            val str = this.holder as String;
            this.config = c.getPreferences().getString(str, null);
        };
        return this.config as String?
    }

    /**
     * Resolves the flag only once, with closed marking it done. When neither preferences nor
     * manifest set a value, a listener is subscribed on the dispatcher's default executor.
     */
    fun ensureAutoInit() {
        synchronized(this) {
            if (this.closed) {
                return;
            };
            this.state = readAutoInitFlag()
            if (this.state == null) {
                val aw = IndexChecker(12)
                val dispatcher = this.config as EventSubscriber as EventDispatcher
                dispatcher.subscribe(dispatcher.defaultExecutor, aw)
            };
            this.closed = true;
        };
    }

    /**
     * An explicit flag wins; otherwise the answer is whether the app's data collection is enabled.
     */
    fun isAutoInitEnabled(): Boolean {
        synchronized(this) {
            ensureAutoInit()
            val c = this.state as Boolean?
            return if (c != null) c
            else (this.holder as FirebaseMessaging).a.isDataCollectionEnabled();
        };
    }

    /**
     * Preferences take precedence over manifest meta-data; null means neither sets a value, which
     * also covers a missing package manager, missing metadata or a package that cannot be found.
     */
    fun readAutoInitFlag(): Boolean? {
        val app = (this.holder as FirebaseMessaging).a;
        app.checkNotDeleted();
        val context: Context = app.applicationContext;
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        };
        try {
            val packageManager = context.getPackageManager()
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
                )
                if (applicationInfo != null) {
                    val bundle = applicationInfo.metaData
                    if (bundle != null) {
                        if (bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                            return applicationInfo.metaData.getBoolean(
                                "firebase_messaging_auto_init_enabled"
                            )
                        } else {
                            return null
                        }
                    };
                    return null
                };
                return null
            };
            return null;
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            return null;
        };
    }

    /**
     * The preference is written with apply, so the disk write is asynchronous, but the cached
     * token updates at once.
     */
    fun setToken(b: String) {
        val editValue = (this.state as PreferenceStore).getPreferences().edit()
        editValue.putString(this.holder as String, b)
        editValue.apply();
        this.config = b
    }

    /**
     * Messages, exception messages and additional data are cut to 400 characters and URLs and
     * redirect locations to 200; a 1000-character message keeps its first 400 characters, and null
     * request entries are dropped.
     */
    fun sendErrorDetail(e: ErrorDetail) {
        val sanitizedMessage = e.message
            ?.take(400)

        val data = e.data
        val sanitizedExceptionMessage = data.exceptionMessage
            ?.take(400)
        val sanitizedAdditionalData = data.additionalData
            ?.take(400)

        val sanitizedData = data.copy(
            exceptionMessage = sanitizedExceptionMessage,
            additionalData = sanitizedAdditionalData
        )

        val sanitizedHttpRequests = e.httpRequests?.mapNotNull { httpRequest ->
            httpRequest?.copy(
                url = httpRequest.url
                    ?.take(200),
                lastRedirectLocation = httpRequest.lastRedirectLocation
                    ?.take(200)
            )
        }
        val sanitizedErrorDetail = e.copy(
            message = sanitizedMessage,
            data = sanitizedData,
            httpRequests = sanitizedHttpRequests
        )

        // With closed set, the detail is posted as JSON to the URL in holder right away; otherwise
        // it is queued in state.
        if (closed) {
            (config as RequestSender).post(
                this.holder as String,
                sanitizedErrorDetail?.let { com.google.gson.Gson().toJson(it) },
                null
            );
        } else {
            (state as LinkedList<ErrorDetail?>).add(sanitizedErrorDetail);
        }
    }

    /**
     * Stores a header for later key requests, replacing any earlier value under the same name.
     */
    fun setRequestProperty(str: String, str2: String) {
        synchronized((this.state as HashMap<String, String>)) {
            (this.state as HashMap<String, String>).put(str, str2);
        }
    }

}
