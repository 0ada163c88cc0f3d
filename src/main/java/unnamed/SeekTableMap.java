/*
 * Maps between byte positions and times using a table of positions scaled to 0..256, indexed by
 * percent of duration from 0 to 99. Time to position interpolates linearly inside the percent
 * bucket; position to time binary-searches the table. Without a table the stream is not seekable:
 * seek points are time 0 at startOffset + blockSize, and positions map to time 0.
 */
package unnamed;

/**
 * 基于百分比目录表的时间与位置映射。
 */
public final class SeekTableMap implements TimedPositionSource {

    public final long startOffset;   // 数据区起始位置
    public final int  blockSize;     // 起始偏移量，小于等于它的位置对应时间 0
    public final long durationUs;    // 总时长
    // 百分比目录表，每项为 0..256 范围内的相对位置
    public final long[] seekTable;
    public final long endOffset;     // 数据区结束位置，未知时为 -1
    public final long dataSizeBytes; // 数据区大小

    public SeekTableMap(long startOffset, int blockSize, long durationUs, long dataSizeBytes, long[] seekTable) {
        this.startOffset   = startOffset;
        this.blockSize     = blockSize;
        this.durationUs    = durationUs;
        this.seekTable     = seekTable;
        this.dataSizeBytes = dataSizeBytes;
        // endOffset is only derived when the size is known; for example, start 1000 and size 5000
        // give 6000.
        this.endOffset     = dataSizeBytes != -1 ? (startOffset + dataSizeBytes) : -1;
    }

    @Override
    public final long toAbsoluteTime(long playbackTime) {
        // Takes a byte position and returns a time in microseconds. Positions at most blockSize
        // bytes past startOffset map to 0, and so does every position when there is no table.
        long relativeOffset = playbackTime - startOffset;
        if (!isSeekable() || relativeOffset <= (long) blockSize) {
            return 0L;
        }

        long[] table = this.seekTable;
        MediaUtils2.checkNotNull(table);

        // Scales the position to table units; for example, a relative offset of 2500 out of 10000
        // bytes gives 64.0.
        double scaledPosition = (256.0d * relativeOffset) / this.dataSizeBytes;

        // The index found is the lower percent bucket to interpolate from.
        int index = Util.binarySearch(table, (long) scaledPosition, true);

        long durationUs = this.durationUs;
        long lowerTime = (index * durationUs) / 100;
        long lowerPosition = table[index];
        int nextIndex = index + 1;
        long upperTime = (durationUs * nextIndex) / 100;
        long upperPosition;
        // Entry 99 has no successor, so the end of the data, 256, serves as its upper bound.
        if (index == 99) {
            upperPosition = 256L;
        } else {
            upperPosition = table[nextIndex];
        }
        // Equal bounds give fraction 0, which avoids dividing by zero and returns lowerTime.
        double fraction = lowerPosition == upperPosition
                ? 0.0d
                : (scaledPosition - lowerPosition) / (upperPosition - lowerPosition);
        // For example, with durationUs 10,000,000, index 20, entries 50 and 70, and scaled
        // position 64: lowerTime is 2,000,000, upperTime is 2,100,000, the fraction is 0.7, and
        // the result is 2,070,000.
        return Math.round(fraction * (upperTime - lowerTime)) + lowerTime;
    }

    @Override
    public final long getOffset() {
        return this.endOffset;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override
    public final EndpointPair getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // Without a table, both endpoints are the same point: time 0 at startOffset +
            // blockSize.
            SeekPoint point = new SeekPoint(0L, this.startOffset + this.blockSize);
            return new EndpointPair(point, point);
        }

        long clampedTimeUs = Util.clamp(timeUs, 0, this.durationUs);
        double percent = (100.0d * clampedTimeUs) / this.durationUs;
        double scaledPosition;

        if (percent <= 0.0d) {
            scaledPosition = 0.0d;
        } else if (percent >= 100.0D) {
            scaledPosition = 256.0d;
        } else {
            // The integer part of the percent picks the table entry and the fractional part
            // interpolates toward the next; for example, 20.5 with entries 50 and 70 gives 60.
            int index = (int) percent;
            long[] seek = this.seekTable;
            MediaUtils2.checkNotNull(seek);
            double lowerPosition = seek[index];
            double upperPosition = index == 99 ? 256.0d : seek[index + 1];
            scaledPosition = lowerPosition + ((upperPosition - lowerPosition) * (percent - index));
        }

        double fraction = scaledPosition / 256.0d;

        long dataSize = this.dataSizeBytes;
        // The byte offset is clamped to between blockSize and dataSize - 1 past startOffset. For
        // example, a fraction of 0.25 of 10000 bytes gives startOffset + 2500.
        long position = startOffset + Util.clamp(Math.round(fraction * dataSize), (long) this.blockSize,
                dataSize - 1);

        // Both endpoints are the same point, with the time already clamped to between 0 and
        // durationUs.
        SeekPoint pointRec = new SeekPoint(clampedTimeUs, position);
        return new EndpointPair(pointRec, pointRec);
    }

    @Override
    public final long getDuration() {
        return durationUs;
    }
}
