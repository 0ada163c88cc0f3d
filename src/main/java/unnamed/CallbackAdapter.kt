/*
 * CallbackAdapter is one adapter that serves many callback interfaces. Each callback casts
 * `target` to the type it needs and forwards the event or builds a result from it. Its jobs
 * include: metadata bundles with per-key type checks, list-item removal and swipe dismissal, a
 * one-way binder call, keyset building with unique random key IDs, relaying billing and cast
 * results, search-result clicks, allocator delegation, HTTP responses and dialog callbacks. The
 * only state is `kind` and `target`. An instance works only for the callbacks whose cast matches
 * the target it was built with, and the keyset methods all lock on the instance.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.cast.MediaError
import com.google.android.gms.common.api.Status
import com.google.android.material.behavior.SwipeDismissBehavior
import com.soldebex.pdf.TextSearchResult
import com.soldebex.pdf.controls.SearchResultsView
import com.soldebex.pdf.tools.R
import com.soldebex.sdf.Obj

import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.WeakHashMap

/**
 * `kind` is read only by onItemClick and the one-argument accept; every other override ignores it
 * and depends only on the runtime type of `target`.
 */
class CallbackAdapter(val kind: Int, var target: Any?) :
    SessionListener, ResponseListener, ScanListener, IntEventListener, ResultConsumer,
    RecordSource, RubberStampListener, SelectionListener, FrameListener, OnEventListener,
    TransferListener, BindingListener, ChangeObserver, BufferAllocator, ExecutorProvider,
    ThrowingConsumer, ValueListener, TaskListener, ResultCallback {

    // Kind 24 starts without a target; every other kind starts with an empty bundle
    constructor(i: Int) : this(
        i,
        if (i == 24) {
            null
        } else {
            Bundle()
        },
    )

    /**
     * The metadata's bundle is copied into a new Bundle, so puts through this adapter go into the
     * copy; kind 2 is fixed for this path.
     */
    constructor(compat: MediaMetadataCompat) : this(2, Bundle(compat.a)) {
        BundleHelper.prepare(target as Bundle)
    }

    /**
     * A key listed in MediaMetadataCompat.d must be registered with type 0 to take a long; a key
     * listed with any other type is rejected, while keys absent from the map are stored without a
     * check.
     */
    fun putLong(l: Long, m: String) {
        val d = MediaMetadataCompat.d
        if (d.containsKey(m)) {
            if ((d.get(m) as Int) != 0) {
                ArgumentErrors.raise(StringJoin.concat("The ", m, " key cannot be used to put a long"))
                return
            }
        }
        (target as Bundle).putLong(m, l)
    }

    /**
     * Same check as putLong, but the registered type must be 1; the value is stored as a
     * CharSequence.
     */
    fun putString(m: String, s: String) {
        val d = MediaMetadataCompat.d
        if (d.containsKey(m)) {
            if ((d.get(m) as Int) != 1) {
                ArgumentErrors.raise(StringJoin.concat("The ", m, " key cannot be used to put a String"))
                return
            }
        }
        (target as Bundle).putCharSequence(m, s)
    }

    /**
     * If index i has no child, only removeViewAt runs; otherwise the child is first passed to the
     * list's q and has its animation cleared.
     */
    fun removeItemAt(i: Int) {
        val a: RecyclerView = target as RecyclerView
        val viewAt = a.getChildAt(i)
        if (viewAt != null) {
            a.q(viewAt)
            viewAt.clearAnimation()
        }
        a.removeViewAt(i)
    }

    /**
     * Nothing moves and false is returned unless the behavior's w accepts the view.
     */
    override fun dismissWithSwipe(view: View): Boolean {
        val a = target as SwipeDismissBehavior<*>
        if (a.w(view)) {
            // A layout direction of 1 is right-to-left.
            val z = view.layoutDirection == 1
            val i = a.e
            // The sign depends on both the behavior's e and the direction; for example, width 300
            // with e = 0 in left-to-right gives +300, and e = 0 in right-to-left gives -300.
            val i1 = if (i == 0 && z || (i == 1 && !z)) {
                -view.width
            } else {
                view.width
            }
            val a1: WeakHashMap<*, *> = ViewRegistry.views
            // The view is shifted by a full width and made fully transparent before the dismiss
            // listener is told.
            view.offsetLeftAndRight(i1)
            view.alpha = 0.0f
            val behaviorBackDispatcherListener = a.b
            behaviorBackDispatcherListener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * Writes the interface token and then a presence flag: 0 for a null request, or 1 followed by
     * the request's own parcel form.
     */
    @Throws(RemoteException::class)
    override fun accept(o: Any?, o1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val i = o1 as TaskCompletion<Any?>
        val d: RemoteProxy = (o as RemoteClient).getService() as ServiceProxy
        val b = target as RemoteRequest?
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(d.descriptor)
        val a = ParcelHelper.flag
        if (b == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            b.writeToParcel(parcel, 0)
        }
        try {
            // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends no reply parcel, so null
            // is passed for the reply.
            d.remote.transact(1, parcel, null, 1)
        } finally {
            // The parcel is recycled even if transact throws; in that case the RemoteException
            // propagates and the task result is never set.
            parcel.recycle()
        }
        i.setResult(null)
    }

    /**
     * Every BufferAllocator override delegates through here, so each one throws this exception
     * while `target` is null.
     */
    fun getAllocator(): BufferAllocator =
        target as BufferAllocator? ?: throw UninitializedPropertyAccessException(
            "lateinit property allocator has not been initialized"
        )

    /**
     * If newKey throws for an unknown prefix type, nothing is added to the keyset.
     */
    fun addKey(fw: KeyTemplateData) {
        synchronized(this) {
            val rw = newKey(KeyRegistry.newKeyData(fw), fw.getOutputPrefix())
            val a: MessageBuilder = target as KeysetBuilder
            a.prepareWrite()
            (a.message as KeysetMessage).addKey(rw)
        }
    }

    /**
     * IDs are drawn at random until keyIdExists reports no clash; the nested lock is the same
     * reentrant monitor, so it cannot deadlock with itself.
     */
    fun newKey(pv: KeyDataMessage, z: PrefixType): KeyEntry {
        synchronized(this) {
            var a: Int
            synchronized(this) {
                a = RandomIds.nextKeyId()
                while (keyIdExists(a)) {
                    a = RandomIds.nextKeyId()
                }
            }
            // An ID has already been drawn when an UNKNOWN_PREFIX type is rejected; the ID is
            // simply discarded.
            if (z != PrefixType.UNKNOWN_PREFIX) {
                val za: MessageBuilder = KeyEntry.newBuilder()
                // prepareWrite precedes every setter here, the same pattern addKey uses before
                // adding to the keyset message.
                za.prepareWrite()
                (za.message as KeyEntry).setKeyData(pv)
                za.prepareWrite()
                (za.message as KeyEntry).setKeyId(a)
                val aw = KeyState.ENABLED
                za.prepareWrite()
                (za.message as KeyEntry).setStatus(aw)
                za.prepareWrite()
                (za.message as KeyEntry).setOutputPrefixType(z)
                return za.build() as KeyEntry
            }
            throw GeneralSecurityException("unknown output prefix type")
        }
    }

    /**
     * Building under the instance lock keeps the snapshot from interleaving with addKey.
     */
    fun getKeysetView(): KeysetView {
        synchronized(this) {
            return KeysetView.of((target as KeysetBuilder).build() as KeysetMessage)
        }
    }

    /**
     * Linear scan of the current key list; an empty keyset returns false.
     */
    fun keyIdExists(i: Int): Boolean {
        synchronized(this) {
            for (it in Collections.unmodifiableList(((target as KeysetBuilder).message as KeysetMessage).getKeyList())) {
                if ((it as KeyEntry).getKeyId() == i) {
                    return true
                }
            }
            return false
        }
    }

    override fun trim() = getAllocator().trim()

    /**
     * The same list is returned for any time; together with one event at time 0 and a next-event
     * index of -1, the cues never change.
     */
    override fun getCues(l: Long): List<*> = target as List<*>

    override fun allocate(): AllocationBlock = getAllocator().allocate()

    override fun release(block: AllocationBlock) = getAllocator().release(block)

    override fun getEventTime(i: Int): Long = 0

    /**
     * The holder's value must be a String, or the cast throws.
     */
    override fun get(): Any = TextValue((target as ValueHolder).value as String)

    override fun onActivityResult(o: Any?) {
        val activity = target as ProxyBillingActivityV2
        val outcome = o as ActivityOutcome

        val intent: Intent? = outcome.data
        val a = outcome.resultCode

        var bundle: Bundle? = if (intent == null) {
            null
        } else {
            intent.extras
        }

        // -1 is Activity.RESULT_OK; any other code, including cancel (0) with no intent, gets a
        // fresh bundle carrying the error reason and details.
        if (a != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            BillingLog.logWarn("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + a)
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", BillingErrorReason.ERROR_IN_ACTIVITY_RESULT.value())
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: " + a
            )
        }
        // The billing response code is parsed from the intent separately from the activity result
        // code, and it is what the receiver gets.
        val c = BillingLog.parseResult("ProxyBillingActivityV2", intent).responseCode
        val resultReceiver: ResultReceiver? = activity.i
        if (resultReceiver != null) {
            resultReceiver.send(c, bundle)
        } else {
            BillingLog.logWarn("ProxyBillingActivityV2", "External offer flow result receiver is null")
        }

        if (c != 0) {
            BillingLog.logWarn(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: " + c
            )
        }

        // The activity finishes on every path, whether or not a receiver was present.
        activity.finish()
    }

    override fun onRequestCompleted(s: String, l: Long, i: Int, o: Any?, l1: Long, l2: Long) {
        val request = target as MediaRequestResult
        try {
            var a: MediaError?
            val mediaStatus = o as? MediaErrorHolder
            // An error is attached only when the payload is a MediaErrorHolder; any other payload,
            // including null, leaves it null.
            a = if (mediaStatus != null) {
                val mediaStatus2 = mediaStatus.error
                mediaStatus2
            } else {
                null
            }
            request.setResult(CompletedResult(Status(i, null, null, null), a))
        } catch (e: IllegalStateException) {
            val k = RequestTracker.LOG
            Log.e(
                k.tag,
                k.format("Result already set when calling onRequestCompleted", *arrayOfNulls<Any>(0)),
                e
            )
        }
        // Every listener gets the same arguments, with status code i, whether or not setResult
        // succeeded.
        val iterator = request.owner.listeners.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next() as RequestListener
            next.onRequestDone(s, l, i, l1, l2)
        }
    }

    override fun onRequestReplaced(s: String, l: Long, l1: Long, l2: Long) {
        val request = target as MediaRequestResult
        try {
            // A replaced request always reports status 2103, both in its result and to each
            // listener.
            request.setResult(ReplacedResult(request, Status(2103, null, null, null)))
        } catch (e: IllegalStateException) {
            val k = RequestTracker.LOG
            Log.e(
                k.tag,
                k.format("Result already set when calling onRequestReplaced", *arrayOfNulls<Any>(0)),
                e
            )
        }
        val iterator = request.owner.listeners.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next() as RequestListener
            next.onRequestDone(s, l, 2103, l1, l2)
        }
    }

    override fun onItemClick(a: RecyclerView, view: View, i: Int) {
        when (kind) {
            // Kind 3 shows a remove-item menu bound to position i; a MenuModel menu goes through
            // MenuPopup so icons are shown, and otherwise the plain popup is used.
            3 -> {
                val editor = target as ItemEditor
                val popup = ItemPopup(view.context, view)
                popup.inflate(R.menu.menu_editor_remove_item)
                popup.clickListener = RemoveItemClickListener(editor, i)

                val menu = popup.menu as MenuModel?
                if (menu != null) {
                    val helper = MenuPopup(view.context, menu, view)
                    helper.showIcons = true
                    helper.popupView?.setShowIcons(true)
                    helper.show()
                } else {
                    popup.show()
                }
            }
            else -> {
                val c = target as SearchResultsView
                val b = c.y
                // Clicks are ignored while the view's y is false.
                if (!b) {
                    return
                }
                c.j = i
                if (c.D != null) {
                    // Passes the search result at the clicked index in h to D, if D is set.
                    c.D.q(c.h[i] as TextSearchResult?)
                }
                // The animation runs only on a large layout and when E is set.
                if (ViewerUtils.isLargeLayout(c.context) && c.E) {
                    c.startAnimation(c.w)
                }
            }
        }
    }

    /**
     * Every branch returns true, so the long press is always consumed.
     */
    override fun onItemLongPress(i: Int, view: View): Boolean {
        val l = target as com.soldebex.pdf.controls.l
        if (l.d) {
            l.l0?.I0()
            return true
        }
        if (l.r == null) {
            val a1 = l.m
            a1.e(i, true)
            l.T()
            return true
        }

        val value = (l.o0.a.value as Int?)
        // A null or 0 value is the only case that posts the indexed runnable; any other value
        // returns early.
        if (value != null && value != 0) {
            return true
        }
        l.j.post(IndexedRunnable(i, 6, this))
        return true
    }

    override fun getEventCount(): Int = 1

    override fun onPageChanged(i: Int) {
        target.let {
            it as PageChangeHandler
            val a: ViewerTabFragment = it.fragment
            // The fragment moves first; the reflow control is synced only in reflow mode, and its
            // failure is reported rather than rethrown.
            a.goToPage(i, true)
            if (a.isReflowMode) {
                a.reflowControl?.let {
                    try {
                        it.setCurrentPage(i)
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                }
            }
        }
    }

    override fun getNextEventIndex(l: Long) = -1

    override fun releaseAll(chain: AllocationChain) = getAllocator().releaseAll(chain)

    override fun onComplete(h: PendingTask<*>) {
        val e1 = h.getException()
        // A task exception takes precedence; otherwise a canceled task cancels the continuation
        // instead of resuming it.
        if (e1 == null) {
            val d = (h as PendingTaskImpl<*>).canceled
            @Suppress("UNCHECKED_CAST")
            val b = target as CancellableResume<Any?>
            if (d) {
                b.cancel(null)
                return
            }
            b.resumeWith(Result.success(h.getResult()))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val b = target as CancellableResume<Any?>
        b.resumeWith(Result.failure(e1))
    }

    override fun onResult(o: Any?) {
        val response = o as DeviceResponse?
        val d = CastSessionHelper.LOG
        var z = false
        if (response != null) {
            val a = response.payload.status
            Checks.checkNotNull(a)
            // The result is true only for a non-null response whose status code is 1; a null
            // response yields false.
            if (a.code == 1) {
                z = true
            }
        }
        @Suppress("UNCHECKED_CAST")
        (target as TaskCompletion<Any?>).trySetResult(z)
    }

    override fun getAllocationLength(): Int = getAllocator().getAllocationLength()

    override fun createSource(i: Int): ByteSource {
        val b = target as SourceFactory
        // A factory that is not a TypedSourceFactory ignores i.
        if (b !is TypedSourceFactory) {
            return b.create()
        }
        // For example, 10002 maps to MediaAudio and 3 maps to KeyHlsAes; 0, 1 and any unlisted
        // code such as 2 map to Unknown.
        val ekVar = when (i) {
            0 -> StreamContentType.Unknown
            1 -> StreamContentType.Unknown
            3 -> StreamContentType.KeyHlsAes
            10001 -> StreamContentType.MediaVideo
            10002 -> StreamContentType.MediaAudio
            10003 -> StreamContentType.MediaSubtitles
            else -> StreamContentType.Unknown
        }
        return b.createFor(ekVar)
    }

    /**
     * The file is set before refresh and the change notice, so observers see the refreshed store.
     */
    override fun onFileSelected(file: File) = (target as FileSaveHandler).store.run {
        setFile(file)
        refresh()
        notifyChanged()
    }

    override fun createTask(qi: LoadRequest): LoadTask = RequestLoadTask(target as LoadTaskFactory, qi)

    /**
     * The dialog must be non-null; it is dismissed even when no listener is set.
     */
    override fun onRubberStampSelected(s: String) = (target as RubberStampDialog?)!!.run {
        listener?.onRubberStampSelected(s)
        dismiss()
    }

    override fun onRubberStampSelected(s: String, obj: Obj) = (target as RubberStampDialog?)!!.run {
        listener?.onRubberStampSelected(s, obj)
        dismiss()
    }

    override fun onResponse(hd: HttpCall?, response: HttpResponse) {
        val poster = (target as TagCallback).listener

        // On success the body is read to a string and closed before the listener runs; on failure
        // the body object's toString is passed instead of its content.
        if (response.successful) {
            response.body.run {
                val s = string()
                close()
                poster.onTagResponse(s, "POSTREGISTER", response.code, response.request.url.address)
            }
        } else {
            poster.onTagResponse(
                response.body.toString(), "POSTREGISTER", response.code, response.request.url.address
            )
        }

        // The response is closed on both paths.
        response.close()
    }

    /**
     * The listener is notified before the call is cancelled, and `hd` must be an ActiveCall.
     */
    override fun onFailure(hd: HttpCall?, e: IOException) {
        (target as TagCallback).listener.onCallFailed(hd, e)
        (hd as ActiveCall).cancel()
    }

    override fun onCancel() = (target as androidx.fragment.app.a0).a()

    override fun accept(o: Any?) {
        when (kind) {
            // Kind 7 treats the argument as a Boolean; true refreshes the host in this fixed
            // order, and false does nothing.
            7 -> {
                if (o as Boolean) {
                    val b = target as ViewerHostFragment
                    b.reloadSettings()
                    b.updateToolbar()
                    b.updateMenu()
                    b.updateViewMode()
                    b.updatePageLayout()
                }
            }
            else -> {
                // Every other kind treats the argument as a Uri and opens it from the target
                // activity.
                val uri = o as Uri
                ViewerUtils.openUri(target as Activity, uri)
            }
        }
    }
}
