package com.novoda.downloadmanager.lib;

/** Stand-in for the download library (not served): see SystemDownloadManager. Null matches all. */
public class DownloadQuery {
    public long[] batchIds;
    public long[] downloadIds;
}
