/*
 * Pairs track metadata with a type string; equality compares both.
 */
package unnamed

data class MetadataHolder(val metadata: TrackMetadata, val type: String)
