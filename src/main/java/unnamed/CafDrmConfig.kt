package unnamed

import kotlinx.serialization.Serializable

/**
 * DRM settings: protection system, license URL, request headers and the withCredentials flag.
 */
@Serializable
data class CafDrmConfig(
    val protectionSystem: ProtectionSystem,
    val licenseUrl: String?,
    val headers: Map<String, String>,
    val withCredentials: Boolean
)
