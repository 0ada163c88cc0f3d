/*
 * Tracks a player's playback state as a ServiceBridge object and allows only certain moves between
 * states. Each accepted move tells the old state how long it was held and attaches the payload to
 * the new one. Changes go through transition, which runs under the object's own lock, either
 * directly or through requestState. reset clears timers, counters, samplers and tracker data and
 * creates a new impressionId without touching state. start sets the time base that the next
 * transition measures from.
 */
package unnamed

import android.os.Handler
import android.os.SystemClock
import android.util.Log
import java.util.UUID

class PlayerStateMachine(
    val context: AnalyticsController,
    val analyticsSource: ResourceHolder2,
    val bufferTracker: DescriptorBuilder,
    val adSource: ResourceHolder2,
    val clock: TypedHolder,
    val handler: Handler,
) {
    /**
     * Cleared by reset; tryTransition does nothing while this is false.
     */
    var active: Boolean = false
    var state: ServiceBridge = PlayerStates.Initial

    val callbackQueue = ListenerRegistry()

    var positionMs: Long = 0
    var currentTimeMs: Long = 0
    var lastTimeMs: Long = 0

    var stateEnterTime: Long = 0

    /**
     * Equals the last entry of DELAYS_MS.
     */
    val maxDelayMs: Long = 59700L
    var pendingRequest: PendingRequest? = null
    var retryCount: Int = 0

    lateinit var impressionId: String

    /**
     * The listeners are added before reset runs, so reset's stop calls on the sources happen with
     * them already registered.
     */
    init {
        val initializeState = state

        (analyticsSource.store as ListenerRegistry).addListener(SourceEventListener(0, this))

        (adSource.store as ListenerRegistry).addListener(SourceEventListener(1, this))
        reset()
        state = initializeState
    }

    fun tryTransition(
        timeMs: Long,
        condition: Boolean,
        function: () -> Unit,
    ) {
        // The original state is captured so that it can be requested again after the function
        // runs.
        val state = this.state
        try {
            // BufferingTicket is entered only when the machine is active, at most 50 are counted,
            // the state is IsPlaying or IsBuffering and the condition holds; in every other case
            // nothing changes.
            if (!active ||
                bufferTracker.count > 50 ||
                state !== PlayerStates.IsPlaying && state !== PlayerStates.IsBuffering || !condition
            ) return
            requestState(PlayerStates.BufferingTicket, timeMs)
        } finally {
            // Runs in every case, even when no transition happened or requestState threw.
            function()
        }
        // Reached only when no early return occurred, so the old state is restored only after the
        // move to BufferingTicket; with an early return the state is left untouched.
        requestState(state, timeMs)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
        retryCount = 0
        handler.removeCallbacksAndMessages(null)
        // Each reset starts a new impression with a fresh random UUID.
        impressionId = UUID.randomUUID().toString()
        pendingRequest = null
        active = false
        positionMs = 0

        adSource.stop()
        analyticsSource.stop()
        (bufferTracker.source as ResourceHolder2).stop()
        bufferTracker.count = 0

        context.eventCollector.clear()
        val samplers = context.samplers
        // Lock order is the samplers collection first, then each buffer's lock.
        synchronized(samplers) {
            for (sampler in samplers.items) {
                val buffer = sampler.buffer
                synchronized(buffer.lock) {
                    buffer.entries.clear()
                }
                sampler.lastSampleTime = 0L
            }
        }
        val tracker = context.tracker
        if (tracker != null) {
            tracker.current = null
            tracker.counter = 0
            tracker.pending = null
            tracker.isSet = false
        }
    }

    fun requestState(
        newState: ServiceBridge,
        timeMs: Long,
    ) {
        // The lock is taken again inside transition; JVM monitors are reentrant, so this does not
        // deadlock.
        synchronized(this) {
            transition(newState, timeMs, null)
        }
    }

    fun transition(
        newState: ServiceBridge,
        timeMs: Long,
        payload: Any?,
    ) {
        synchronized(this) {
            val current = state

            // Asking for the current state again does nothing, so the old state is not notified
            // and the timers are not reset.
            if (newState === current) return
            // some states only allow a fixed set of follow-up states
            if (current === PlayerStates.Exited) return

            if (current === PlayerStates.IsLoading &&
                newState !== PlayerStates.Failure &&
                newState !== PlayerStates.Ended
            ) return

            if (current === PlayerStates.Initial &&
                newState !== PlayerStates.Failure &&
                newState !== PlayerStates.Starting &&
                newState !== PlayerStates.IsLoading
            ) return

            if (current === PlayerStates.Starting &&
                newState !== PlayerStates.Initial &&
                newState !== PlayerStates.Failure &&
                newState !== PlayerStates.Exited &&
                newState !== PlayerStates.IsPlaying &&
                newState !== PlayerStates.IsLoading
            ) return

            val now = SystemClock.elapsedRealtime()

            currentTimeMs = timeMs

            Log.d("PlayerStateMachine", "Transitioning from $state to $newState")

            // The old state receives the time it was held, measured with the monotonic clock:
            // entered at 1000 ms and left at 4000 ms gives 3000 ms.
            state.requireNonNull(this, now - stateEnterTime, newState) // notify the old state

            stateEnterTime = now
            lastTimeMs = currentTimeMs
            // The payload is attached before the state changes, so the new state has it when it
            // becomes current.
            newState.setAttachment(this, payload)
            state = newState
        }
    }

    fun start() {
        val now = SystemClock.elapsedRealtime()
        // Takes the player's current time as the position base, then notifies listeners before the
        // enter time is reset.
        currentTimeMs = UiUtils.toMillis((clock.player as PlayerApi).getCurrentTime())
        callbackQueue.forEachListener(StartNotifier(this, now, 0))
        stateEnterTime = now
        lastTimeMs = currentTimeMs
    }

    companion object {
        @JvmField
        val DELAYS_MS = arrayOf(3000, 5000, 10000, 30000, 59700)
    }
}
