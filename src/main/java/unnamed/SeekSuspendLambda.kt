/*
 * Suspend action that moves the provider's source to positionMs, by seeking when the mode is 0 and
 * by time-shifting otherwise.
 */
package unnamed

class SeekSuspendLambda(
    @JvmField val provider: SourceProvider2,
    @JvmField val positionMs: Double,
    @JvmField val seekMode: Int,
) : suspend (KeyHandler) -> Unit {

    // Mode 0 seeks, any other mode time-shifts
    override suspend fun invoke(scope: KeyHandler) {
        when (seekMode) {
            0 -> provider.source.seek(positionMs)
            else -> provider.source.timeShift(positionMs)
        }
    }
}
