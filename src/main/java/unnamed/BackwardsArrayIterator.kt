package unnamed

/**
 * Iterator over the descriptor's elements; counts the remaining elements down while
 * returning them from the first one onwards
 */
class BackwardsArrayIterator(private val array: SerialDescriptorImpl) : Iterator<Any?> {
    private var index = array.elementsCount

    override fun hasNext(): Boolean = index > 0

    /**
     * With three elements, index runs 3, 2, 1 and reads positions 0, 1, 2.
     */
    override fun next(): Any? = array.childDescriptors[array.elementsCount - index--]
}
