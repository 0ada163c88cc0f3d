/*
 * Wraps an upstream sample stream so that its output respects the clipping window held by the
 * ClippingPeriod. While that period has an initial discontinuity pending, the stream reports not
 * ready, and reads and skips return -3 without touching upstream. Formats passing through lose
 * encoder delay or padding at a clipped edge. Once a sample reaches the end bound, an
 * end-of-stream buffer is produced and sentEos is set.
 */
package unnamed;

public final class ClippedSampleStream implements SampleStream {
  /**
   * Once this is true, every later read returns the end-of-stream buffer and upstream is not
   * called again.
   */
  public boolean sentEos;
  public final ClippingPeriod limits;
  public final SampleStream upstream;

  public ClippedSampleStream(ClippingPeriod limits, SampleStream upstream) {
    this.limits = limits;
    this.upstream = upstream;
  }

  @Override
  public final boolean isReady() {
    return !this.limits.isPendingInitialDiscontinuity() && this.upstream.isReady();
  }

  @Override
  public final void maybeThrowError() {
    this.upstream.maybeThrowError();
  }

  @Override
  public final int skipData(long positionUs) {
    if (this.limits.isPendingInitialDiscontinuity()) {
      return -3;
    }

      return this.upstream.skipData(positionUs);
  }

  @Override
  public final int readData(TaggedHolder2 formatHolder, DecoderBuffer buffer, int readFlags) {
    ClippingPeriod clipping = this.limits;
    if (clipping.isPendingInitialDiscontinuity()) {
      return -3;
    }
    if (this.sentEos) {
      buffer.flags = 4;
      return -4;
    }
    // This is read before the upstream call, so the end check below sees the position from before
    // this read.
    long playbackPosition = clipping.getBufferedPositionUs();
    int result = this.upstream.readData(formatHolder, buffer, readFlags);
    // A result of -5 means upstream placed a format in formatHolder.second rather than filling the
    // buffer.
    if (result == -5) {
      Object obj = formatHolder.second;

        MediaFrame format = (MediaFrame) obj;

        int encoderDelay = format.encoderDelay;
        int encoderPadding = format.encoderPadding;
      // Delay is zeroed when the start is clipped and padding when the end is clipped. For
      // example, startUs 5000000 with delay 1105 and endUs Long.MIN_VALUE gives delay 0 with the
      // padding kept.
      if (encoderDelay != 0 || encoderPadding != 0) {
        if (clipping.startUs != 0L) {
          encoderDelay = 0;
        }
        if (clipping.endUs != Long.MIN_VALUE) {
          encoderPadding = 0;
        }
        FormatBuilder buildUpon = format.buildUpon();
        buildUpon.encoderDelay = encoderDelay;
        buildUpon.encoderPadding = encoderPadding;
        formatHolder.second = new MediaFrame(buildUpon);
        return -5;
      }
      return -5;
    }
    long endUs = clipping.endUs;
    if (endUs != Long.MIN_VALUE) {
      // A sample at or past endUs is dropped and turned into end of stream. With endUs 10000000, a
      // sample at 10000000 is never delivered.
      if (result == -4 && buffer.timeUs >= endUs) {
        buffer.clear();
        buffer.flags = 4;
        this.sentEos = true;
        return -4;
      } else if (result == -3 && playbackPosition == Long.MIN_VALUE && !buffer.waitingForKeys) {
        buffer.clear();
        buffer.flags = 4;
        this.sentEos = true;
        return -4;
      }
    }
    return result;
  }
}
