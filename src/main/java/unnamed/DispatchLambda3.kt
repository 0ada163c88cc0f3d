/*
 * Bundles many unrelated one-argument callbacks into a single function type: caseId picks the
 * branch, receiver and argument are fixed at construction, and the invoke parameter carries the
 * per-call input. Each branch casts those three values to the types it needs, so a mismatch throws
 * ClassCastException only when invoked. Most branches mutate state held by the receiver and return
 * Unit, while cases 0 and 1 return a new ComponentHolder and case 18 and the else branch return a
 * clamped number.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.bitmovin.analytics.data.SubtitleDto
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.ranges.coerceIn

class DispatchLambda3(val caseId: Int, val receiver: Any?, val argument: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Registers the callbacks on the application context, not on receiver itself, and
            // returns a holder carrying both objects with tag 0; case 1 differs only in the
            // callbacks type and tag 1.
            0 -> { receiver as Context; argument as ComponentCallbacksHolder
                receiver.applicationContext.registerComponentCallbacks(argument); ComponentHolder(receiver, argument, 0)
            }
            1 -> { receiver as Context; argument as ComponentCallbacksHolder2
                receiver.applicationContext.registerComponentCallbacks(argument); ComponentHolder(receiver, argument, 1)
            }
            // The throwable is cast but not used; removal runs under the receiver's lock so it
            // cannot interleave with other code holding the same lock.
            2 -> { p1 as Throwable?; receiver as FrameHolder; argument as FrameCallback
                synchronized(receiver.lock) {
                    receiver.pendingCallbacks.remove(argument)
                }
                Unit
            }
            // Same completion shape as case 2, but unregisters the frame callback from the
            // choreographer directly, with no lock.
            3 -> { p1 as Throwable?; receiver as FrameSource; receiver.choreographer.removeFrameCallback(argument as FrameCallback); Unit }
            // Starts an ad break by resetting the per-break ad index to 0 and stamping the break
            // start on the monotonic clock, which case 6 later subtracts.
            4 -> { p1 as PlaybackStats; receiver as StatsSource; val adBreak = receiver.breakMapper.convert((argument as DataSource) as DataSourceImpl)
                p1.adIndex = 0; p1.adBreak = adBreak; p1.breakStartedAt = SystemClock.elapsedRealtime()
                Unit
            }
            // Any quartile kind other than the three listed goes to throwNoWhenBranch, and this
            // branch then returns null instead of Unit.
            5 -> { p1 as PlaybackStats; receiver as StatsSource; val quartile = (argument as QuartileHolder).quartile; val type = when (quartile) {
                QuartileKind.FirstQuartile -> QuartileType.FIRST_QUARTILE
                QuartileKind.MidPoint -> QuartileType.MIDPOINT
                QuartileKind.ThirdQuartile -> QuartileType.THIRD_QUARTILE
                else -> { IllegalStateHandler.throwNoWhenBranch(); return null } }
                // With no current ad the quartile is ignored.
                val sample = p1.currentAd
                if (sample != null) {
                    when (type) {
                        QuartileType.FIRST_QUARTILE -> sample.firstQuartile = 1L
                        QuartileType.MIDPOINT -> sample.midpoint = 1L
                        QuartileType.THIRD_QUARTILE -> sample.thirdQuartile = 1L
                        else -> {}
                    }
                }
                Unit
            }
            // Starts an ad only when the mapped data is valid; invalid data leaves every stat
            // untouched.
            6 -> { p1 as PlaybackStats; receiver as StatsSource; val adMapper = receiver.adMapper; val adBreakModel = argument as MediaInfo
                val adData = AdData(); adMapper.copyFields(adData, adBreakModel)
                if (adData.valid) {
                    p1.adPlayedTime = null
                    p1.currentAd = null
                    val sample = Sample(adData, Int.MAX_VALUE)
                    // Null when case 4 never recorded a break start; a break stamped at 10000 ms
                    // and an ad starting at 12500 ms gives 2500.
                    sample.timeSinceBreakStart = p1.breakStartedAt?.let { elapsed -> SystemClock.elapsedRealtime() - elapsed }
                    p1.currentAd = sample
                    sample.started = 1L
                    sample.completed = 0L
                    sample.skipped = 0L
                    // The sample takes the index before the increment below, so the first ad in a
                    // break gets 0 and the second gets 1.
                    sample.adIndex = p1.adIndex
                    p1.adStartedAt = SystemClock.elapsedRealtime()
                    p1.isAdPlaying = true
                    p1.adPlayedTime = 0L
                    p1.adIndex++
                }
                Unit
            }
            // The empty check and the state reset to 0 happen inside the same lock as the removal,
            // so no other holder of the lock sees an empty list with the old state.
            7 -> { p1 as Throwable?; receiver as ObserverOwner; val lock = receiver.lock; argument as CallbackPair
                synchronized(lock) {
                    receiver.callbacks.remove(argument)
                    if (receiver.callbacks.isEmpty()) {
                        receiver.state.set(0)
                    }
                }
                Unit
            }
            8 -> { p1 as Throwable?; receiver as DeferredHolder
                // A null throwable means normal completion, so the result is read from the
                // argument and forwarded; cancellation is handled apart from other failures.
                if (p1 != null) {
                    if (p1 is CancellationException) {
                        receiver.cancelled = true
                        val pending = receiver.future
                        // The key, future and target are cleared only when the cancel call returns
                        // true; otherwise they stay set.
                        if (pending != null && pending.delegate.cancel(true)) {
                            receiver.key = null
                            receiver.future = null
                            receiver.cancellationTarget = null
                        }
                    } else {
                        receiver.completeExceptionally(p1)
                    }
                } else {
                    receiver.complete((argument as ResultSource).getCompleted())
                }
                Unit
            }
            9 -> { p1 as Throwable?; receiver as DrmSessionHolder; val lock = receiver.lock; val scope = argument as ScopeHolder
                // The scope list is cast to ArrayList and the scope removed while the receiver's
                // lock is held.
                synchronized(lock) { (receiver.scopes as ArrayList<Any?>).remove(scope) }
                Unit
            }
            10 -> {
                receiver as File; argument as SuspendFrame
                // Fires only when the reported name equals this file's name; a null name never
                // matches.
                if (p1 as String? == receiver.name) {
                    val unit = Unit
                    when (val result = argument.events.trySend(unit)) {
                        // The event could not be delivered right away, so send it blocking
                        is SuspendMarker -> {
                            // runBlocking holds the calling thread until the block completes, so
                            // this invoke can stall.
                            val block = SuspendBlock(argument, unit, null, 2)
                            (BlockingRunner.runBlocking(EmptyCoroutineContext, block) as SendResult).value
                        }
                        else -> { result as Unit } } }
                Unit
            }
            11 -> { p1 as ErrorEventReporter; receiver as PlayerStateMachine; argument as Holder
                // A null payload leaves the subtitle enabled flag and language at the event data's
                // defaults.
                val subtitle = argument.payload as SubtitleDto?

                Log.d("cc1", "onSubtitleChange %s".format(receiver.getImpressionId()))

                // Builds a zero-duration event spanning the last to the current video time and
                // appends it to the analytics event queue.
                p1.sessionProvider.createEventData().apply {
                    setState(receiver.state.value as String)
                    setDuration(0L)
                    subtitle?.let { setSubtitleEnabled(it.subtitleEnabled); setSubtitleLanguage(it.subtitleLanguage) }
                    setVideoTimeStart(receiver.lastTimeMs)
                    setVideoTimeEnd(receiver.currentTimeMs)
                }.also { p1.analytics.eventQueue.add(it) }
                Unit
            }
            // Under the lock, stores argument as the shutdown cause with p1 attached as suppressed
            // unless p1 is a cancellation, then moves the state to ShutDown; a null argument
            // leaves the cause null even when p1 is set.
            12 -> { p1 as Throwable?; receiver as ShutdownHolder
                synchronized(receiver.lock) { argument as Throwable?
                    receiver.shutdownCause = argument?.apply { p1?.let { if (it !is CancellationException) addSuppressed(it) } }
                    receiver.state.update(ShutdownState.ShutDown) }
                Unit
            }
            // Records p1 on the composition host before handing it to the optional consumer; a
            // null consumer skips only the second step.
            13 -> { (receiver as Composer as CompositionHost).recordAccess(p1); argument as Consumer?; argument?.accept(p1); Unit }
            // Does nothing once disposed. The first call attaches the binder as an observer of the
            // fragment's lifecycle; later calls recompose at once only when that lifecycle is at
            // least CREATED, otherwise only the stored content changes.
            14 -> { p1 as Fragment; argument as ContentHolder; receiver as LifecycleBinder; if (!receiver.disposed) {
                val lifecycle = p1.lifecycleOwner.lifecycle
                receiver.content = argument
                if (receiver.lifecycle == null) {
                    receiver.lifecycle = lifecycle
                    lifecycle.addObserver(receiver)
                } else if ((lifecycle as LifecycleRegistry).state.isAtLeast(LifecycleState.CREATED)) {
                    val composition = receiver.composition
                    val content = ContentHolder(-2000640158, BinderContent(receiver, argument, 1), true)
                    if (composition.disposed) {
                        ErrorUtils.throwIllegalState("The composition is disposed")
                    }
                    composition.parent.compose(composition, content)
                } }
                Unit
            }
            15 -> { p1 as PlaybackMetrics; receiver as SourceHolder
                // Compares against a freshly built SourceMetadata, so any metadata that differs
                // from the default under equals triggers the error when no collector is set.
                if (receiver.analyticsCollector == null && receiver.metadata != SourceMetadata()) (argument as PlayerEventForwarder2).forwardEvent(PlaybackError(ErrorCode2.IncorrectApiUsage, "Source has analytics metadata but the player was created without analytics. No analytics events will be sent."))
                Unit
            }
            16 -> { p1 as SmartPenObserver; receiver as MediaLoader; val core = receiver.playerCore
                if (!receiver.released) {
                    // Loading is skipped after release; the last flag is true when the core's
                    // playback status is Initial or Paused at call time.
                    receiver.load(argument as String, p1, core.stateStore().playback.status.value as PlayerState == PlayerState.Initial || core.stateStore().playback.status.value as PlayerState == PlayerState.Paused)
                }
                Unit
            }
            17 -> { receiver as ClickTarget; p1 as ErrorEvent
                // Error events arriving after disposal are dropped.
                if (!receiver.isDisposed()) { val emitter = (argument as EventHolder).emitter; emitter.emit(p1) }
                Unit
            }
            // Clamps the held value to 0 through the duration, so with 120.0 a value of 150.0
            // gives 120.0 and -3.0 gives 0.0; a negative duration makes coerceIn throw
            // IllegalArgumentException, and the else branch does the same for RangeHolder3.
            18 -> { p1 as Number; (receiver as RangeHolder).value.coerceIn(0.0, (argument as DurationSource).duration()) }
            else -> { p1 as Number; (receiver as RangeHolder3).value.coerceIn(0.0, (argument as DurationSource).duration()) }
        }
    }
}
