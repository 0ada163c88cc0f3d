/*
 * Ties a recompose controller to a view owner's lifecycle: creation launches the attach task,
 * start opens an optional frame-clock gate and resumes paused work, stop pauses, and destroy
 * cancels. Other events are ignored. The gate and the controller's pause flag are changed here
 * only under their own locks.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ViewLifecycleObserver(
    val scope: CoroutineScope3,
    val pending: FrameClockGate?,
    val lifecycleState: RecomposeController,
    val viewHolder: Ref.ObjectRef<Any>,
    val view: View
) : StateChangedListener {
    override fun onStateChanged(
        owner: ClassLoaderHolder,
        event: LifecycleEvent
    ) {
        when (event) {
            LifecycleEvent.ON_CREATE -> {
                Launcher.launch(
                    scope,
                    null,
                    StartMode.UNDISPATCHED,
                    ViewAttachTask(
                        viewHolder,
                        this@ViewLifecycleObserver.lifecycleState,
                        owner,
                        this@ViewLifecycleObserver,
                        view,
                        null
                    ),
                    1
                )
            }

            LifecycleEvent.ON_START -> {
                val pending = this.pending
                // Without a gate, only the pause state is handled.
                if (pending != null) {
                    val gate = pending.latch
                    synchronized(gate.lock) {
                        val isOpen = synchronized(gate.lock) { gate.isOpen }
                        // Opens the gate and resumes everything that waited on it.
                        if (!isOpen) {
                            // Swaps the waiting list with the spare one and resumes every waiter,
                            // then clears the drained list so it serves as the spare next time.
                            val awaiters = gate.awaiters as ArrayList<Continuation<Unit>>
                            gate.awaiters = gate.spareList
                            gate.spareList = awaiters
                            gate.isOpen = true
                            for (i in 0 until awaiters.size) {
                                awaiters[i].resumeWith(Result.success(Unit))
                            }
                            awaiters.clear()
                        }
                    }
                }
                val state = lifecycleState
                // Only a controller that was paused yields work, and that work is resumed after
                // leaving stateLock, not while holding it.
                var continuation: PendingContinuation? = null
                synchronized(state.stateLock) {
                    if (state.isPaused) {
                        state.isPaused = false
                        continuation = state.deriveWork()
                    }
                }
                if (continuation != null) {
                    (continuation as PendingContinuationImpl).resumeWith(Result.success(Unit))
                }
            }

            LifecycleEvent.ON_STOP -> {
                // Sets the flag that the next ON_START clears and resumes from.
                val state = lifecycleState
                synchronized(state.stateLock) {
                    state.isPaused = true
                }
            }

            LifecycleEvent.ON_DESTROY -> {
                lifecycleState.cancel()
            }

            else -> {}
        }

    }
}
