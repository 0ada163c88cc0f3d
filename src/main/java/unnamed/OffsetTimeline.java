/*
 * Timeline that can move its default start position forward by an offset from the caller; when
 * passthrough is set, the parent's behavior is used.
 */
package unnamed;

public final class OffsetTimeline extends ManifestTimeline {
    public boolean passthrough;

    public OffsetTimeline(long windowStartUnixTimeMs, long windowDurationMs, long windowPositionInFirstPeriodUs, int windowIndex, long mediaStartTimeMs, long mediaEndTimeMs, long samplePositionOffsetInManifestUs, StreamManifest manifest, ConfigSource mediaSourceId, PublicConfig recordSamplePublicConfig) {
        super(windowStartUnixTimeMs, windowDurationMs, windowPositionInFirstPeriodUs, windowIndex, mediaStartTimeMs, mediaEndTimeMs, samplePositionOffsetInManifestUs, manifest, mediaSourceId, recordSamplePublicConfig);
    }

    @Override
    public final long adjustDefaultStartPosition(long timeUs) {
        if(this.passthrough) {
            return super.adjustDefaultStartPosition(timeUs);
        }
        // The offset applies only when TimelineSettings.offsetEnabled is on and timeUs is
        // positive. Example: a default of 2,000,000 us plus 500,000 gives 2,500,000, but with a
        // duration of 10,000,000, an offset of 9,000,000 goes past the end and takes the return
        // below.
        if(TimelineSettings.offsetEnabled && timeUs > 0L) {
            long positionUs = this.defaultStartPositionUs + timeUs;
            if(positionUs > this.durationUs) {
                // time unset
                return -9223372036854775807L;
            }
            return positionUs;
        }
        return this.defaultStartPositionUs;
    }
}
