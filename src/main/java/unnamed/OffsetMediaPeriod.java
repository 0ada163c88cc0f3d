/*
 * Wraps a media period so its timeline is shifted by a fixed offset. Positions passed in have
 * offsetUs subtracted before they reach the wrapped period, and positions returned have it added
 * back. Sample streams are wrapped the same way. Events from the wrapped period are forwarded to
 * the caller's listener with this wrapper as the source, so prepare must run before any event
 * arrives.
 */
package unnamed;

import java.util.Objects;

public final class OffsetMediaPeriod implements MediaPeriod, EventListener2 {
    public final MediaPeriod mediaPeriod;
    /**
     * Example: with offsetUs 1,000,000, seeking to 1,500,000 asks the inner period for 500,000,
     * and an inner answer of 500,000 comes back as 1,500,000.
     */
    public final long offsetUs;
    public EventListener2 callback;

    public OffsetMediaPeriod(MediaPeriod mediaPeriod, long offsetUs) {
        this.mediaPeriod = mediaPeriod;
        this.offsetUs = offsetUs;
    }

    @Override
    public final void prepare(EventListener2 callback, long j) {
        this.callback = callback;
        // Registers this wrapper, not the caller, as the inner listener, so events can be re-sent
        // under the wrapper.
        this.mediaPeriod.prepare(this, j - this.offsetUs);
    }

    @Override
    public final void maybeThrowPrepareError() {
        this.mediaPeriod.maybeThrowPrepareError();
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.mediaPeriod.getTrackGroups();
    }

    @Override
    public final long selectTracks(Format[] formatArr, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long j) {
        // Every entry in streams must be null or an OffsetSampleStream; any other type fails the
        // cast. Wrappers are stripped so the inner period sees its own streams.
        SampleStream[] sampleStream2 = new SampleStream[streams.length];
        for (int i = 0; i < streams.length; i++) {
            OffsetSampleStream offsetSampleStream = (OffsetSampleStream) streams[i];
            sampleStream2[i] = offsetSampleStream != null ? offsetSampleStream.sampleStream : null;
        }
        MediaPeriod mediaPeriod = this.mediaPeriod;
        Format[] formatArr2 = formatArr;
        boolean[] mayRetainStreamFlags2 = mayRetainStreamFlags;
        SampleStream[] sampleStream2Arr = sampleStream2;
        boolean[] streamResetFlags2 = streamResetFlags;
        long selectTracks = mediaPeriod.selectTracks(formatArr2, mayRetainStreamFlags2, sampleStream2Arr, streamResetFlags2, j - this.offsetUs);
        // After selection, a null stays null, a wrapper around the same inner stream is kept as
        // is, and a new or changed inner stream gets a fresh wrapper with the same offset.
        for (int i2 = 0; i2 < streams.length; i2++) {
            SampleStream sampleStream22 = sampleStream2[i2];
            if (sampleStream22 == null) {
                streams[i2] = null;
            } else if (streams[i2] == null || ((OffsetSampleStream) streams[i2]).sampleStream != sampleStream22) {
                streams[i2] = new OffsetSampleStream(sampleStream22, this.offsetUs);
            }
        }
        return selectTracks + this.offsetUs;
    }

    @Override
    public final void discardBuffer(long j) {
        this.mediaPeriod.discardBuffer(j - this.offsetUs);
    }

    @Override
    public final void reevaluateBuffer(long j) {
        this.mediaPeriod.reevaluateBuffer(j - this.offsetUs);
    }

    @Override
    public final long readDiscontinuityUs() {
        long readDiscontinuityUs = this.mediaPeriod.readDiscontinuityUs();
        // This reserved value is passed through unshifted, so it keeps its meaning for the caller.
        if (readDiscontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return readDiscontinuityUs + this.offsetUs;
    }

    @Override
    public final long getBufferedPositionUs() {
        long bufferedPositionUs = this.mediaPeriod.getBufferedPositionUs();
        // Long.MIN_VALUE is passed through as is; adding the offset would turn it into an ordinary
        // position. The two getters below do the same.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs + this.offsetUs;
    }

    @Override
    public final long seekToUs(long j) {
        // Both the requested and the returned position are shifted, so if the inner period lands
        // somewhere else, the caller sees that landing point in outer time.
        return this.mediaPeriod.seekToUs(j - this.offsetUs) + this.offsetUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long j, SeekParameters seekParameters) {
        return this.mediaPeriod.getAdjustedSeekPositionUs(j - this.offsetUs, seekParameters) + this.offsetUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long nextLoadPositionUs = this.mediaPeriod.getNextLoadPositionUs();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs + this.offsetUs;
    }

    @Override
    public final long getLoadingPositionUs() {
        long loadingPositionUs = this.mediaPeriod.getLoadingPositionUs();
        if (loadingPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        return loadingPositionUs + this.offsetUs;
    }

    @Override
    public final boolean continueLoading(long j) {
        // Only the position is shifted; the boolean result passes through unchanged.
        return this.mediaPeriod.continueLoading(j - this.offsetUs);
    }

    @Override
    public final boolean isLoading() {
        return this.mediaPeriod.isLoading();
    }

    @Override
    public final void onEvent(MediaPeriod mediaPeriod) {
        // Fails with a NullPointerException if prepare has not stored a listener yet.
        EventListener2 eventListener2 = this.callback;
        Objects.requireNonNull(eventListener2);
        eventListener2.onEvent(this);
    }
    @Override
    public final void onContinueLoadingRequested(SequenceableLoader loader) {
        MediaPeriod loaderPeriod = (MediaPeriod) loader;
        LoaderCallback loaderCallback = this.callback;
        Objects.requireNonNull(loaderCallback);
        loaderCallback.onContinueLoadingRequested(this);
    }
}
