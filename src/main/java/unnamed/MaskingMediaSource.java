/*
 * Wraps a child media source and shows a placeholder timeline until the child reports a real one,
 * so periods can be requested before preparation finishes. createPeriod either maps the period id
 * at once, once the timeline is ready, or parks the period in pendingMediaPeriod and starts
 * preparing the child. onChildSourceInfoRefreshed then installs the real timeline, corrects the
 * parked period's start position and id, and publishes the timeline. maskPeriodId and createPeriod
 * translate between the real period uid and the placeholder uid in opposite directions.
 * resetMaskingState clears the ready and pending flags.
 */
package unnamed;

import android.util.Pair;

public final class MaskingMediaSource extends WrappingMediaSource {
    /**
     * True once a real timeline is known, either from the child's initial timeline or after any
     * refresh. Later refreshes then keep the existing window and period uids.
     */
    public boolean hasRealTimeline;
    public PendingMediaPeriod pendingMediaPeriod;
    /**
     * Prevents preparing the child twice. It is set by prepareSourceInternal or by the first
     * deferred createPeriod.
     */
    public boolean preparePending;
    /**
     * Stays false until the first refresh. While it is false, createPeriod parks periods instead
     * of mapping their ids.
     */
    public boolean timelineReady;
    public final boolean useLazyPreparation;
    public final MediaTimeline window;
    public final PeriodHolder period;
    public PlaceholderTimeline timeline;

    public MaskingMediaSource(MediaSource mediaSource, boolean useLazyPreparation) {
        super(mediaSource);
        // Lazy mode applies only when it is both requested and supported by the child.
        this.useLazyPreparation = useLazyPreparation && mediaSource.isLazyPreparationSupported();
        this.window = new MediaTimeline();
        this.period = new PeriodHolder();
        Timeline initialTimeline = mediaSource.getInitialTimeline();
        // A child that already knows its timeline needs no placeholder uids, and hasRealTimeline
        // makes later refreshes keep this timeline's uids.
        if (initialTimeline != null) {
            this.timeline = new PlaceholderTimeline(initialTimeline, null, null);
            this.hasRealTimeline = true;
            return;
        }
        // Otherwise a timeline built from the media item stands in, tagged with the placeholder
        // window and period uids.
        this.timeline = new PlaceholderTimeline(new MediaItemTimeline(mediaSource.getMediaItem()), MediaTimeline.PLACEHOLDER_UID, PlaceholderTimeline.placeholder);
    }

    @Override
    public ReportPayload maskPeriodId(ReportPayload reportPayload) {
        Object periodUid = reportPayload.periodUid;
        Object maskedUid = this.timeline.periodUid;
        // A uid equal to the masked period uid is reported as the placeholder uid, and any other
        // uid passes through unchanged.
        return reportPayload.withPeriodUid((maskedUid == null || !maskedUid.equals(periodUid)) ? periodUid : PlaceholderTimeline.placeholder);
    }

    @Override
    public void onChildSourceInfoRefreshed(Timeline realTimeline) {
        PlaceholderTimeline placeholderTimeline;
        ReportPayload withPeriodUid;
        // After the first refresh, only the timeline content is replaced. The uids stay the same,
        // so ids already handed out keep matching, and a parked period's requested position is
        // clamped again.
        if (this.timelineReady) {
            PlaceholderTimeline previousTimeline = this.timeline;
            this.timeline = new PlaceholderTimeline(realTimeline, previousTimeline.windowUid, previousTimeline.periodUid);
            PendingMediaPeriod pendingMediaPeriod = this.pendingMediaPeriod;
            if (pendingMediaPeriod != null) {
                adjustStartPosition(pendingMediaPeriod.requestedPositionUs);
            }
            withPeriodUid = null;
        } else if (realTimeline.isEmpty()) {
            if (this.hasRealTimeline) {
                PlaceholderTimeline previousTimeline = this.timeline;
                placeholderTimeline = new PlaceholderTimeline(realTimeline, previousTimeline.windowUid, previousTimeline.periodUid);
            } else {
                placeholderTimeline = new PlaceholderTimeline(realTimeline, MediaTimeline.PLACEHOLDER_UID, PlaceholderTimeline.placeholder);
            }
            this.timeline = placeholderTimeline;
            withPeriodUid = null;
        } else {
            // First non-empty timeline: turn either the window default or the parked period's
            // requested start into a period uid and an offset.
            MediaTimeline mediaTimeline = this.window;
            realTimeline.getWindow(0, mediaTimeline);
            long defaultPositionUs = mediaTimeline.defaultPositionUs;
            Object windowUid = mediaTimeline.uid;
            PendingMediaPeriod pendingPeriod = this.pendingMediaPeriod;
            PeriodHolder periodHolder = this.period;
            long positionUs;
            if (pendingPeriod != null) {
                long startPositionUs = pendingPeriod.startPositionUs;
                this.timeline.getPeriodByUid(pendingPeriod.periodId.periodUid, periodHolder);
                // The parked start is relative to its period, so the period's offset in the window
                // is added to it. If the sum equals the placeholder window's default, the real
                // default is used instead. For example, 0 + 0 matching a placeholder default of 0
                // is replaced by a real default such as 5000000.
                positionUs = startPositionUs + periodHolder.positionInWindowUs;
                this.timeline.getWindow(0, mediaTimeline, 0L);
                if (positionUs == mediaTimeline.defaultPositionUs) {
                    positionUs = defaultPositionUs;
                }
            } else {
                positionUs = defaultPositionUs;
            }
            // Converts the window position into the uid of the period containing it and the
            // position inside that period.
            Pair<Object, Long> periodPositionUs = realTimeline.getPeriodPositionUs(mediaTimeline, periodHolder, 0, positionUs);
            Object periodUid = periodPositionUs.first;
            long longValue = periodPositionUs.second.longValue();
            // With a real timeline already seen, the old uids are kept. Otherwise the uids come
            // from the first window and from the resolved period.
            PlaceholderTimeline refreshedTimeline = this.hasRealTimeline ? new PlaceholderTimeline(realTimeline, this.timeline.windowUid, this.timeline.periodUid) : new PlaceholderTimeline(realTimeline, windowUid, periodUid);
            this.timeline = refreshedTimeline;
            PendingMediaPeriod currentPeriod = this.pendingMediaPeriod;
            if (currentPeriod != null) {
                // The parked period's start is clamped to the new position, and a placeholder uid
                // in its id is swapped for the masked uid.
                adjustStartPosition(longValue);
                ReportPayload reportPayload = currentPeriod.periodId;
                Object requestedUid = reportPayload.periodUid;
                Object maskedUid = this.timeline.periodUid;
                if (maskedUid != null && requestedUid.equals(PlaceholderTimeline.placeholder)) {
                    requestedUid = maskedUid;
                }
                withPeriodUid = reportPayload.withPeriodUid(requestedUid);
            } else {
                withPeriodUid = null;
            }
        }
        // Every branch sets both flags before the timeline is published, and the parked period
        // receives its new id only after that.
        this.hasRealTimeline = true;
        this.timelineReady = true;
        refreshSourceInfo(this.timeline);
        if (withPeriodUid != null) {
            PendingMediaPeriod pendingMediaPeriod = this.pendingMediaPeriod;
            pendingMediaPeriod.setPeriodId(withPeriodUid);
        }
    }

    @Override
    public void prepareSourceInternal() {
        // In lazy mode the child is prepared later, by the first createPeriod that arrives before
        // a refresh.
        if (this.useLazyPreparation) {
            return;
        }
        this.preparePending = true;
        prepareChildSource(null, this.mediaSource);
    }

    @Override
    public PendingMediaPeriod createPeriod(ReportPayload reportPayload, Allocator allocator, long startPositionUs) {
        PendingMediaPeriod pendingMediaPeriod = new PendingMediaPeriod(reportPayload, allocator, startPositionUs);
        boolean useMaskedUid = true;
        // A new period must not already have a source assigned.
        Assertions.checkState(pendingMediaPeriod.mediaSource == null);
        MediaSource mediaSource = pendingMediaPeriod.mediaSource = this.mediaSource;
        if (this.timelineReady) {
            Object periodUid = reportPayload.periodUid;
            Object maskedUid = this.timeline.periodUid;
            // The masked uid is used only when one exists and the request carries the placeholder
            // uid.
            if (maskedUid == null || !periodUid.equals(PlaceholderTimeline.placeholder)) {
                useMaskedUid = false;
            }
            pendingMediaPeriod.setPeriodId(reportPayload.withPeriodUid(useMaskedUid ? this.timeline.periodUid : periodUid));
        } else {
            // Only the most recent deferred period is remembered for the refresh to correct.
            this.pendingMediaPeriod = pendingMediaPeriod;
            if (!this.preparePending) {
                this.preparePending = true;
                prepareChildSource(null, mediaSource);
            }
        }
        return pendingMediaPeriod;
    }

    @Override
    public void releaseSourceInternal() {
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        PendingMediaPeriod pendingMediaPeriod = (PendingMediaPeriod) mediaPeriod;
        // Only a wrapper that already holds an inner period releases it on the child source.
        // getClass throws if that source is null.
        if (pendingMediaPeriod.mediaPeriod != null) {
            MediaSource mediaSource = pendingMediaPeriod.mediaSource;
            mediaSource.getClass();
            mediaSource.releasePeriod(pendingMediaPeriod.mediaPeriod);
        }
        // A release of the parked period also clears the reference, so a later refresh does not
        // adjust it.
        if (mediaPeriod == this.pendingMediaPeriod) {
            this.pendingMediaPeriod = null;
        }
    }

    @Override
    public void resetMaskingState() {
        // Clearing both flags makes later createPeriod calls defer again and allows the child to
        // be prepared once more.
        this.timelineReady = false;
        this.preparePending = false;
        super.resetMaskingState();
    }

    public void adjustStartPosition(long positionUs) {
        PendingMediaPeriod pendingMediaPeriod = this.pendingMediaPeriod;
        // Callers must have a non-null pendingMediaPeriod. The method does nothing when that
        // period's uid is absent from the current timeline.
        int indexOfPeriod = this.timeline.getIndexOfPeriod(pendingMediaPeriod.periodId.periodUid);
        if (indexOfPeriod == -1) {
            return;
        }
        PlaceholderTimeline placeholderTimeline = this.timeline;
        PeriodHolder periodHolder = this.period;
        placeholderTimeline.getPeriod(indexOfPeriod, periodHolder, false);
        // A position at or past a known duration becomes the last microsecond. For example,
        // duration 10000000 with position 12000000 gives 9999999, and duration 0 gives 0 through
        // Math.max.
        long durationUs = periodHolder.durationUs;
        // -9223372036854775807L marks an unknown duration; otherwise keep the position inside the period
        pendingMediaPeriod.requestedPositionUs = (durationUs != -9223372036854775807L && positionUs >= durationUs) ? Math.max(0L, durationUs - 1L) : positionUs;
    }
}
