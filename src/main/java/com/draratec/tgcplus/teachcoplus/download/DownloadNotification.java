/*
 * Adds a cancel button to the library's download notifications for batches that are queued or
 * downloading. Each button fires a broadcast to the library's DownloadReceiver naming its batch.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.novoda.downloadmanager.lib.DownloadReceiver;
import com.dorririx.greatcoursesplus.R;

import com.novoda.downloadmanager.lib.DownloadBatch;
import com.novoda.downloadmanager.lib.DownloadCustomiser;
import com.novoda.downloadmanager.lib.NotificationBuilder;
import com.novoda.downloadmanager.lib.NotificationCustomiser;

public class DownloadNotification implements NotificationCustomiser, DownloadCustomiser {

    /**
     * Used to build the cancel intent and to resolve the button label.
     */
    private final Context context;

    public DownloadNotification(Context context) {
        this.context = context;
    }

    @Override
    public void customiseDownloading(DownloadBatch downloadBatch, NotificationBuilder notificationBuilder) {
        addCancelAction(notificationBuilder, downloadBatch);
    }

    private void addCancelAction(NotificationBuilder notificationBuilder, DownloadBatch downloadBatch) {
        long downloadBatchId = downloadBatch.batchId;
        // The intent names DownloadReceiver explicitly and carries the cancel action, so tapping
        // the button cancels the batch given in the extra.
        Intent cancelDownloadIntent = new Intent("android.intent.action.DOWNLOAD_CANCEL", null, context, DownloadReceiver.class);
        cancelDownloadIntent.putExtra("com.novoda.downloadmanager.extra.BATCH_ID", downloadBatchId);
        // PendingIntents match while ignoring extras, so the batch id is used as the request code
        // to give each batch its own PendingIntent.
        PendingIntent cancelDownloadPendingIntent = PendingIntent.getBroadcast(this.context, (int) downloadBatchId, cancelDownloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
        // FLAG_IMMUTABLE stops the sender from changing the intent.
        notificationBuilder.addAction(R.drawable.dl__ic_action_cancel, cancelDownloadPendingIntent, this.context.getString(R.string.dl__cancel));
    }

    @Override
    public void customiseQueued(DownloadBatch downloadBatch, NotificationBuilder notificationBuilder) {
        // Queued batches get the same cancel action as batches that are downloading.
        addCancelAction(notificationBuilder, downloadBatch);
    }
}
