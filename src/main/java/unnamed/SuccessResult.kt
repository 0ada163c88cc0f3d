/*
 * ImageResult holding one ImageStreamInfo, from which equality, hashing and the Success string
 * form are all derived.
 */
package unnamed

class SuccessResult(
    val imageStreamInfo: ImageStreamInfo,
) : ImageResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        return imageStreamInfo == other.imageStreamInfo
    }

    override fun hashCode(): Int = imageStreamInfo.hashCode()

    override fun toString(): String = "Success(imageStreamInfo=$imageStreamInfo)"
}
