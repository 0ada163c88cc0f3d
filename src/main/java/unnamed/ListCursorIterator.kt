/*
 * Iterates a mutable list with a cursor between elements and edits the list in place.
 */
package unnamed

class ListCursorIterator(private var index: Int, private val list: MutableList<Any?>) :
    MutableListIterator<Any?> {
    /**
     * Inserts at the cursor and steps past the new element, so next() still returns the same
     * element.
     */
    override fun add(element: Any?) {
        list.add(index++, element)
    }

    override fun hasNext(): Boolean {
        return index < list.size
    }

    override fun hasPrevious(): Boolean {
        return index > 0
    }

    override fun next(): Any? {
        return list[index++]
    }

    override fun nextIndex(): Int {
        return index
    }

    override fun previous(): Any? {
        return list[--index]
    }

    override fun previousIndex(): Int {
        return index - 1
    }

    /**
     * For example, on [a,b,c] after next() returned a, this removes a and moves index back to 0.
     */
    override fun remove() {
        list.removeAt(--index)
    }

    override fun set(element: Any?) {
        // Writes just before the cursor, the element next() last returned.
        list[index - 1] = element
    }
}
