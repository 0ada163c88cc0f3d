package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

class RegistrationManager {
    /**
     * Computes the registration towards Melvarel
     * @param context the application context.
     * @param newToken the new push token
     */
    static public void registerToken(final Context context, String newToken) {
        // The stored state of the enabled/disabled notifications.
        String notificationEnabled = StorageManager.getString(context, "NotificationEnabled");

        // The in-memory token is replaced before the in-progress check, so the latest token is
        // kept even when its send is skipped.
        String oldRegistrationToken = SMManager.registrationToken;
        SMManager.registrationToken = newToken;

        // The notification state is seeded only while the stored value is empty. Later calls never
        // overwrite it.
        if (notificationEnabled.equals("") && SMManager.enableNotifications) {
            StorageManager.putString(context, "NotificationEnabled", "true");
        } else if (notificationEnabled.equals("")) {
            StorageManager.putString(context, "NotificationEnabled", "false");
        }

        // tokenRegistrationInProgress is cleared in both callbacks and on the
        // early return; a call made while it is set only logs.
        if(!SMManager.tokenRegistrationInProgress) {
            SMManager.tokenRegistrationInProgress = true;

            // Don't proceed further if old and new token are the same and if the old token was sent too.
            if (oldRegistrationToken != null && oldRegistrationToken.equals(newToken) &&
                    newToken.equals(StorageManager.getString(context, "RegistrationID")) &&
                    context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE).getString("SMTokenSent", "").equals("true")) {
                SMLog.i("SM_SDK", "The token didn't change. Current value is " + newToken);
                SMManager.tokenRegistrationInProgress = false;
                return;
            }

            final SMEvent event = new SMEventSetInfo();
            // The token is stored and marked unsent before sending, so a failed send leaves
            // SMTokenSent false and the same token is sent again next time.
            StorageManager.putString(context, "RegistrationID", newToken);
            StorageManager.putString(context, "SMTokenSent", "false");

            event.Callback = new SMCallback() {
                @Override
                public void onSuccess(String data) {
                    SMLog.i("SM_SDK", "Token correctly sent to the platform");
                    StorageManager.putString(context, "SMTokenSent", "true");
                    SMManager.tokenRegistrationInProgress = false;
                }

                @Override
                public void onError(int code, Exception e) {
                    SMLog.e("SM_SDK", "Token could not be sent to the platform", e);
                    SMManager.tokenRegistrationInProgress = false;
                }
            };

            WebServiceManager wsManager = new WebServiceManager();
            wsManager.sendEvent(context, event);

            // notify the listener that the token has been received and so subscription can be done
            Intent broadcastIntent = new Intent();
            // The broadcast and live event fire right after the send is queued, without waiting
            // for its result.
            broadcastIntent.setAction("SMReceivedGCMToken");
            broadcastIntent.putExtra("SMDataGCMToken", newToken);
            SMLog.i("SM_SDK", "Sending broadcast SMReceivedGCMToken");
            SMLocalBroadcastManager.sendBroadcast(context, broadcastIntent);
            SMObserverManager observerManager = SMManager.getInstance().getObserverManager();
            LiveEvent initialisationReadyEvent = observerManager.tokenEvent;
            // The live event is created lazily on first use and then reused.
            if (initialisationReadyEvent == null) {
                initialisationReadyEvent = SMObserverManager.createLiveEvent();
                observerManager.tokenEvent = initialisationReadyEvent;
            }
            initialisationReadyEvent.postValue(newToken);
        } else {
            SMLog.i("SM_SDK", "The new token is already being managed");
        }
    }
}
