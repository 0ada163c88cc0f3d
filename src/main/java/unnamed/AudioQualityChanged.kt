package unnamed

/**
 * Holds the old and the new audio quality.
 */
public data class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) :
    QualityChange()
