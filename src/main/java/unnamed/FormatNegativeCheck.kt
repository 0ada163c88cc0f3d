/*
 * ZeroCheck returns true only if at least one sign field reports true for the state and, whenever
 * a field reports false, the state's hours, minutes and seconds are all zero or null; an empty
 * signFields gives false.
 */
package unnamed

private class ZeroCheck<T>(
    val format: SignedFormatSpec,
) : (T) -> Boolean {
    override fun invoke(state: T): Boolean {
        var allValuesSatisfy = false
        for (signed in format.signFields) {
            if (signed.provider.value.get(state) == true) {
                allValuesSatisfy = true
                continue
            }
            // Fields that are all zero don't decide the sign
            val currentValue = state as NumericState
            if ((currentValue.hours ?: 0) == 0 && (currentValue.minutes ?: 0) == 0 && (currentValue.seconds ?: 0) == 0) continue
            return false
        }
        return allValuesSatisfy
    }

}
