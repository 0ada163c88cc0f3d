/*
 * A single-argument function reference whose kind selects what invoke does with the bound
 * receiver. Most kinds forward a player event to the adapter; others notify license, batch, error
 * or state listeners, look up table entries, map a numeric field to its name, or report
 * invalidated tables to observers. Dispatch in invoke depends only on kind, not on the owner, name
 * and signature passed to the superclass. Each branch casts both the argument and the receiver, so
 * a mismatched pairing throws ClassCastException at invoke time.
 */
package unnamed

import android.util.Log

import kotlin.jvm.internal.FunctionReferenceImpl

class PlayerEventHandler3 : FunctionReferenceImpl, Function1<Any?, Any?> {
    val kind: Int

    /**
     * Kind 24 is described as an ErrorCallback invoke reference, and every other kind as a
     * license-validated callback, even where invoke treats that kind differently.
     */
    constructor(kind: Int, receiver: Any?) : super(
        1,
        receiver,
        if (kind == 24) ErrorCallback::class.java else LicenseListener::class.java,
        if (kind == 24) "invoke" else "onPlayerLicenseValidated",
        if (kind == 24) "invoke(Ljava/lang/Throwable;)V"
        else "onPlayerLicenseValidated(Lcom/bitmovin/player/api/event/PlayerEvent\$LicenseValidated;)V",
        0,
    ) {
        this.kind = kind
    }

    /**
     * This is kind 28: an always-true predicate bound to the shared AcceptAllFilter instance.
     */
    constructor() : super(
        1,
        AcceptAllFilter.instance,
        AcceptAllFilter::class.java,
        "test",
        "test(Ljava/lang/Object;)Z",
        0,
    ) {
        kind = 28
    }

    /**
     * This is the general form; the reference metadata and the kind are set independently, so
     * callers must pair them.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        // Kinds 0 to 17 require the receiver to be the player adapter; several of them just
        // delegate to one adapter method.
        when (kind) {
            0 -> {
                p1 as SourceAddedEvent
                (receiver as BitmovinPlayerAdapter).onSourceAdded()
                return Unit
            }

            1 -> {
                val event = p1 as SourceWarningEvent
                (receiver as BitmovinPlayerAdapter).onSourceWarning(event)
                return Unit
            }

            2 -> {
                p1 as PlayerActiveEvent
                (receiver as BitmovinPlayerAdapter).onPlayerActive()
                return Unit
            }

            3 -> {
                p1 as PlayerErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "onPlayerError")
                // Player errors and source errors are logged under the same tag and converted by
                // PoolB.toErrorReport before they reach reportError.
                adapter.reportError(PoolB.toErrorReport(p1))
                return Unit
            }

            4 -> {
                p1 as SourceErrorEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "onSourceError")
                adapter.reportError(PoolB.toErrorReport(p1))
                return Unit
            }

            5 -> {
                p1 as SourceLoadedEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "On Source Loaded")
                // Clearing sourceLoading is the only effect besides the log line.
                adapter.sourceLoading = false
                return Unit
            }

            6 -> {
                p1 as PlayStartedEvent
                val adapter = receiver as BitmovinPlayerAdapter
                // Reports PLAYING at the current position and resets lastEventTime to 0. Any
                // Exception is logged and swallowed, so the handler still returns Unit.
                try {
                    val tracker = adapter.tracker
                    val position = adapter.currentPosition()
                    tracker.report(PlaybackState.PLAYING, position)
                    tracker.lastEventTime = 0L
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }

            7 -> {
                p1 as PausedEvent
                (receiver as BitmovinPlayerAdapter).onPaused()
                return Unit
            }

            8 -> {
                p1 as TimeChangedEvent
                (receiver as BitmovinPlayerAdapter).onTimeChanged()
                return Unit
            }

            9 -> {
                val event = p1 as QualityChangedEvent
                (receiver as BitmovinPlayerAdapter).onQualityChanged(event)
                return Unit
            }

            10 -> {
                p1 as SourceUnloadedEvent
                val adapter = receiver as BitmovinPlayerAdapter
                try {
                    Log.d("BitmovinPlayerAdapter", "On Source Unloaded")
                    val tracker = adapter.tracker
                    // Unloading resets the tracker and then forces its state to IDLE, with the
                    // same log-and-continue handling of errors.
                    tracker.reset()
                    tracker.state = PlaybackState.IDLE
                } catch (e: Exception) {
                    Log.d("BitmovinPlayerAdapter", e.message, e)
                }
                return Unit
            }

            11 -> {
                p1 as PlayingEvent
                (receiver as BitmovinPlayerAdapter).onPlaying()
                return Unit
            }

            12 -> {
                p1 as StallStartedEvent
                (receiver as BitmovinPlayerAdapter).onStallStarted()
                return Unit
            }

            13 -> {
                val event = p1 as SeekEvent
                (receiver as BitmovinPlayerAdapter).onSeek(event)
                return Unit
            }

            14 -> {
                p1 as StallEndedEvent
                (receiver as BitmovinPlayerAdapter).onStallEnded()
                return Unit
            }

            15 -> {
                p1 as SeekedEvent
                val adapter = receiver as BitmovinPlayerAdapter
                Log.d("BitmovinPlayerAdapter", "On Seeked Listener")
                // SEEKED is reported only while the adapter's config is active; otherwise the
                // event is only logged.
                if (adapter.config.isActive()) {
                    adapter.tracker.report(PlaybackState.SEEKED, adapter.currentPosition())
                }
                return Unit
            }

            16 -> {
                p1 as PlaybackFinishedEvent
                (receiver as BitmovinPlayerAdapter).onPlaybackFinished()
                return Unit
            }

            17 -> {
                p1 as ReadyEvent
                (receiver as BitmovinPlayerAdapter).onReady()
                return Unit
            }

            // The result is cast to ResolvedEntry, so a null result or one of another type throws.
            18 -> return (receiver as LookupTable).resolve(p1) as ResolvedEntry

            19 -> {
                val event = p1 as LicenseEvent
                (receiver as LicenseListener).onLicenseEvent(event)
                return Unit
            }

            20 -> {
                val event = p1 as LicenseEvent
                (receiver as LicenseListener).onLicenseEvent(event)
                return Unit
            }

            21 -> {
                val batch = p1 as DataBatch
                (receiver as BatchConsumer).accept(batch)
                return Unit
            }

            22 -> {
                val batch = p1 as DataBatch
                (receiver as BatchConsumer).accept(batch)
                return Unit
            }

            23 -> {
                val set = p1 as Set<Any?>
                val registry = receiver as InvalidationRegistry
                val lock = registry.lock
                // The observer list is copied under the registry lock and notified after
                // unlocking, so observers run without the lock held.
                lock.lock()
                val list = try {
                    registry.observerMap.values.toList()
                } finally {
                    lock.unlock()
                }
                for (entry in list as List<ObserverEntry>) {
                    val tableIds = entry.tableIds
                    val length = tableIds.size
                    // Changed ids are mapped to table names by position: with ids [a, b, c], names
                    // [A, B, C] and a changed set {c}, the result is {C}. A single id reuses
                    // singleTableSet, no ids yields an empty set, and observers with nothing
                    // invalidated are not called.
                    val invalidated: Set<String> = if (length != 0) {
                        if (length != 1) {
                            buildSet {
                                var i = 0
                                for (id in tableIds) {
                                    val next = i + 1
                                    if (set.contains(id)) {
                                        add(entry.tableNames[i])
                                    }
                                    i = next
                                }
                            }
                        } else if (set.contains(tableIds[0])) {
                            entry.singleTableSet
                        } else {
                            emptySet()
                        }
                    } else {
                        emptySet()
                    }
                    if (invalidated.isNotEmpty()) {
                        entry.observer.onInvalidated(invalidated)
                    }
                }
                return Unit
            }

            24 -> {
                // The Throwable is passed to onError unchanged.
                val e = p1 as Throwable
                (receiver as ErrorCallback).onError(e)
                return Unit
            }

            25 -> {
                val format = receiver as NamedValueFormat
                val valueField = format.valueField
                // The field value is offset by minValue to index names: minValue 1 and value 3
                // read names[2]. An index outside names yields a message naming the value and the
                // field instead of throwing.
                val intValue = (valueField.accessor.read(p1) as Number).toInt()
                val orNull = format.names.getOrNull(intValue - valueField.minValue) as String?
                return orNull ?: StringJoin.concat(
                    StringFormat.wrap(intValue, "The value ", " of "), valueField.name,
                    " does not have a corresponding string representation"
                )
            }

            // Returns whatever entries.get yields for the argument, without a cast.
            26 -> return (receiver as LookupTable).entries.get(p1)

            27 -> return (receiver as ValuePredicate).test(p1)

            28 -> {
                receiver as AcceptAllFilter
                // The argument is ignored and the result is always true.
                return true
            }

            else -> {
                // Any kind not listed, whether negative or above 28, is handled as a player state
                // event.
                val event = p1 as PlayerStateEvent
                (receiver as PlayerStateListener).onStateEvent(event)
                return Unit
            }
        }
    }
}
