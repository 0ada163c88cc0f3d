/*
 * Wraps an age limit. Equality, hash and text also cover the first entry of Defaults.tables and a
 * fixed per-type limit of 5000.
 */
package unnamed

import kotlin.time.Duration

class RetentionConfig(
    private val ageLimit: Duration,
) {
    /**
     * take(1) keeps at most the first table, and an empty Defaults.tables gives an empty list.
     */
    private val tablesUsedToFindSessions = Defaults.tables.take(1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetentionConfig) return false
        return ageLimit == other.ageLimit && tablesUsedToFindSessions == other.tablesUsedToFindSessions
    }

    override fun hashCode(): Int {
        // The maximum number of entries per type is fixed at 5000.
        val result = (ageLimit.hashCode() * 31 + 5000.hashCode()) * 31
        return tablesUsedToFindSessions.hashCode() + result
    }

    override fun toString(): String =
        "RetentionConfig(ageLimit=$ageLimit, maximumEntriesPerType=5000, tablesUsedToFindSessions=$tablesUsedToFindSessions)"
}
