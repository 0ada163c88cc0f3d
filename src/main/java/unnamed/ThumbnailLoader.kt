/*
 * Loads thumbnails for a DashSource when its source config has a thumbnail track. With a url it
 * requests them and marks them requested; without one it emits a ThumbnailLoadingFailed error and
 * logs the same message. Whether or not a track exists, the owner is then updated with the current
 * time.
 */
package unnamed

class ThumbnailLoader(
    val owner: DashSource
) : suspend () -> Unit {
    override suspend fun invoke() {
        val config: DashManifestConfig = owner.configProvider.configFor(owner.source)
        val thumbnailTrack: ThumbnailTrack? = config.sourceConfig().thumbnailTrack
        if (thumbnailTrack != null) {
            val url = thumbnailTrack.url
            if (url == null) {
                owner.eventEmitter.emit(
                    PlaybackError(
                        errorCode = ErrorCode2.ThumbnailLoadingFailed,
                        message = "Thumbnail track was provided without an url."
                    )
                )
                Logger.log("Thumbnail track was provided without an url.")
            } else {
                owner.loadThumbnails(ThumbnailRequest(url))
                owner.thumbnailsRequested = true
            }
        }
        owner.update(owner.timeSource.current())
    }
}
