package unnamed

import android.os.SystemClock
import kotlin.jvm.internal.Ref

/**
 * Maps live-window samples from the player store onto server time, using the
 * last [syncPoint], and reports the resulting time shifts in seconds.
 */
class ClockSync(
    @JvmField val storage: PlayerStore,
    @JvmField val clock: Account,
    @JvmField val timeSource: HttpClient,
    playerDispatcherScope: ScopeProvider,
    @JvmField val config: Clock2,
) : SessionListener {
    /**
     * Last sync point tying the player's time to the server time.
     */
    @JvmField
    var syncPoint: SyncPoint? = null

    @JvmField
    val scope = CommonUtils.resolveResult(playerDispatcherScope)

    init {
        val ref = Ref.ObjectRef<Any?>()
        Launcher.launch(scope, null, null, SyncedCoroutineScopeHolder(this, null, ref), 3)
    }

    fun toServerTime(dr: LiveWindowInformation): Long {
        val lastSync = syncPoint ?: return dr.suggestedLiveEdgeInWindow // can't be synced
        // Uses the window's realtime offset plus elapsed realtime, which ignores wall-clock
        // changes, and falls back to wall-clock time when the offset is null.
        val lastElapsedTime =
            dr.realtimeOffset?.let { windowRealtime ->
                windowRealtime + SystemClock.elapsedRealtime()
            } ?: run {
                System.currentTimeMillis()
            }

        val lastRelativeTime = lastSync.localTime
        val windowStart = lastElapsedTime - lastRelativeTime
        val windowEnd = lastSync.serverTime
        // Server time at sync plus the time elapsed since then; with serverTime 1000, localTime
        // 200 and now 500 the result is 1300.
        val offset = windowEnd + windowStart

        // Subtracting the gap between sample time and playback position gives the server time of
        // the playback position.
        val timeDrift = dr.time - dr.playbackPosition

        return offset - timeDrift
    }

    override fun dispose() {
        ScopeUtils.cancel(scope, null)
    }

    /** The live-window sample currently held in the store, if any. */
    fun readStoredSample(): LiveWindowInformation? {
        val s =
            (storage.resolve(
                storage.current().state.flow.value as String,
                ViewModelState::class,
            ) as ViewModelState).state.flow.value
        return s as? LiveWindowInformation
    }

    /** Seconds between the clock's current time and the stored sample's server time. */
    val currentTimeShift: Double
        get() {
            val sample = readStoredSample() ?: return 0.0

            val systemTime = clock.execute(PlayerLambda(clock, 7)) as Number
            val serverTime = toServerTime(sample)

            // Milliseconds to seconds; the result is positive when the clock is ahead of the
            // mapped server time.
            return (systemTime.toLong() - serverTime) / 1000.0
        }

    /** Seconds playback may be shifted back; 0 when disabled or beyond the configured limit. */
    val maxTimeShift: Double
        get() {
            val sample = readStoredSample() ?: return 0.0
            if (!config.settings.enabled) {
                return 0.0
            }
            // A live edge of -30000 ms gives 30.0 s; a value above maxShift gives 0.0, not the
            // limit.
            return (-sample.suggestedLiveEdgeInWindow / 1000.0)
                .takeIf { value ->
                    value <= config.limits.maxShift
                } ?: 0.0
        }
}
