/*
 * Event listener that forwards playback progress to listeners and fires each quartile once as
 * playback crosses it.
 */
package unnamed

import kotlin.collections.mutableMapOf

class QuartileTracker(
    val listeners: ListenerProvider,

    val valueProvider: ReceiverPropertyReference,
    val referenceProvider: ReceiverPropertyReference
) : EventListener<BaseModel> {

    val reachedQuartiles = mutableMapOf(
        Quartile.FirstQuartile to false,
        Quartile.MidPoint to false,
        Quartile.ThirdQuartile to false
    )

    override fun onEvent(event: BaseModel) {
        updateQuartiles(event as PlaybackState2)
    }

    fun updateQuartiles(e: PlaybackState2) {
        // All work runs under the tracker's own lock, so concurrent events cannot interleave the
        // reached-flag updates.
        synchronized(this) {
            for (format in listeners.invoke()) {
                val current = (valueProvider.invoke() as Number).toDouble()
                (referenceProvider.invoke() as Number).toDouble()
                format.onUpdate(current)
            }

            // A zero reference skips the quartile checks, though listeners still received onUpdate
            // above.
            val reference = referenceProvider.invoke()
            // A reference of zero is treated as not yet known
            val referenceValue = (if ((reference as Number).toDouble() == 0.0) null else reference) as Double? ?: return

            for (value in reachedQuartiles.keys) {
                // Falling below a quartile's fraction resets its flag, so seeking back re-arms it;
                // e.g. position/reference of 0.6 fires every quartile whose percentage is at most
                // 0.6 once.
                if (e.position / referenceValue < value.percentage.toDouble()) {
                    reachedQuartiles[value] = false
                } else if (reachedQuartiles[value] != true) {
                    reachedQuartiles[value] = true
                    for (format in listeners.invoke()) {
                        format.onQuartile(value)
                    }
                }
            }
        }
    }
}
