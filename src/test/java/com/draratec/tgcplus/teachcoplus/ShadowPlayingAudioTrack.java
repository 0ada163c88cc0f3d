package com.draratec.tgcplus.teachcoplus;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's audio output (robolectric.properties names it): Robolectric's AudioTrack counts every written frame as
 * played at once, so a player's position would run to the end of what it has loaded. A device plays the written frames
 * at the track's sample rate while the track is playing: the head moves with the (shadowed) clock, never past what was
 * written, and a flush starts it again from zero.
 */
@Implements(AudioTrack.class)
public class ShadowPlayingAudioTrack extends ShadowAudioTrack {
    @RealObject AudioTrack track;
    private long playedUs;
    private long lastUs = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        int written = super.getPlaybackHeadPosition();
        long now = SystemClock.uptimeMillis() * 1000;
        if (lastUs >= 0 && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) playedUs += now - lastUs;
        lastUs = now;
        long frames = playedUs * track.getSampleRate() / 1_000_000;
        if (frames < written) return (int) frames;
        playedUs = written * 1_000_000L / track.getSampleRate();  // an underrun: the head waits for more frames
        return written;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        playedUs = 0;
    }
}
