/*
 * Media source that passes most calls to a wrapped source, while keeping per-period state in a
 * shared manager and lifecycle flags in a scope holder. createPeriod records the allocator and
 * start position for the period's uid, and releasePeriod releases the inner period and drops its
 * map entry; both run under the manager's lock. prepareSource must run before disableSource,
 * because it creates the InternalCaller that disableSource hands back to the wrapped source. Each
 * of the two lifecycle calls also launches a ScopeAction on the holder's coroutine scope, tagged 1
 * for prepare and 2 for disable.
 */
package unnamed

import android.os.Handler
import java.util.LinkedHashMap

class ForwardingMediaSource(
    val wrapped: MediaSource,
    val manager: ComponentHolder,
    val scope: EntryHolder,
) : MediaSource {
    /**
     * Assigned only in prepareSource; calling disableSource first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internalCaller: InternalCaller

    override fun addEventListener(
        handler: Handler,
        eventListener: MediaSourceEventListener,
    ) {
        wrapped.addEventListener(handler, eventListener)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        wrapped.removeEventListener(eventListener)
    }

    override fun createPeriod(
        itemKey: ReportPayload,
        allocator: Allocator,
        startPosUs: Long,
    ): MediaPeriod {
        val holder = manager
        // Locks on the manager, the same lock releasePeriod uses, so recording and releasing
        // entries do not interleave.
        synchronized(holder) {
            val periodUid = itemKey.periodUid
            val entry = holder.getOrCreateLock(periodUid)
            entry.periodHolder.allocator = allocator
            entry.startPositionUs = startPosUs
        }

        val periodUid = itemKey.periodUid
        return holder.getOrCreateLock(periodUid)
    }

    override fun addDrmEventListener(
        handler: Handler,
        listener: TransferListener,
    ) {
        wrapped.addDrmEventListener(handler, listener)
    }

    override fun removeDrmEventListener(listener: TransferListener) {
        wrapped.removeDrmEventListener(listener)
    }

    override fun enableSource(listener: ResultListener3) {
        wrapped.enableSource(listener)
    }

    override fun getTimeline(): ConfigSource {
        return wrapped.getTimeline()
    }

    override fun disableSource(listener: ResultListener3) {
        // The wrapped source gets the caller built in prepareSource, not the listener passed to
        // this call.
        wrapped.disableSource(internalCaller)
        val holder = scope
        holder.isDisabled = true
        holder.isStopped = true
        holder.isActive = false
        Launcher.launch(holder.coroutineScope, null, null, ScopeAction(holder, null, 2), 3)
    }

    override fun prepareSource(
        listener: ResultListener3,
        loadControl: LoadControl,
        options: PrepareOptions,
    ) {
        val caller = InternalCaller(this, listener, 1)
        internalCaller = caller
        wrapped.prepareSource(caller, loadControl, options)
        val holder = scope
        // Launched after the wrapped source has been prepared.
        Launcher.launch(holder.coroutineScope, null, null, ScopeAction(holder, null, 1), 3)
    }

    override fun maybeThrowSourceInfoRefreshError() {
        wrapped.maybeThrowSourceInfoRefreshError()
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        val holder = manager
        synchronized(holder) {
            (holder.primary as MediaSource).releasePeriod(
                if (mediaPeriod is ComponentEntry) mediaPeriod.unwrap() else mediaPeriod,
            )

            if (mediaPeriod is ComponentEntry) {
                val periodId = mediaPeriod.periodId
                (holder.tertiary as LinkedHashMap<Any?, Any?>).remove(periodId.periodUid)
            }
        }
    }

    override fun releaseSource(listener: ResultListener3) {
        wrapped.releaseSource(listener)
    }
}
