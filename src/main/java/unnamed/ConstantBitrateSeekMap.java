/*
 * Maps times to positions for a stream treated as constant bitrate, using the totals and payload
 * bounds held by the shared PageSeeker. The stream always reports itself seekable, and each seek
 * returns one target as both ends of the pair.
 */
package unnamed;

import java.math.BigInteger;

public final class ConstantBitrateSeekMap implements PlaybackTimeline {
    public final PageSeeker seeker;

    public ConstantBitrateSeekMap(PageSeeker seeker) {
        this.seeker = seeker;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        PageSeeker result = this.seeker;
        // Granule count over packetSize gives seconds, scaled to microseconds; for example 48000
        // granules at a packetSize of 48000 give 1000000.
        return (result.totalGranules * 1000000L) / result.reader.packetSize;
    }

    @Override
    public final EndpointPair getSeekPoints(long seekTimeUs) {
        PageSeeker result = this.seeker;
        long seekFrame = (result.reader.packetSize * seekTimeUs) / 1000000L;
        long firstFrame = result.payloadStart;
        BigInteger bigSeekFrame = BigInteger.valueOf(seekFrame);
        long lastFrame = result.payloadEnd;
        // BigInteger keeps frame times payload span from overflowing long. Example: packetSize
        // 48000 and 500000 us give seekFrame 24000; with payload 1000 to 101000 and 48000
        // granules, 24000*100000/48000 = 50000, plus 1000 minus 30000 gives 21000, then clamped
        // into [payloadStart, payloadEnd - 1].
        long position = Util.constrainValue(bigSeekFrame.multiply(BigInteger.valueOf(lastFrame - firstFrame))
                .divide(BigInteger.valueOf(result.totalGranules)).longValue() + firstFrame - 30000L,
                result.payloadStart, lastFrame - 1L);
        SeekTarget target = new SeekTarget(seekTimeUs, position);
        return new EndpointPair(target, target);
    }
}
