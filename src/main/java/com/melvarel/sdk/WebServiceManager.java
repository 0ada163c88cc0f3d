/*
 * Turns SDK events into JSON POST bodies and sends them through WebServiceCaller, keeping a cache
 * of events for later resending. Both sendEvent and retryStoredEvents go through
 * buildAndSendEvent, which fills an ordered parameter map for the event's action, stores new
 * events in the CacheManager event list and calls callService. callService sends only when the
 * network is up and either the first SetInfo has been sent or the call is a forced SetInfo. The
 * call's callbacks then drop the event from the cache or mark it Failed, and retryStoredEvents
 * resends the Failed ones.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.GsonBuilder;

/**
 * Manages web service calls. Handles pending calls.
 */
class WebServiceManager {

    /**
     * Both fields are created lazily by whichever method first needs them, so either may be null
     * until then.
     */
    private DeviceManager deviceManager;
    private StorageManager storageManager;

    /**
     * Send a web service call.
     *
     * @param context           Context
     * @param service           Web service name to contact
     * @param httpMethod        HTTP method
     * @param postContent       HTTP POST content
     * @param action            Action to perform
     * @param callback          Callback
     * @param forceDeviceUpdate Allow a SetInfo call before the first SetInfo was sent
     * @return True if the call was executed
     */
    public final boolean callService(final Context context, String service, String httpMethod, String postContent, final String action, final SMCallback callback, final boolean forceDeviceUpdate) {
        SMManager manager = SMManager.getInstance();
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }

        // An offline call is not queued here; its only effect is setting forceRefresh on the
        // manager, and the method returns false.
        if (deviceManager.isNetworkConnected(context)) {
            // Before the first SetInfo has been sent, only a SetInfo with forceDeviceUpdate true
            // gets through. Every other call is refused and returns false, for example a
            // PushOpened sent at start-up.
            if (SMManager.firstSetInfoSent || (action.equals("SetInfo") && forceDeviceUpdate)) {
                SMLog.d("SM_SDK", "Execute call: " + action);

                WebServiceCaller executor = new WebServiceCaller();
                // Registration is sent with an empty device part. Every other service gets "/"
                // plus the stored SMUniqueID as its device part.
                if (!service.equals("/Devices/Register")) {
                    if (storageManager == null) {
                        storageManager = new StorageManager();
                    }
                    String deviceId = StorageManager.getString(context, "SMUniqueID");
                    executor.execute(service, httpMethod, postContent, action, "", "/" + deviceId, context, callback);
                } else {
                    executor.execute(service, httpMethod, postContent, action, "", "", context, callback);
                }

                // True only means the call was handed to the executor; the actual outcome arrives
                // later through callback.
                return true;
            } else {
                SMLog.d("SM_SDK", "1st SetInfo not done yet. Call not executed: " + action);
            }
        } else {
            manager.forceRefresh = true;
        }
        return false;
    }

    /**
     * Retry all failed events. Keep those which couldn't be sent.
     *
     * @param context Context
     */
    public final void retryStoredEvents(final Context context) {
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }

        // While offline or before the first SetInfo, nothing is resent and the cache is left
        // untouched.
        if (deviceManager.isNetworkConnected(context) && SMManager.firstSetInfoSent) {
            CacheManager cache = SMManager.getInstance().getCacheManager();
            CopyOnWriteArrayList<SMEvent> events = cache.events;
            cache.pendingEvents.clear();

            SMLog.d("SM_SDK", "Retry sending " + events.size() + " stored events");

            // The list is copy-on-write, so the loop walks a snapshot. A success callback that
            // removes an event mid-loop cannot throw ConcurrentModificationException, and events
            // added meanwhile are not visited.
            for (SMEvent pendingEvent : events) {
                // Only events marked Failed are resent: those that got a server error of 500 or
                // above, or whose call was not carried. Each resend increments version, which is
                // sent as TryCount, so an event resent twice goes out with a count two higher than
                // its first try.
                if (pendingEvent.status == SMEvent.Status.Failed) {
                    pendingEvent.version += 1;
                    // Passing isRetry as true stops the event from being appended to the cache
                    // list a second time.
                    buildAndSendEvent(context, pendingEvent, true, null);
                }
            }

            // Persists the incremented versions of the resent events.
            cache.writeEventCache(context);
        }
    }

    /**
     * Send an event.
     *
     * @param context Context
     * @param event   Event
     */
    public final void sendEvent(final Context context, SMEvent event) {
        buildAndSendEvent(context, event, false, null);
    }

    /**
     * Execute the web service call for the event containing all the data. Used internally by the SDK.
     */
    public final void buildAndSendEvent(final Context context, final SMEvent event, boolean isRetry, final SMCallback callback) {
        // Returns without sending and without calling either callback, so callers get no error
        // report in this case.
        if (!SMManager.getInstance().started) {
            SMLog.d("SM_SDK", "The SDK is not correctly started! No event was sent. Please check the documentation or contact the support.");
            return;
        }

        String webService = "/Events";
        final SMEventActionEnum action = event.action;
        // A SetInfo marked persist is the only forced update. It may pass the first-SetInfo gate
        // in callService, and it is never added to the event cache.
        boolean forceDeviceUpdate = action == SMEventActionEnum.SetInfo && ((SMEventSetInfo) event).persist;
        // LinkedHashMap keeps insertion order, so the JSON keys appear in the order they are put
        // here: Data first, then the action-specific fields, then the common ones.
        Map<String, Object> params = new LinkedHashMap<>();

        if (storageManager == null) {
            storageManager = new StorageManager();
        }

        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }

        if (event.Data != null) {
            params.put("Data", event.Data);
        }

        switch (action) {
            case SetInfo:
                // SetInfo goes to the registration service instead of /Events, so callService
                // sends it without the device ID part.
                webService = "/Devices/Register";
                params.put("PlatformName", "Android");
                params.put("ProviderName", SMManager.pushServicesAvailable ? "Huawei" : "Google");
                String token = SMManager.registrationToken;
                params.put("DeviceToken", (token == null ? "" : token));
                String model = Build.MODEL;
                params.put("Identity", "" + model);
                params.put("SystemVersion", "" + Build.VERSION.RELEASE);
                String manufacturer = Build.MANUFACTURER;
                params.put("DeviceType", manufacturer + " " + model);
                String locale = deviceManager.getLocale(context);
                params.put("Country", locale);
                params.put("SDKVersion", SMManager.VERSION_LIB);
                params.put("TimeZone", TimeZone.getDefault().getDisplayName(Locale.ENGLISH));
                // OptOut is "1" when the stored NotificationEnabled value is anything but "true"
                // or the device cannot show notifications; it is "0" only when both checks pass.
                boolean optOut = !StorageManager.getString(context, "NotificationEnabled").equals("true")
                        || !deviceManager.canShowNotifications(context);
                params.put("OptOut", optOut ? "1" : "0");
                String inAppOptOut = context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE)
                        .getString("InAppMessageEnabled", "");
                // The opt-out flags invert the stored consent: InAppMessageEnabled "true" sends
                // IAMOptOut "0", and any other value, including the empty default, sends "1".
                params.put("IAMOptOut", (inAppOptOut.equals("true") ? "0" : "1"));
                params.put("IACOptOut", (SMManager.hasInAppContentRefresh ? "0" : "1"));
                params.put("GeofencingOptOut", (SMManager.getInstance().isGeolocationEnabled() ? "0" : "1"));

                String locationPermission = context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE).getString("SMLocationPermission", "");
                params.put("LocationPermission", (locationPermission.equals("true") ? "1" : "0"));

                String externalId = context.getSharedPreferences("MelvarelSDK", Context.MODE_PRIVATE).getString("SMExternalId", "");
                params.put("ExternalId", externalId);

                break;
            case InAppOptOut:
                String inAppOptOutConsent = StorageManager.getString(context, "InAppMessageEnabled");
                params.put("InAppOptOut", (inAppOptOutConsent.equals("true") ? "0" : "1"));
                break;
            case UserRegistration:
            case UserUnregistration:
            case UserLogin:
            case UserLogout:
                SMEventUser userEvent = (SMEventUser) event;
                // Profile is sent when it is non-empty; an empty Profile sends Email instead.
                params.put("Email", (!userEvent.Profile.equals("") ? userEvent.Profile : userEvent.Email));
                break;
            case ClickButtonCancel:
            case ClickButton:
                // ClickButtonCancel shares this block but adds no label.
                if (action == SMEventActionEnum.ClickButton) {
                    params.put("BtnLabel", ((SMEventButtonClick) event).BtnLabel);
                }

                SMEventButtonClick buttonClickEvent = (SMEventButtonClick) event;
                if (buttonClickEvent.BtnData != null) {
                    params.put("BtnData", buttonClickEvent.BtnData);
                }
                // Execution continues into the push case, so a button-click event is also cast to
                // SMEventAction there and gains PushID and the in-app flags.
                params.put("BtnID", buttonClickEvent.BtnID);
                // Button clicks also carry the push data below
            case PushReceived:
            case PushOpened:
                SMEventAction notifEvent = (SMEventAction) event;
                params.put("PushID", notifEvent.PushID);
                // Only the in-app message and in-app content types add a flag; any other logical
                // type adds just PushID.
                switch (notifEvent.logicalType) {
                    case inAppMessage:
                        params.put("IsIAM", true);
                        break;
                    case inAppContent:
                        params.put("IsIAC", true);
                        if (action.equals(SMEventActionEnum.PushOpened)) {
                            SMInAppContent.DisplayMode displayMode = ((SMEventPushOpened) notifEvent).displayMode;
                            if (displayMode != null) {
                                // DisplayMode is sent as its enum ordinal, so reordering the enum
                                // constants changes the value the server receives.
                                params.put("DisplayMode", displayMode.ordinal());
                            }
                        }
                        break;
                }
                break;
        }

        // These common fields go on every event. TryCount is the version that retries increment,
        // LastTry is the current send time in epoch milliseconds, and Time keeps the event's own
        // timestamp.
        params.put("Action", action.toString());
        params.put("DeviceID", StorageManager.getString(context, "SMUniqueID"));
        params.put("Time", event.timestamp);
        params.put("LastTry", System.currentTimeMillis());
        params.put("TryCount", event.version);

        // New events that are not forced updates are cached and written before the call, so an
        // event whose call fails or never completes stays in the list that retryStoredEvents
        // reads. Retries skip this step to avoid duplicates.
        if (!isRetry && !forceDeviceUpdate) {
            CacheManager manager = SMManager.getInstance().getCacheManager();
            manager.events.add(event);
            manager.writeEventCache(context);
        }

        GsonBuilder jsonBuilder = new GsonBuilder();
        // Any null value in the map is written as JSON null rather than left out.
        jsonBuilder.serializeNulls();
        String strData = jsonBuilder.create().toJson(params);

        SMLog.d("SM_SDK", "Sending event " + action.toString() + " with data : " + strData);
        boolean callCarried = callService(context, webService, "POST", strData, action.toString(),
                new SMCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the event leaves the cache and the cache is rewritten, so it
                        // is never resent.
                        CacheManager cacheManager = SMManager.getInstance().getCacheManager();
                        cacheManager.events.remove(event);
                        cacheManager.writeEventCache(context);

                        if (event.Callback != null) {
                            // Each callback has its own try block, so an exception thrown by the
                            // event's callback still lets the caller's callback run.
                            try {
                                event.Callback.onSuccess(data);
                            } catch (Exception e) {
                                SMLog.e("SM_SDK", "Error while executing event callback", e);
                            }
                        }

                        if (callback != null) {
                            try {
                                callback.onSuccess(data);
                            } catch (Exception e) {
                                SMLog.e("SM_SDK", "Error while executing callback", e);
                            }
                        }
                    }

                    @Override
                    public void onError(int error, Exception e) {
                        // Errors below 500 drop the event from the cache; server errors keep it for a retry
                        if (error < 500) {
                            CacheManager cacheManager = SMManager.getInstance().getCacheManager();
                            cacheManager.events.remove(event);
                            cacheManager.writeEventCache(context);
                        } else {
                            event.status = SMEvent.Status.Failed;
                        }

                        if (event.Callback != null) {
                            try {
                                event.Callback.onError(error, e);
                            } catch (Exception ex) {
                                SMLog.e("SM_SDK", "Error while executing event callback", ex);
                            }
                        }
                        if (callback != null) {
                            try {
                                callback.onError(error, e);
                            } catch (Exception ex) {
                                SMLog.e("SM_SDK", "Error while executing callback", ex);
                            }
                        }
                    }
                }, forceDeviceUpdate);

        // A refused call (offline, or before the first SetInfo) marks the event Failed and reports
        // error code 0 to both callbacks. A forced SetInfo was never cached, so retryStoredEvents
        // will not resend it.
        if (!callCarried) {
            event.status = SMEvent.Status.Failed;
            if (event.Callback != null) {
                try {
                    event.Callback.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing event callback", e);
                }
            }
            if (callback != null) {
                try {
                    callback.onError(0, new Exception("Event not sent"));
                } catch (Exception e) {
                    SMLog.e("SM_SDK", "Error while executing callback", e);
                }
            }
        }
    }

    public static class RequestProperties {}
}
