/*
 * Receives ad events through emit, which casts each value to AdEvent and hands it to handleEvent.
 * A break-ready event turns its adBreakTime text into an offset, labels it pre, post or a
 * formatted number, stores it as a new ValueNode in the shared AdBreakState and then sets
 * breakReady. A fetch-error event is logged, reported on the reporter's event bus and sets
 * fetchFailed. Other event types are ignored.
 */
package unnamed

import com.google.ads.interactivemedia.v3.api.AdEvent
import java.util.Locale
import java.util.UUID

class AdEventHandler(
    val state: AdBreakState,
    val reporter: AdReporter
) : EventCollector {

    /**
     * Handles ad events from the event flow.
     */
    fun handleEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.AD_BREAK_READY -> {
                val adData = event.adData

                // Value 0.0 is used pre-roll, value -1 is used post-roll.
                val time = state.duration
                // A missing key and unparsable text both yield 0.0, so either break is labelled
                // pre-roll; only the parse failure is reported as an error.
                val offsetSecOrNull = adData["adBreakTime"]?.let {
                    try {
                        val offsetSec = it.toDouble()
                        offsetSec
                    } catch (e: NumberFormatException) {
                        val message = "Couldn't convert adBreakTime string to double. Value: 0.0"
                        reporter.eventBus.dispatchEvent(ErrorInfo(ErrorCategory.AdvertisingGeneral, message))
                        AppLogger.instance.d(message)
                        0.0
                    }
                } ?: 0.0

                var offsetSec = offsetSecOrNull
                val breakTypeText = if (offsetSec == 0.0) {
                    "pre"
                } else if (offsetSec == -1.toDouble()) {
                    // The post-roll marker is replaced by the known duration, or by
                    // Double.MIN_VALUE when duration is null.
                    offsetSec = time ?: Double.MIN_VALUE
                    "post"
                } else {
                    // Locale.ROOT keeps a dot as the decimal separator whatever the device locale,
                    // so 30.0 becomes "30.000000".
                    String.format(Locale.ROOT, "%f", offsetSec)
                }

                state.currentBreak =
                    ValueNode(
                        UUID.randomUUID().toString(),
                        offsetSec,
                        breakTypeText,
                        AdBreakSource("", AdSourceType.Vast)
                    )
                state.breakReady = true
            }

            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                val message = "An ad break fetch error occurred. The ad break will not play back any ads."
                AppLogger.instance.d(message)
                reporter.eventBus.dispatchEvent(ErrorInfo(ErrorCategory.AdBreakFetchingFailed, message))
                state.fetchFailed = true
            }

            else -> Unit
        }
    }

    override suspend fun emit(value: Any?) {
        handleEvent(value as AdEvent)
    }
}
