/*
 * Exposes one track of the host period as a sample stream, indexing its sampleQueues by the track
 * number fixed at construction. Reads and skips do nothing while the period suppresses reads.
 * Otherwise they first notify the period of the downstream format, and they ask it for a deferred
 * retry when no sample was obtained. maybeThrowError surfaces queue errors and then loader errors.
 */
package unnamed;

import java.io.IOException;

public final class TrackSampleStream implements SampleStream {
    
    public final int track;
    public final ExoPlayerHost period;

    public TrackSampleStream(ExoPlayerHost mediaPeriod, int n) {
        this.period = mediaPeriod;
        this.track = n;
    }

    @Override
    public final boolean isReady() {
        return !this.period.suppressRead() && this.period.sampleQueues[this.track].isReady(this.period.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            this.period.sampleQueues[this.track].maybeThrowError();
            final ChannelFactory loader = this.period.loader;
            // When the policy returns Integer.MIN_VALUE, the task's own default minimum retry
            // count is used instead.
            final int minCount = this.period.errorPolicy.minimumRetryCount(this.period.dataType);
            final IOException fatal = (IOException) loader.fatalError;
            if (fatal != null) {
                throw fatal;
            }
            final PendingLoad task = (PendingLoad) loader.currentTask;
            if (task != null) {
                int retryLimit;
                if (minCount == Integer.MIN_VALUE) {
                    retryLimit = task.defaultMinRetryCount;
                } else {
                    retryLimit = minCount;
                }
                final IOException error = task.currentError;
                // A stored load error is thrown only after more failures than the retry limit;
                // with a limit of 3, the fourth error is thrown.
                if (error != null && task.errorCount > retryLimit) {
                    throw error;
                }
            }
        } catch (Throwable thrown) {
            // Checked IOExceptions are rethrown unchanged through sneakyThrow, because this
            // override declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int readData(TaggedHolder2 formatHolder, final DecoderBuffer buffer, final int flags) {
        if (this.period.suppressRead()) {
            // Returns -3 without reading, and a queue read that yields -3 below also triggers a
            // deferred retry.
            return -3;
        }
        final int track = this.track;
        this.period.notifyDownstreamFormat(track);
        final int result = this.period.sampleQueues[track].read(formatHolder, buffer, flags, this.period.loadingFinished);
        if (result == -3) {
            this.period.startDeferredRetry(track);
        }
        return result;
    }

    @Override
    public final int skipData(final long n) {
        if (this.period.suppressRead()) {
            return 0;
        }
        final int track = this.track;
        this.period.notifyDownstreamFormat(track);
        final MuxerTrack queue = this.period.sampleQueues[track];
        // The queue works out the skip count from n and from whether loading has finished, and
        // skipping zero samples triggers a deferred retry.
        final int skipCount = queue.getSkipCount(n, this.period.loadingFinished);
        queue.skip(skipCount);
        if (skipCount == 0) {
            this.period.startDeferredRetry(track);
        }
        return skipCount;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
