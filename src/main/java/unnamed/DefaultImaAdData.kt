/*
 * Holds ad metadata given at construction and returns it through the ImaAdData getters, with no
 * computation. Height, width, ad server id, ad pod info and aspect ratio are not held, so their
 * getters always return null. Equality and hashing cover every held field except
 * traffickingParameters and compare wrapperAdIds by content, which keeps equals and hashCode
 * consistent. toString prints those fields together with several fixed null entries and
 * traffickingParameters.
 */
package unnamed

import java.util.Arrays

class DefaultImaAdData(
    private val survey: Survey?,
    private val adSystem: AdSystem?,
    private val advertiser: Advertiser?,
    private val creative: Creative?,
    private val delivery: Delivery?,
    private val bitrate: Int?,
    private val adTitle: String?,
    private val adDescription: String?,
    private val mimeType: String?,
    private val dealId: String?,
    private val traffickingParameters: String?,
    private val wrapperAdIds: Array<String>,
) : ImaAdData {
    /**
     * Returns null for every instance, because no height is passed in; the same holds for width,
     * ad server id, ad pod info and aspect ratio below.
     */
    override fun getHeight(): Int? {
        return null
    }

    override fun getWidth(): Int? {
        return null
    }

    override fun getSurvey(): Survey? {
        return survey
    }

    override fun getAdSystem(): AdSystem? {
        return adSystem
    }

    override fun getAdvertiser(): Advertiser? {
        return advertiser
    }

    override fun getCreative(): Creative? {
        return creative
    }

    override fun getAdServerId(): String? {
        return null
    }

    /**
     * Returns the same array instance this object holds, so changes made to it show up in later
     * equals and hashCode results.
     */
    override fun getWrapperAdIds(): Array<String> {
        return wrapperAdIds
    }

    override fun getMimeType(): String? {
        return mimeType
    }

    override fun getBitrate(): Int? {
        return bitrate
    }

    override fun getAdPodInfo(): String? {
        return null
    }

    override fun getAspectRatio(): Double? {
        return null
    }

    override fun getAdTitle(): String? {
        return adTitle
    }

    override fun getAdDescription(): String? {
        return adDescription
    }

    override fun getDealId(): String? {
        return dealId
    }

    /**
     * All held fields except traffickingParameters decide equality; wrapperAdIds is compared by
     * content.
     */
    override fun equals(other: Any?): Boolean {
        // Identity check first, which skips the field-by-field comparison when an object is
        // compared with itself.
        if (this === other) return true
        if (other !is DefaultImaAdData) return false

        if (survey != other.survey) return false
        if (adSystem != other.adSystem) return false
        if (advertiser != other.advertiser) return false
        if (creative != other.creative) return false
        if (delivery != other.delivery) return false
        if (bitrate != other.bitrate) return false
        if (adTitle != other.adTitle) return false
        if (adDescription != other.adDescription) return false
        if (mimeType != other.mimeType) return false
        if (dealId != other.dealId) return false
        // Array equality in Kotlin is by reference, so contentEquals is needed to treat two arrays
        // with the same ids in the same order as equal.
        if (!wrapperAdIds.contentEquals(other.wrapperAdIds)) return false

        return true
    }

    /**
     * Folds the same fields that equals checks, in the same order, with a multiplier of 31, and
     * each null adds 0. An instance with every field null and an empty wrapperAdIds array hashes
     * to 1, because each step keeps 0 and the empty array's content hash is 1.
     */
    override fun hashCode(): Int {
        var result = survey?.hashCode() ?: 0
        result = 31 * result + (adSystem?.hashCode() ?: 0)
        result = 31 * result + (advertiser?.hashCode() ?: 0)
        result = 31 * result + (creative?.hashCode() ?: 0)
        result = 31 * result + (delivery?.hashCode() ?: 0)
        // The boxed Int's hash equals its value, so the bitrate is added directly.
        result = 31 * result + (bitrate ?: 0)
        result = 31 * result + (adTitle?.hashCode() ?: 0)
        result = 31 * result + (adDescription?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (dealId?.hashCode() ?: 0)
        result = 31 * result + wrapperAdIds.contentHashCode()
        return result
    }

    override fun toString(): String {
        // The entries written as null are fields this class does not hold. traffickingParameters
        // is printed even though equality ignores it.
        return "DefaultImaAdData(" +
            "adTitle=$adTitle, " +
            "adSystem=$adSystem, " +
            "wrapperAdIds=${wrapperAdIds.contentToString()}, " +
            "adDescription=$adDescription, " +
            "advertiser=$advertiser, " +
            "apiFramework=${null}, " +
            "creative=$creative, " +
            "mediaFileId=${null}, " +
            "delivery=$delivery, " +
            "codec=${null}, " +
            "minSuggestedDuration=${null}, " +
            "pricing=${null}, " +
            "survey=$survey, " +
            "mimeType=$mimeType, " +
            "bitrate=$bitrate, " +
            "minBitrate=${null}, " +
            "maxBitrate=${null}, " +
            "dealId=$dealId, " +
            "traffickingParameters=$traffickingParameters)"
    }
}
