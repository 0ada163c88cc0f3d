/*
 * Source action carrying audio tracks for a source, with hashCode and toString ordering sourceId
 * before tracks.
 */
package unnamed

data class SetRemoteAudioTracks(
    @JvmField val tracks: List<*>,
    override val sourceId: String,
) : SourceAction() {
    override fun hashCode(): Int = sourceId.hashCode() * 31 + tracks.hashCode()

    override fun toString(): String = "SetRemoteAudioTracks(sourceId=$sourceId, tracks=$tracks)"
}
