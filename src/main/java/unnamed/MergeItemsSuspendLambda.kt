package unnamed

/**
 * Appends the items mapped to the first key that matches [target] to [items]
 * and leaves out every item contained in [excluded].
 */
public suspend fun mergeItems(
    target: TrackTarget,
    items: List<Any?>,
    itemsByKey: Map<TrackKey, List<Any?>>,
    excluded: Set<Any?>,
) = items

    .plus(
        itemsByKey[
            itemsByKey.keys.firstOrNull {
                // Only the first key that matches counts. With no match, only the excluded items
                // are removed.
                CombineFlows.matches(it, target)
            },
        ] ?: emptyList(),
    )

    .minus(excluded)
