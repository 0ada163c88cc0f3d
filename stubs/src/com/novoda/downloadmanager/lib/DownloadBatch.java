package com.novoda.downloadmanager.lib;

/** Stand-in for the download library (not served): see SystemDownloadManager. */
public class DownloadBatch {
    public long batchId;
}
