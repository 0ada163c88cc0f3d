/*
 * Player control surface that combines event binding and component control with playback, seeking,
 * time shift, speed, volume and mute. It also covers audio, subtitle and quality selection, source
 * loading and unloading, attaching to a container, surface setup, and lifecycle calls. Getters
 * expose current state and sub-interfaces for playlist, latency, buffer and viewport.
 */
package unnamed;

import android.view.Surface;
import android.view.ViewGroup;

import java.util.List;

/**
 * Primary interface to the player instance.
 */
public interface MediaPlayerApi extends EventBinder, ComponentControl {
    void setSurface(Surface surface);

    void setVolume(int volume);

    void mute();

    void setAudioTrack(String trackId);

    void attachToContainer(ViewGroup container);

    PlaylistApi getPlaylist();

    LatencyApi getLatency();

    TrackInfo getSubtitle();

    void unmute();

    void setSubtitle(String trackId);

    /**
     * Loading takes a single playback item. unload and destroy are separate calls.
     */
    void load(PlaybackItem item);

    BufferApi getBuffer();

    QualityInfo getVideoQuality();

    void destroy();

    boolean isMuted();

    TrackInfo getAudio();

    SourceInfo getSource();

    /**
     * Retrieves the current playback position in seconds.
     */
    double getCurrentTime();

    double getDuration();

    double getMaxTimeShift();

    float getPlaybackSpeed();

    double getTimeShift();

    int getVolume();

    PlayerSettings getConfig();

    boolean isLive();

    boolean isPlaying();

    Thumbnail getThumbnail(double time);

    List getAvailableAudio();

    boolean isPaused();

    void setVideoQuality(String qualityId);

    boolean isStalled();

    void setAudioQuality(String qualityId);

    /**
     * onPause and onResume are declared apart from pause and play, so lifecycle notification and
     * playback control are distinct calls.
     */
    void onPause();

    void onResume();

    List getAvailableSubtitles();

    void pause();

    void play();

    List getAvailableVideoQualities();

    /**
     * Seek to a new position.
     *
     * @param time Position to seek to, in seconds
     */
    void seek(double time);

    void setPlaybackSpeed(float speed);

    boolean isAdPlaying();

    void timeShift(double offset);

    QualityInfo getPlaybackVideoData();

    int getDroppedVideoFrames();

    void unload();

    ViewportApi getViewport();
}
