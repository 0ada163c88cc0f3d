/*
 * Displays a message from the given activity. It announces the display by local broadcast and on
 * the displayed-message LiveEvent, then opens a screen or a dialog chosen by message type.
 * Afterwards it reports a push-opened event and marks in-app messages as read. Map, Url, Html,
 * Image and Passbook messages start an activity with the message as the "Notification" extra;
 * other types use a dialog.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.activity.ComponentActivity;

class NotificationMessageDisplayer {
    public static void display(final Activity activity, final InternalInAppMessage message) {
        final Context context = activity.getApplicationContext();

        Intent intent = new Intent("SMEventWillDisplayNotification");
        SMLog.i("SM_SDK", "Sending broadcast SMEventWillDisplayNotification");
        SMLocalBroadcastManager.sendBroadcast(context, intent);

        SMObserverManager manager = SMManager.getInstance().getObserverManager();
        LiveEvent<Void> displayedEvent = manager.displayedMessageEvent;
        // Created on first use and kept on the manager; postValue with null triggers Void
        // observers and can be called off the main thread.
        if (displayedEvent == null) {
            displayedEvent = SMObserverManager.createLiveEvent();
            manager.displayedMessageEvent = displayedEvent;
        }

        displayedEvent.postValue(null);

        switch (message.messageType) {
            case Map:
                // When pushServicesAvailable is true, a map message opens nothing, though the
                // opened event below is still sent.
                if (SMManager.pushServicesAvailable) { //Huawei devices don't support GoogleMaps
                    SMLog.d("SM_SDK", "Maps are not supported with Huawei services");
                } else {
                    Intent intentMap = new Intent(context, SMMapActivity.class);
                    intentMap.putExtra("Notification", message);
                    // Every activity launch here uses request code 1.
                    activity.startActivityForResult(intentMap, 1);
                }

                break;
            case Url: {
                Intent intentView = new Intent(context, SMViewActivity.class);
                intentView.putExtra("Notification", message);
                activity.startActivityForResult(intentView, 1);
                break;
            }
            case Html: {
                Intent intentView = new Intent(context, SMViewActivity.class);
                intentView.putExtra("Notification", message);
                activity.startActivityForResult(intentView, 1);
                break;
            }
            case Image:
            case Passbook: {
                Intent intentView = new Intent(context, SMViewActivity.class);
                intentView.putExtra("Notification", message);
                activity.startActivityForResult(intentView, 1);
                break;
            }
            default:
                DialogFragment fragment = SMDialogFragment.newInstance(message);
                // FragmentActivity is checked first because it is itself a ComponentActivity; the
                // dialog fragment is created before the check and used only in that branch.
                if (activity instanceof FragmentActivity)
                    fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
                else if(activity instanceof ComponentActivity){
                    SMDialogKt.openDialog(message);
                } else {
                    SMLog.d("SM_SDK", "Could not show the dialog as the activity is not compatible with androidx");
                }
                break;
        }

        //Report the push opened event
        WebServiceManager ws = new WebServiceManager();
        // Sent for every message type, whether or not a screen or dialog was opened.
        ws.sendEvent(context, new SMEventPushOpened(message.campaignId, message.type, message.properties));

        if (message.type == BaseMessage.LogicalType.inAppMessage) {
            //Mark the in-app message as read
            new InAppMessageManager();
            // markMessageAsRead is static, and the cast requires in-app messages to be
            // SMInAppMessage instances.
            InAppMessageManager.markMessageAsRead(context, (SMInAppMessage) message);
        }
    }
}
