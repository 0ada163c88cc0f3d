/*
 * Iterates the groups of a GroupTable, stored as five ints per group, from a start index up to an
 * end index, jumping over whole subtrees. It records the table version when built and fails on
 * next if the table changed since.
 */
package unnamed

class ChunkIterator : Iterator<Any?> {
    val kind: Int
    val table: GroupTable;
    val end: Int
    var cursor: Int = 0;
    var modCount: Int = 0;

    /**
     * Refuses to start while the table has an active writer; the version snapshot taken here is
     * what next compares against.
     */
    constructor(b: GroupTable, i: Int, i2: Int) {
        kind = 0;
        this.table = b;
        this.end = i2;
        this.cursor = i;
        this.modCount = b.version;
        if (b.writer) {
            RuntimeChecks.throwConcurrentModification()
            throw NullPointerException()
        };
    }

    constructor(b: GroupTable, c: Int, fd: SourceInfo, d: SourceInfoPath) {
        kind = 1;
        this.table = b;
        this.end = c;
        this.cursor = b.version;
    }

    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> cursor < end
            else -> throw NullPointerException()
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val b: GroupTable = table;
                if (b.version != modCount) {
                    RuntimeChecks.throwConcurrentModification();
                    return null;
                };
                val group = SlotTableIterable(b, cursor, modCount)
                // Slot 3 of a group's five ints holds its size, so the cursor skips the group's
                // nested children: at cursor 0 with groups[3] equal to 4, the next group read is
                // group 4.
                cursor += b.groups[cursor * 5 + 3];
                return group;
            }

            else -> throw NullPointerException()
        }
    }
}
