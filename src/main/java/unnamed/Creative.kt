/*
 * Data class holding two nullable string ids and a nullable UniversalAdId, with generated equality
 * and copy.
 */
package unnamed

data class Creative(
    val id: String?,
    val adId: String?,
    val universalAdId: UniversalAdId?,
)
