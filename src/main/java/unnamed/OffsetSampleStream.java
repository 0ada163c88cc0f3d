/*
 * Wraps a SampleStream and shifts its timeline by offsetUs. Positions passed in are moved back by
 * the offset before delegating, and the timestamps of read buffers are moved forward by it.
 */
package unnamed;

public final class OffsetSampleStream implements SampleStream {

    public final SampleStream sampleStream;
    public final long offsetUs;

    public OffsetSampleStream(SampleStream stream, long offset) {
        sampleStream = stream;
        offsetUs = offset;
    }

    @Override
    public final boolean isReady() {
        return sampleStream.isReady();
    }

    @Override
    public final void maybeThrowError() {
        sampleStream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        return sampleStream.skipData(positionUs - offsetUs);
    }

    @Override
    public final int readData(TaggedHolder2 h, DecoderBuffer buffer, int readFlags) {
        int result = sampleStream.readData(h, buffer, readFlags);
        // Only a result of -4 adjusts buffer.timeUs; other results pass through unchanged.
        if (result == -4) {
            // The shifted time is floored at zero, e.g. a time of -5000 with offset 2000 gives
            // -3000, which becomes 0.
            buffer.timeUs = Math.max(0L, buffer.timeUs + offsetUs);
        }
        return result;
    }
}
