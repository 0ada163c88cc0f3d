/*
 * Builds and posts push notifications from a NotificationMessage. ensureNotificationChannel
 * creates or updates the SDK channel from SMManager settings. displayNotification fills a
 * NotificationCompat builder with icons, text, up to three action buttons and a tap action. It
 * posts at once, or after the download for an image media type with a URL. The builder is an
 * instance field so the download callback can finish it; a second display on the same instance
 * replaces the builder a pending callback would use.
 */
package com.melvarel.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ListenableWorker;

class SMNotificationManager {

    /**
     * Recreated by each displayNotification call and read again by the image callback through
     * getNotifBuilder.
     */
    private NotificationCompat.Builder notifBuilder;

    public SMNotificationManager() {

    }


    /**
     * Creates the channel when it is missing, with default importance, green lights and a short
     * vibration. An existing channel only has its name and description changed when SMManager
     * holds new non-empty values, and the name is never reset to the default SMDefaultChannel.
     */
    public static void ensureNotificationChannel(Context context) {
        try {
            // Returns early on platforms that lack the NotificationChannel class and so have no
            // channels.
            Class.forName("android.app.NotificationChannel");
        } catch (Exception ex) {
            return;
        }

        // Falls back to SMChannel001 when no custom id is set, the same fallback
        // displayNotification uses.
        String channelId = SMManager.notificationChannelId != null && !SMManager.notificationChannelId.isEmpty() ?
                SMManager.notificationChannelId : "SMChannel001";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
        if (notificationChannel == null) {
            String sdkName = SMManager.notificationChannelName != null && !SMManager.notificationChannelName.isEmpty() ?
                    SMManager.notificationChannelName : "SMDefaultChannel";
            notificationChannel = new NotificationChannel(channelId, sdkName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds: no delay, then 250 ms
            // of vibration.
            long[] pattern = new long[]{0L, 250L};
            notificationChannel.setVibrationPattern(pattern);
            notificationChannel.setDescription(SMManager.notificationChannelDescription);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            boolean update = false;
            String currentName = notificationChannel.getName() != null ? notificationChannel.getName().toString() : "";
            String currentDescription = notificationChannel.getDescription();
            if (SMManager.notificationChannelName != null && !SMManager.notificationChannelName.isEmpty() && !"SMDefaultChannel".equals(SMManager.notificationChannelName) && !currentName.equals(SMManager.notificationChannelName)) {
                notificationChannel.setName(SMManager.notificationChannelName);
                update = true;
            }

            if (SMManager.notificationChannelDescription != null && !"".equals(SMManager.notificationChannelDescription) && (currentDescription == null || !currentDescription.equals(SMManager.notificationChannelDescription))) {
                notificationChannel.setDescription(SMManager.notificationChannelDescription);
                update = true;
            }

            // Calling createNotificationChannel again with an existing id applies the changed name
            // and description.
            if (update) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }

    /**
     * Returns the download callback when an image is being fetched, and null otherwise: after
     * posting at once, when posting is not allowed, or after an error. Only the immediate-post
     * path finishes the completer here; the other null cases leave it to the caller.
     */
    private AfterDownload displayNotification(final Context context, final NotificationMessage message, final Bundle extras, final String channelId, final CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // POST_NOTIFICATIONS is checked only on releases after S_V2 (API 33 and up); older
        // releases count as granted.
        boolean permissionGrantedForPushNotifications = (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) ? PermissionManager.hasPermissions(context, new String[]{"android.permission.POST_NOTIFICATIONS"}) : true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && !permissionGrantedForPushNotifications) {
            SMLog.d("SM_SDK", "The permission to post notifications was not granted, therefore the notification will not be created as it will not display anyway");
            return null;
        }
        else {
            SMManager smManager = SMManager.getInstance();
            final Bitmap largeIcon = smManager.getNotificationLargeIcon();
            // This hash is used only as the content intent's request code and in the log line; the
            // notification itself is posted under the campaign id tag with id 0.
            final int notificationId = message.campaignId.hashCode();
            int iconColor = smManager.getNotificationIconColor();

            try {
                try {
                    // Reflection probes for the two-argument Builder constructor; if the probe
                    // throws, the builder gets a null channel id.
                    NotificationCompat.Builder.class.getConstructor(Context.class, String.class);
                    // Both callers pass a null channelId, so the SMManager channel id, or
                    // SMChannel001, is used.
                    if (channelId != null) {
                        this.notifBuilder = new NotificationCompat.Builder(context, "SMChannel002");
                    } else {
                        String smChannel = SMManager.notificationChannelId != null && !SMManager.notificationChannelId.isEmpty() ? SMManager.notificationChannelId : "SMChannel001";
                        this.notifBuilder = new NotificationCompat.Builder(context, smChannel);
                    }
                } catch (Exception constructorError) {
                    this.notifBuilder = new NotificationCompat.Builder(context, (String) null);
                }

                int notificationIcon = smManager.getNotificationSmallIcon();
                this.notifBuilder.setSmallIcon(notificationIcon);
                if (largeIcon != null) {
                    this.notifBuilder.setLargeIcon(largeIcon);
                }

                this.notifBuilder.setContentTitle(message.title);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message.body);
                this.notifBuilder.setStyle(bigTextStyle);
                this.notifBuilder.setContentText(message.body);
                // A color of 0 leaves the builder's color unset.
                if (iconColor != 0) {
                    this.notifBuilder.setColor(iconColor);
                }

                if (message.notificationButtons != null) {
                    int index = 0;
                    SMNotificationButton[] buttons = message.notificationButtons;
                    int count = buttons.length;

                    for (int i = 0; i < count; ++i) {
                        SMNotificationButton smNotificationButton = buttons[i];
                        // at most three action buttons are added
                        if (index >= 3) {
                            break;
                        }

                        // Each button's request code is the hash of its id. Buttons with different
                        // ids therefore get separate PendingIntents instead of overwriting one
                        // another through FLAG_UPDATE_CURRENT.
                        this.notifBuilder.addAction(0, smNotificationButton.label, createPendingIntent(context, true, smNotificationButton.id.hashCode(), smNotificationButton, message, extras));
                        ++index;
                    }
                }

                // A tap on the notification body uses the message's main action, with the campaign
                // hash as request code.
                this.notifBuilder.setContentIntent(createPendingIntent(context, false, notificationId, message.actionButton, message, extras));
                this.notifBuilder.setAutoCancel(true);
                AfterDownload afterDownload = null;
                if (message.url != null && !message.url.isEmpty()) {
                    String mediaType = message.mediaType.toLowerCase();
                    byte mediaCase = -1;
                    // Matching the hash first and then the exact string maps "3" to 0, "sound" to
                    // 1 and "video" to 2; any other type stays -1.
                    switch (mediaType.hashCode()) {
                        case 51:
                            if (mediaType.equals("3")) {
                                mediaCase = 0;
                            }
                            break;
                        case 109627663:
                            if (mediaType.equals("sound")) {
                                mediaCase = 1;
                            }
                            break;
                        case 112202875:
                            if (mediaType.equals("video")) {
                                mediaCase = 2;
                            }
                    }

                    // only images are downloaded; the notification is shown once the download ends
                    switch (mediaCase) {
                        case 0:
                            afterDownload = new AfterDownload() {
                                @Override
                                public void onAfterDownload(Bitmap bitmap) {
                                    SMLog.i("SM_SDK", "onAfterDownload...");
                                    // A failed download posts nothing and asks WorkManager to
                                    // retry; without a completer, the notification is simply not
                                    // shown.
                                    if (bitmap != null) {
                                        SMLog.i("SM_SDK", "Image downloaded correctly");
                                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                                        bigPictureStyle.bigPicture(bitmap);
                                        bigPictureStyle.bigLargeIcon(largeIcon);
                                        // Edits the same builder that already holds the text and
                                        // actions, so the posted notification keeps them.
                                        SMNotificationManager.getNotifBuilder(SMNotificationManager.this).setLargeIcon(bitmap);
                                        SMNotificationManager.getNotifBuilder(SMNotificationManager.this).setStyle(bigPictureStyle);
                                        SMNotificationManager.showNotification(context, SMNotificationManager.getNotifBuilder(SMNotificationManager.this), message.campaignId, notificationId);
                                    }
                                    if(completer != null) {
                                        completer.set(bitmap != null ? ListenableWorker.Result.success() : ListenableWorker.Result.retry());
                                    }
                                }
                            };
                            (new DownloadImage()).execute(message.url, afterDownload);
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                    }
                }

                // Sound, video, other media types and messages without a URL are all posted
                // straight away without media.
                if (afterDownload == null) {
                    showNotification(context, this.notifBuilder, message.campaignId, notificationId);
                    if(completer != null) {
                        completer.set(ListenableWorker.Result.success());
                    }
                }

                return afterDownload;
            } catch (Exception ex) {
                SMLog.e("SM_SDK", "An error occurred while creating the notification", ex);
                return (AfterDownload)null;
            }
        }
    }

    public static NotificationCompat.Builder getNotifBuilder(SMNotificationManager obj) {
        return obj.notifBuilder;
    }

    public static void showNotification(Context context, NotificationCompat.Builder notifBuilder, String notificationId, int id) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            Notification notification = notifBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            SMLog.d("SM_SDK", "Displaying the notification " + id);
            // Posted under the campaign id as tag with id 0. A later message with the same
            // campaign id replaces it, and the button receiver cancels it by the same pair.
            notificationManager.notify(notificationId, 0, notification);
        } catch (Exception ex) {
            SMLog.e("SM_SDK", "Error while trying to display the notification", ex);
        }

    }

    /**
     * Builds the tap target: a broadcast to SMNotificationButtonActionReceiver for simple-action
     * buttons, a VIEW intent on the button's value for deep links, and the SDK's notification
     * activity otherwise. Every intent carries the campaign id as NotificationId and the message
     * extras, and button intents also carry buttonId.
     */
    public static PendingIntent createPendingIntent(Context context, boolean button, int id, SMNotificationButton smButton, NotificationMessage message, Bundle extras) {
        Intent intent = new Intent();
        // True when the message asks to show in app, or for the body tap when no display type is
        // set; a button with a null displayType gets false.
        intent.putExtra("DisplayMessage", (!button && message.displayType == null) || message.displayType == NotificationMessage.DisplayType.ShowInApp);
        intent.putExtra("NotificationId", message.campaignId);
        // Copied after the two extras above, so a NotificationId or DisplayMessage key in extras
        // replaces them.
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (button && smButton != null) {
            intent.putExtra("buttonId", smButton.id);
        }

        if (button && smButton != null && smButton.action == SMLinkAction.simple) {
            intent.setClass(context, SMNotificationButtonActionReceiver.class);
            // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing PendingIntent that has the same request code.
            return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            if (smButton != null && smButton.action == SMLinkAction.deeplink) {
                // No component is set, so the system resolves which app handles the deep link URI.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(smButton.value));
            } else {
                intent.setClass(context, SMManager.NOTIFICATION_ACTIVITY);
            }

            return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public final void display(Context context, NotificationMessage message, Bundle extras) {
        // Posts without a worker, so nothing reports the outcome.
        this.displayNotification(context, message, extras, null, null);
    }

    public final AfterDownload displayWithCallback(Context context, NotificationMessage message, Bundle extras, CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return this.displayNotification(context, message, extras, null, completer);
    }
}
