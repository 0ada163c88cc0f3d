package com.melvarel.sdk;

import org.json.JSONObject;

class SMManager$2 implements SMCallback {
    public final SMCallback callback;

    public SMManager$2(SMManager manager, SMCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int responseCode, Exception ex) {
        SMLog.e("SM_SDK", "Could not retrieve the security key", ex);
        // The callback is invoked without a null check, so callers must pass one.
        callback.onError(responseCode, ex);
    }

    @Override
    public void onSuccess(String response) {
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A parse failure still stores "" as encryptionKey and reports success with "".
            s = jsonObject.getString("EncryptionKey");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while parsing the json containing the security key", e);
        }
        SMManager.encryptionKey = s;
        callback.onSuccess(s);
    }
}
