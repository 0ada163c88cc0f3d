package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import java.util.Map;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * This class manages the push messages.
 */
class PushManager {
    /**
     * Handle a push notification.
     *
     * @param context   the context
     * @param extrasBundle the {@link Bundle} containing the extras of the GCM push notification
     */
    public final void handlePush(final Context context, final Bundle extrasBundle, SMNotificationMessage notificationMessage) {
        SMLog.i("SM_SDK", "Push about to be treated");
        // Captured once on entry; every later foreground/background decision in this method uses
        // this value, even after the asynchronous key fetch.
        boolean inBackground = SMManager.getInstance().getApplicationStateHandler().startedActivityCount == 0;
        WebServiceManager webServiceManager = new WebServiceManager();

        //Check if the notification has a valid campaignID & payload
        if (notificationMessage == null || notificationMessage.campaignId == null || notificationMessage.campaignId.isEmpty()) {
            // A push without a campaign id is treated as not coming from the platform. No received
            // event is sent and nothing is shown.
            SMLog.d("SM_SDK", "Not the payload of a Melvarel push, nothing is done.");
            return;
        }

        // event push received
        SMEventPushReceived smEventPushReceived = new SMEventPushReceived(
                notificationMessage.campaignId, notificationMessage.type, notificationMessage.properties);
        // Sent before the hidden and notifications-disabled checks, so those pushes still report
        // their reception.
        webServiceManager.sendEvent(context, smEventPushReceived);

        // Do not display notification for hidden behavior
        if (notificationMessage.displayType == NotificationMessage.DisplayType.Hidden ||
                notificationMessage.messageType == SMMessageType.Hidden ||
                notificationMessage.messageType == SMMessageType.Undefined ||
                !SMManager.getInstance().areNotificationEnabled()) {
            // Hidden, undefined and disabled pushes stop here, so they are not cached either.
            return;
        }

        //The message is already decrypted
        if(!notificationMessage.encryptionMissing)
            cacheInAppMessage(context, extrasBundle, notificationMessage);

        // display the message in the app when it has no button, action or url
        if (!inBackground && notificationMessage.displayType != NotificationMessage.DisplayType.NotificationOnly
                && SMManager.remoteMessagesDisplayType == SMRemoteMessageDisplayType.Automatic) {

            // Reached only in the foreground, with Automatic display and a display type other than
            // NotificationOnly. Messages that already had the key were cached just above.
            SMNotificationButton notificationButton = notificationMessage.actionButton;
            SMNotificationButton[] notificationButtons = notificationMessage.notificationButtons;

            // A message is shown in-app only when it has no button list, no url, and no action
            // button or only a simple one. Anything else falls through to the notification paths
            // below.
            if ((notificationButton == null || notificationButton.action == SMLinkAction.simple)
                    && (notificationButtons == null || notificationButtons.length <= 0)
                    && (notificationMessage.url == null || notificationMessage.url.isEmpty())) {

                //Need to decrypt the message?
                if (notificationMessage.encryptionMissing) {
                    // Caching was skipped above for this message. It is cached and shown only
                    // after the key arrives.
                    SMLog.i("SM_SDK", "The message needs decrypting");
                    //Retrieve the security key before showing the message.
                    SMManager.getInstance().fetchSecurityKey(new SMCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // The message is parsed again from the same extras once the key is
                            // available; the earlier instance is not reused.
                            SMNotificationMessage smNotificationMessage = new SMNotificationMessage(extrasBundle);
                            //Cache and display the message
                            cacheInAppMessage(context, extrasBundle, smNotificationMessage);
                            showNotification(context, extrasBundle, smNotificationMessage);
                        }

                        @Override
                        public void onError(int code, Exception e) {
                            // On failure the push is neither cached nor shown.
                            SMLog.e("SM_SDK", "Error while retrieving the security key", e);
                        }
                    });
                    // Returns before the callback runs, so the notification and worker paths below
                    // never also handle this push.
                    return;
                }
                showNotification(context, extrasBundle, notificationMessage);
                return;
            }
        }

        // In the foreground with display type None nothing is shown. In the background this check
        // is skipped and the notification is still posted.
        if (!inBackground && SMManager.remoteMessagesDisplayType == SMRemoteMessageDisplayType.None) {
            return;
        }

        // no url and nothing to decrypt: display the notification directly
        if ((notificationMessage.url == null || notificationMessage.url.isEmpty()) && !notificationMessage.encryptionMissing) {
            // Without a url and with nothing to decrypt, the notification is posted synchronously.
            // A url or a missing key sends the push to a worker that requires a connected network.
            new SMNotificationManager().display(context, notificationMessage, extrasBundle);
            return;
        }

        // otherwise a worker creates the notification
        WorkManager workQueue;
        try {
            // The application context is used so the work queue does not hold on to the caller's
            // context.
            final Context applicationContext = context.getApplicationContext();
            workQueue = WorkManager.getInstance(applicationContext);
        } catch (NoClassDefFoundError e) {
            // Thrown when the work runtime library is absent. The push is then only logged and no
            // notification is created.
            SMLog.e("SM_SDK", "WARNING: The Melvarel SDK cannot instantiate the androidx.work.WorkManager class, are you missing the 'androidx.work:work-runtime' dependency?", e);
            workQueue = null;
        }

        if (workQueue != null) {
            try {
                SMLog.d("SM_SDK", "Schedule a worker to create the notification");
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SMNotificationListenableWorker.class);
                LinkedHashSet contentUriSet = new LinkedHashSet<>();
                // The worker receives the raw push extras, not the parsed message, plus the
                // decryption flag added below.
                Map data = NotificationMessage.fromBundle(extrasBundle);

                //Put the decryption state into the data so the worker knows whether or not it needs to handle decryption
                data.put("NeedsDecryption", notificationMessage.encryptionMissing);

                NetworkType requiredNetworkKind = NetworkType.CONNECTED;
                Data inputData = new Data(data);
                Data.toByteArrayInternal(inputData);
                requestBuilder.setInputData(inputData);
                Set contentUriTriggers = CollectionsKt.toSet(contentUriSet);
                Constraints constraints = new Constraints(requiredNetworkKind, false, false, false, false, -1L, -1L, contentUriTriggers);
                requestBuilder.setConstraints(constraints);
                requestBuilder.setInitialDelay(0L, TimeUnit.MILLISECONDS);
                // Linear backoff from 3000 ms, so retries wait about 3 s, 6 s, 9 s, and so on.
                requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 3000L, TimeUnit.MILLISECONDS);
                // Unique work is keyed by campaign id with APPEND. A second push for the same
                // campaign runs after the first instead of replacing it.
                workQueue.enqueueUniqueWork(notificationMessage.campaignId, ExistingWorkPolicy.APPEND, requestBuilder.build());
                SMLog.d("SM_SDK", "Worker enqueued");
            } catch (Exception e) {
                // Any failure while building or enqueuing the request is only logged; the push is
                // dropped.
                SMLog.e("SM_SDK", "Error while creating a worker", e);
            }
        }
    }

    /**
     * Shows a notification for a specified push message.
     * @param applicationContext The context, used directly when it is an activity.
     * @param messageToShow the notification message
     */
    public static void showNotification(Context applicationContext, Bundle extrasBundle, SMNotificationMessage messageToShow) {
        Activity activity = null;
        // An Activity context is used as is. Any other context falls back to the activity tracked
        // by the state handler.
        if (applicationContext instanceof Activity) {
            activity = (Activity) applicationContext;
        } else {
            SMLog.d("SM_SDK", "Retrieving current activity from ApplicationStateHandler");
            activity = SMManager.getInstance().getApplicationStateHandler().currentActivity;
        }
        // In-app display needs an activity. Without one, a system notification is posted instead.
        if (activity != null) {
            NotificationMessageDisplayer.display(activity, messageToShow);

        } else {
            //Context cannot be used to display message.
            SMNotificationManager notificationManager = new SMNotificationManager();
            notificationManager.display(applicationContext, messageToShow, extrasBundle);

        }
    }

    /**
     * This method stores the properties for newly formatted push messages once they have been successfully decrypted
     * It also fires a notification of 'PushReceivedEvent' so the developer can see push messages that were received
     * on the device
     *
     * @param applicationContext The application context
     * @param extrasBundle       The {@link Bundle} containing the extras of the GCM push notification
     * @param messageToShow      the notification message
     */
    public static void cacheInAppMessage(Context applicationContext, Bundle extrasBundle, SMNotificationMessage messageToShow) {
        // Push properties are stored for every push that reaches here, in the foreground or not.
        SMManager.getInstance().getCacheManager().savePushProperties(applicationContext, extrasBundle);

        // The received event is posted only while an activity is active.
        if (SMManager.getInstance().getApplicationStateHandler().startedActivityCount != 0) {
            SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
            LiveEvent pushReceivedEvent = observerManager.pushReceivedEvent;
            // The live event is created lazily on first use and then reused.
            if (pushReceivedEvent == null) {
                pushReceivedEvent = SMObserverManager.createLiveEvent();
                observerManager.pushReceivedEvent = pushReceivedEvent;
            }
            pushReceivedEvent.postValue(messageToShow);
        }

        // store in-app message if not only notification
        if (messageToShow.displayType != NotificationMessage.DisplayType.NotificationOnly) {
            // cache in-app messages if enabled
            if (SMManager.inAppMessagesEnabled) {
                // store in-app message
                SMInAppMessage savedMessage = new SMInAppMessage(messageToShow);
                SMLog.i("SM_SDK", "In-app message from push notification copied to In-app message cache");
                CacheManager cm = SMManager.getInstance().getCacheManager();
                // With clear policy None, in-app messages are never put in the cache.
                if (cm.clearPolicy != SMClearCache.None) {
                    // keep the creation date when it is set, the message is received now
                    long nowMs = System.currentTimeMillis();
                    // A non-zero creation date from the message is kept; the reception date is
                    // always the current time.
                    savedMessage.creationDate = savedMessage.creationDate != 0 ? savedMessage.creationDate : nowMs;
                    savedMessage.receptionDate = nowMs;
                    // Keyed by message id, so a second push with the same id overwrites the cached
                    // entry.
                    cm.inAppMessages.put(savedMessage.id, savedMessage);
                    // The whole cache is written to storage after each insertion.
                    cm.writeInAppMessageCache(applicationContext);
                }
            }
        }
    }
}
