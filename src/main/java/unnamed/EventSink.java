/*
 * Playback controller contract: loading a source, play and pause, plain and accurate seeking, live
 * edge and time shift, volume and speed, position and live queries, and release.
 */
package unnamed;

public interface EventSink extends Disposable4 {
    void addListener(SeekMode seekMode);

    int getPosition();

    void load(ClickTarget clickTarget, double d);

    void pause();

    void play();

    void release();

    void seek(double d);

    void setLiveEdge(double d, boolean z);

    void setVolume(float f);

    void timeShift(double d);

    boolean isLive();

    void seekAccurate(double d, boolean z);

    void setPlaybackSpeed(float f);

    float getPlaybackSpeed();
}
