/*
 * Pairs an ad id value with its registry; toString spells out both fields.
 */
package unnamed

data class UniversalAdId(
    val idRegistry: String?,
    val value: String?
) {
    override fun toString(): String =
        "UniversalAdId(" +
                "idRegistry=${idRegistry}, " +
                "value=${value}" +
                ")"
}
