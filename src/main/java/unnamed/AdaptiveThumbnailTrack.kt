package unnamed

import java.util.ArrayList

/**
 * [ItemSource] implementation holding the thumbnails of an adaptive stream's thumbnail track
 * together with their resolution.
 *
 * @param thumbnails The list of all the thumbnails
 */
internal class AdaptiveThumbnailTrack(
    val thumbnails: ArrayList<Any>,
    val resolution: Resolution4
) : ItemSource() {

    /**
     * Returns the backing list itself, so later changes to it are visible to callers.
     */
    override fun items(): List<Any> = thumbnails

    /**
     * Compares the thumbnail list by content plus resolution; hashCode combines the same two
     * fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is AdaptiveThumbnailTrack -> {
            thumbnails == other.thumbnails && resolution == other.resolution
        }
        else -> false
    }

    override fun hashCode(): Int {
        var result = thumbnails.hashCode()
        result = 31 * result + resolution.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("AdaptiveThumbnailTrack(")
        append("thumbnails=$thumbnails, ")
        append("resolution=$resolution)")
    }
}
