/*
 * Holds two untyped slots, primary and secondary, and a kind code; each constructor fills them
 * with the objects one role needs, and the interface methods cast them back to those types. So a
 * method works only on an instance built by the matching constructor, and any other pairing fails
 * with ClassCastException. Most behaviour is plain delegation to the stored objects. The heavier
 * paths read download rows from a cursor, copy or write back document files, build bookmark and
 * outline trees, answer license calls, and forward media events onto a dispatcher's executor. All
 * shared state is kept in primary and secondary, and only addEventData changes one of them after
 * construction.
 */
package unnamed

import android.animation.Animator
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.EditText
import com.bitmovin.analytics.data.AdEventData
import com.bitmovin.analytics.data.EventData
import com.bitmovin.analytics.data.LicenseResponse
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonSyntaxException
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Bookmark
import com.soldebex.pdf.PDFDoc
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

class DispatchTask : FabSizeSpec, ValueProvider, UriLoader, ResultProducer, HttpCallback, MediaEventListener,
    SessionEventListener, ItemClickHandler, EventDataStore, StackTraceTrimmer, ListProducer, ItemConsumer {
    /**
     * Chooses the branch inside produce, onResponse and onFailure. Some constructors fix it (0, 1,
     * 2, 6, 10, 12, 13, 14, 20), and the generic constructors take it from the caller.
     */
    val kind: Int
    /**
     * The meaning of primary and secondary depends entirely on the constructor that ran. Methods
     * cast them without checks, so a wrong slot type shows up only as a ClassCastException at call
     * time.
     */
    var primary: Any? = null
    var secondary: Any? = null

    /**
     * Wires a panel: the view gets the model's input and action streams, this object subscribes to
     * the action stream, and three observers (indexes 0, 1, 2) follow the model's content, state
     * and message data for as long as the host lifecycle allows.
     */
    constructor(group: ViewGroup, host: PanelHost, model: PanelModel) {
        kind = 0
        val inputEvents = model.inputEvents
        val actionEvents = model.actionEvents
        primary = PanelView(group, inputEvents, actionEvents)
        secondary = model
        val action = PanelAction(20, this)
        // The subscription goes into the model's disposables, so disposing the model also ends
        // this subscription.
        model.disposables.add(actionEvents.subscribe(action))
        model.contentData.observe(host, PanelObserver(this, 0))
        model.stateData.observe(host, PanelObserver(this, 1))
        model.messageData.observe(host, PanelObserver(this, 2))
    }

    /**
     * Stores both objects as given. The Boolean is not read; it only keeps this signature apart
     * from the three-argument constructor below, which takes the same other types.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Only the backend is kept. secondary starts null and is later set by addEventData to the
     * impression id whose events have passed the sequence cap.
     */
    constructor(config: BackendConfig, backend: EventDataBackend) {
        kind = 6
        primary = backend
    }

    /**
     * Only the checker and the starter are stored. canStart reads the checker from primary when a
     * batch waits for storage space.
     */
    constructor(checker: DownloadSpaceChecker, starter: BatchStarter, listener: BatchListener) {
        kind = 1
        primary = checker
        secondary = starter
    }

    // Note the argument order: the first object becomes the secondary one
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        secondary = second
        primary = first
    }

    /**
     * trim applies the first trimmer from this array, and it falls back to the kind-19 trimmer in
     * secondary when the trace is still too deep.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) {
        kind = 20
        primary = trimmers
        secondary = FallbackTrimmer(19)
    }

    /**
     * The set is backed by an IdentityHashMap, so members are compared by reference: two equal but
     * distinct objects are both kept.
     */
    constructor(registry: ListenerRegistry) {
        kind = 13
        primary = registry
        secondary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    /**
     * Kind 16 leaves both slots null, and kind 22 holds two counters. Every other kind gets a
     * 512-byte growable buffer in primary with a DataOutputStream over it in secondary, which is
     * the pair encode reuses.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> { }
            22 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            else -> {
                val byteArrayOutputStream = ByteArrayOutputStream(512)
                primary = byteArrayOutputStream
                secondary = DataOutputStream(byteArrayOutputStream)
            }
        }
    }

    /**
     * The lazy value is built by the factory on first access. Mode NONE adds no locking around
     * that first access.
     */
    constructor(view: View) {
        kind = 12
        primary = view
        secondary = lazy(LazyThreadSafetyMode.NONE, LazyViewFactory(5, this))
    }

    /**
     * Kind 14 is the license-call role: onResponse and onFailure send their result to this
     * callback, and a granted result carries the key.
     */
    constructor(key: String, callback: LicenseCallback) {
        kind = 14
        primary = key
        secondary = callback
    }

    /**
     * Kind 10 stores either an Animation in primary or an Animator in secondary and leaves the
     * other slot null, so the null slot tells which kind of animation this instance holds.
     */
    constructor(animation: Animation) {
        kind = 10
        primary = animation
        secondary = null
    }

    constructor(animator: Animator) {
        kind = 10
        primary = null
        secondary = animator
    }

    constructor(editText: EditText) {
        kind = 2
        primary = editText

        val listener = InputTextWatcher(editText)
        secondary = listener
        editText.addTextChangedListener(listener)

        // Lazily create the shared editable factory
        if (WatcherEditableFactory.instance == null) {
            // The second null check inside the lock keeps two threads that both passed the outer
            // check from each creating and installing a factory.
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Loads the class by name without initializing it. Any failure is
                        // swallowed and watcherClass stays unset, but the factory is still stored
                        // and installed below.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText wrapped this way shares this single factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Each getter reads the named column of the cursor's current row in secondary.
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is absent. The Int and
     * Long results are declared nullable but come straight from primitive reads.
     */
    fun getInt(column: String): Int? {
        val cursor = secondary as Cursor
        return cursor.getInt(cursor.getColumnIndexOrThrow(column))
    }

    fun getLong(column: String): Long? {
        val cursor = secondary as Cursor
        return cursor.getLong(cursor.getColumnIndexOrThrow(column))
    }

    /**
     * An empty string is turned into null, so callers see the same result for an empty value and a
     * missing one.
     */
    fun getString(column: String): String? {
        val cursor = secondary as Cursor
        val string = cursor.getString(cursor.getColumnIndexOrThrow(column))
        return if (TextUtils.isEmpty(string)) null else string
    }

    /**
     * Fills a DownloadInfo from the cursor's current row, then from the download's headers table.
     * The cursor in secondary must already be positioned on a row, and primary must hold a
     * ContentResolver.
     */
    fun readDownloadInfo(lookup: ComponentLookup): DownloadInfo {
        val info = DownloadInfo(InfoFactory(21), lookup)
        info.id = getLong("_id")!!
        info.uri = getString("uri")
        val scanned = getInt("scanned")!!
        info.scanned = scanned == 1
        // Flags read with == 1 are false for any other value, while allow_roaming, always_resume
        // and allow_tar_updates use != 0. A stored 2 therefore gives noIntegrity false but
        // allowRoaming true.
        info.noIntegrity = getInt("no_integrity")!! == 1
        info.hint = getString("hint")
        info.fileName = getString("_data")
        info.mimeType = getString("mimetype")
        info.destination = getInt("destination")!!
        info.status = getInt("status")!!
        info.numFailed = getInt("numfailed")!!
        // The mask keeps the low 28 bits, so for example 0x10000002 becomes 2.
        info.method = getInt("method")!! and 0xFFFFFFF
        info.lastModified = getLong("last_modified_timestamp")!!
        getString("notificationclass")
        info.notificationExtras = getString("notificationextras")
        info.cookies = getString("cookiedata")
        info.userAgent = getString("useragent")
        info.referer = getString("referer")
        info.totalBytes = getLong("total_bytes")!!
        info.currentBytes = getLong("current_bytes")!!
        info.etag = getString("etag")
        getInt("uid")
        info.mediaScanned = getInt("scanned")!!
        info.deleted = getInt("deleted")!! == 1
        info.mediaProviderUri = getString("mediaprovider_uri")
        getInt("allowed_network_types")
        info.allowRoaming = getInt("allow_roaming")!! != 0
        getInt("allow_metered")
        info.bypassRecommendedSizeLimit = getInt("bypass_recommended_size_limit")!!
        info.batchId = getLong("batch_id")!!
        info.alwaysResume = getInt("always_resume")!! != 0
        info.allowTarUpdates = getInt("allow_tar_updates")!! != 0
        // The control value is read while holding this object's monitor, so the read cannot
        // overlap other code that synchronizes on the same instance.
        synchronized(this) {
            info.control = getInt("control")!!
        }

        // Headers are cleared first so that reading the same info again rebuilds the list instead
        // of appending duplicates.
        info.headers.clear()
        val headersUri = Uri.withAppendedPath(info.contentUri(), "headers")
        // Queries the headers sub-path of the download's content URI. The !! throws
        // NullPointerException if the provider returns no cursor.
        val headersCursor = (primary as ContentResolver).query(headersUri, null, null, null, null)!!
        try {
            val headerIndex = headersCursor.getColumnIndexOrThrow("header")
            val valueIndex = headersCursor.getColumnIndexOrThrow("value")
            // On an empty cursor moveToFirst leaves it after the last row, so the loop adds
            // nothing. The finally block closes the cursor even when a column lookup throws.
            headersCursor.moveToFirst()
            while (!headersCursor.isAfterLast) {
                val header = headersCursor.getString(headerIndex)
                val value = headersCursor.getString(valueIndex)
                info.headers.add(Pair.create(header, value))
                headersCursor.moveToNext()
            }
        } finally {
            headersCursor.close()
        }

        // Cookie and Referer are appended after the table's headers, and only when their columns
        // were non-empty, since getString maps "" to null.
        val cookies = info.cookies
        if (cookies != null) {
            info.headers.add(Pair.create("Cookie", cookies))
        }
        val referer = info.referer
        if (referer != null) {
            info.headers.add(Pair.create("Referer", referer))
        }
        return info
    }

    /**
     * Kinds 9, 15, 26 and 27 each have their own branch, and every other kind opens a document
     * from the Uri in primary. Each branch ends with one onSuccess or one error, except the
     * default branch, which emits nothing when its view check fails.
     */
    @Throws(IOException::class)
    override fun produce(emitter: ResultEmitter) {
        when (kind) {
            9 -> {
                // Copies each source path into dir under its own file name and emits the set of
                // destination paths that were written. A source that fails to copy is skipped
                // without error. Two sources with the same name, such as /a/x.pdf and /b/x.pdf, go
                // to one destination, and the later one overwrites it.
                val dir = primary as File
                FileHelper.ensureDirectory(dir)
                val sources = secondary as Set<*>
                val copied = HashSet<String>(sources.size)
                for (item in sources) {
                    val source = item as String
                    var input: FileInputStream? = null
                    var output: FileOutputStream? = null
                    try {
                        input = FileInputStream(source)
                        val file = File(dir, PathHelper.getFileName(source))
                        output = FileOutputStream(file)
                        StreamHelper.copy(input, output)
                        copied.add(file.absolutePath)
                    } catch (e: Exception) {
                    } finally {
                        ViewerUtils.closeQuietly(input)
                        ViewerUtils.closeQuietly(output)
                    }
                }
                emitter.onSuccess(copied)
            }
            15 -> {
                // secondary is another DispatchTask whose primary slot holds the DAO. After the
                // insert, the inserted tool itself is emitted.
                val dao = (secondary as DispatchTask).primary as MeasureCountToolDao?
                if (dao != null) {
                    dao.insert(primary as MeasureCountTool)
                    emitter.onSuccess(primary)
                } else {
                    emitter.tryOnError(Exception("mMeasureCountToolDao cannot be null"))
                }
            }
            // Writes the fragment's cache file back to its document Uri. It emits true when the
            // write failed and the cache path was stored as a backup, and false when it succeeded
            // or there was no pending save.
            26 -> {
                val uri = Uri.parse((secondary as BaseViewerFragment).documentUri)
                val pendingSave = (secondary as BaseViewerFragment).hasPendingSave
                val fragment = secondary as BaseViewerFragment
                if (pendingSave) {
                    fragment.saveComplete = false
                    val activity: Context? = fragment.activity
                    // When the Uri's file name cannot be queried, the write waits one second
                    // first. An interrupt ends the wait early, and the write goes ahead either
                    // way.
                    if (activity != null && uri != null &&
                        ViewerUtils.queryFileName(activity.contentResolver, uri) == null) {
                        try {
                            Thread.sleep(1000L)
                        } catch (e: InterruptedException) {
                        }
                    }
                    val host = primary as androidx.fragment.app.q
                    val contentResolver = host.contentResolver
                    // offset is the number of bytes already synced and length is the cache size.
                    // Append mode is tried only when offset <= length and no full write is forced.
                    val offset = fragment.syncedLength
                    val length = fragment.cacheFile.length()

                    // Append to the existing file when possible, otherwise overwrite it
                    var descriptor: ParcelFileDescriptor? = null
                    var appendMode = false
                    if (contentResolver != null) {
                        if (!fragment.forceFullWrite && offset <= length) {
                            try {
                                // "rw" is tried first for the append path. If it fails, "w" is
                                // opened instead and appendMode stays false, so the whole cache is
                                // copied.
                                descriptor = contentResolver.openFileDescriptor(uri, "rw")
                                appendMode = true
                            } catch (e: Exception) {
                                try {
                                    descriptor = contentResolver.openFileDescriptor(uri, "w")
                                } catch (e2: Exception) {
                                }
                            }
                        } else {
                            try {
                                descriptor = contentResolver.openFileDescriptor(uri, "w")
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // needsBackup stays true unless a full write completes. This covers a
                    // descriptor that could not be opened, a thrown exception and an
                    // OutOfMemoryError.
                    var needsBackup = true
                    if (descriptor != null) {
                        var descriptorInput: FileInputStream? = null
                        var descriptorOutput: FileOutputStream? = null
                        var cacheSource: RandomAccessFile? = null
                        var cacheInput: FileInputStream? = null
                        var output: FileOutputStream? = null
                        try {
                            try {
                                if (appendMode) {
                                    try {
                                        // Write only the part of the cached file past the synced length
                                        descriptorInput = FileInputStream(descriptor!!.fileDescriptor)
                                        // Both streams share one file descriptor, so skipping on
                                        // the input stream moves the shared position that the
                                        // output stream then writes from. With offset 1000 and a
                                        // 1500-byte cache, cache bytes 1000..1499 land at file
                                        // positions 1000..1499.
                                        if (descriptorInput.skip(offset) != offset) {
                                            throw Exception("Could not seek to size. Something went wrong")
                                        }
                                        descriptorOutput = FileOutputStream(descriptor!!.fileDescriptor)
                                        cacheSource = RandomAccessFile(fragment.cacheFile, "r")
                                        cacheSource.seek(offset)
                                        val buffer = ByteArray(4096)
                                        while (true) {
                                            val read = cacheSource.read(buffer)
                                            if (read == -1) {
                                                break
                                            }
                                            descriptorOutput.write(buffer, 0, read)
                                        }
                                        // Truncating to the cache length drops any old tail, so a
                                        // 2000-byte destination ends up at 1500 bytes. use closes
                                        // the channel when it is done.
                                        descriptorOutput.channel.use { it.truncate(length) }
                                        fragment.fileWritten = true
                                    } catch (e: Exception) {
                                        // Fall back to rewriting the whole file
                                        CrashReporter.getInstance()
                                        CrashReporter.report(e)
                                        ViewerUtils.closeDescriptor(descriptor)
                                        // The first descriptor is closed before the reopen. If "w"
                                        // yields null, the !! throws, the outer catch reports it,
                                        // and needsBackup stays true.
                                        descriptor = contentResolver.openFileDescriptor(uri, "w")
                                        cacheInput = FileInputStream(fragment.cacheFile)
                                        output = FileOutputStream(descriptor!!.fileDescriptor)
                                        StreamHelper.copy(cacheInput, output)
                                        output.channel.use { it.truncate(length) }
                                        fragment.fileWritten = true
                                    }
                                } else {
                                    cacheInput = FileInputStream(fragment.cacheFile)
                                    output = FileOutputStream(descriptor!!.fileDescriptor)
                                    StreamHelper.copy(cacheInput, output)
                                    output.channel.use { it.truncate(length) }
                                    fragment.fileWritten = true
                                }
                                fragment.saveComplete = true
                                needsBackup = false
                            } catch (e: OutOfMemoryError) {
                                ViewerUtils.handleOutOfMemory(fragment.context, fragment.pdfViewCtrl)
                            } catch (e: Exception) {
                                CrashReporter.getInstance()
                                CrashReporter.report(e)
                            }
                        } finally {
                            // The pending flag is cleared whatever the outcome, so a failed save
                            // is not retried from this flag. Every stream and the descriptor are
                            // closed here.
                            fragment.hasPendingSave = false
                            ViewerUtils.closeQuietly(cacheInput)
                            ViewerUtils.closeQuietly(output)
                            ViewerUtils.closeQuietly(descriptorInput)
                            ViewerUtils.closeQuietly(descriptorOutput)
                            ViewerUtils.closeQuietly(cacheSource)
                            ViewerUtils.closeDescriptor(descriptor)
                        }
                    }

                    // On failure, the cache file's absolute path is stored under the backup
                    // preference key, when a cache file exists, before the fragment is told the
                    // save failed.
                    if (needsBackup) {
                        val cacheFile = fragment.cacheFile
                        if (cacheFile != null) {
                            val absolutePath = cacheFile.absolutePath
                            val editor = PrefUtils.getPreferences(host).edit()
                            editor.putString("pref_edit_uri_backup_file_path", absolutePath)
                            editor.apply()
                        }
                        fragment.onSaveFailed()
                    }
                    emitter.onSuccess(needsBackup)
                } else {
                    fragment.saveComplete = true
                    emitter.onSuccess(false)
                }
            }
            // The document comes from the saver in primary and is updated with the string in
            // secondary, and then the result of saver.save(doc, true) is emitted. A null document
            // releases the saver and ends with an IllegalStateException.
            27 -> {
                val saver = primary as DocumentSaver
                val doc: PDFDoc? = saver.getDoc()
                if (doc == null) {
                    saver.release()
                    emitter.tryOnError(IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null"))
                } else {
                    try {
                        DocumentHelper.updateDocument(doc, secondary as String)
                        emitter.onSuccess(saver.save(doc, true))
                    } catch (e: Exception) {
                        CrashReporter.getInstance()
                        CrashReporter.report(e)
                        emitter.tryOnError(e)
                    }
                }
            }
            else -> {
                // The document is created only when the view control exists and its Y0 check
                // passes. If tryOnError reports that the emitter no longer accepts errors, the
                // exception goes to the global error hooks instead.
                val fragment = secondary as BaseViewerFragment
                val pdfViewCtrl = fragment.pdfViewCtrl
                if (pdfViewCtrl != null && pdfViewCtrl.Y0()) {
                    try {
                        emitter.onSuccess(UriDocument(fragment.pdfViewCtrl.context, primary as Uri, 0))
                    } catch (e: Exception) {
                        if (!emitter.tryOnError(e)) {
                            ErrorHooks.onError(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches build top-level tree nodes and emit them once as a single list. If the emitter
     * is disposed part way through, the loop completes the emitter and returns, and the partial
     * list is discarded.
     */
    override fun produce(emitter: ListEmitter) {
        when (kind) {
            23 -> {
                // When the loader has no view control, nothing is emitted, not even completion.
                val loader = secondary as BookmarkListLoader
                if (loader.pdfViewCtrl != null) {
                    val nodes = ArrayList<TreeNode>()
                    val bookmarks = primary as ArrayList<*>
                    val size = bookmarks.size
                    var position = 0
                    while (position < size) {
                        val bookmark = bookmarks.get(position) as Bookmark
                        position++
                        if (emitter.isDisposed()) {
                            emitter.onComplete()
                            return
                        }
                        val node = TreeNode(BookmarkItem(loader.pdfViewCtrl.doc, bookmark))
                        // If g0 throws, that bookmark is skipped without calling l0. Otherwise l0
                        // runs in the finally block, so each successful g0 is paired with exactly
                        // one l0.
                        try {
                            loader.pdfViewCtrl.g0()
                        } catch (e: PDFNetException) {
                            continue
                        }
                        try {
                            // An open bookmark gets its real children and is expanded, unless
                            // expanding is disabled. A PDFNetException thrown here drops that
                            // bookmark's node from the list.
                            if (Bookmark.HasChildren(bookmark.a)) {
                                if (Bookmark.IsOpen(bookmark.a) && !loader.expandDisabled) {
                                    node.setChildren(BookmarkTree.childrenOf(loader.pdfViewCtrl, bookmark, loader.expandDisabled))
                                    node.expand()
                                } else {
                                    // Placeholder child so the node can be expanded later
                                    node.addChild(TreeNode(BookmarkItem(null, null)))
                                }
                            }
                            nodes.add(node)
                        } catch (e: PDFNetException) {
                        } finally {
                            loader.pdfViewCtrl.l0()
                        }
                    }
                    emitter.onNext(nodes)
                }
            }
            else -> {
                val loader = secondary as OutlineListLoader
                if (loader.source != null) {
                    val nodes = ArrayList<TreeNode>()
                    val entries = primary as ArrayList<*>
                    val size = entries.size
                    var position = 0
                    while (position < size) {
                        val entry = entries.get(position) as OutlineEntry
                        position++
                        if (emitter.isDisposed()) {
                            emitter.onComplete()
                            return
                        }
                        val node = TreeNode(OutlineItem(entry))
                        // Outline entries with children always get their whole subtree and are
                        // expanded. There is no placeholder path as in the bookmark branch.
                        if (entry.children.size > 0) {
                            node.setChildren(OutlineTree.childrenOf(loader.source, entry))
                            node.expand()
                        }
                        nodes.add(node)
                    }
                    emitter.onNext(nodes)
                }
            }
        }
    }

    /**
     * Target E0 of -1 fills the parent: with a parent height of 400, padding 8 + 8 and margins 16
     * + 16, the result is 400 - 32 - 16 = 352. Targets 0 and WRAP_CONTENT use the measured height,
     * and any other target is returned as is. A FAB without a View parent uses the measured
     * height.
     */
    override fun getHeight(): Int {
        val measured: View = (primary as WrapSize).button as ExtendedFloatingActionButton
        val fab = secondary as ExtendedFloatingActionButton
        val target = fab.E0
        if (target == -1) {
            val parent = fab.parent as? View ?: return measured.measuredHeight
            val params = parent.layoutParams
            if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Current parent set to WRAP_CONTENT, use measured heights values instead
                return measured.measuredHeight
            } else {
                val paddingVertical = parent.paddingTop + parent.paddingBottom
                val marginVertical: Int
                val fabParams = fab.layoutParams as? ViewGroup.MarginLayoutParams
                marginVertical = if (fabParams == null) 0 else fabParams.topMargin + fabParams.bottomMargin

                // When the FAB's layout params are not margin params, the margins count as 0.
                return parent.height - marginVertical - paddingVertical
            }
        } else if (target == 0 || target == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Use the target's measured values
            return measured.measuredHeight
        }

        // Use the explicit target value
        return target
    }

    override fun getWidth(): Int {
        val size = primary as WrapSize
        val fab: View = secondary as ExtendedFloatingActionButton
        val parent = fab.parent as? View ?: return size.getWidth()
        val params = parent.layoutParams
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Current parent set to WRAP_CONTENT, use measured widths values instead
            return size.getWidth()
        } else {
            val paddingHorizontal = parent.paddingLeft + parent.paddingRight
            val marginHorizontal: Int
            val fabParams = fab.layoutParams as? ViewGroup.MarginLayoutParams
            marginHorizontal = if (fabParams != null) fabParams.leftMargin + fabParams.rightMargin else 0

            return parent.width - marginHorizontal - paddingHorizontal
        }
    }

    override fun getPaddingEnd(): Int {
        return (secondary as ExtendedFloatingActionButton).x0
    }

    override fun getPaddingStart(): Int {
        return (secondary as ExtendedFloatingActionButton).w0
    }

    /**
     * The width is always MATCH_PARENT. A height target of 0 becomes WRAP_CONTENT, and any other
     * value passes through, so -1 becomes MATCH_PARENT, since that constant is -1.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val target = (secondary as ExtendedFloatingActionButton).E0
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if (target == 0) ViewGroup.LayoutParams.WRAP_CONTENT else target
        )
    }

    /**
     * Each call builds a new ContextService from the holder's context and the provider's current
     * config.
     */
    override fun get(): Any {
        val context = (primary as ContextHolder).context as Context
        val config = (secondary as ConfigProvider).get()
        return ContextService(context, config as ServiceConfig)
    }

    /**
     * OPEN shows the popup anchored at the bottom-start of the fragment's content layout with no
     * offset. CLOSE dismisses it. UPDATE sets the selection state of the view mapped to the
     * event's format, and does nothing when the format is null or has no view.
     */
    override fun accept(value: Any?) {
        val event = value as ToolbarEvent
        val popup = primary as ToolbarPopup
        when (event.type) {
            ToolbarEventType.OPEN_TOOLBAR -> {
                popup.showAtLocation((secondary as BaseViewerFragment).contentLayout, Gravity.BOTTOM or Gravity.START, 0, 0)
            }
            ToolbarEventType.CLOSE_TOOLBAR -> popup.dismiss()
            ToolbarEventType.UPDATE_TOOLBAR -> {
                val format = event.format
                val selected = event.selected
                val toolbar = popup.toolbar
                if (format != null) {
                    // The lookup is made by format, and a missing entry comes back as null, so
                    // unknown formats are ignored.
                    val view = toolbar.d.get(format) as View?
                    if (view != null) {
                        view.isSelected = selected
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Delegates to the loader in primary. A non-empty list in secondary is applied with withAll,
     * and a null or empty list leaves the result unchanged.
     */
    @Throws(IOException::class)
    override fun load(uri: Uri, context: LoadContext): Any {
        val loader = this.primary as UriLoader
        val result = loader.load(uri, context) as LoadResult
        // The list is optional here: this instance may have been built with a null second object.
        val extras = this.secondary as List<*>?
        if (extras != null && !extras.isEmpty()) {
            return result.withAll(extras) as LoadResult
        }

        return result
    }

    /**
     * Reuses the buffer in primary, reset at each call, and returns a fresh copy of its bytes. On
     * IOException the error is passed to Failures.propagate and null is returned.
     */
    fun encode(message: MessageRecord): ByteArray? {
        val output = secondary as DataOutputStream
        val buffer = primary as ByteArrayOutputStream
        buffer.reset()
        try {
            // The layout is: scheme, a 0 byte, value (null written as empty), a 0 byte, duration
            // and id as 8-byte big-endian longs, then data. Scheme "ab" with a null value gives 2
            // + 1 + 0 + 1 + 16 = 20 bytes before data. writeBytes keeps only the low 8 bits of
            // each char.
            output.writeBytes(message.scheme)
            output.writeByte(0)
            val value = message.value
            output.writeBytes(value ?: "")
            output.writeByte(0)
            output.writeLong(message.duration)
            output.writeLong(message.id)
            output.write(message.data)
            output.flush()
            return buffer.toByteArray()
        } catch (e: IOException) {
            Failures.propagate(e)
            return null
        }
    }

    /**
     * Kind 11 calls the success listener in secondary, if set, for any response, whatever its
     * status. Every other kind runs the license check and reports exactly one result to the
     * callback.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        when (kind) {
            11 -> {
                val listener = this.secondary as SuccessListener?
                listener?.onSuccess()
            }
            else -> {
                // Unless the body parses to a response whose status is exactly "granted", the
                // callback gets failure, or a denial carrying the message. The comparison is
                // case-sensitive, so "Granted" counts as denied.
                val state = LicenseResult.failure
                val callback = this.secondary as LicenseCallback
                val body = response.body

                if (body == null) {
                    val tag = "LicenseCall"
                    Log.d(tag, "License call was denied without providing a response body")
                    callback.onResult(state)
                } else {
                    // A body that is not valid JSON leaves licenseResponse null and is reported
                    // like a missing body.
                    val bodyString = body.string()
                    var licenseResponse: LicenseResponse? = null
                    if (bodyString != null) {
                        try {
                            licenseResponse = com.google.gson.a().b(LicenseResponse::class.java, bodyString) as LicenseResponse?
                        } catch (e: JsonSyntaxException) {
                        }
                    }

                    // With status "denied" and message "expired", the callback receives
                    // LicenseDenied("expired"). A granted result pairs the key from primary with
                    // the response's features.
                    if (licenseResponse == null) {
                        val tag = "LicenseCall"
                        Log.d(tag, "License call was denied without providing a valid response body")
                        callback.onResult(state)
                    } else if (licenseResponse.status == null) {
                        val tag = "LicenseCall"

                        Log.d(tag, "License response was denied without status")
                        callback.onResult(state)
                    } else if (licenseResponse.status != "granted") {
                        val tag = "LicenseCall"

                        Log.d(tag, "License response was denied: " + licenseResponse.message)
                        val reason = LicenseDenied(licenseResponse.message)
                        callback.onResult(reason)
                    } else {
                        val tag = "LicenseCall"

                        Log.d(tag, "License response was granted")
                        val key = this.primary as String
                        val features = licenseResponse.features
                        val granted = LicenseGranted(key, features)
                        callback.onResult(granted)
                    }
                }
            }
        }
    }

    /**
     * For kind 11 the failure listener comes from primary, while the success listener comes from
     * secondary. It gets the exception together with a CallHolder wrapping the call.
     */
    override fun onFailure(call: HttpCall, exception: IOException) {
        when (kind) {
            11 -> {
                // A null listener makes the failure a silent no-op.
                val listener = this.primary as FailureListener?
                listener?.onError(exception, CallHolder(call, 1))
            }
            else -> {
                val callback = this.secondary as LicenseCallback
                val state = LicenseResult.failure

                val tag = "LicenseCall"
                Log.d(tag, "License call failed due to connectivity issues", exception)
                callback.onResult(state)
            }
        }
    }

    override fun addAdEventData(adEventData: AdEventData) {
        // Ad events whose videoImpressionId equals the stored capped impression are dropped. While
        // nothing is stored, an ad event with a null impression id also matches and is dropped.
        val impressionId = this.secondary as String?
        if (impressionId == adEventData.videoImpressionId) {
            return
        }
        (this.primary as EventDataBackend).addAdEventData(adEventData)
    }

    /**
     * Sequence number 500 is still forwarded, and 501 is not. Each capped event overwrites the
     * stored impression id with its own.
     */
    override fun addEventData(eventData: EventData) {
        // Stop forwarding after the sequence limit and remember the impression
        if (eventData.sequenceNumber > 500) {
            // Storing the impression id lets addAdEventData drop that impression's ad events from
            // now on.
            this.secondary = eventData.impressionId
            return
        }
        (this.primary as EventDataBackend).addEventData(eventData)
    }

    override fun nextAdEventData(): AdEventData? {
        return (this.primary as EventDataBackend).nextAdEventData()
    }

    override fun nextEventData(): EventData? {
        return (this.primary as EventDataBackend).nextEventData()
    }

    /**
     * A batch can start only when none of its downloads has control 1 and its status passes the
     * table below. For statuses 195 and 196, an empty download list gives false.
     */
    fun canStart(batch: DownloadBatch): Boolean {
        for (item in batch.downloads) {
            if ((item as DownloadInfo).control == 1) {
                return false
            }
        }

        var ready = false
        // Status 199 also requires external storage to be "mounted". Status codes not listed are
        // never ready.
        when (batch.status) {
            0, 187, 192, 189, 190, 194 -> ready = true

            199 -> ready = Environment.getExternalStorageState() == "mounted"

            195, 196 -> {
                // Ready as soon as one part has enough space
                for (item in batch.downloads) {
                    if ((this.primary as DownloadSpaceChecker).check(item as DownloadInfo) == SpaceCheckResult.OK) {
                        ready = true
                        break
                    }
                }
            }

            else -> ready = false
        }

        if (ready) {
            val tag = batch.request.tag
            return true
        }
        return false
    }

    /**
     * Clearing the backend leaves the capped impression id in secondary in place.
     */
    override fun clear() {
        (this.primary as EventDataBackend).clear()
    }

    /**
     * Each listener callback below maps its target through resolveEventTarget and posts a task to
     * the dispatcher's executor. It drops the event when the key is not active. The trailing
     * integer picks which event the posted task reports.
     */
    override fun onKeysLoaded(windowIndex: Int, key: ItemKey?) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(KeyEventTask(this, target, 1))
        }
    }

    override fun onKeysRestored(windowIndex: Int, key: ItemKey?) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(KeyEventTask(this, target, 2))
        }
    }

    override fun onKeysRemoved(windowIndex: Int, key: ItemKey?) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(KeyEventTask(this, target, 0))
        }
    }

    override fun onSessionReleased(windowIndex: Int, key: ItemKey?) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(KeyEventTask(this, target, 3))
        }
    }

    /**
     * Errors, state changes and load events use their own task types, but they follow the same
     * map-then-post path.
     */
    override fun onSessionError(windowIndex: Int, key: ItemKey?, error: Exception) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(ErrorEventTask(this, target, error, 10))
        }
    }

    override fun onSessionAcquired(windowIndex: Int, key: ItemKey?, state: Int) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(StateEventTask(this, target, state, 4))
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, key: ItemKey?, loadData: LoadData) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(LoadDataTask(this, target, loadData, 1))
        }
    }

    override fun onDownstreamChanged(windowIndex: Int, key: ItemKey?, loadData: LoadData) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(LoadDataTask(this, target, loadData, 0))
        }
    }

    override fun onLoadStarted(windowIndex: Int, key: ItemKey?, loadInfo: LoadInfo, loadData: LoadData) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            val executor = (secondary as EventDispatcher).executor
            executor.post(LoadEventTask(this, target, loadInfo, loadData, 1))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, key: ItemKey?, loadInfo: LoadInfo, loadData: LoadData) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(LoadEventTask(this, target, loadInfo, loadData, 0))
        }
    }

    override fun onLoadCanceled(windowIndex: Int, key: ItemKey?, loadInfo: LoadInfo, loadData: LoadData) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(LoadEventTask(this, target, loadInfo, loadData, 2))
        }
    }

    override fun onLoadError(
        windowIndex: Int, key: ItemKey?, loadInfo: LoadInfo, loadData: LoadData,
        error: IOException, wasCanceled: Boolean
    ) {
        val target = resolveEventTarget(windowIndex, key)
        if (target != null) {
            (secondary as EventDispatcher).executor.post(
                LoadErrorTask(this, target, loadInfo, loadData, error, wasCanceled, 1)
            )
        }
    }

    /**
     * Handling is posted to the panel container's queue, so it runs after this call returns, and
     * true is returned for every position.
     */
    override fun onItemClick(position: Int, view: View?): Boolean {
        (this.secondary as SelectionPanel).container.post(PositionTask(position, 5, this))
        return true
    }

    /**
     * Maps a child event target to this holder's index space, or returns null when the
     * key is not one of the active keys.
     */
    fun resolveEventTarget(windowIndex: Int, key: ItemKey?): Pair<Int, ItemKey?>? {
        // Keys are matched by sequence only. A matching key is copied with its uid replaced by the
        // pair (holder uid, key uid). A null key passes through as null, and the index is still
        // shifted.
        val holder = this.primary as ChildSourceHolder
        var resolvedKey: ItemKey? = null
        if (key != null) {
            for (index in 0 until holder.activeKeys.size) {
                if ((holder.activeKeys.get(index) as ItemKey).sequence == key.sequence) {
                    val uid = key.uid
                    val parentUid = holder.uid
                    SourceIndex.defaultIndex
                    resolvedKey = key.copyWithUid(Pair.create(parentUid, uid))
                    break
                }
            }
            if (resolvedKey == null) {
                return null
            }
        }

        // With windowIndex 2 and indexOffset 5, the resolved index is 7.
        return Pair.create(windowIndex + holder.indexOffset, resolvedKey)
    }

    /**
     * Traces of 1024 frames or fewer come back unchanged.
     */
    override fun trim(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxDepth = 1024
        if (stackTrace.size <= maxDepth) {
            return stackTrace
        }

        // The loop runs once, so only trimmers[0] is applied, and it receives the original trace.
        val trimmers = this.primary as Array<StackTraceTrimmer>
        var trimmed = stackTrace
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= maxDepth) {
                break
            }
            trimmed = trimmer.trim(stackTrace)
        }

        // If the first trimmer still leaves more than 1024 frames, the fallback trimmer from
        // secondary gets the result.
        if (trimmed.size > maxDepth) {
            return (this.secondary as FallbackTrimmer).trim(trimmed)
        }

        return trimmed
    }
}
