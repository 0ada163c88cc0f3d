/*
 * Immutable ad break holding its id, schedule time, ads and replaced-content duration.
 */
package unnamed

data class DefaultAdBreak(
    override val id: String,
    override val scheduleTime: Double,
    override val ads: List<Ad>,
    override val replaceContentDuration: Double?,
) : AdBreak
