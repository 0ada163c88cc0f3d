/*
 * Huawei push service entry point that turns an HMS message into the bundle and message object
 * that PushManager.handlePush takes, and registers new tokens. The message's data string is parsed
 * as JSON; aps and sm are copied always, and the optional keys only when present and non-null.
 * Parse failures are logged, and handling continues with whatever was copied.
 */
package com.melvarel.sdk;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

public class SMHuaweiMessagingService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Get the message data
        String data = message.getData();

        PushManager pushManager = new PushManager();

        // Create the SM notification message
        SMNotificationMessage remoteMessage = new SMNotificationMessage(data);

        // Set the message data
        Bundle pushExtras = new Bundle();
        // Copy the JSON values into the bundle
        try {
            JSONObject js = new JSONObject(data);
            // getString throws if aps or sm is missing, which skips every later key; the push is
            // still handed on with a partial bundle.
            pushExtras.putString("aps", js.getString("aps"));
            pushExtras.putString("sm", js.getString("sm"));

            // isNull is true both for absent keys and for JSON null, so neither case adds an
            // entry.
            if (js.isNull("pushType") == false)
                pushExtras.putString("pushType", js.getString("pushType"));
            if (js.isNull("pushMedia") == false)
                pushExtras.putString("pushMedia", js.getString("pushMedia"));
            if (js.isNull("btn") == false)
                pushExtras.putString("btn", js.getString("btn"));
            if (js.isNull("mainAction") == false)
                pushExtras.putString("mainAction", js.getString("mainAction"));
        } catch (Exception ex) {
            SMLog.e("SM_SDK", "Could not create a bundle from the json string", ex);
        }


        // Runs even after a parse failure, so handlePush may receive an empty or partial bundle.
        pushManager.handlePush(this, pushExtras, remoteMessage);
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        // A new token is registered only when token fetching is allowed and push services are
        // marked available; otherwise it is ignored.
        if (SMManager.doNotFetchToken == false && SMManager.pushServicesAvailable) {
            SMLog.i("SM_SDK", "Token retrieved by HmsMessageService");
            RegistrationManager.registerToken(this, token);
        }
    }
}
