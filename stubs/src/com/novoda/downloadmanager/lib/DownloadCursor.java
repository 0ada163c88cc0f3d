package com.novoda.downloadmanager.lib;

import android.database.MatrixCursor;

/** Stand-in for the download library (not served): see SystemDownloadManager. */
public class DownloadCursor extends MatrixCursor {
    DownloadCursor(String[] columns) {
        super(columns);
    }
}
