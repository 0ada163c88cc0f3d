package com.novoda.downloadmanager.lib;

/** Stand-in for the download library (not served): adjusts a queued batch's notification. */
public interface DownloadCustomiser {
    void customiseQueued(DownloadBatch downloadBatch, NotificationBuilder notificationBuilder);
}
