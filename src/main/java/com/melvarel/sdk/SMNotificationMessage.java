package com.melvarel.sdk;

import android.os.Bundle;

/**
 * Public accessors over NotificationMessage fields. The notification's title, body and notificationButtons
 * are separate from the in-app subject, buttons and markers.
 */
public class SMNotificationMessage extends NotificationMessage {


    public SMNotificationMessage() {}

    public SMNotificationMessage(Bundle extras) {
        super(extras);
    }

    public SMNotificationMessage(String json) {
        super(json);
    }

    /**
     * Retrieve the In-App Message's body
     */
    public String getIAMBody() {
        return subject;
    }

    /**
     * Retrieve the In-App Message's buttons
     */
    public SMNotificationButton[] getIAMButtons() {
        return buttons;
    }

    /**
     * Retrieve the In-App Message's markers
     */
    public SMMapMarker[] getIAMMarkers() {
        return markers;
    }

    /**
     * Retrieve the In-App Message's title
     */
    public String getIAMTitle() {
        return uid;
    }

    /**
     * Retrieve the In-App Message's type
     */
    public SMMessageType getIAMType() {
        return messageType;
    }

    /**
     * Retrieve the message's id
     */
    public String getId() {
        return campaignId;
    }

    /**
     * Retrieve the Notification's main action
     */
    public SMNotificationButton getMainAction() {
        return actionButton;
    }

    /**
     * Retrieve the In-App Message's media type
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Retrieve the In-App Message's media URL
     */
    public String getMediaUrl() {
        // When mediaType is "3", this URL is also downloaded and shown as the notification's big
        // picture.
        return url;
    }

    /**
     * Retrieve the Notification's body
     */
    public String getNotificationBody() {
        return body;
    }

    /**
     * Retrieve the Notification's buttons
     */
    public SMNotificationButton[] getNotificationButtons() {
        // Only the first three of these become notification actions.
        return notificationButtons;
    }

    /**
     * Retrieve the Notification's title
     */
    public String getNotificationTitle() {
        // This is the notification title, not the in-app one.
        return title;
    }
}
