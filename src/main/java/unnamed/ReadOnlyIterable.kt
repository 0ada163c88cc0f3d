/*
 * Each iterator() call returns a new BackwardsArrayIterator over source.
 */
package unnamed

private class ReadOnlyIterable<T>(val source: ElementSource) :
    Iterable<T> {

    override fun iterator(): Iterator<T> {
        return BackwardsArrayIterator(source)
    }

}
