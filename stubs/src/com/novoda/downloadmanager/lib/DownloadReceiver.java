package com.novoda.downloadmanager.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the download library (not served): see SystemDownloadManager. Cancels the batch
 * named by a notification's cancel action; other actions need nothing here.
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_CANCEL".equals(intent.getAction())) {
            new SystemDownloadManager(context, null).remove(intent.getLongExtra("com.novoda.downloadmanager.extra.BATCH_ID", -1));
        }
    }
}
