/*
 * One Function1 class serves several callbacks, chosen by kind, with three untyped slots and an
 * offset that the constructors fill. Kind 0 places each item of a state array horizontally within
 * offset, passing the matching entry of sizes to SessionState.place. Kind 1 records the read level
 * of each observable read during a derived state calculation and rejects a read of the calculation
 * itself. Kind 2 runs IntervalSearch and any other kind runs IntervalLookup with the stored nodes
 * and action; both accept only a null argument.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DispatchLambda2 private constructor(
    private val kind: Int,
    private val offset: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the placement callback, kind 0; offset minus each item's boundsLeft is the free space
     * handed to the item's alignment.
     */
    constructor(
        states: Array<ZoomOffsetState>,
        owner: LayoutOwner,
        offset: Int,
        node: BaseLayoutNode,
        sizes: IntArray
    ) : this(0, offset, states, node, sizes)

    /**
     * The caller's kind selects the IntervalSearch branch (2) or the IntervalLookup branch (any
     * other value).
     */
    constructor(
        searchNode: SearchNode,
        target: Any?,
        offset: Int,
        action: ActionLambda,
        kind: Int
    ) : this(kind, offset, searchNode, target, action)

    /**
     * Builds the derived state read callback, kind 1, where offset is subtracted from the current
     * read level.
     */
    constructor(
        derivedState: DerivedStateSource,
        readLevel: IntHolder,
        dependencies: IndexTable,
        offset: Int
    ) : this(1, offset, derivedState, readLevel, dependencies)

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val sessionState = o as SessionState
            val states = firstArg as Array<ZoomOffsetState>
            val node = secondArg as BaseLayoutNode
            val sizes = thirdArg as IntArray
            var index = 0
            states.forEach { item ->
                val current = index++
                val rowColumnParentData = item.newState() as? AlignmentParentData
                val layoutDirection = node.getLayoutDirection()
                val horizontal = rowColumnParentData?.flowLayoutData?.let { alignment ->
                    alignment.horizontal.align(offset - item.boundsLeft, layoutDirection)
                } ?: run {
                    // Without an alignment the item is placed at the start for Ltr and at the end otherwise.
                    val centered = ((offset - item.boundsLeft) / 2.0f) * (1.0f + ((if (layoutDirection != WritingDirection.Ltr) -1 else 1) * -1.0f))
                    Math.round(centered)
                }
                SessionState.place(sessionState, item, horizontal, sizes[current])
            }
            Unit
        }
        1 -> {
            if (o !== firstArg) {
                if (o is StateObservable<*>) {
                    val scopedSet = secondArg as IntHolder
                    val refCounts = thirdArg as IndexTable
                    val index = refCounts.indexOf(o)
                    // An observable not yet in the table counts as Int.MAX_VALUE and takes the new
                    // level, while one already present keeps the lower value; with value 5 and
                    // offset 1, a stored 2 stays 2 and an absent entry gets 4.
                    val count = if (index >= 0) refCounts.values[index] else Int.MAX_VALUE
                    val capped = minOf(scopedSet.value - offset, count)
                    // A negative find result is the inverted insertion point and is turned back
                    // into a slot index.
                    var pos = refCounts.find(o)
                    if (pos < 0) {
                        pos = pos.inv()
                    }
                    refCounts.keys[pos] = o
                    refCounts.values[pos] = capped
                }
                Unit
            } else {
                RuntimeChecks.throwIllegalState("A derived state calculation cannot read itself")
                null
            }
        }
        2 -> {
            // Only a null argument is accepted, and a false search result throws
            // NullPointerException.
            if (o == null) {
                val first = firstArg as SearchNode
                val second = secondArg as SearchNode
                val lambda = thirdArg as ActionLambda
                val found = IntervalSearch.search(first, second, offset, lambda)
                if (!found) {
                    throw NullPointerException()
                }
                found
            } else {
                RuntimeChecks.throwUnexpected()
                null
            }
        }
        else -> {
            if (o == null) {
                val table = firstArg as SearchNode
                val workItem = secondArg as FocusRectSource
                val lambda = thirdArg as ActionLambda
                val found = IntervalLookup.find(offset, lambda, table, workItem)
                if (!found) {
                    throw NullPointerException()
                }
                found
            } else {
                RuntimeChecks.throwUnexpected()
                null
            }
        }
    }
}
