/*
 * iterator first requires slotTable.version to equal end. When the table has anchorInfo, it then
 * looks up an anchor for start, refusing while a writer is active. It finally returns a
 * SlotGroupIterator over the groups after start.
 */
package unnamed

// Iterates the groups of the slot table that follow the given start group.
class SlotTableIterable(
    val slotTable: SlotStore,
    val start: Int,
    val end: Int
) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        // The table must not have changed since this iterable was created.
        if (slotTable.version != end) Preconditions.concurrentModification()
        val transactSkeleton = slotTable.anchorInfo
        var wrapIterator: GroupAnchor? = null
        val beatIterator = start

        if (transactSkeleton != null) {
            if (slotTable.writerActive) {
                RuntimeChecks.invalidState("use active SlotWriter to crate an anchor for location instead")
                throw NullPointerException()
            }
            if (beatIterator >= 0) {
                val groupsSize = slotTable.groupsSize
                if (beatIterator < groupsSize) {
                    val anchors = slotTable.anchors
                    val anchor = AnchorLookup.search(anchors, beatIterator, groupsSize)
                    if (anchor >= 0) wrapIterator = anchors[anchor]
                }
            }
            if (wrapIterator != null) {
                transactSkeleton[wrapIterator]
            }
        }
        // groups holds five ints per group, and the one at offset 3 is added to start to bound the
        // child range; for example, start 2 with groups[13] equal to 4 gives
        // SlotGroupIterator(slotTable, 3, 6).
        val directRenderInfoIterator = SlotGroupIterator(
            slotTable,
            beatIterator + 1,
            slotTable.groups[beatIterator * 5 + 3] + beatIterator
        )
        return directRenderInfoIterator
    }
}
