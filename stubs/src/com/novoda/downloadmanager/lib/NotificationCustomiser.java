package com.novoda.downloadmanager.lib;

/** Stand-in for the download library (not served): adjusts a running batch's notification. */
public interface NotificationCustomiser {
    void customiseDownloading(DownloadBatch downloadBatch, NotificationBuilder notificationBuilder);
}
