/*
 * Serializable session record whose background time and process map are optional, defaulting to
 * null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class SessionData(
    val sessionDetails: SessionDetails,
    val backgroundTime: TimeValue? = null,
    val processDataMap: Map<String, ProcessData>? = null,
)
