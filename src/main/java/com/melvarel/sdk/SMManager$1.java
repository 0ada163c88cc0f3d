package com.melvarel.sdk;

import android.app.Application;

import org.json.JSONObject;

/**
 * Handles the response to the first SetInfo: it persists the device id, then refreshes the state
 * that depends on it.
 */
class SMManager$1 implements SMCallback {

    public final SMManager manager;
    public final SMCallback callback;

    public SMManager$1(SMManager sMManager, SMCallback sMCallback) {
        this.manager = sMManager;
        this.callback = sMCallback;
    }

    @Override
    public void onError(int responseCode, Exception ex) {
        // Errors are forwarded unchanged; a null callback is allowed.
        SMCallback sMCallback = this.callback;
        if (sMCallback != null) {
            sMCallback.onError(responseCode, ex);
        }
    }

    @Override
    public void onSuccess(String response) {
        SMManager sMManager = this.manager;
        StorageManager storageManager = sMManager.getStorageManager();
        String id;

        try {
            JSONObject jsonObject = new JSONObject(response);
            id = jsonObject.getString("Id");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while parsing the json returned by the SetInfo", e);
            id = "";
        }

        // An unparsable response or a missing Id leaves all state as it was, but the caller's
        // callback is still told of success.
        if (!id.isEmpty()) {
            // The flag and the stored status are set only once a non-empty id arrives, so
            // otherwise the next start sends the first SetInfo again.
            SMManager.firstSetInfoSent = true;
            storageManager.putString(sMManager.application, "SMUniqueID", id);
            storageManager.putString(sMManager.application, "SMFirstSetInfoStatus", "sent");

            SMObserverManager smObserverManager = sMManager.getObserverManager();
            LiveEvent deviceIdEvent = smObserverManager.deviceIdEvent;
            // The LiveEvent is created on demand when no observer has set one up yet.
            if (deviceIdEvent == null) {
                deviceIdEvent = SMObserverManager.createLiveEvent();
                smObserverManager.deviceIdEvent = deviceIdEvent;
            }
            deviceIdEvent.postValue(id);

            // Stored events are retried only now that a device id exists; then both in-app caches
            // are reloaded.
            sMManager.getWebServiceManager().retryStoredEvents(sMManager.application);
            InAppContentManager iacm = sMManager.getInAppContentManager();
            Application application = sMManager.application;
            SMManager.getInstance().getCacheManager().loadInAppContentCache(application, new ResultDispatcher(2, iacm, application));
            InAppMessageManager inAppMessageManager = new InAppMessageManager();
            Application messageApplication = sMManager.application;
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();
            ResultDispatcher resultDispatcher = new ResultDispatcher(3, inAppMessageManager, messageApplication);
            cacheManager.loadInAppMessageCache(messageApplication, resultDispatcher);
        }

        SMCallback sMCallback = this.callback;
        if (sMCallback != null) {
            // The callback always receives an empty string, never the raw response.
            sMCallback.onSuccess("");
        }
    }

}
