package unnamed

/**
 * @property oldVideoQuality The video quality up to now.
 * @property newVideoQuality The new video quality.
 */
data class VideoPlaybackQualityChanged(

    val oldVideoQuality: VideoQuality?,
    val newVideoQuality: VideoQuality?
) : PlayerEvent() {}
