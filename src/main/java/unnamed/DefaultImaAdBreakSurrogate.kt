package unnamed

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Serializable form of an IMA ad break.
 */
@Serializable
data class DefaultImaAdBreakSurrogate(
    override val replaceContentDuration: Double?,
    override val id: String,
    override val scheduleTime: Double,
    val fallbackTags: Array<@Contextual AdBreakSource>,
    override val position: String,
    val skippableAfter: Double?,
    @Contextual override val tag: AdBreakSource,
    override val currentFallbackIndex: Int?,
    override val ads: List<ImaAd> = ArrayList(),
) : IdProvider
