/*
 * Builds error detail records and hands them to a store, each with a snapshot of recent HTTP
 * requests held in a shared queue. Construction subscribes the tracker to every feature module.
 * applyConfig sets the request limit and trims both the queue and the stored details to it.
 * trackError copies the queue under its lock, assigns an increasing id, picks the platform from
 * the UI mode and reads a license key from the executor provider. setLicenseKey sends stored
 * details with missing keys filled in, and disable stops tracking and clears everything.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import com.bitmovin.analytics.features.errordetails.ErrorData
import com.bitmovin.analytics.features.errordetails.ErrorDetail
import com.bitmovin.analytics.features.errordetails.ErrorDetailTrackingConfig
import com.bitmovin.analytics.license.FeatureConfigContainer
import java.util.LinkedList

class ErrorDetailsTracker(
    private val context: Context,
    analyticsConfig: AnalyticsConfig,
    private val errorDetailStore: DrmLicenseSession,
    private val httpRequestTracker: TaskQueue,
    private val features: Array<FeatureModule>,
    private val sessionSource: ExecutorProvider
) {

    /**
     * Ids start at 0 and advance once per trackError call that passes the enabled check.
     */
    private var detailCounter: Long = 0L
    private var errorDetailsConfig: ErrorDetailTrackingConfig? = null
    /**
     * Cleared only by disable, after which trackError returns at once.
     */
    private var enabled = true

    init {
        features.forEach { feature -> feature.subscribe(this) }
    }

    /**
     * A null container keeps the previous config, and with no config at all the limit is 0, so
     * every queued request is dropped; returns the config now in effect.
     */
    fun applyConfig(featureConfigContainer: FeatureConfigContainer?): ErrorDetailTrackingConfig? {
        featureConfigContainer?.let {
            errorDetailsConfig = it.errorDetails
        }
        val maxNumberOfHttpRequests = errorDetailsConfig?.numberOfHttpRequests ?: 0
        try {
            httpRequestTracker.maxSize = maxNumberOfHttpRequests
            // Trimming holds the queue's lock so it cannot interleave with other code using that
            // lock; with a limit of 3 and 5 queued, the two polled first are removed.
            synchronized(httpRequestTracker.lock) {
                val requests = httpRequestTracker.httpRequests
                // drop the oldest requests beyond the new limit
                while (requests.size > maxNumberOfHttpRequests) {
                    requests.poll()
                }
            }
        } catch (exception: java.lang.Exception) {
            Log.d("HttpRequestTracking", "Exception happened while configuring http request tracking: ${exception.message}")
        }
        // Stored details are cut to the first N requests of their lists; a null list stays null.
        val errorDetails = errorDetailStore.state
        for (index in errorDetails.indices) {
            val errorDetail = errorDetails[index]
            errorDetails[index] = errorDetail.copy(
                httpRequests = errorDetail.httpRequests?.take(maxNumberOfHttpRequests)
            )
        }
        return errorDetailsConfig
    }

    fun disable() {
        enabled = false
        // Observers are unsubscribed from the queue before its requests are cleared.
        httpRequestTracker.observers.forEach { observer -> observer.unsubscribe(httpRequestTracker) }

        synchronized(httpRequestTracker.lock) {
            httpRequestTracker.httpRequests.clear()
        }
        val errorDetails = errorDetailStore.state
        errorDetails.clear()
        features.forEach { feature -> feature.unsubscribe(this) }
    }

    fun setLicenseKey(licenseKey: String) {
        errorDetailStore.closed = true
        val errorDetails = errorDetailStore.state
        // Iterates a copy because entries are removed from errorDetails inside the loop; details
        // that already have a key are sent unchanged.
        for (errorDetail in errorDetails.toList()) {
            val licenseKeyErrorDetail =
                if (errorDetail.licenseKey == null) {
                    errorDetail.copy(licenseKey = licenseKey)
                } else {
                    errorDetail
                }
            errorDetailStore.sendErrorDetail(licenseKeyErrorDetail)
            errorDetails.remove(errorDetail)
        }
    }

    fun trackError(
        code: String,
        streamTimestamp: Int?,
        message: String?,
        data: ErrorData?
    ) {
        if (!enabled) {
            return
        }

        // Copied under the lock so the detail keeps a snapshot that later queue changes do not
        // touch.
        val httpRequests = synchronized(httpRequestTracker.lock) {
            LinkedList(httpRequestTracker.httpRequests)
        }.toMutableList()
        val currentErrorDetailId = detailCounter++
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE)
        // "androidTV" only when the service is a UiModeManager reporting television mode;
        // otherwise "android".
        val platform =
            if (uiModeManager is UiModeManager &&
                uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
            ) "androidTV" else "android"
        val time = System.currentTimeMillis()

        var key = sessionSource.getExecutor().value
        // Any value other than ProvidedLicenseKey leaves the key null, which setLicenseKey can
        // later fill in for stored details.
        val licenseKey = if (key is ProvidedLicenseKey) key.licenseKey else null

        // A null data argument is replaced by a default ErrorData.
        val errorDetail = ErrorDetail(
            platform,
            licenseKey,
            context.packageName,
            code,
            currentErrorDetailId,
            time,
            streamTimestamp,
            message,
            data ?: ErrorData(),
            httpRequests
        )
        errorDetailStore.sendErrorDetail(errorDetail)
    }
}
