/*
 * Timeline that also exposes an offset and a conversion from relative time to absolute time.
 */
package unnamed;

public interface TimedPositionSource extends PlaybackTimeline  {

    long getOffset();

    long toAbsoluteTime(long relativeTime);



}
