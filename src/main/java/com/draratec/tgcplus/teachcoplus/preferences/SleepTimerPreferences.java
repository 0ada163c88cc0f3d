/*
 * Persists sleep-timer state in the private "SleepTimerSettings" preferences file: a mode of
 * "off", "minutes" or "stop_after_lecture", minutes, end and remaining times in milliseconds, and
 * two flags. Start, stop-after-lecture, turn-off and expiry commit synchronously through one
 * shared editor. Pause, resume and pending selection apply asynchronously through fresh editors.
 */
package com.draratec.tgcplus.teachcoplus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SleepTimerPreferences {
    private final SharedPreferences.Editor editor;
    private final SharedPreferences pref;

    public SleepTimerPreferences(Context context) {
        String name = "SleepTimerSettings";
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static SleepTimerPreferences newInstance(Context context) {
        return new SleepTimerPreferences(context);
    }

    public int getMinutes() {
        return pref.getInt("sleep_timer_minutes", 45);
    }

    public String getMode() {
        return pref.getString("sleep_timer_mode", "off");
    }

    /**
     * Returns the stored value, not one computed from the end time. After a start it still reads
     * the full length until pause or resume rewrites it.
     */
    public long getRemainingTime() {
        return pref.getLong("sleep_timer_remaining_time", 0);
    }

    public boolean hasPendingSelection() {
        return pref.getBoolean("pending_selection", false);
    }

    public boolean isExpiredVisible() {
        return pref.getBoolean("sleep_timer_expired_visible", false);
    }

    /**
     * Leaves minutes and remaining time as they were, unlike turnOff.
     */
    public void markExpiredVisible() {
        editor.putString("sleep_timer_mode", "off");
        editor.putLong("sleep_timer_end_time", 0);
        editor.putBoolean("sleep_timer_expired_visible", true);
        editor.commit();
    }

    /**
     * Keeps mode "minutes" and zeroes the end time, holding the remaining milliseconds for
     * resumeMinutesTimer.
     */
    public void pauseMinutesTimer(long remainingTimeMs) {
        pref.edit()
                .putString("sleep_timer_mode", "minutes")
                .putLong("sleep_timer_remaining_time", remainingTimeMs)
                .putLong("sleep_timer_end_time", 0)
                .apply();
    }

    /**
     * Rebuilds the end time from now, so time spent paused is not counted; it also clears the
     * expired flag.
     */
    public void resumeMinutesTimer(long remainingTimeMs) {
        long endTime = System.currentTimeMillis() + remainingTimeMs;
        pref.edit()
                .putString("sleep_timer_mode", "minutes")
                .putLong("sleep_timer_remaining_time", remainingTimeMs)
                .putLong("sleep_timer_end_time", endTime)
                .putBoolean("sleep_timer_expired_visible", false)
                .apply();
    }

    public void setPendingSelection(boolean val) {
        pref.edit().putBoolean("pending_selection", val)
                .apply();
    }

    public void startMinutesTimer(int minutes) {
        // Multiplies in long to avoid int overflow: 45 minutes gives 45 * 60 * 1000 = 2,700,000
        // ms, and the end time is now plus that.
        long remaining = minutes * 60L * 1000L;
        long end = System.currentTimeMillis() + remaining;
        editor.putString("sleep_timer_mode", "minutes");
        editor.putInt("sleep_timer_minutes", minutes);
        editor.putLong("sleep_timer_end_time", end);
        editor.putLong("sleep_timer_remaining_time", remaining);
        editor.putBoolean("sleep_timer_expired_visible", false);
        editor.commit();
    }

    public void stopAfterLecture() {
        editor.putString("sleep_timer_mode", "stop_after_lecture");
        editor.putInt("sleep_timer_minutes", 0);
        editor.putLong("sleep_timer_end_time", 0);
        editor.putBoolean("sleep_timer_expired_visible", false);
        editor.commit();
    }

    /**
     * Resets every key this class uses, including pending selection, which the other mode changes
     * leave alone.
     */
    public void turnOff() {
        editor.putString("sleep_timer_mode", "off");
        editor.putInt("sleep_timer_minutes", 0);
        editor.putLong("sleep_timer_end_time", 0);
        editor.putLong("sleep_timer_remaining_time", 0);
        editor.putBoolean("sleep_timer_expired_visible", false);
        editor.putBoolean("pending_selection", false);
        editor.commit();
    }
}
