/*
 * Supplies media chunks for one stream element of a manifest, chosen by periodIndex. The
 * constructor builds one extractor wrapper per track in the selection. getNextChunk finds the
 * chunk to load, either from the load position when the queue is empty or from the last queued
 * chunk, lets the selection pick a track, and fills out with a MediaChunk holding the request URI,
 * time bounds and matching extractor. Once behindLiveWindowError is set, getNextChunk produces
 * nothing, loads are not cancelled, and maybeThrowError rethrows it. Load errors can exclude the
 * failing track through the selection.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.exoplayer.source.BehindLiveWindowException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DashChunkSource implements ChunkSupplier {
    public final LoaderErrorSource dataSource;
    public StreamManifest manifest;
    public final int periodIndex;
    public final ChunkExtractorWrapper[] chunkExtractors;
    public Format trackSelection;
    public final DataSourceBase timeOffsetHelper;
    public BehindLiveWindowException behindLiveWindowError;
    /**
     * Added to an index into the element's arrays to get the absolute chunk index stored on
     * chunks, and subtracted to map back.
     */
    public int segmentIndexOffset;

    public DashChunkSource(LoaderErrorSource dataSource, StreamManifest manifest, int periodIndex, Format trackSelection, DataSourceBase timeOffsetHelper) {
        this.dataSource = dataSource;
        this.manifest = manifest;
        this.periodIndex = periodIndex;
        this.trackSelection = trackSelection;
        this.timeOffsetHelper = timeOffsetHelper;
        StreamElement element = manifest.streamElements[periodIndex];
        // One extractor per selected track, in selection order, so chunkExtractors[i] matches
        // selection index i.
        this.chunkExtractors = new ChunkExtractorWrapper[trackSelection.length()];

        for (int i = 0; i < this.chunkExtractors.length; ++i) {
            int nalLengthSize = 0;
            int trackIndex = trackSelection.getIndexInTrackGroup(i);
            MediaFrame format = element.formats[trackIndex];
            EncryptionBox[] encryptionBoxes;
            // Only formats that carry drmData take the encryption boxes from the manifest's
            // protection element, which must then be present.
            if (format.drmData != null) {
                ProtectionElement protection = manifest.protectionElement;
                protection.getClass();
                encryptionBoxes = protection.encryptionBoxes;
            } else {
                encryptionBoxes = null;
            }

            int type = element.type;
            // Element type 2 gets a NAL length size of 4; every other type uses 0.
            if (type == 2) {
                nalLengthSize = 4;
            }

            TrackInfo track = new TrackInfo(trackIndex, type, element.timescale, -9223372036854775807L, manifest.duration, format, 0, encryptionBoxes, nalLengthSize, null, null);
            FragmentedExtractor extractor = new FragmentedExtractor(3, null, track, Collections.EMPTY_LIST, null);
            this.chunkExtractors[i] = new ChunkExtractorWrapper(extractor, element.type, format);
        }

    }

    @Override
    public final void release() {
        ChunkExtractorWrapper[] extractors = this.chunkExtractors;
        int count = extractors.length;

        for (int i = 0; i < count; ++i) {
            extractors[i].release();
        }

    }

    @Override
    public final void maybeThrowError() {
        try {
            // A recorded behind-live-window error is thrown in preference to any data source
            // error.
            BehindLiveWindowException error = this.behindLiveWindowError;
            if (error != null) {
                throw error;
            } else {
                this.dataSource.maybeThrowError();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekAdjuster adjuster) {
        StreamElement element = this.manifest.streamElements[this.periodIndex];
        // From the chosen index, the first sync point is that chunk's start time; the second is
        // the following chunk's start only if the position lies past the first and a following
        // chunk exists. E.g. start times [0, 2000000, 4000000], index 1 and position 3000000 give
        // 2000000 and 4000000; position 2000000 gives 2000000 twice.
        int chunkIndex = Util.binarySearchFloor(element.chunkStartTimes, positionUs, true);
        long[] startTimes = element.chunkStartTimes;
        long firstSyncUs = startTimes[chunkIndex];
        long secondSyncUs;
        if (firstSyncUs < positionUs && chunkIndex < element.chunkCount - 1) {
            secondSyncUs = startTimes[chunkIndex + 1];
        } else {
            secondSyncUs = firstSyncUs;
        }

        return adjuster.resolve(positionUs, firstSyncUs, secondSyncUs);
    }

    @Override
    public final void onChunkLoadCompleted(Chunk chunk) {
    }

    @Override
    public final void getNextChunk(long playbackPositionUs, long loadPositionUs, List queue, ResourceHolder out) {
        if (this.behindLiveWindowError == null) {
            StreamManifest manifest = this.manifest;
            StreamElement[] elements = manifest.streamElements;
            int periodIndex = this.periodIndex;
            StreamElement element = elements[periodIndex];
            int chunkCount = element.chunkCount;
            long[] startTimes = element.chunkStartTimes;
            // With no chunks, out.ready is set to true only for a manifest that is not live, and
            // no chunk is produced.
            if (chunkCount == 0) {
                out.ready = !manifest.isLive;
                return;
            }

            int chunkIndex;
            if (queue.isEmpty()) {
                chunkIndex = Util.binarySearchFloor(startTimes, loadPositionUs, true);
            } else {
                // The last queued chunk's next absolute index minus the offset; a negative result
                // lies before the first chunk in the arrays, so the error is recorded and nothing
                // is produced.
                chunkIndex = (int) (((IndexedChunk) queue.get(queue.size() - 1)).nextChunkIndex() - (long) this.segmentIndexOffset);
                if (chunkIndex < 0) {
                    this.behindLiveWindowError = new BehindLiveWindowException();
                    return;
                }
            }

            // Past the last chunk, the same end rule applies as for an empty element.
            if (chunkIndex >= chunkCount) {
                out.ready = !manifest.isLive;
            } else {
                long bufferedDurationUs = loadPositionUs - playbackPositionUs;
                long timeToLiveEdgeUs;
                if (!manifest.isLive) {
                    timeToLiveEdgeUs = -9223372036854775807L;
                } else {
                    int lastChunk = chunkCount - 1;
                    // Time to the live edge is the end of the last chunk minus the playback
                    // position; e.g. last start 10000000, duration 2000000 and position 9000000
                    // give 3000000. A manifest that is not live passes -9223372036854775807L.
                    timeToLiveEdgeUs = startTimes[lastChunk] + element.chunkDuration(lastChunk) - playbackPositionUs;
                }

                int trackCount = this.trackSelection.length();
                ChunkIterator[] iterators = new ChunkIterator[trackCount];

                for (int i = 0; i < trackCount; ++i) {
                    this.trackSelection.getIndexInTrackGroup(i);
                    // Every track's iterator is built over the same element, starting at
                    // chunkIndex.
                    iterators[i] = new LongRangeView(element, chunkIndex);
                }

                // The selection must be updated here, before the selected index, format, reason
                // and data are read below.
                this.trackSelection.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, timeToLiveEdgeUs, queue, iterators);
                long chunkStartTimeUs = startTimes[chunkIndex];
                long chunkEndTimeUs = element.chunkDuration(chunkIndex) + chunkStartTimeUs;
                long seekTimeUs;
                if (queue.isEmpty()) {
                    // Only the chunk that follows an empty queue carries a seek time, the load
                    // position; later chunks pass -9223372036854775807L.
                    seekTimeUs = loadPositionUs;
                } else {
                    seekTimeUs = -9223372036854775807L;
                }

                int currentChunkIndex = chunkIndex + this.segmentIndexOffset;
                int selectedIndex = this.trackSelection.getSelectedIndex();
                // The extractor is picked by selection index, as the constructor ordered them,
                // while the URI uses the track's index in its group.
                ChunkExtractorWrapper extractor = this.chunkExtractors[selectedIndex];
                Uri uri = element.buildRequestUri(this.trackSelection.getIndexInTrackGroup(selectedIndex), chunkIndex);
                MediaFrame format = this.trackSelection.getSelectedFormat();
                int selectionReason = this.trackSelection.getSelectionReason();
                Object selectionData = this.trackSelection.getSelectionData();
                Map headers = Collections.EMPTY_MAP;
                MediaAssertions.checkNotNullWithMessage(uri, "The uri must be set.");
                DataSpec spec = new DataSpec(uri, 0L, 1, null, HeaderMaps.EMPTY, 0L, -1L, null, 0);
                out.target = new MediaChunk(this.timeOffsetHelper, spec, format, selectionReason, selectionData, chunkStartTimeUs, chunkEndTimeUs, seekTimeUs, -9223372036854775807L, currentChunkIndex, 1, chunkStartTimeUs, extractor);
            }
        }
    }

    @Override
    public final boolean shouldCancelLoad(long playbackPositionUs, Chunk chunk, List queue) {
        if (this.behindLiveWindowError != null) {
            // Once behind the live window, this method never asks for a load to be cancelled.
            return false;
        } else {
            return this.trackSelection.shouldCancelChunkLoad(playbackPositionUs, chunk, queue);
        }
    }

    @Override
    public final int getPreferredQueueSize(long playbackPositionUs, List queue) {
        // The selection decides the queue size only with two or more tracks and no recorded error;
        // otherwise the current size is kept.
        if (this.behindLiveWindowError == null && this.trackSelection.length() >= 2) {
            return this.trackSelection.evaluateQueueSize(playbackPositionUs, queue);
        } else {
            return queue.size();
        }
    }

    @Override
    public final boolean onChunkLoadError(Chunk chunk, boolean cancelable, LoadErrorInfo errorInfo, MultiRoleFactory policy) {
        FallbackOptions options = TrackSelectionUtils.createFallbackOptions(this.trackSelection);
        policy.getClass();
        FallbackSelection fallback = MultiRoleFactory.resolveRetry(options, errorInfo);
        // Only a cancelable load whose fallback has type 2 can exclude the chunk's track for the
        // fallback duration, and true is returned only when that exclusion succeeds.
        if (cancelable && fallback != null && fallback.type == 2) {
            Format selection = this.trackSelection;
            if (selection.excludeTrack(selection.indexOf(chunk.trackFormat), fallback.duration)) {
                return true;
            }
        }

        return false;
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
