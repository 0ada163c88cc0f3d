/*
 * Groups unrelated callbacks in one class. Each override casts target to the type it needs, and
 * kind selects the branch in onLoadError and onEvent. Calling a method whose target has another
 * type fails with ClassCastException. onLoadError walks an ad's sources in order, reloading on
 * each failure until the last source fails.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.Display
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

class MultiTask(val kind: Int, val target: Any) : AdEventHandler, OnEventListener, SourceFactory, Executable, MediaSourceFactory {

    override fun createOpenHelper(configuration: RequestExchange): OpenHelper? {
        val context = target as Context
        val name_clause = configuration.lastTouch as String?
        val finder = configuration.finder as SupportConfig
        // A null or empty name logs an error and returns null instead of building a helper.
        return if (name_clause == null || name_clause.isEmpty()) {
            Logger4.logError("Must set a non-null database name to a configuration that uses the no backup directory.")
            null
        } else {
            OpenHelperImpl(context, name_clause, finder, true, true)
        }
    }

    override fun onLoadError(adState: AdBreakState, code: Int, message: String?, detail: LoadErrorDetail?) {
        when (kind) {
            7 -> {
                val loader = target as AdWaterfallLoader
                val ad = adState.ad
                var sourceIndex = adState.sourceIndex
                val sources = ad.sources
                // Try the next source of the waterfall, if any is left.
                if (sourceIndex < sources.size - 1) {
                    // With three sources, a failure at index 1 moves to index 2 and reloads; a
                    // failure at index 2 ends in ERROR.
                    sourceIndex++
                    adState.sourceIndex = sourceIndex
                    val logMessage = "Failed to load ad, try waterfalling: " + sources[adState.sourceIndex].tag
                    val dispatcher = loader.eventDispatcher
                    val errorInfo = ErrorInfo(ErrorCategory.AdvertisingGeneral, logMessage)
                    dispatcher.dispatchEvent(errorInfo)
                    AdLogger.log(logMessage)
                    // The state is reset to NOT_LOADED before load runs again with the next
                    // source.
                    adState.setState(AdState.NOT_LOADED)
                    loader.load(adState)
                } else {
                    adState.setState(AdState.ERROR)
                    val listener = loader.loadErrorListener
                    listener?.onLoadError(adState, code, message, detail)
                }
            }
            else -> (target as AnalyticsSetup).eventDispatcher.dispatchEvent(AdErrorEvent(adState.ad, code, message, detail))
        }
    }

    override fun reportStats(sample: StatsSample) {
        val forwarder = target as PlayerEventForwarder2
        val type = sample.type
        val id = sample.id
        val tag = sample.tag
        // A tag equal to the id is sent as null.
        val distinctTag = if (tag == id) null else tag
        // For example, a start of 1500 and an end of 4000 give 2.5 seconds.
        val durationSeconds = (sample.endMs - sample.startMs) / 1000.0
        val count = sample.count
        val bytes = sample.bytes
        val isValid = sample.isValid
        forwarder.forwardEvent(StatsEvent(type, id, distinctTag, durationSeconds, count, bytes, isValid))
    }

    override fun updateDisplayRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // At 60 Hz the frame duration is 16666666 ns, and lastAdjustTimeNs is 80% of that,
            // 13333332.
            helper.lastUpdateTimeNs = (1000000000.toDouble() / display.refreshRate.toDouble()).toLong()
            helper.lastAdjustTimeNs = (helper.lastUpdateTimeNs * 80L) / 100L
        } else {
            Logger6.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.lastUpdateTimeNs = -9223372036854775807L
            helper.lastAdjustTimeNs = -9223372036854775807L
        }
    }

    /**
     * secondary must be non-null; both parts are wrapped with tag 19.
     */
    override fun createMediaSource(mediaItem: MediaItem, roleFactory: MultiRoleFactory, drmSettings: DrmSettings) =
        (target as MediaSourceHolder).let { holder ->
            WrappedMediaSource(TaggedHolder3(19, holder.primary), TaggedHolder3(19, holder.secondary!!), roleFactory, drmSettings)
        }

    override fun execute(): Any? {
        // Every request fetched with RequestFilter(0) is scheduled with 1 and false, and the
        // result is always null.
        val storage = target as DownloadStorage
        for (request in (storage.tasks as TaskFactory).fetch(RequestFilter(0)) as Iterable<PreloadRequest>) {
            (storage.channels as ChannelFactory).schedule(request, 1, false)
        }
        return null
    }

    /**
     * Each finish lowers the latch count by one, releasing waiters when it reaches zero.
     */
    override fun onFinished(task: Task): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun onEvent(task: Task) {
        when (kind) {
            2 -> IntentLauncher.launch(target as Intent)
            3 -> (target as PlaybackHolder).pending.complete(null)
            else -> {
                val future = target as ScheduledFuture<*>
                val i = 2 shr 0
                // Passing false lets a running task finish without interruption.
                future.cancel(false)
            }
        }
    }
}
