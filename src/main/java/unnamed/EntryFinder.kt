/*
 * Holds items with names in insertion order and finds an item by exact name.
 */
package unnamed

import java.util.LinkedHashMap

class EntryFinder {
    val entries: LinkedHashMap<AdSlotItem, String> = LinkedHashMap()
    var version: Int = 0

    val loader = TaskLambda(25, this)

    fun findByName(s: String): AdSlotItem? {
        // Scans in insertion order, so the earliest match wins; returns null when nothing matches.
        return entries.toList().firstOrNull { name ->
            name.second == s
        }?.first
    }
}
