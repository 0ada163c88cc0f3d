/*
 * Immutable linear ad whose width and height default to 0 and linear flag to true, with no skip
 * offset, click-through or extra data unless given.
 */
package unnamed

internal data class DefaultLinearAd(
    override val width: Int = 0,
    override val height: Int = 0,
    override val duration: Double,
    override val isLinear: Boolean = true,
    override val id: String?,
    override val skippableAfter: Double? = null,
    override val mediaFileUrl: String?,
    override val clickThroughUrl: String? = null,
    override val data: AdData? = null
) : LinearAd
