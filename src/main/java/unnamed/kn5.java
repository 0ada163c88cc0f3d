/*
 * SampleStream over one sample held by the parent ChunkHolder, tracked by streamState: 0 before
 * the format is handed out, 1 after it, 2 at the end. On a loaded stream, the first readData
 * returns -5 with the format, the next returns -4 with the sample, and later calls return -4 with
 * flag 4 added to the buffer. The format-change event is dispatched once, before the first skip or
 * read.
 */
package unnamed;

public final class kn5 implements SampleStream {
    public final ChunkHolder parent;
    public boolean formatSent;
    public int streamState;

    public kn5(ChunkHolder parent) {
        this.parent = parent;
    }

    @Override
    public final boolean isReady() {
        return parent.loadingFinished;
    }

    public final void ensureFormatSent() {
        ChunkHolder holder = parent;
        MediaFrame format = holder.format;
        // formatSent limits the downstream format event to one dispatch for each stream instance.
        if (!formatSent) {
            holder.eventDispatcher.downstreamFormatChanged(MimeTypeUtil.getTrackType(format.mimeType), format, 0, null, 0L);
            formatSent = true;
        }
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final int skipData(long positionUs) {
        ensureFormatSent();
        // A positive position moves the stream to its end state once and reports 1; all later
        // calls report 0.
        if (positionUs > 0 && streamState != 2) {
            streamState = 2;
            return 1;
        }
        return 0;
    }

    @Override
    public final int readData(TaggedHolder2 formatHolder, DecoderBuffer buffer, int readFlags) {
        ensureFormatSent();
        ChunkHolder holder = parent;
        boolean isReady = holder.loadingFinished;
        // Loading that finished without sample data goes straight to the end state.
        if (isReady && holder.sampleData == null) {
            streamState = 2;
        }

        int state = streamState;
        if (state == 2) {
            buffer.addFlag(4);
            return -4;
        } else if ((readFlags & 2) != 0 || state == 0) {
            formatHolder.second = holder.format;
            streamState = 1;
            return -5;
        } else if (isReady) {
            holder.sampleData.getClass();
            buffer.addFlag(1);
            buffer.timeUs = 0L;
            // Read-flag bit 4 skips copying the bytes while still returning -4.
            if ((readFlags & 4) == 0) {
                buffer.ensureSpaceForWrite(holder.sampleSize);
                buffer.data.put(holder.sampleData, 0, holder.sampleSize);
            }
            // Unless read-flag bit 1 is set, the sample counts as consumed, so the next read
            // reports the end.
            if ((readFlags & 1) == 0) streamState = 2;
            return -4;
        } else return -3;
    }
}
