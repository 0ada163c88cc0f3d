/*
 * Source action carrying a source id and an optional video download quality.
 */
package unnamed

data class SetVideoDownloadQuality(override val sourceId: String, val downloadQuality: VideoQuality?) :
    SourceAction() {
}
