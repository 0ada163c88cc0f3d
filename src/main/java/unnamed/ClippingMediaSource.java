/*
 * Wraps a child media source and exposes only a clipped range of its first window. Each time the
 * child reports a timeline, refreshClippedTimeline works out the clip bounds, pushes them into
 * every active ClippingPeriod and publishes a ClippingTimeline. If building that timeline throws
 * IllegalClippingException, the error is stored, copied to the periods and rethrown from
 * maybeThrowSourceInfoRefreshError. Periods from createPeriod are tracked until releasePeriod.
 * When the last one goes and dynamic updates are off, the bounds are recomputed from the child's
 * last timeline. releaseSourceInternal clears the stored error and timeline so a later prepare
 * starts fresh.
 */
package unnamed;

import androidx.media3.exoplayer.source.ClippingMediaSource$IllegalClippingException;

import java.util.ArrayList;

public final class ClippingMediaSource extends BaseMediaSource {
    /**
     * Clip end in period time; it stays Long.MIN_VALUE whenever the requested end is
     * Long.MIN_VALUE, so that marker is never shifted by an offset.
     */
    public long clipEndUs;
    public ClippingTimeline clippingTimeline;
    public ClippingMediaSource$IllegalClippingException clippingError;
    /**
     * Clip start in period time: the window-relative start plus the window's
     * positionInFirstPeriodUs.
     */
    public long clipStartUs;
    public final long requestedStartUs;
    public final long requestedEndUs;
    public final boolean enableInitialDiscontinuity;
    public final boolean allowDynamicClippingUpdates;
    public final boolean relativeToDefaultPosition;
    /**
     * ClippingPeriods handed out by createPeriod and not yet released; refreshes rewrite their
     * bounds and errors.
     */
    public final ArrayList activeMediaPeriods;
    /**
     * Scratch window reused by each refresh so getWindow does not allocate.
     */
    public final MediaTimeline window;

    public ClippingMediaSource(MediaSource mediaSource, long startUs, long endUs, boolean enableInitialDiscontinuity, boolean allowDynamicClippingUpdates, boolean relativeToDefaultPosition) {
        super(mediaSource);
        // getClass serves as a null check on the child source.
        mediaSource.getClass();
        // Only the start is validated here; the end is passed on unchecked.
        MediaUtils2.checkTrueNoMessage(startUs >= 0L);
        requestedStartUs = startUs;
        requestedEndUs = endUs;
        this.enableInitialDiscontinuity = enableInitialDiscontinuity;
        this.allowDynamicClippingUpdates = allowDynamicClippingUpdates;
        this.relativeToDefaultPosition = relativeToDefaultPosition;
        activeMediaPeriods = new ArrayList();
        window = new MediaTimeline();
    }

    /**
     * Once a clipping error is stored, further child timelines are ignored until
     * releaseSourceInternal clears it.
     */
    @Override
    public final void onChildSourceInfoRefreshed(Timeline timeline) {
        if (clippingError != null) {
            return;
        }
        refreshClippedTimeline(timeline);
    }

    public final void refreshClippedTimeline(Timeline timeline) {
        MediaTimeline window = this.window;
        // Only window 0 of the child timeline is read; the clip applies to that window.
        timeline.getWindow(0, window);
        long positionInFirstPeriodUs = window.positionInFirstPeriodUs;
        long startUs;
        long endUs;
        // New bounds are taken from the request on the first refresh, when no period is active, or
        // when dynamic updates are allowed; otherwise active periods keep the bounds they already
        // have.
        if (clippingTimeline == null || activeMediaPeriods.isEmpty() || allowDynamicClippingUpdates) {
            startUs = requestedStartUs;
            endUs = requestedEndUs;
            // Example: a request of 1,000,000 to 3,000,000 with defaultPositionUs 500,000 gives
            // 1,500,000 to 3,500,000 in window time.
            if (relativeToDefaultPosition) {
                long defaultPositionUs = window.defaultPositionUs;
                startUs += defaultPositionUs;
                endUs += defaultPositionUs;
            }
            // Example: positionInFirstPeriodUs 200,000 and startUs 1,500,000 give clipStartUs
            // 1,700,000.
            clipStartUs = positionInFirstPeriodUs + startUs;
            // The end check uses requestedEndUs, not endUs, because endUs may already have had the
            // default position added.
            clipEndUs = requestedEndUs != Long.MIN_VALUE ? positionInFirstPeriodUs + endUs : Long.MIN_VALUE;
            int periodCount = activeMediaPeriods.size();
            // Periods already handed out are updated in place so they clip to the new range.
            for (int i = 0; i < periodCount; i++) {
                ClippingPeriod clippingPeriod = (ClippingPeriod) activeMediaPeriods.get(i);
                clippingPeriod.startUs = clipStartUs;
                clippingPeriod.endUs = clipEndUs;
            }
        } else {
            // Keeps the stored period bounds and converts them back to window time against the new
            // window offset. Example: clipStartUs 1,700,000 with positionInFirstPeriodUs 300,000
            // gives startUs 1,400,000.
            startUs = clipStartUs - positionInFirstPeriodUs;
            endUs = requestedEndUs != Long.MIN_VALUE ? clipEndUs - positionInFirstPeriodUs : Long.MIN_VALUE;
        }
        try {
            // The ClippingTimeline constructor can throw IllegalClippingException, which is caught
            // below instead of publishing a timeline.
            clippingTimeline = new ClippingTimeline(timeline, startUs, endUs);
            refreshSourceInfo(clippingTimeline);
        } catch (ClippingMediaSource$IllegalClippingException e) {
            // The error is kept for maybeThrowSourceInfoRefreshError and copied to every active
            // period so each can report it.
            clippingError = e;
            for (int i2 = 0; i2 < activeMediaPeriods.size(); i2++) {
                ((ClippingPeriod) activeMediaPeriods.get(i2)).error = clippingError;
            }
        }
    }

    @Override
    public final MediaPeriod createPeriod(ReportPayload id, Allocator allocator, long positionUs) {
        // The child period is created first and wrapped so it plays only within the current clip
        // bounds.
        MediaPeriod period = childSource.createPeriod(id, allocator, positionUs);
        // The period starts with the bounds current at creation; later refreshes may overwrite
        // them through activeMediaPeriods.
        ClippingPeriod clippingPeriod = new ClippingPeriod(period, enableInitialDiscontinuity, clipStartUs, clipEndUs);
        activeMediaPeriods.add(clippingPeriod);
        return clippingPeriod;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        try {
            // A stored clipping error is thrown before the child is asked for its own refresh
            // error.
            ClippingMediaSource$IllegalClippingException clippingError = this.clippingError;
            if (clippingError != null) {
                throw clippingError;
            }
            super.maybeThrowSourceInfoRefreshError();
        } catch (Throwable thrown) {
            // sneakyThrow passes the caught throwable on unchanged, so checked exceptions escape a
            // method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        // Fails if the period did not come from this source or was already released.
        MediaUtils2.checkStateTrue(activeMediaPeriods.remove(mediaPeriod));
        // The child gets back its own period, unwrapped from the ClippingPeriod.
        childSource.releasePeriod(((ClippingPeriod) mediaPeriod).mediaPeriod);
        // With fixed bounds, the last release lets the clip be recomputed from the child's most
        // recent timeline before any new period is created.
        if (activeMediaPeriods.isEmpty() && !allowDynamicClippingUpdates) {
            ClippingTimeline clippingTimeline = this.clippingTimeline;
            // getClass serves as a null check on the stored timeline before its inner timeline is
            // read.
            clippingTimeline.getClass();
            refreshClippedTimeline(clippingTimeline.timeline);
        }
    }

    @Override
    public final void releaseSourceInternal() {
        // The parent release runs first, then the stored error and timeline are dropped so the
        // next preparation is not blocked by an old error.
        super.releaseSourceInternal();
        clippingError = null;
        clippingTimeline = null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
