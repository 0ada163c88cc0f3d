/*
 * Shows the lecture notification from a WorkManager job. doWork creates the silent "010" channel
 * and posts notification 778, and onStopped cancels it if the work is stopped. doWork reports
 * success once the notification is posted and failure if building or posting it throws.
 */
package com.draratec.tgcplus.teachcoplus.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.draratec.tgcplus.teachcoplus.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class LectureWorker extends Worker {

    public LectureWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Uses the same channel "010" and id 778 as the service, so a post from either one replaces
     * the other's notification rather than adding a second one.
     */
    private void buildNotification() {
        Context mContext = getApplicationContext();
        String lectureNotificationChannel = "010";
        NotificationChannel lectureChannel = new NotificationChannel(
                lectureNotificationChannel,
                "LECTURENOTIFICATION",
                NotificationManager.IMPORTANCE_LOW
        );
        lectureChannel.setSound(null, null);
        lectureChannel.enableVibration(false);
        lectureChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(lectureChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, lectureNotificationChannel);
        builder.setContentTitle("LECTURENOTIFICATION");
        builder.setContentText("");
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setContentIntent(null);
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_notification));
        builder.setSmallIcon(R.drawable.ic_notification);
        Notification lectureNotification = builder.build();

        NotificationManagerCompat notifier = NotificationManagerCompat.from(mContext);
        // With a null tag, the id alone identifies the notification, which is what cancel(778) in
        // cancelNotification matches.
        notifier.notify(null, 778, lectureNotification);
    }

    private void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(778);
        }
    }

    /**
     * Any exception from building or posting becomes Result.failure, and WorkManager does not
     * retry a failed result. After a success, the notification stays visible once doWork returns.
     */
    @Override
    public Result doWork() {
        Result res;
        try {
            buildNotification();
            res = Result.success();
        } catch (Exception e) {
            res = Result.failure();
        } finally {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return res;
    }

    @Override
    public void onStopped() {
        // Runs when WorkManager stops the work, and clears notification 778.
        super.onStopped();
        cancelNotification();
    }

}
