/*
 * Carries the track map for one period of one source as a SourceAction value. equals and hashCode
 * both combine sourceId, periodId and tracks, so updates with equal fields compare equal and hash
 * alike.
 */
package unnamed

class AudioTracksUpdate(
    override val sourceId: String,
    val periodId: PeriodId,
    val tracks: Map<*, *>
) : SourceAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioTracksUpdate) return false
        if (sourceId != other.sourceId) return false
        if (periodId != other.periodId) return false
        if (tracks != other.tracks) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceId.hashCode()
        result = 31 * result + periodId.hashCode()
        result = 31 * result + tracks.hashCode()
        return result
    }

    override fun toString(): String =
        "UpdateAvailableAudio(sourceId=$sourceId, periodId=$periodId, tracks=$tracks)"
}
