/*
 * Immutable snapshot of player state: timeline, keys for the playing and loading periods,
 * positions, track data, error, play and suppression flags, and playback parameters. Each copyWith
 * method builds a new instance that changes one group of values and carries the rest over. A
 * caller updates state by replacing the whole object. Four position fields are volatile and
 * non-final. getCurrentPositionUs reads them to extrapolate the live position from the last
 * stamped position and the elapsed clock time while playback is advancing.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.exoplayer.ExoPlaybackException;

import java.util.List;

public final class PlaybackInfo {

    /**
     * Placeholder key that createDummy uses for both the playing and the loading period. It wraps
     * a new Object that nothing else holds.
     */
    public static final ItemKey DUMMY_MEDIA_PERIOD_ID = new ItemKey(new Object());

    // Immutable properties.
    public final Timeline timeline;
    public final ItemKey periodId;
    public final long requestedPositionUs;
    public final long bufferedPositionUs;
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackSelectorResult;
    public final ResolvedResult trackSelector;
    public final List staticMetadata;
    /**
     * Tracked apart from periodId, so the period being loaded can differ from the one playing;
     * copyWithLoadingMediaPeriodId changes only this value.
     */
    public final ItemKey loadingMediaPeriodId;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    public final Owner playbackParameters;
    public final boolean isSleeping;
    public final int playbackState;
    // Mutable properties.
    public volatile long discontinuityPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long positionUs;
    public volatile long positionUpdateTimeMs;

    public PlaybackInfo(Timeline timeline, ItemKey periodId, long requestedPositionUs, long bufferedPositionUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackSelectorResult, ResolvedResult trackSelector, List staticMetadata, ItemKey loadingMediaPeriodId, boolean playWhenReady, int playbackSuppressionReason, Owner playbackParameters, long discontinuityPositionUs, long totalBufferedDurationUs, long positionUs, long positionUpdateTimeMs, boolean isSleeping) {
        
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackSelectorResult = trackSelectorResult;
        this.trackSelector = trackSelector;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.discontinuityPositionUs = discontinuityPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionUpdateTimeMs = positionUpdateTimeMs;
        this.isSleeping = isSleeping;
    }

    /**
     * Starting state: empty timeline and track groups, and the placeholder key for both periods.
     * The requested position is the constant passed below, the state code is 1, and the buffered
     * position and all four mutable positions are 0. There is no error, loading and playWhenReady
     * are off, and parameters are the defaults.
     */
    public static PlaybackInfo createDummy(ResolvedResult emptyTrackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        TrackGroupArray trackGroupArray = TrackGroupArray.EMPTY;
        ImmutableListIterator emptyIterator = ImmutableArrayList2.EMPTY_ITERATOR;
        ArrayBackedList arrayBackedList = ArrayBackedList.EMPTY;
        ItemKey itemKey = DUMMY_MEDIA_PERIOD_ID;
        return new PlaybackInfo(timeline, itemKey, -9223372036854775807L, 0L, 1, null, false, trackGroupArray, emptyTrackSelectorResult, arrayBackedList, itemKey, false, 0, Owner.DEFAULT, 0L, 0L, 0L, 0L, false);
    }

    /**
     * Freezes the extrapolated position: positionUs becomes getCurrentPositionUs() and the stamp
     * becomes the current clock, so later extrapolation starts from here. bufferedPositionUs
     * itself is copied unchanged.
     */
    public final PlaybackInfo copyWithBufferedPositionUpdate() {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, getCurrentPositionUs(), SystemClock.elapsedRealtime(), isSleeping);
    }

    public final PlaybackInfo copyWithLoadingMediaPeriodId(ItemKey loadingMediaPeriodId) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    /**
     * Replaces the period key, position, requested position, total buffered duration and track
     * data. It also restamps the update time with the current clock, so extrapolation restarts
     * from the new positionUs.
     */
    public final PlaybackInfo copyWithNewPosition(ItemKey periodId, long positionUs, long requestedPositionUs, long discontinuityStartPositionUs, long totalBufferedDurationUs, TrackGroupArray trackGroupArray, ResolvedResult resolvedResult, List staticMetadata) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, discontinuityStartPositionUs, playbackState, playbackError, isLoading, trackGroupArray, resolvedResult, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, SystemClock.elapsedRealtime(), isSleeping);
    }

    /**
     * Changes only playWhenReady and the suppression reason, which both feed isPlayingAdvancing.
     * positionUs and its time stamp are carried over unchanged.
     */
    public final PlaybackInfo copyWithPlayWhenReady(int playbackSuppressionReason, boolean playWhenReady) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    /**
     * Passing null leaves the snapshot with no error, as in createDummy; all other values are
     * carried over.
     */
    public final PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    /**
     * The speed in the new parameters scales extrapolation from the next getCurrentPositionUs call
     * on.
     */
    public final PlaybackInfo copyWithPlaybackParameters(Owner playbackParameters) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    /**
     * The state code is one of the three conditions isPlayingAdvancing checks, so changing it can
     * start or stop position extrapolation.
     */
    public final PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    /**
     * Only the timeline changes; both period keys and every position are carried over unchanged.
     */
    public final PlaybackInfo copyWithTimeline(Timeline timeline) {
        return new PlaybackInfo(timeline, periodId, requestedPositionUs, bufferedPositionUs, playbackState, playbackError, isLoading, trackSelectorResult, trackSelector, staticMetadata, loadingMediaPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, discontinuityPositionUs, totalBufferedDurationUs, positionUs, positionUpdateTimeMs, isSleeping);
    }

    public final long getCurrentPositionUs() {
        // While not advancing, the stored position is returned as is, with no time-based
        // extrapolation.
        if (!this.isPlayingAdvancing()) {
            return this.positionUs;
        }
        long updateTimeMs;
        long position;
        // Re-read until position and update time belong to the same update.
        do {
            updateTimeMs = this.positionUpdateTimeMs;
            position = this.positionUs;
        } while (updateTimeMs != this.positionUpdateTimeMs);
        // Elapsed time comes from the same SystemClock.elapsedRealtime base that the copy methods
        // use to stamp positionUpdateTimeMs.
        long elapsedMs = SystemClock.elapsedRealtime() - updateTimeMs;
        // Works at millisecond resolution and truncates the scaled elapsed time to whole ms.
        // Example: position 10,000,000 us, 500 ms since the stamp and speed 2.0 give 10,000 +
        // 1,000 = 11,000 ms, returned as 11,000,000 us.
        return Util.msToUs(Util.usToMs(position) + (long) (elapsedMs * this.playbackParameters.speed));
    }

    /**
     * True only when the state code is 3, playWhenReady is set and the suppression reason is 0;
     * any other combination freezes the position in getCurrentPositionUs.
     */
    public final boolean isPlayingAdvancing() {
        return this.playbackState == 3 && this.playWhenReady && this.playbackSuppressionReason == 0;
    }
}
