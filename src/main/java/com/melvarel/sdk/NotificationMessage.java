/*
 * Push notification model built from six payload fields: aps, pushType, pushMedia, btn, mainAction
 * and sm. The Data, Bundle and raw JSON constructors all pass these fields to initNotif. initNotif
 * reads the aps alert, badge and sound, parses buttons with Gson, and loads the inherited fields
 * from sm through fillFromJson. It then fills empty titles and subjects from each other, and
 * decrypts or masks the text when sm carries an encryption token. toBundle and fromBundle copy the
 * same six keys. The Externalizable methods persist the fields behind a leading version number
 * that readExternal uses to read older layouts.
 */
package com.melvarel.sdk;

import android.os.Bundle;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

import androidx.work.Data;
import java.util.HashMap;

class NotificationMessage extends InternalInAppMessage implements Externalizable {
    /**
     * Written first by writeExternal and compared by readExternal to pick which fields follow; a
     * new field must be appended to writeExternal, with the version raised and the field read
     * under a matching version check.
     */
    public final double version = 4.5;

    public String title = "";
    public String body = "";
    public int badge = 0;
    public String sound = "";
    public String url = "";
    public String mediaType = "";
    public boolean encryptionMissing = false;
    public SMNotificationButton actionButton;
    public DisplayType displayType;
    public SMNotificationButton[] notificationButtons;

    /**
     * Copies the six payload keys as strings; a key absent from the Data comes through as null.
     */
    public static Bundle toBundle(Data payload) {
        Bundle bundle = new Bundle();
        bundle.putString("aps", payload.getString("aps"));
        bundle.putString("pushType", payload.getString("pushType"));
        bundle.putString("pushMedia", payload.getString("pushMedia"));
        bundle.putString("btn", payload.getString("btn"));
        bundle.putString("mainAction", payload.getString("mainAction"));
        bundle.putString("sm", payload.getString("sm"));

        return bundle;
    }

    public static Map fromBundle(Bundle bundle) {
        Map data = new HashMap();
        data.put("aps", bundle.getString("aps"));
        data.put("pushType", bundle.getString("pushType"));
        data.put("pushMedia", bundle.getString("pushMedia"));
        data.put("btn", bundle.getString("btn"));
        data.put("mainAction", bundle.getString("mainAction"));
        data.put("sm", bundle.getString("sm"));

        return data;
    }

    /**
     * Returns null for null, empty or unparsable text, logging the parse error instead of
     * throwing, so initNotif receives null for any missing section.
     */
    private JSONObject getJSONObject(String jsonInputString) {
        JSONObject json = null;

        try {
            if (jsonInputString != null && !jsonInputString.equals(""))
                json = new JSONObject(jsonInputString);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while deserializing \"" + jsonInputString + "\"", e);
        }

        return json;
    }

    private void initNotif(
            JSONObject jsonAPS,
            String strType,
            String buttons,
            JSONObject mediasObj,
            String mainAct,
            JSONObject jsonSM) {

        com.google.gson.Gson gson = new com.google.gson.Gson();

        try {
            // Any failure from here, including a null aps or an aps without an alert object, jumps
            // to the outer catch and leaves every later field at its default.
            JSONObject alert = jsonAPS.getJSONObject("alert");
            if (!alert.isNull("title")) {
                title = alert.getString("title");
            }

            if (!alert.isNull("body")) {
                body = alert.getString("body");
            }

            if (!jsonAPS.isNull("badge")) {
                badge = jsonAPS.getInt("badge");
            }

            if (!jsonAPS.isNull("sound")) {
                sound = jsonAPS.getString("sound");
            }

            if (buttons != null && !buttons.equals("")) {
                // The btn value is a JSON array string that Gson maps onto SMNotificationButton
                // objects.
                notificationButtons = gson.fromJson(buttons, SMNotificationButton[].class);
            }

            if (mediasObj != null) {
                // A missing url throws and ends initNotif through the outer catch. The type has
                // its own try, so when it is absent or not an integer only mediaType stays empty.
                // A type of 2 is stored as "2".
                url = mediasObj.getString("url");

                try {
                    mediaType = String.valueOf(mediasObj.getInt("type"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Could not retrieve push media type from " + mediasObj, e);
                }
            }

            if (mainAct != null && !mainAct.equals("")) {
                SMNotificationButton btn = gson.fromJson(mainAct, SMNotificationButton.class);
                // The main action is kept only when its action is not simple, so actionButton
                // stays null for simple actions.
                if (btn.action != SMLinkAction.simple) {
                    actionButton = btn;
                }
            }

            // A non-numeric pushType throws NumberFormatException into the outer catch; numbers
            // other than -1, 0 and 1 give a null displayType.
            if (strType != null && !strType.equals(""))
                displayType = DisplayType.fromInteger(Integer.parseInt(strType));

            //Load the common part in the super class
            this.fillFromJson(jsonSM);

            //Use the notification title when the sm title is missing
            if (jsonSM.isNull("title") && title != null && !title.equals("")) {
                uid = title;
            }
            // An empty notification title is then taken from uid. For example, an aps title "Sale"
            // with no sm title sets uid to "Sale", while an empty aps title becomes whatever uid
            // fillFromJson set.
            if (!uid.equals("") && title != null && title.equals("")) {
                title = uid;
            }

            // Likewise, subject falls back to the notification body when sm has no body.
            if (jsonSM.isNull("body") && body != null && !body.equals("")) {
                subject = body;
            }

            //Decrypt fields if needed
            if (!jsonSM.isNull("encrypt")) {
                JSONObject encrypt = jsonSM.getJSONObject("encrypt");
                if (!encrypt.isNull("token")) {
                    // A token without a configured key cannot be decrypted, so the message is
                    // flagged with encryptionMissing and shown with placeholders.
                    if (SMManager.encryptionKey == null || SMManager.encryptionKey.isEmpty()) {
                        encryptionMissing = true;
                        maskContent();
                    } else {
                        try {
                            CryptographyHelper cryptography = new CryptographyHelper();
                            // The key and token set up the helper before any decrypt call. The aps
                            // text and both button arrays are decrypted, but for actionButton only
                            // its value.
                            cryptography.initDecryption(SMManager.encryptionKey, encrypt.getString("token"));
                            title = cryptography.decrypt(title);
                            body = cryptography.decrypt(body);
                            if (actionButton != null) {
                                actionButton.value = cryptography.decrypt(actionButton.value);
                            }
                            if (notificationButtons != null) {
                                for (SMNotificationButton button : notificationButtons) {
                                    button.label = cryptography.decrypt(button.label);
                                    button.value = cryptography.decrypt(button.value);
                                }
                            }

                            uid = cryptography.decrypt(uid);
                            subject = cryptography.decrypt(subject);
                            if (this.buttons != null) {
                                for (SMNotificationButton button : this.buttons) {
                                    button.label = cryptography.decrypt(button.label);
                                    button.value = cryptography.decrypt(button.value);
                                }
                            }
                        } catch (Exception e) {
                            // A failure on any field masks the content, overwriting with
                            // placeholders the fields already decrypted before it.
                            maskContent();
                        }
                    }
                }
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", e.getMessage(), e);
        }
    }

    /**
     * Only labels are masked in notificationButtons, labels and values in buttons; actionButton is left
     * untouched.
     */
    public final void maskContent() {
        title = "(Encrypted)";
        body = "(Encrypted)";
        if (notificationButtons != null) {
            for (SMNotificationButton button : notificationButtons) {
                button.label = "(Encrypted)";
            }
        }

        // The inherited uid and subject are masked along with the notification's own title and
        // body.
        uid = "(Encrypted)";
        subject = "(Encrypted)";
        if (buttons != null) {
            for (SMNotificationButton button : buttons) {
                button.label = "(Encrypted)";
                button.value = "(Encrypted)";
            }
        }
    }

    @Override
    public void readExternal(ObjectInput input) {
        try {
            // Objects must be read in exactly the order writeExternal writes them; the first is
            // the stored version as a Double.
            double serializedVersion = (Double) input.readObject();

            title = (String) input.readObject();
            body = (String) input.readObject();
            uid = (String) input.readObject();
            subject = (String) input.readObject();
            campaignId = (String) input.readObject();
            messageType = (SMMessageType) input.readObject();
            receptionDate = (Long) input.readObject();
            buttons = (SMNotificationButton[]) input.readObject();
            properties = (Hashtable) input.readObject();
            // Layouts before 1.5 stored an in-app flag here. For 1.4, the type read after badge
            // then overwrites the value derived from that flag. From 1.5 on no flag is present,
            // matching writeExternal.
            if (serializedVersion < 1.5) {
                boolean isInAppMessage = (Boolean) input.readObject();
                type = isInAppMessage ? BaseMessage.LogicalType.inAppMessage : BaseMessage.LogicalType.push;
            }

            sound = (String) input.readObject();
            badge = (Integer) input.readObject();
            if (serializedVersion >= 1.4) {
                type = (BaseMessage.LogicalType) input.readObject();
            }

            // Media, buttons and display type exist from 1.5, markers from 3.4, and profile,
            // metadata and tags from 4.5; a stream at 3.4 leaves those last three at their
            // defaults.
            if (serializedVersion >= 1.5) {
                url = (String) input.readObject();
                mediaType = (String) input.readObject();
                notificationButtons = (SMNotificationButton[]) input.readObject();
                actionButton = (SMNotificationButton) input.readObject();
                displayType = (DisplayType) input.readObject();
            }

            if (serializedVersion >= 3.4) {
                markers = (SMMapMarker[]) input.readObject();
            }

            if (serializedVersion >= 4.5) {
                profile = (String) input.readObject();
                metadata = (String) input.readObject();
                tags = (String[]) input.readObject();
            }
        } catch (Exception e) {
            // Errors such as a bad cast or a truncated stream are only logged; fields read before
            // the failure keep their values and the rest keep their defaults.
            SMLog.e("SM_SDK", "NotificationMessage : error while deserializing", e);
        }
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        // Every field is written in the current 4.5 layout, including the type but not the pre-1.5
        // in-app flag.
        output.writeObject(version);

        output.writeObject(title);
        output.writeObject(body);
        output.writeObject(uid);
        output.writeObject(subject);
        output.writeObject(campaignId);
        output.writeObject(messageType);
        output.writeObject(receptionDate);
        output.writeObject(buttons);
        output.writeObject(properties);
        output.writeObject(sound);
        output.writeObject(badge);
        output.writeObject(type);
        output.writeObject(url);
        output.writeObject(mediaType);
        output.writeObject(notificationButtons);
        output.writeObject(actionButton);
        output.writeObject(displayType);
        output.writeObject(markers);
        output.writeObject(profile);
        output.writeObject(metadata);
        output.writeObject(tags);
    }

    public NotificationMessage() {
    }

    public NotificationMessage(Data payload) {
        initNotif(
                getJSONObject(payload.getString("aps")),
                payload.getString("pushType"),
                payload.getString("btn"),
                getJSONObject(payload.getString("pushMedia")),
                payload.getString("mainAction"),
                getJSONObject(payload.getString("sm")));

        // Each payload-built notification is marked as a push after initNotif, overriding any
        // earlier type value.
        type = BaseMessage.LogicalType.push;
    }

    public NotificationMessage(Bundle bundle) {
        initNotif(
                getJSONObject(bundle.getString("aps")),
                bundle.getString("pushType") != null ? bundle.getString("pushType") : null,
                bundle.getString("btn"),
                getJSONObject(bundle.getString("pushMedia")),
                bundle.getString("mainAction"),
                getJSONObject(bundle.getString("sm")));

        type = BaseMessage.LogicalType.push;
    }

    public NotificationMessage(String rawData) {
        try {
            // In this form aps and sm are required objects, and their absence aborts the
            // constructor with a log. pushMedia is a nested object here, whereas the Data and
            // Bundle forms carry it as a JSON string.
            JSONObject json = new JSONObject(rawData);
            initNotif(
                    json.getJSONObject("aps"),
                    json.isNull("pushType") ? null : json.getString("pushType"),
                    json.isNull("btn") ? null : json.getString("btn"),
                    json.isNull("pushMedia") ? null : json.getJSONObject("pushMedia"),
                    json.isNull("mainAction") ? null : json.getString("mainAction"),
                    json.getJSONObject("sm"));
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while deserializing", e);
        }
    }

    /**
     * Maps the integer pushType onto a display mode; getValue returns the id and fromInteger
     * reverses it, giving null for any other number.
     */
    public enum DisplayType {
        Hidden(-1),
        NotificationOnly(0),
        ShowInApp(1);

        private final int id;

        private DisplayType(int id) {
            this.id = id;
        }

        public static DisplayType fromInteger(int converter) {
            switch (converter) {
                case -1:
                    return Hidden;

                case 0:
                    return NotificationOnly;

                case 1:
                    return ShowInApp;

                default:
                    return null;
            }
        }

        public int getValue() {
            return this.id;
        }
    }
}
