/*
 * Success result holding an optional thumbnail range, printed as "Success".
 */
package unnamed

data class ThumbnailSuccess(val thumbnail: DoubleRange?) : CommonUtils() {
    override fun toString(): String = "Success(thumbnail=$thumbnail)"
}
