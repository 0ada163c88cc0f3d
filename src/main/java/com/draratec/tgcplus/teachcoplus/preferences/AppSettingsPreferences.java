/*
 * Reads and writes app-wide settings in the private "AppSettings" shared preferences file:
 * autoplay, download and streaming network rules, cellular notices, push notifications, storage
 * choice and config timestamps. Most setters only stage a value on one shared editor, and nothing
 * reaches storage until save() commits it. setLastConfigCheckTime instead writes at once through
 * its own editor. Getters read the file directly, so a staged but unsaved value is not visible to
 * them.
 */
package com.draratec.tgcplus.teachcoplus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppSettingsPreferences {
    /**
     * Created on the first getInstance call; later calls reuse it and ignore the context they
     * pass.
     */
    private static AppSettingsPreferences mAppSettings;
    /**
     * One editor for the instance's whole life, so staged changes from every setter pile up here
     * until save().
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences pref;

    public AppSettingsPreferences(Context context) {
        String name = "AppSettings";
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public static AppSettingsPreferences getInstance(Context context) {
        if (mAppSettings == null) {
            mAppSettings = new AppSettingsPreferences(context);
        }
        return mAppSettings;
    }

    /**
     * Returns null when the key is missing, empty or not in the yyyy-MM-dd HH:mm:ss form. A new
     * formatter is made on each call, so none is shared between threads.
     */
    public Date getConfigDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String configDate = pref.getString("configDate", "");
        if (configDate != null && !configDate.isEmpty()) {
            try {
                return formatter.parse(configDate);
            } catch (ParseException ex) {
                // ignore
            }
        }

        return null;
    }

    public long getLastConfigCheckTime() {
        return pref.getLong("lastConfigCheckTime", 0);
    }

    public boolean isAutoPlay() {
        return pref.getBoolean("autoplay", true);
    }

    public boolean isDownloadPreferenceAlwaysAsk() {
        return pref.getBoolean("downloadalwaysask", true);
    }

    public boolean isDownloadPreferenceAudio() {
        return pref.getBoolean("downloadaudio", false);
    }

    public boolean isDownloadPreferenceVideo() {
        return pref.getBoolean("downloadvideo", false);
    }

    public boolean isDownloadWifiOnly() {
        return pref.getBoolean("downloadwifionly", true);
    }

    public boolean isStreamWifiOnly() {
        return pref.getBoolean("streamwifionly", true);
    }

    public boolean notifyDownloadOnCellularData() {
        return pref.getBoolean("notifydownloadcellular", true);
    }

    public boolean notifyStreamOnCellularData() {
        return pref.getBoolean("notifystreamcellular", true);
    }

    public boolean receivePushNotifications() {
        return pref.getBoolean("pushnotifications", true);
    }

    /**
     * Commits synchronously and returns whether the write succeeded; call it after a batch of
     * setters.
     */
    public boolean save() {
        return editor.commit();
    }

    public void setAutoPlay(boolean val) {
        editor.putBoolean("autoplay", val);
    }

    /**
     * Writes the same pattern getConfigDate parses, so the two must change together.
     */
    public void setConfigDate(Date val) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String configDate = formatter.format(val);
        editor.putString("configDate", configDate);
    }

    public void setDownloadPreferenceAlwaysAsk(boolean val) {
        editor.putBoolean("downloadalwaysask", val);
    }

    public void setDownloadPreferenceAudio(boolean val) {
        editor.putBoolean("downloadaudio", val);
    }

    public void setDownloadPreferenceVideo(boolean val) {
        editor.putBoolean("downloadvideo", val);
    }

    public void setDownloadWifiOnly(boolean val) {
        editor.putBoolean("downloadwifionly", val);
    }

    /**
     * Applies at once and asynchronously, so this value needs no save() call.
     */
    public void setLastConfigCheckTime(long val) {
        pref.edit()
                .putLong("lastConfigCheckTime", val)
                .apply();
    }

    public void setNotifyDownloadOnCellularData(boolean val) {
        editor.putBoolean("notifydownloadcellular", val);
    }

    public void setNotifyStreamOnCellularData(boolean val) {
        editor.putBoolean("notifystreamcellular", val);
    }

    public void setReceivePushNotifications(boolean notify) {
        editor.putBoolean("pushnotifications", notify);
    }

    public void setStreamWifiOnly(boolean val) {
        editor.putBoolean("streamwifionly", val);
    }

    public void setUseExternalStorage(boolean val) {
        editor.putBoolean("useExternalStorage", val);
    }

    /**
     * Defaults to false. Most other boolean settings here default to true; the exceptions are the
     * audio and video download choices.
     */
    public boolean useExternalStorage() {
        return pref.getBoolean("useExternalStorage", false);
    }
}
