/*
 * Runs a foreground service that shows a silent, low-importance notification with id 778 on
 * channel "010" and takes it down on request. Both onCreate and onStartCommand put the service in
 * the foreground with that notification, typed as media playback on Android Q and later. Stopping
 * always goes through cancelNotification, which is reached from onDestroy, onTaskRemoved or a
 * StopLectureService event on GlobalBus. The service registers with GlobalBus in onCreate and
 * unregisters in onDestroy.
 */
package com.draratec.tgcplus.teachcoplus.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.app.ServiceCompat;
import androidx.core.app.NotificationCompat;
import org.greenrobot.eventbus.Subscribe;

public class LectureService extends Service {

    /**
     * Creates the "010" channel with sound and vibration off before building, because a
     * notification posted to a channel that does not exist is not shown on Android O and later. No
     * content intent is set, so tapping the notification opens nothing.
     */
    private Notification buildNotification() {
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
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(lectureChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, lectureNotificationChannel);
        builder.setContentTitle("LECTURENOTIFICATION");
        builder.setContentText("");
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setContentIntent(null);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification));
        builder.setSmallIcon(R.drawable.ic_notification);
        Notification lectureNotification = builder.build();
        return lectureNotification;
    }

    /**
     * Below Android S, the service first leaves the foreground and its notification is removed.
     * cancel(778) then clears the notification by id on every version, and stopSelf ends the
     * service.
     */
    private void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            stopForeground(true);
        }

        if (notificationManager != null) {
            notificationManager.cancel(778);
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    /**
     * Reuses id 778, the id of the foreground notification, so this replaces the visible
     * notification instead of adding a second one.
     */
    public static void updateNotification(Context context, Notification newNotification){
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(778, newNotification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            ServiceCompat.startForeground(this, 778, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }else {
            startForeground(778, buildNotification());
        }
        // An EventBusException, such as one from registering twice, is swallowed so that the
        // service still starts.
        try {
            GlobalBus.getBus().register(this);
        } catch (EventBusException ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotification();
        GlobalBus.getBus().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeats the foreground step from onCreate on every start command. The restart mode
        // returned is whatever the base Service gives.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            ServiceCompat.startForeground(this, 778, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }else {
            startForeground(778, buildNotification());
        }
        int result = super.onStartCommand(intent, flags, startId);
        Log.v("LectureService", "Service onStart");
        return result;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        cancelNotification();
    }

    /**
     * Because delivery is sticky, a StopLectureService posted before the service registered is
     * handed over during registration in onCreate, so the service stops at once. The event is then
     * removed so that the next start is not stopped as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void stopLectureService(BusEvents.StopLectureService stopLectureService) {
        BusEvents.StopLectureService stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.StopLectureService.class);

        cancelNotification();
        
        if (stickyEvent != null) {
            // "Consume" the sticky event
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }
}
