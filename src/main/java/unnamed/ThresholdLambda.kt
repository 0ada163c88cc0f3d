/*
 * Either feeds threshold to a DoubleSink as a lower or upper bound, or compares it with a
 * DoubleRange.
 */
package unnamed

class ThresholdLambda(
    val threshold: Double,
    val variant: Int
) : (Any?) -> Any {
    override fun invoke(p: Any?): Any = when (variant) {
        0 -> {
            (p as DoubleSink).addLower(threshold)
            Unit
        }
        1 -> {
            (p as DoubleSink).addUpper(threshold)
            Unit
        }
        else -> {
            val range = p as DoubleRange
            // Bounds are inclusive; with threshold 5, range 6..9 gives 1 and 1..4 gives -1.
            when {
                range.low <= threshold && range.high >= threshold -> 0
                range.low > threshold -> 1
                else -> -1
            }
        }
    }
}
