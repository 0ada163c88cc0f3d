/*
 * A two-argument function object whose kind, fixed at construction, picks one of eleven behaviors
 * applied to the captured value. The behaviors cover composable content calls, observing draw
 * reads, collecting snapshot changes into a recomposer or an observer hub, toggling bound values,
 * alignment offsets from a packed size, and queueing messages. Each branch casts captured and both
 * arguments to its own types, so a kind paired with the wrong captured object throws
 * ClassCastException when invoked. Branches 3 and 5 touch shared state: branch 3 works under the
 * host's stateLock, and branch 5 uses a compare-and-set loop.
 */
package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class DispatchLambda4(
    val kind: Int,
    val captured: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * This is a shortcut for kind 1; the Int argument is ignored.
     */
    constructor(captured: DialogWrapperView, unused: Int) : this(1, captured)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // When the low two bits of the flags equal 2 (for example 6 and 3 = 2) and the
                // composer is skipping, the group is skipped and content is not called.
                if ((p2 as Number).toInt() and 3 == 2 && (composer as SkippableComposer).isSkipping()) {
                    (composer as SkippableComposer).skipToGroupEnd()
                    return Unit
                }
                (captured as ComposableBlock).content(composer, 0)
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                (captured as DialogWrapperView).content(composer, ComposeFlags.updateChangedFlags(1))
                return Unit
            }

            2 -> {
                val kClass = p1 as DrawCanvas
                val type = p2 as DrawLayer
                val b = captured as Context2
                // Drawing runs through DrawBlockLambda inside observeReads with
                // onCommitAffectingLayer only when the node is placed; lastDrawSkipped records
                // which path ran.
                if (b.layoutNode.isPlaced()) {
                    b.layoutNode.requireOwner().getSnapshotObserver()
                        .observeReads(b, Context2.onCommitAffectingLayer, DrawBlockLambda(b, kClass, type, 2))
                    b.lastDrawSkipped = false
                } else {
                    b.lastDrawSkipped = true
                }
                return Unit
            }

            3 -> {
                val set = p1 as Set<*>
                p2 as SnapshotRef
                val b = captured as RecomposerHost
                var continuation: AwaitingContinuation? = null
                // Changes are collected only while the state is at least Idle. deriveStateLocked
                // runs under the same lock, but its continuation is resumed after the block exits,
                // so resumed code never runs while stateLock is held.
                synchronized(b.stateLock) {
                    val value = b.state.value as RecomposerState
                    if (value.compareTo(RecomposerState.Idle) >= 0) {
                        val invalidations = b.snapshotInvalidations
                        if (set is ScatterSetView) {
                            val scatterSet = set.backing
                            val elements = scatterSet.elements
                            val metadata = scatterSet.metadata
                            // Each metadata word covers eight slots, one byte per slot; words at
                            // index 0 through metadata.size - 2 are visited.
                            val length = metadata.size - 2
                            if (length >= 0) {
                                var i = 0
                                while (true) {
                                    val j = metadata[i]
                                    // Words that fail this mask test are skipped without reading
                                    // their slots.
                                    if (((j.inv() shl 7) and j and -9187201950435737472L) != -9187201950435737472L) {
                                        // Number of slots in this metadata group (the last group may be partial).
                                        val i2 = 8 - ((i - length).inv() ushr 31)
                                        var j2 = j
                                        var i3 = 0
                                        while (i3 < i2) {
                                            // A byte below 128 marks an occupied slot. Slot i3 of
                                            // word i is element (i shl 3) + i3, so word 2, slot 5
                                            // is element 21.
                                            if ((j2 and 255L) < 128L) {
                                                val obj = elements[(i shl 3) + i3]
                                                // ObservedState objects are kept only when
                                                // isReadIn(1) is true; every other object is added
                                                // unconditionally.
                                                if (obj !is ObservedState || obj.isReadIn(1)) {
                                                    invalidations.add(obj)
                                                }
                                            }
                                            j2 = j2 shr 8
                                            i3++
                                        }
                                        if (i2 != 8) {
                                            break
                                        }
                                    }
                                    if (i == length) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (obj in set) {
                                if (obj !is ObservedState || obj.isReadIn(1)) {
                                    invalidations.add(obj)
                                }
                            }
                        }
                        continuation = b.deriveStateLocked()
                    }
                }
                if (continuation != null) {
                    (continuation as ResumableContinuation).resumeWith(Result.success(Unit))
                }
                return Unit
            }

            4 -> {
                val booleanValue = p2 as Boolean
                for (binding in (captured as ToggleObserverSet).bindings as Set<ToggleBinding>) {
                    // The new value is the argument XOR the current value, with a missing value
                    // treated as false: a current true with an argument of true gives false.
                    val areEqual = binding.target.values.get(p1) == true
                    binding.target.setValue(p1, booleanValue != areEqual)
                }
                return Unit
            }

            5 -> {
                val set = p1 as Set<*>
                p2 as SnapshotRef
                val b = captured as StateObserverHub
                // Pending changes accumulate without a lock. A null becomes the set itself, a
                // single set becomes a two-element list, and a list gets the set appended; any
                // other content fails.
                val atomicReference = b.pendingChanges
                while (true) {
                    val obj = atomicReference.get()
                    val obj2 = if (obj == null) {
                        set
                    } else if (obj is Set<*>) {
                        listOf(obj, set)
                    } else if (obj is List<*>) {
                        (obj as Collection<Any?>) + listOf(set)
                    } else {
                        ComposeErrors.fail("Unexpected notification")
                        throw NullPointerException()
                    }
                    do {
                        // After a successful swap, drainChanges decides whether an ObserverTask
                        // goes to onChangedExecutor. If the reference changes while a swap fails,
                        // the outer loop rebuilds the combined value from the new content.
                        if (atomicReference.compareAndSet(obj, obj2)) {
                            if (b.drainChanges()) {
                                b.onChangedExecutor.invoke(ObserverTask(20, b))
                            }
                            return Unit
                        }
                    } while (atomicReference.get() === obj)
                }
            }

            6 -> {
                p2 as Unit
                (captured as Function1<Any?, Any?>).invoke(p1)
                return Unit
            }

            7 -> {
                val size = (p1 as PackedSize).packedValue
                p2 as LayoutDir
                // (1 + bias) * extent / 2 maps bias -1, 0 and 1 to 0, half and the full extent.
                // The extent used here is the height of the size.
                val offset = IntOffsets.pack(
                    0,
                    Math.round((1.0f + (captured as HorizontalBias).bias) * ((0xFFFFFFFFL and size).toInt() / 2.0f))
                )
                // For example, a height of 100 with bias 0.5 gives round(1.5 * 50) = 75, and the x
                // part is always 0.
                return OffsetValue(offset)
            }

            8 -> {
                val size = (p1 as PackedSize).packedValue
                p2 as LayoutDir
                // A zero size is aligned within size, honoring the layout direction.
                val offset = (captured as BoxAlignment).align(0L, size, p2)
                return OffsetValue(offset)
            }

            9 -> {
                val size = (p1 as PackedSize).packedValue
                p2 as LayoutDir
                // size shr 32 is the width of the size, which is passed to align.
                val x = (captured as LineAlignment).align((size shr 32).toInt(), p2)
                // Only the x part is aligned; y is fixed at 0.
                return OffsetValue(IntOffsets.pack(x, 0))
            }

            else -> {
                val subject = p1 as MessageTarget
                val elem = p2 as String
                ((captured as MessageSink) as MessageSinkImpl).queue.offer(TargetMessage(subject, elem))
                return Unit
            }
        }
    }
}
