package com.novoda.downloadmanager.lib;

import android.app.PendingIntent;

/** Stand-in for the download library (not served): the notification a customiser adjusts. */
public interface NotificationBuilder {
    void addAction(int icon, PendingIntent intent, CharSequence title);
}
