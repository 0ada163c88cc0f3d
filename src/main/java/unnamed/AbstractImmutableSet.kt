/*
 * Exposes an ElementStore as a read-only Set by delegating membership, emptiness and size to it;
 * subclasses must still supply iteration.
 */
package unnamed

internal abstract class AbstractImmutableSet(val source: ElementStore) : Set<@UnsafeVariance Any?> {
    override fun contains(element: @UnsafeVariance Any?): Boolean {
        return source.contains(element);
    }

    override fun containsAll(elements: Collection<@UnsafeVariance Any?>): Boolean {
        // Returns true for an empty collection, since all() holds vacuously.
        return elements.all(source::contains);
    }

    override fun isEmpty(): Boolean {
        return source.isEmpty();
    }

    override val size: Int
        get() = source.size;
}
