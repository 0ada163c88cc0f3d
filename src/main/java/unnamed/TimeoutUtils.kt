/*
 * fetchWithTimeout asks the provider for a license source within DEFAULT_TIMEOUT, sixty seconds,
 * and falls back to NoLicense.source when Types.fetchWithTimeout yields null.
 */
package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class TimeoutUtils {

    companion object {

        val INITIAL_ATTEMPT = 0

        suspend fun fetchWithTimeout(provider: ExecutorProvider): LicenseSource {
            return Types.fetchWithTimeout(Delays.toDelayMillis(DEFAULT_TIMEOUT)) {
                provider.fetch()
            } ?: NoLicense.source
        }

        val DEFAULT_TIMEOUT = 60.toDuration(DurationUnit.SECONDS)
    }

}
