package unnamed

/**
 * Holds the old and the new video quality.
 */
public data class VideoQualityChanged(val oldVideoQuality: VideoQuality, val newVideoQuality: VideoQuality) :
    QualityChange()
