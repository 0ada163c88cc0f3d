/*
 * Adapts an EntryCursor into a mutable iterator over map entries. hasNext, next and remove each
 * pass straight to the cursor, which holds all iteration state.
 */
package unnamed

class EntryCursorIterator: MutableIterator<Map.Entry<*, *>> {
    val cursor: EntryCursor

    constructor(configuration: CallConfiguration) : super() {
        this.cursor = EntryCursor(
                configuration,
                Array<EntryHandler>(8) { EntryHandlerImpl(this) })
    }

    override fun hasNext(): Boolean {
        return cursor.hasMore
    }

    override fun next(): Map.Entry<*, *> {
        return cursor.next() as Map.Entry<*, *>
    }

    override fun remove() {
        cursor.remove()
    }
}
