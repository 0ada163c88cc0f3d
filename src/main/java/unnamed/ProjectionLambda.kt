/*
 * ProjectionLambda projects a state update into a result, with `owner` choosing how the update in
 * `source` is read. Most branches cast the update to one concrete type and return its value,
 * ignoring the argument. Branches 3, 16 and 18, plus the default, treat the argument as a map and
 * return a new map with one key added or replaced. A mismatch between `owner` and the update's
 * type fails with a ClassCastException.
 */
package unnamed

class ProjectionLambda(val source: StateUpdate, val owner: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val me = source

        when (owner) {

            0 -> {
                return (me as ItemsUpdate).value
            }

            1 -> {
                return (me as BlockUpdate).value
            }

            2 -> {
                return (me as SpecUpdate).value
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val map = o as Map<Any?, Any?>
                // A null spec stores null under the key rather than removing it; otherwise the key
                // maps to a SpecEntry built from spec, argument and option.
                return (me as SpecEntryUpdate).run { map + Pair(key, spec?.let { SpecEntry(it, argument, option) }) }
            }

            4 -> {
                return (me as StyleUpdate).value
            }

            5 -> {
                return (me as RangeUpdate).value
            }

            6 -> {
                return (me as SelectionUpdate).value
            }

            7 -> {
                return (me as FormatUpdate).value
            }

            8 -> {
                return (me as LayoutUpdate).value
            }

            9 -> {
                return (me as ContentUpdate).value
            }

            10 -> {
                return (me as GroupUpdate).value
            }

            11 -> {
                return (me as NodeUpdate).value
            }

            12 -> {
                return (me as ParentUpdate).value
            }

            13 -> {
                return (me as FrameUpdate).value
            }

            14 -> {
                return (me as MarkUpdate).value
            }

            15 -> {
                return (me as NumberUpdate).value
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                val map = o as Map<Any?, Any?>
                // Map plus a pair returns a new map, so the argument map is left unchanged and an
                // existing key is overwritten.
                return (me as EntryUpdate).run { map + Pair(key, value) }
            }

            17 -> {
                return (me as EntriesUpdate).value
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val map = o as Map<Any?, Any?>
                return (me as AttributeUpdate).run { map + Pair(key, value) }
            }

            19 -> {
                return (me as RowsUpdate).value
            }

            else -> {
                // Every owner outside 0 to 19, including negative values, lands here and must come
                // with a PropertyUpdate.
                @Suppress("UNCHECKED_CAST")
                val map = o as Map<Any?, Any?>
                return (me as PropertyUpdate).run { map + Pair(key, value) }
            }

        }
    }

}
