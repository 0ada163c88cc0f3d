/*
 * Iterates list.array over the window from start up to end. index stays absolute, while nextIndex
 * and previousIndex report positions relative to start.
 */
package unnamed

internal class ReadOnlyListIterator(
    val list: ModifierNodeArray,
    private var index: Int = 0,
    private val start: Int = 0,
    private val end: Int = list.size
): ListIterator<ModifierNode> {

    override fun hasNext() = index < end

    override fun next(): ModifierNode {
        val res = list.array[index]
        index++
        return res as ModifierNode
    }

    /**
     * Example: with start 2 and index 3, nextIndex gives 1 and previousIndex gives 0.
     */
    override fun nextIndex() = index - start

    override fun previous(): ModifierNode {
        index--
        return list.array[index] as ModifierNode
    }

    override fun hasPrevious() = index > start

    override fun previousIndex() = index - start - 1
}
