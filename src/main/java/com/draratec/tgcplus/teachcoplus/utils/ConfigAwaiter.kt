/*
 * Turns the event-driven config load into a suspend call. fetchMainAndWait registers a temporary
 * bus subscriber, starts DraraTecPlusApplication.getConfig and suspends. It returns normally when
 * the subscriber sees ConfigReady, throws IllegalStateException on ConfigFailed, and throws when
 * withTimeout cancels the wait. Every exit unregisters the subscriber: the two handlers do it
 * themselves, and cancellation does it through invokeOnCancellation.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.util.Log
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ConfigAwaiter {
    /**
     * Config çekimini başlatır ve Bus üzerinden ConfigReady/ConfigFailed’i bekler.
     * Timeout aşımında TimeoutCancellationException fırlatır.
     */
    suspend fun fetchMainAndWait(login: Boolean, timeoutMs: Long = 30_000L) {
        Log.d("RefreshConfigInBG", "ConfigAwaiter.fetchMainAndWait() start. login=$login timeoutMs=$timeoutMs")
        // The default of 30_000 ms is 30 seconds. When it runs out, the inner suspension is
        // cancelled first, which triggers the unregister below, and then the timeout exception is
        // thrown to the caller.
        withTimeout(timeoutMs) {
            suspendCancellableCoroutine<Unit> { cont ->
                val bus = GlobalBus.getBus()
                Log.d("RefreshConfigInBG", "ConfigAwaiter: creating subscriber.")

                // An anonymous object holds the handlers, so each call gets its own subscriber and
                // concurrent waits do not share registration.
                val subscriber = object {
                    fun cleanup() {
                        // runCatching keeps an unregister failure from stopping the resume that
                        // follows in each handler.
                        runCatching {
                            Log.d("RefreshConfigInBG", "ConfigAwaiter.cleanup(): bus.unregister()")
                            // Here `this` is the subscriber object itself, the same instance
                            // passed to bus.register below.
                            bus.unregister(this)
                        }.onFailure {
                            Log.d("RefreshConfigInBG", "ConfigAwaiter.cleanup(): ignored unregister error.")
                        }
                    }

                    // ThreadMode.MAIN delivers both events on the main thread, whatever thread
                    // posts them.
                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onFail(e: BusEvents.ConfigFailed) {
                        Log.d("RefreshConfigInBG", "ConfigAwaiter.onFail(): received BusEvents.ConfigFailed.")
                        cleanup()
                        // Once a timeout or caller cancellation has ended the wait, isActive is
                        // false and the handler does not resume the coroutine.
                        if (cont.isActive) {
                            Log.d("RefreshConfigInBG", "ConfigAwaiter: coroutine resume (exception).")
                            cont.resumeWithException(IllegalStateException("ConfigFailed"))
                        }
                    }

                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onReady(e: BusEvents.ConfigReady) {
                        Log.d("RefreshConfigInBG", "ConfigAwaiter.onReady(): received BusEvents.ConfigReady.")
                        cleanup()
                        if (cont.isActive) {
                            Log.d("RefreshConfigInBG", "ConfigAwaiter: coroutine resume (success).")
                            cont.resume(Unit)
                        }
                    }
                }

                // Registration happens before getConfig is triggered, so an event posted as soon
                // as loading ends is not missed.
                bus.register(subscriber)
                Log.d("RefreshConfigInBG", "ConfigAwaiter: bus.register() is ok.")

                // Runs on timeout or caller cancellation and removes the subscriber, so no late
                // event reaches it.
                cont.invokeOnCancellation {
                    Log.d("RefreshConfigInBG", "ConfigAwaiter: coroutine cancel → unregister will be tried.")
                    runCatching { bus.unregister(subscriber) }
                }

                // Config akışını tetikle
                Log.d("RefreshConfigInBG", "ConfigAwaiter: DraraTecPlusApplication.getConfig(login) is being activated.")
                // If the result event is delivered during this call, a handler may resume the
                // coroutine before this block returns, which suspendCancellableCoroutine permits.
                DraraTecPlusApplication.getConfig(login)
            }
        }
        // Reached only after ConfigReady. Failure, timeout and cancellation all leave by throwing
        // before this line.
        Log.d("RefreshConfigInBG", "ConfigAwaiter.fetchMainAndWait() completed.")
    }
}
