/*
 * Handles a tap on a notification action button. It rebuilds the message from the intent extras,
 * removes the notification posted under the campaign id, and reports that the push was opened. It
 * then reports a click for the button whose id matches the intent's buttonId. Both managers are
 * created lazily and kept on the receiver instance.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

public class SMNotificationButtonActionReceiver extends BroadcastReceiver {

    private NotificationManagerCompat notificationManager;
    private WebServiceManager webServiceManager;

    public SMNotificationButtonActionReceiver() {
        super();
    }

    public void onReceive(Context ctx, Intent intent) {
        Bundle bundle = intent.getExtras();
        NotificationMessage msg = new NotificationMessage(bundle);
        String NotificationId = intent.getStringExtra("NotificationId");
        String buttonId = intent.getStringExtra("buttonId");
        if (this.notificationManager == null) {
            this.notificationManager = NotificationManagerCompat.from(ctx);
        }
        // Tag is the campaign id and id is 0, the same pair showNotification posts with.
        this.notificationManager.cancel(NotificationId, 0);
        if (this.webServiceManager == null) {
            this.webServiceManager = new WebServiceManager();
        }
        this.webServiceManager.sendEvent(ctx, new SMEventPushOpened(msg.campaignId, msg.type, msg.properties));
        SMNotificationButton[] buttons = msg.notificationButtons;
        int count = buttons.length;

        // Only the first button with a matching id sends a click event; with no match, only the
        // opened event goes out.
        for(int index = 0; index < count; ++index) {
            SMNotificationButton button = buttons[index];
            if (button.id.equals(buttonId)) {
                SMEventButtonClick event = new SMEventButtonClick(buttonId, button.label, msg.campaignId, BaseMessage.LogicalType.push, msg.properties, button.data);
                if (this.webServiceManager == null) {
                    this.webServiceManager = new WebServiceManager();
                }
                this.webServiceManager.sendEvent(ctx, event);
                break;
            }
        }

    }
}
