/*
 * Answers membership and size by asking the backing TrieMap directly. Iteration hands the map's
 * root and a fresh array of node iterators to TrieMapIterator.
 */
package unnamed

import kotlin.collections.AbstractSet

/**
 * Set view over a [TrieMap]: mode 0 views the entries, any other mode views the keys.
 */
class EntrySetView(val map: TrieMap<Any?, Any?>, val mode: Int) : AbstractSet<Any?>() {

    override fun contains(element: Any?): Boolean {
        when (mode) {
            0 -> {
                var found = false
                // Anything that is not a Map.Entry is never contained. A null stored value cannot
                // tell an absent key from a key mapped to null, so containsKey settles that case:
                // entry (k, null) matches only if k is present.
                if (element is Map.Entry<*, *>) {
                    val value = map.get(element.key)
                    if (value != null) {
                        found = value == element.value
                    } else if (element.value == null && map.containsKey(element.key)) {
                        found = true
                    }
                }
                return found
            }
            else -> return map.containsKey(element)
        }
    }

    /**
     * Both modes report the map's size, since each key has exactly one entry.
     */
    override val size: Int
        get() = when (mode) {
            0 -> map.size
            else -> map.size
        }

    override fun iterator(): Iterator<Any?> {
        when (mode) {
            0 -> {
                val root = map.root
                // Eight fresh node iterators; the two modes differ only in the argument given to
                // each.
                val path = Array<TrieNodeBaseIterator>(8) { TrieNodeIterator(0) }
                return TrieMapIterator(root, path)
            }
            else -> {
                val root = map.root
                val path = Array<TrieNodeBaseIterator>(8) { TrieNodeIterator(1) }
                return TrieMapIterator(root, path)
            }
        }
    }
}
