/*
 * Disposable source that takes a PlaybackService listener and reports duration, time-shift values
 * and rate as doubles.
 */
package unnamed;

public interface TimeShiftable extends Disposable4 {

    void setListener(PlaybackService listener);

    double getDuration();

    double getMaxTimeShift();

    double getTimeShift();

    double getRate();
}
