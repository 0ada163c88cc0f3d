/*
 * Serializable holder for a list of SCTE elements and a start time.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MetadataSurrogate(val entries: List<ScteElement>, val startTime: Double)
