/* Stand-in for the not-served Bitmovin Player SDK (com.bitmovin.player:player 3, analytics included): only the members the app calls, handing on to media3's ExoPlayer. Times are in seconds, as the SDK's. */
package com.bitmovin.player.api;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;

import com.bitmovin.player.api.source.Source;

public interface Player {
    /** The loaded source, or null. */
    Source getSource();

    boolean isPlaying();

    /** The source has played to its end. */
    boolean isEnded();

    void play();

    void pause();

    /** Seeks to a time in seconds. */
    void seek(double time);

    /** The duration in seconds, 0 while unknown. */
    double getDuration();

    /** The playback position in seconds. */
    double getCurrentTime();

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    /** Loads a media item in place of the current one; playback starts on play(). */
    void load(MediaItem item);

    void unload();

    void destroy();

    /** The ExoPlayer that plays, for its listeners and a player view. */
    ExoPlayer getExoPlayer();

    static Player create(Context context) {
        ExoPlayer exo = new ExoPlayer.Builder(context).build();
        return new Player() {
            private Source source;

            public Source getSource() { return source; }
            public boolean isPlaying() { return exo.isPlaying(); }
            public boolean isEnded() { return exo.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED; }
            public void play() { exo.play(); }
            public void pause() { exo.pause(); }
            public void seek(double time) { exo.seekTo((long) (time * 1000)); }
            public double getDuration() { long d = exo.getDuration(); return d < 0 ? 0 : d / 1000.0; }
            public double getCurrentTime() { return exo.getCurrentPosition() / 1000.0; }
            public void setPlaybackSpeed(float speed) { exo.setPlaybackParameters(new PlaybackParameters(speed)); }
            public float getPlaybackSpeed() { return exo.getPlaybackParameters().speed; }
            public void load(MediaItem item) {
                source = new Source() { };
                exo.setMediaItem(item);
                exo.prepare();
            }
            public void unload() { source = null; exo.stop(); exo.clearMediaItems(); }
            public void destroy() { source = null; exo.release(); }
            public ExoPlayer getExoPlayer() { return exo; }
        };
    }
}
