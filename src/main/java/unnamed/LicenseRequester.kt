/*
 * Posts license requests as JSON to the configured server within its timeout and, when granted,
 * records the state and dispatches a validation event. Any exception while building or sending the
 * request becomes a logged empty response; dispose cancels the scope.
 */
package unnamed

import java.net.URL

internal class LicenseRequester internal constructor(
    scopeProvider: ScopeProvider,
    val eventBus: EventBus,
    val repository: SessionInfo,
    val config: PlayerPlatformInfo,
    val tokenStore: EventSender,
    val httpClient: SessionStore,
) : Disposable {
    val scope = ScopeFactory.create(scopeProvider)
    /**
     * Pending until grantLicense sets Granted; nothing here resets it.
     */
    var state: LicenseState = LicenseState.Pending

    // Yields the server response, or an empty response when the request fails.
    suspend fun sendLicenseRequest(request: LicenseRequest) = runCatching {
        httpClient.post(
            URL(config.licenseServerUrl), // license server
            RequestFormat.Json,
            Globals.json.encodeToString(LicenseRequest.serializer(), request),
            config.licenseTimeout,
        )
    }.getOrElse {
        log("Could not send license request. Cause: $it")
        EmptyLicenseResponse()
    }

    fun grantLicense() {
        // State is set before dispatch so listeners observe Granted.
        state = LicenseState.Granted
        val event = LicenseValidated(DrmLicense(DrmLicenseData(null)))
        eventBus.dispatchEvent(event)
    }

    override fun dispose() = ScopeUtils.cancel(scope, null)
}
