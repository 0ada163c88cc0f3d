/*
 * Forms the abstract base of a layout coordinator that measures, builds layout results and keeps
 * two hash tables of object-to-float entries. `updateSnapshotObservers` moves every entry of
 * `staleValues` into `currentValues`, clears `staleValues`, observes reads through the host view's
 * snapshot observer, checks whatever has entered `staleValues` since, and then clears
 * `currentValues`. The tables use open addressing with one metadata byte per slot, packed eight to
 * a Long. In each byte, values below 128 mark an occupied slot, 128 an empty one and 254 a deleted
 * one. `createLayoutResult` checks the size range before building a LayoutResult, and the
 * companion updates alignment lines after a position change.
 */
package unnamed

import kotlin.jvm.functions.Function1

abstract class BaseLayoutNode : ZoomOffsetState(),
    ModifierOwner2,
    LayoutNodeOwner {
    abstract val delegate: BaseLayoutNode

    abstract val owner: LayoutNode

    abstract val parent: BaseLayoutNode?

    abstract val layoutDirection: LayoutDirectionKind

    abstract val measuredSize: Long

    abstract val isAttachedToRoot: Boolean

    abstract val layoutResult: LayoutResult

    var needsRemeasure = false

    /**
     * When true, `updateSnapshotObservers` returns before touching either table.
     */
    var isDetached = false

    val cacheObserver = CoordinatorCallback(0, this)

    abstract fun measureIntrinsicImpl(constraints: AlignmentLineKey): Int

    abstract fun invalidate()

    /**
     * Returns with both tables unchanged when the node is detached or the measure result has no
     * rulers block.
     */
    fun updateSnapshotObservers(vd: PlacementResult) {
        if (this.isDetached) {
            return
        }
        if (vd.measureResult.rulersBlock() == null) {
            return
        }

        // Both tables are created on first use and stored, so later calls reuse the same objects.
        val mutableVector = currentValues
            ?: run {
                ObjectFloatTable().also {
                    currentValues = it
                }
            }
        val mutableVector2 = staleValues
            ?: run {
                ObjectFloatTable().also {
                    staleValues = it
                }
            }

        // Copies every entry of staleValues into currentValues, walking the hash table's metadata groups.
        val sourceKeys = mutableVector2.keys
        val sourceValues = mutableVector2.values
        val sourceMetadata = mutableVector2.metadata
        val lastGroup = sourceMetadata.size - 2
        if (lastGroup >= 0) {
            var group = 0
            while (true) {
                var slots = sourceMetadata[group]
                // Per byte, this keeps the high bit only when the byte's low bit is clear, which
                // is true for 128 and 254; a group equal to the full mask holds only empty or
                // deleted slots and is skipped.
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // The result is 8 for groups before `lastGroup` and 7 for `lastGroup` (its
                    // difference is 0, whose inverse is -1, giving 1), and the loop ends after
                    // that group.
                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A byte below 128 marks an occupied slot; shifting `slots` right by 8
                        // after each slot brings the next byte down.
                        if ((slots and 0xffL) < 128L) {
                            val index = (group shl 3) + slot
                            val key = sourceKeys[index]
                            val value = sourceValues[index]
                            // The hash is multiplied by a fixed constant and mixed with itself
                            // shifted by 16. `hash1`, the upper 25 bits, picks where probing
                            // starts, and `hash2`, the low 7 bits, is the tag stored in the
                            // metadata byte.
                            val hash = (key?.hashCode() ?: 0) * -862048943
                            val spread = hash xor (hash shl 16)
                            val hash1 = spread ushr 7
                            val hash2 = spread and 0x7f
                            // Capacity is used directly as the bit mask that wraps probe
                            // positions.
                            val mask = mutableVector.capacity
                            var probeOffset = hash1 and mask
                            var probeIndex = 0
                            probe@ while (true) {
                                val metadata = mutableVector.metadata
                                val groupIndex = probeOffset shr 3
                                val bitOffset = (probeOffset and 7) shl 3
                                val low = metadata[groupIndex] ushr bitOffset
                                var deletedAdjustment = 1
                                // Reads eight metadata bytes starting at `probeOffset`, even
                                // across a word boundary. For offset 11, word 1 is shifted right
                                // by 24 and word 2 supplies the top bytes; at `bitOffset` 0 the
                                // mask term is 0, so the next word adds nothing.
                                val probeGroup = low or ((metadata[groupIndex + 1] shl (64 - bitOffset)) and ((-bitOffset.toLong()) shr 63))
                                val hash2Bits = hash2.toLong()
                                // Multiplying by this constant copies `hash2` into all eight
                                // bytes, so the XOR zeroes the bytes equal to the tag and the next
                                // step sets the high bit of each zero byte as a candidate.
                                val matchBits = probeGroup xor (hash2Bits * 72340172838076673L)
                                var matches = (matchBits - 72340172838076673L) and matchBits.inv() and -0x7f7f7f7f7f7f7f80L
                                while (true) {
                                    var slotIndex: Int
                                    if (matches != 0L) {
                                        // Trailing zeros shifted right by 3 give the candidate's
                                        // byte; a match in byte 2 has 23 trailing zeros, which
                                        // gives 2.
                                        slotIndex = (probeOffset + (java.lang.Long.numberOfTrailingZeros(matches) shr 3)) and mask
                                        // Keys are compared with equals; on a mismatch the lowest
                                        // candidate bit is cleared and the next candidate is
                                        // tried.
                                        if (mutableVector.keys[slotIndex] != key) {
                                            matches = matches and (matches - 1L)
                                            continue
                                        }
                                    } else {
                                        // This finds bytes with the high bit set and bit 1 clear,
                                        // which only 128 (empty) has. With no empty byte the key
                                        // may lie further on, so the step grows by 8 each round:
                                        // 3, 11, 27, 51 under the mask.
                                        if ((probeGroup and (probeGroup.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                                            probeIndex += 8
                                            probeOffset = (probeOffset + probeIndex) and mask
                                            break
                                        }
                                        // The key is absent, so a slot for insertion is found.
                                        var freeSlot = mutableVector.findFirstAvailableSlot(hash1)
                                        // With no growth budget left, and a chosen slot that is
                                        // not a deleted byte to reuse, room must be made first.
                                        if (mutableVector.growthLimit == 0 &&
                                            ((mutableVector.metadata[freeSlot shr 3] shr ((freeSlot and 7) shl 3)) and 0xffL) != 254L
                                        ) {
                                            // Clears deleted slots in place only when capacity is
                                            // above 8 and size*32 <= capacity*25; capacity 15 with
                                            // size 10 gives 320 <= 375, so it cleans up instead of
                                            // growing.
                                            if (mutableVector.capacity > 8 &&
                                                java.lang.Long.compareUnsigned(
                                                    UnsignedMath.multiply(mutableVector.size.toLong(), 32L),
                                                    UnsignedMath.multiply(mutableVector.capacity.toLong(), 25L)
                                                ) <= 0
                                            ) {
                                                val oldMetadata = mutableVector.metadata
                                                val capacity = mutableVector.capacity
                                                var reclaimed = 0
                                                // Each deleted byte becomes empty in the table and
                                                // in its mirror, and each one reclaimed adds 1 to
                                                // `growthLimit`.
                                                for (position in 0 until capacity) {
                                                    val wordIndex = position shr 3
                                                    val word = oldMetadata[wordIndex]
                                                    val shift = (position and 7) shl 3
                                                    if (((word shr shift) and 0xffL) == 254L) {
                                                        val current = mutableVector.metadata
                                                        current[wordIndex] = (current[wordIndex] and (255L shl shift).inv()) or (128L shl shift)
                                                        val currentCapacity = mutableVector.capacity
                                                        // The mirror index copies the first bytes past the
                                                        // end so that eight-byte reads can wrap. With
                                                        // capacity 15, position 3 maps to (-4 and 15) + 7 =
                                                        // 19, while position 10 maps to itself and the
                                                        // second write changes nothing.
                                                        val cloned = ((position - 7) and currentCapacity) + (currentCapacity and 7)
                                                        val clonedWordIndex = cloned shr 3
                                                        val clonedWord = current[clonedWordIndex]
                                                        val clonedShift = (cloned and 7) shl 3
                                                        current[clonedWordIndex] = ((255L shl clonedShift).inv() and clonedWord) or (128L shl clonedShift)
                                                        reclaimed++
                                                    }
                                                }
                                                mutableVector.growthLimit += reclaimed
                                            } else {
                                                // Otherwise the storage is reallocated at the next
                                                // capacity, and each occupied old slot is reinserted
                                                // with its tag, its mirror byte, its key and its
                                                // value.
                                                val newCapacity = HashCapacity.nextCapacity(mutableVector.capacity)
                                                val oldMetadata = mutableVector.metadata
                                                val oldKeys = mutableVector.keys
                                                val oldValues = mutableVector.values
                                                val oldCapacity = mutableVector.capacity
                                                mutableVector.initializeStorage(newCapacity)
                                                val newKeys = mutableVector.keys
                                                val newValues = mutableVector.values
                                                for (position in 0 until oldCapacity) {
                                                    if (((oldMetadata[position shr 3] shr ((position and 7) shl 3)) and 0xffL) < 128L) {
                                                        val oldKey = oldKeys[position]
                                                        val oldHash = (oldKey?.hashCode() ?: 0) * -862048943
                                                        val oldSpread = oldHash xor (oldHash shl 16)
                                                        val target = mutableVector.findFirstAvailableSlot(oldSpread ushr 7)
                                                        val oldHash2 = (oldSpread and 0x7f).toLong()
                                                        val current = mutableVector.metadata
                                                        val wordIndex = target shr 3
                                                        val shift = (target and 7) shl 3
                                                        current[wordIndex] = (current[wordIndex] and (255L shl shift).inv()) or (oldHash2 shl shift)
                                                        val currentCapacity = mutableVector.capacity
                                                        val cloned = ((target - 7) and currentCapacity) + (currentCapacity and 7)
                                                        val clonedWordIndex = cloned shr 3
                                                        val clonedWord = current[clonedWordIndex]
                                                        val clonedShift = (cloned and 7) shl 3
                                                        current[clonedWordIndex] = (clonedWord and (255L shl clonedShift).inv()) or (oldHash2 shl clonedShift)
                                                        newKeys[target] = oldKey
                                                        newValues[target] = oldValues[position]
                                                    }
                                                }
                                            }
                                            // The free slot is searched again because the metadata
                                            // was rewritten.
                                            freeSlot = mutableVector.findFirstAvailableSlot(hash1)
                                        }
                                        mutableVector.size++
                                        val growthLimit = mutableVector.growthLimit
                                        val current = mutableVector.metadata
                                        val wordIndex = freeSlot shr 3
                                        val word = current[wordIndex]
                                        val shift = (freeSlot and 7) shl 3
                                        // `growthLimit` drops by 1 only when an empty byte is
                                        // filled; reusing a deleted byte (254) leaves it
                                        // unchanged.
                                        if (((word shr shift) and 0xffL) != 128L) {
                                            deletedAdjustment = 0
                                        }
                                        mutableVector.growthLimit = growthLimit - deletedAdjustment
                                        current[wordIndex] = ((255L shl shift).inv() and word) or (hash2Bits shl shift)
                                        val currentCapacity = mutableVector.capacity
                                        val cloned = ((freeSlot - 7) and currentCapacity) + (currentCapacity and 7)
                                        val clonedWordIndex = cloned shr 3
                                        val clonedShift = (cloned and 7) shl 3
                                        current[clonedWordIndex] = (current[clonedWordIndex] and (255L shl clonedShift).inv()) or (hash2Bits shl clonedShift)
                                        // A new slot is stored inverted (negative) to mark an
                                        // insertion; it is inverted back below so both paths write
                                        // the key and value at the same index.
                                        slotIndex = freeSlot.inv()
                                    }
                                    if (slotIndex < 0) {
                                        slotIndex = slotIndex.inv()
                                    }
                                    mutableVector.keys[slotIndex] = key
                                    mutableVector.values[slotIndex] = value
                                    break@probe
                                }
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastGroup) {
                    break
                }
                group++
            }
        }
        // `currentValues` now holds its old entries plus every stale entry, with stale values
        // winning for equal keys.
        mutableVector2.clear()

        val hostView = owner.hostView
        if (hostView != null) {
            // Reads are observed only when the owner has a host view that has a snapshot observer.
            hostView.snapshotObserver?.observeReads(vd, OBSERVER_BLOCK, DispatchLambda(6, vd, this))
        }

        // Scans `staleValues` again for entries added after the clear above.
        val staleKeys = mutableVector2.keys
        val staleMetadata = mutableVector2.metadata
        val lastStaleGroup = staleMetadata.size - 2
        if (lastStaleGroup >= 0) {
            var group = 0
            while (true) {
                var slots = staleMetadata[group]
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((group - lastStaleGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xffL) < 128L) {
                            // An occupied stale entry with a non-null key reports a failure and
                            // returns, which also skips clearing `currentValues`.
                            if (staleKeys[(group shl 3) + slot] != null) {
                                ErrorReporter.failWithoutMessage()
                                return
                            }
                            if (mutableVector.findKeyIndex(null) < 0) {
                                // Looks for an ancestor that already holds a null key.
                                var ancestor = parent
                                while (ancestor != null) {
                                    val ancestorValues = ancestor.staleValues
                                    if (ancestorValues != null && ancestorValues.findKeyIndex(null) >= 0) {
                                        break
                                    }
                                    ancestor = ancestor.parent
                                }
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastStaleGroup) {
                    break
                }
                group++
            }
        }

        // Only the entries are cleared; the table object stays for the next call.
        mutableVector.clear()
    }

    override fun reset() {}

    override fun createLayoutResult(width: Int, height: Int, alignmentLines: Map<AlignmentLineKey, Int>, placementBlock: Function1<PlacementContext, Unit>): LayoutResult {
        // Any bit above the low 24 being set fails, which covers negative values; 16777216 sets
        // bit 24 and -1 sets all bits.
        if ((width and 0xffffff.inv()) != 0 || (0xffffff.inv() and height) != 0) {
            ArgumentErrors.throwIllegalArgument("Size($width x $height) is out of range. Each dimension must be between 0 and 16777215.")
        }
        val result = LayoutResult()
        result.width = width
        result.height = height
        result.alignmentLines = alignmentLines
        result.placementBlock = placementBlock
        result.scope = this
        return result
    }

    /**
     * Returns Integer.MIN_VALUE when not attached, and passes a MIN_VALUE result from
     * `measureIntrinsicImpl` through unchanged. Otherwise it adds the low 32 bits of `offset`: an
     * offset of (5L shl 32) or 3 adds 3.
     */
    fun getMinIntrinsicWidth(sh: AlignmentLineKey): Int {
        return if (isAttachedToRoot) {
            val value = measureIntrinsicImpl(sh)
            if (value != Integer.MIN_VALUE) {
                val height = (this.offset and 0xffffffffL).toInt()
                value + height
            } else {
                value
            }
        } else {
            Integer.MIN_VALUE
        }
    }

    companion object {
        @JvmField
        val OBSERVER_BLOCK = ActionDispatcher.ACTION_23

        @JvmStatic
        fun invalidateAlignmentLinesFromPositionChange(coordinator: LayoutCoordinator) {
            val wrapped = coordinator.wrapped
            val layoutNode = coordinator.layoutNode
            if (wrapped?.layoutNode != layoutNode) {
                layoutNode.layoutDelegate.measurePassDelegate.alignmentLines.onAlignmentsChanged()
                return
            }
            val parentOwner = layoutNode.layoutDelegate.measurePassDelegate.parentAlignmentLinesOwner()
            if (parentOwner != null) {
                (parentOwner as MeasurePass).alignmentLines?.onAlignmentsChanged()
            }
        }
    }

    /**
     * Also read from ancestors through `parent` during `updateSnapshotObservers`.
     */
    var staleValues: ObjectFloatTable? = null

    var currentValues: ObjectFloatTable? = null

}
