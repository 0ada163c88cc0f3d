/*
 * Stores playback settings in the private "PlaybackSettings" preferences file: a rate and
 * skip-ahead and skip-back amounts, each kept both as a preset int and as a custom value. Each
 * newInstance call builds a fresh object with its own editor. Setters on one instance stage values
 * only on that editor and need that instance's save() to persist them.
 */
package com.draratec.tgcplus.teachcoplus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PlaybackPreferences {
    private final SharedPreferences.Editor editor;
    private final SharedPreferences pref;

    public PlaybackPreferences(Context context) {
        String name = "PlaybackSettings";
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static PlaybackPreferences newInstance(Context context) {
        return new PlaybackPreferences(context);
    }

    public float getCustomPlaybackRate() {
        return pref.getFloat("customplaybackrate", 1.0F);
    }

    public int getCustomSkipAheadTime() {
        return pref.getInt("customskipaheadtime", 30);
    }

    public int getCustomSkipBackTime() {
        return pref.getInt("customskipbacktime", 15);
    }

    public int getPlaybackRate() {
        return pref.getInt("playbackrate", 2);
    }

    public int getSkipAheadTime() {
        return pref.getInt("skipaheadtime", 3);
    }

    public int getSkipBackTime() {
        return pref.getInt("skipbacktime", 1);
    }

    /**
     * Commits synchronously and returns false if the write failed.
     */
    public boolean save() {
        return editor.commit();
    }

    public void setCustomPlaybackRate(float val) {
        editor.putFloat("customplaybackrate", val);
    }

    public void setCustomSkipAheadTime(int val) {
        editor.putInt("customskipaheadtime", val);
    }

    public void setCustomSkipBackTime(int val) {
        editor.putInt("customskipbacktime", val);
    }

    public void setPlaybackRate(int val) {
        editor.putInt("playbackrate", val);
    }

    public void setSkipAheadTime(int val) {
        editor.putInt("skipaheadtime", val);
    }

    public void setSkipBackTime(int val) {
        editor.putInt("skipbacktime", val);
    }
}
