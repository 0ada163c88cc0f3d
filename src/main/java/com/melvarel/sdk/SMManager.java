package com.melvarel.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import org.json.JSONObject;
import com.huawei.hms.common.ApiException;

/**
 * The singleton class of the Melvarel Mobile SDK.<br/>
 * This is the entry point for all of the SDK's functions.
 */
public class SMManager {

    /**
     * The version of the SDK.
     */
    public final static String VERSION_LIB = "4.8.0";

    public static String lastRegistrationId;
    private static final SMManager INSTANCE;

    static {
        // INSTANCE is final and assigned in this static block, so getInstance always returns this
        // same object once the class is loaded. Static fields declared below are assigned only
        // after this block has run, so nothing in this setup may rely on their values.
        SMManager manager = new SMManager();
        manager.forceRefresh = false;
        manager.notificationSmallIcon = R.drawable.ic_stat_name;
        // The observer manager is created here; getObserverManager also recreates it if it is ever
        // cleared.
        manager.observerManager = new SMObserverManager();
        INSTANCE = manager;
    }

    /**
     * Credentials start as empty strings. checkConfiguration treats empty and null alike, and
     * start copies these from SMSettings only while they are still empty.
     */
    public static String privateKey = "";
    public static String apiKey = "";
    public static String clientId = "";
    public static String encryptionKey = "";
    /**
     * The url of the webservice to reach the Melvarel Mobile Platform.
     */
    public static String webServiceUrl = "";
    /**
     * The interval that is set when the SDK clears the events cache.
     */
    public static SMClearCache clearCacheInterval = SMClearCache.Auto;
    public static SMInAppRefreshType inAppContentRefreshType = SMInAppRefreshType.None;
    public static SMInAppRefreshType inAppMessageRefreshType = SMInAppRefreshType.None;
    /**
     * The display type of the remote message.<br/>
     * By default is set to SMRemoteMessageDisplayType.Automatic.
     */
    public static SMRemoteMessageDisplayType remoteMessagesDisplayType = SMRemoteMessageDisplayType.Automatic;
    /**
     * If set to true the notifications are enabled otherwise they are disabled.<br/>
     * Can only be change in the start function.
     */
    public static boolean enableNotifications = true;
    /**
     * A boolean used to check if it's the first time that the SDK sends SetInfo or not.
     */
    public static boolean firstSetInfoSent = false;
    public static boolean hasInAppContentRefresh = false;
    /**
     * If set to true the in app messages are enabled otherwise they are disabled.
     */
    public static boolean inAppMessagesEnabled = false;
    public static boolean requeueUserEvents = false;
    /**
     * A boolean to decide if the SDK should load the caches asynchronously.
     */
    public static boolean loadCacheAsynchronously = false;
    /**
     * A boolean to decide if the SDK should not fetch the device token.
     */
    public static boolean doNotFetchToken = false;
    /**
     * A boolean to decide if the SDK should not listen to push, meaning that it will not display them.
     */
    public static boolean doNotListenToPush = false;
    /**
     * A boolean to decide if the SDK should add the InAppMessage from push to inAppMessageCache.
     */
    public static boolean addInAppMessageFromPushToList = false;
    /**
     * Filled from the stored "RegistrationID" on every start.
     */
    public static String registrationToken = "";
    public static boolean forceGeolocation = false;
    public static SMWebViewNavigationOverride webViewNavigationOverride = null;
    /**
     * True when Huawei Mobile Services are available and Google Play Services are not.
     */
    public static boolean pushServicesAvailable = false;
    /**
     * The id of the notification channel that will be used by the SDK.
     */
    public static String notificationChannelId = "";
    /**
     * The name of the notification channel that will be used by the SDK.
     */
    public static String notificationChannelName = "";
    /**
     * The description of the notification channel that will be used by the SDK.
     */
    public static String notificationChannelDescription = "";

    public static long lastUserEventFailureTime = 0L;
    public static boolean tokenRegistrationInProgress = false;
    /**
     * Boolean used for DEBUG use.
     */
    public static boolean DEBUG = false;
    public static Class<? extends Activity> NOTIFICATION_ACTIVITY = SMNotificationActivity.class;
    public static Class<? extends Activity> MAIN_ACTIVITY = null;
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_RECEIVED_GCM_TOKEN = "SMReceivedGCMToken";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_WILL_DISPLAY_NOTIFICATION = "SMEventWillDisplayNotification";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_DATA_GCM_TOKEN = "SMDataGCMToken";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_BUTTON_CLICKED = "SMEventButtonClicked";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_DATA_BUTTON = "SMDataButton";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_WILL_DISMISS_NOTIFICATION = "SMEventWillDismissNotification";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_RECEIVED_IN_APP_MESSAGE = "SMReceivedInAppMessage";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_EVENT_RECEIVED_IN_APP_CONTENTS = "SMReceivedInAppContent";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_DATA_IN_APP_MESSAGES = "SMDataInAppMessages";
    @Deprecated(forRemoval = true, since = "3.0.0")
    public final static String BROADCAST_DATA_IN_APP_CONTENTS = "SMDataInAppContents";
    /**
     * Set by start or setApplication. Most methods use it for storage and events, so a call made
     * before it is set fails inside its try block and is only logged.
     */
    public Application application;
    /**
     * A boolean that indicates if the SDK is started.
     */
    public boolean started;
    public boolean forceRefresh;
    public int notificationSmallIcon;
    public int notificationLargeIcon;
    public int notificationIconColor;
    public SMObserverManager observerManager;
    private ApplicationStateHandler applicationStateHandler;
    private CacheManager cacheManager;
    private InAppContentManager inAppContentManager;
    private NotificationManagerCompat notificationManager;
    private StorageManager storageManager;
    private WebServiceManager webServiceManager;

    /**
     * These static bridges let other classes in the package reach the private processors below.
     * Each one only forwards its arguments.
     */
    public static void onFcmTokenFetched(SMManager sm, Context context, Task task) {
        sm.processFcmToken(context, task);
    }

    public static void notifyInAppMessages(SMInAppMessageReturn inAppMessageReturn, Object result) {
        processInAppMessages(inAppMessageReturn, result);
    }

    public static void notifyInAppContents(SMInAppContentReturn callback, Object result) {
        processInAppContents(callback, result);
    }

    /**
     * The result is ignored; starting only triggers a retry of the events already stored.
     */
    public static void resumeAfterStart(WebServiceManager webServiceManager, Application application, Object result) {
        processStart(webServiceManager, application, result);
    }

    /**
     * Build the list of the current emplacement values.
     *
     * @return an HashMap with the emplacements.
     */
    private HashMap<String, String> getInfoCurrentValues() {
        // Every value is a string because filterChangedValues compares it with the stored string.
        // FirstLaunch is always "false".
        HashMap emplacementValues = new HashMap<>(java.util.Collections.singletonMap("FirstLaunch", "false"));
        emplacementValues.put("SMLocationPermission", PermissionManager.hasPermissions(this.application, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}) ? "true" : "false");
        emplacementValues.put("NotificationAllowedByOS", new DeviceManager().canShowNotifications(this.application) ? "true" : "false");
        emplacementValues.put("SMSDKVersion", VERSION_LIB);
        emplacementValues.put("SMSystemVersion", Build.VERSION.RELEASE);
        // Using the English display name keeps the stored value independent of the device
        // language, so a language change alone does not count as a change.
        emplacementValues.put("SMTimeZone", TimeZone.getDefault().getDisplayName(Locale.ENGLISH));
        emplacementValues.put("SMCountry", new DeviceManager().getLocale(this.application));
        return emplacementValues;
    }

    /**
     * The singleton getter.
     *
     * @return the SMManager instance.
     */
    public static SMManager getInstance() {
        return INSTANCE;
    }

    public static AGConnectOptionsBuilder createAGConnectOptionsBuilder() {
        return new AGConnectOptionsBuilder();
    }

    /**
     * Returns the HmsInstanceId used to obtain the token from the HUAWEI Mobile Services.
     *
     * @param context - Context
     * @return HmsInstanceId
     */
    public static HmsInstanceId getHmsInstanceId(Context context) {
        return HmsInstanceId.getInstance(context);
    }

    /**
     * Processes the token fetched from Firebase.
     *
     * @param context the context used to register the token.
     */
    private void processFcmToken(Context context, Task task) {
        // Only a non-null token is registered. A null result or a failed task is only logged, and
        // the stored token stays as it was.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            if (token != null) {
                RegistrationManager.registerToken(context, token);
            } else {
                SMLog.d("SM_SDK", "Result of token fetch is null");
            }
        } else {
            SMLog.e("SM_SDK", "Token not retrieved", task.getException());
        }
    }

    private static void processInAppContents(SMInAppContentReturn callback, Object result) {
        if (callback != null) {
            // The unchecked cast and the app callback share one try block. A wrong result type or
            // an exception thrown by onRetrieve is logged and never reaches the caller. A null
            // callback means nothing happens.
            try {
                ArrayList<SMInAppContent> cache = (ArrayList<SMInAppContent>) result;
                callback.onRetrieve(cache);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while calling onRetrieve callback", e);
            }
        }
    }

    private static void processInAppMessages(SMInAppMessageReturn callback, Object result) {
        if (callback != null) {
            try {
                // As for in-app contents, a bad cast or a throwing callback is logged and does not
                // propagate.
                ArrayList<SMInAppMessage> cache = (ArrayList<SMInAppMessage>) result;
                callback.onRetrieve(cache);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while calling onRetrieve callback", e);
            }
        }
    }

    private static void processStart(WebServiceManager webServiceManager, Application application, Object result) {
        SMLog.i("SM_SDK", "...starting SDK => will check and retry sending events");
        webServiceManager.retryStoredEvents(application);
    }

    public static HuaweiApiAvailability getHuaweiApiAvailability() {
        return HuaweiApiAvailability.getInstance();
    }

    /**
     * Checks if Huawei Mobile Services are the push service to use on the device.
     *
     * @param context the context to check if the push service is available.
     * @return true if Huawei Mobile Services are available and Google Play Services are not, otherwise false.
     */
    public static boolean isPushServiceAvailable(Context context) {
        // status codes of a missing, disabled or invalid service
        final List<Integer> apiAvailabilityNotAvailable = Arrays.asList(3, 1, 9);
        boolean huaweiAvailability = false;
        boolean googleAvailability = false;

        // Each check is guarded on its own because either library may be absent from the app; a
        // NoClassDefFoundError then leaves that flag false. Example: Huawei reports available and
        // the Google call throws, so the method returns true.
        try {
            huaweiAvailability = !apiAvailabilityNotAvailable.contains(getHuaweiApiAvailability().isHuaweiMobileServicesAvailable(context));
        } catch (NoClassDefFoundError | Exception e) {
            SMLog.d("SM_SDK", "Huawei HMS not available");
        }

        try {
            googleAvailability = !apiAvailabilityNotAvailable.contains(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
        } catch (NoClassDefFoundError | Exception e) {
            SMLog.e("SM_SDK", "Google Play Services not available", e);
        }

        // HMS is chosen only as a fallback: when both services are available, this returns false.
        return huaweiAvailability && !googleAvailability;
    }

    /**
     * Check if the user enabled In App Messages or not.
     *
     * @return true if In App Messages are enabled otherwise false.
     */
    public boolean areInAppMessagesEnabled() {
        try {
            // Only the exact stored string "true" counts. Any exception, including one from an
            // unset application, reads as disabled.
            return this.getStorageManager().getString(application, "InAppMessageEnabled").equals("true");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the In App Messages status", e);
            return false;
        }
    }

    /**
     * Check if the user enabled notifications or not.
     *
     * @return true if notifications are enabled otherwise false.
     */
    public boolean areNotificationEnabled() {
        try {
            // Same rule as for in-app messages: only "true" counts, and an exception reads as
            // disabled.
            return this.getStorageManager().getString(application, "NotificationEnabled").equals("true");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the notifications status", e);
            return false;
        }
    }

    /**
     * Check if the user disabled notifications in the device's settings.
     * Or if the user disabled the use of POST notifications for your application in the device's settings.
     *
     * @return true if notifications are allowed otherwise false.
     */
    public boolean areNotificationsAllowedByOS() {
        try {
            DeviceManager deviceManager = new DeviceManager();
            return deviceManager.canShowNotifications(application);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the notifications status", e);
            return false;
        }
    }

    /**
     * Check the context to display the message in the right activity.
     *
     * @param intent  Allow to get the different parameters of the call of the notification.
     * @param context the context to display the message in the current activity.
     */
    public void checkAndDisplayMessage(Intent intent, Context context, SMInAppMessageDisplay messageDisplay) {
        String localNotificationId = intent.getStringExtra("NotificationId");

        // Intents relaunched from the recent-apps list still carry their old extras, so they are
        // skipped to avoid replaying a notification. An absent or empty NotificationId means the
        // intent is not from a notification.
        if (localNotificationId != null && !localNotificationId.isEmpty() && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            if (this.notificationManager == null) {
                // The NotificationManagerCompat is created on the first notification intent handled and reused
                // afterwards.
                this.notificationManager = NotificationManagerCompat.from(this.application);
            }
            this.notificationManager.cancel(localNotificationId, 0);

            Bundle extras = intent.getExtras();
            try {

                if (extras != null) {
                    // pushMsg is built before any branch, because every path below reads
                    // campaignId, type or properties from it.
                    NotificationMessage pushMsg = new NotificationMessage(extras);
                    String buttonId = extras.getString("buttonId", "");
                    boolean displayMessage = extras.getBoolean("DisplayMessage");

                    // The in-app message is shown only for a tap on the notification itself with
                    // DisplayMessage set. Every other case, including a button tap, records a
                    // PushOpened event instead.
                    if (displayMessage && buttonId.isEmpty()) {
                        boolean displayedByApp = true;
                        SMInAppMessage message = new SMInAppMessage(pushMsg);
                        if (messageDisplay != null) {
                            SMLog.i("SM_SDK", "In-app message given to the app");
                            // When onBeforeDisplay returns false, display is left to the app, and
                            // the SDK records the open itself.
                            displayedByApp = messageDisplay.onBeforeDisplay(message);
                        }
                        if (displayedByApp) {
                            SMLog.i("SM_SDK", "In-app message displayed by the SDK");
                            // context must be an Activity here. Any other Context throws
                            // ClassCastException, which the catch below logs, and the extras are
                            // then left in place.
                            NotificationMessageDisplayer.display((Activity) context, pushMsg);
                        } else {
                            SMLog.i("SM_SDK", "In-app message not displayed by the SDK because onBeforeDisplay returned false");
                            this.getWebServiceManager().sendEvent(this.application, new SMEventPushOpened(pushMsg.campaignId, pushMsg.type, pushMsg.properties));
                        }
                    } else {
                        this.getWebServiceManager().sendEvent(this.application, new SMEventPushOpened(pushMsg.campaignId, pushMsg.type, pushMsg.properties));

                    }

                    //If DisplayMessage == true and buttonId is not null/empty it means that the user clicked the InApp message and clicked one of the buttons
                    if (!buttonId.isEmpty() && pushMsg.notificationButtons != null) {
                        for (SMNotificationButton notificationButton : pushMsg.notificationButtons) {
                            if (notificationButton.id.equals(buttonId)) {
                                SMEventButtonClick eventButton;

                                if (notificationButton.action == SMLinkAction.deeplink) {
                                    eventButton = new SMEventButtonClick(buttonId, notificationButton.label, pushMsg.campaignId, BaseMessage.LogicalType.push, pushMsg.properties, notificationButton.data);
                                    this.getWebServiceManager().sendEvent(this.application, eventButton);
                                } else {
                                    new ButtonFactory().onButtonClick(context, notificationButton, pushMsg);
                                }
                                break;
                            }
                        }
                    } else if (pushMsg.actionButton != null && pushMsg.actionButton.action != SMLinkAction.deeplink) {
                        // Reached when no button id was given. The notification's default action
                        // runs here unless it is a deeplink, which is only reported as a click
                        // with an empty id and label.
                        new ButtonFactory().onButtonClick(context, pushMsg.actionButton, pushMsg);
                    } else if (pushMsg.actionButton != null) {
                        //If there is an actionButton and its action is SMLinkAction.deeplink we only send the SMEventButtonClick
                        SMEventButtonClick eventButton = new SMEventButtonClick("", "", pushMsg.campaignId, BaseMessage.LogicalType.push, pushMsg.properties, null);
                        this.getWebServiceManager().sendEvent(this.application, eventButton);
                    }
                }
                //Remove all the extras once we captured all the values (in order to avoid to reuse those extras)
                intent.replaceExtras((Bundle) null);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
            }
        }
    }

    /**
     * This method sets the messageId as deleted.<br/>
     * Use the method deleteInAppMessages to delete a list of messages at once.
     *
     * @param messageId The id of the message that should be deleted.
     */
    public void deleteInAppMessage(String messageId) {
        try {
            Application application = this.application;
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            // Deletion only sets the deleted flag on the cached message. An unknown id or an
            // already deleted message changes nothing and skips the cache write.
            SMInAppMessage inAppMessage = (SMInAppMessage) cacheManager.inAppMessages.get(messageId);
            if ((inAppMessage != null) && (!inAppMessage.deleted)) {
                inAppMessage.deleted = true;
                cacheManager.writeInAppMessageCache(application);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while deleting the In-App message", e);
        }

    }

    /**
     * This method sets a list of messages as deleted.
     *
     * @param messageIds The ids of the message that should be deleted.
     */
    public void deleteInAppMessages(String[] messageIds) {
        try {
            Application application = this.application;
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            // The cache is written once for the whole batch, and only when at least one message
            // changed. Unknown or repeated ids are ignored. A null array throws and is only
            // logged.
            boolean isDeleted = false;
            for (String id : messageIds) {
                SMInAppMessage inAppMessage = (SMInAppMessage) cacheManager.inAppMessages.get(id);
                if ((inAppMessage != null) && (!inAppMessage.deleted)) {
                    isDeleted = true;
                    inAppMessage.deleted = true;
                }
            }
            if (isDeleted) {
                cacheManager.writeInAppMessageCache(application);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while deleting the In-App messages", e);
        }
    }

    /**
     * Disable the geolocation. Does nothing.
     */
    @Deprecated(forRemoval = true, since = "4.2.0")
    public void disableGeolocation() {
    }

    /**
     * Disable the In App Messages.<br/>
     * It will send a setInfo to update the device.<br/>
     * If the In App Messages have already been disabled nothing will happen.
     */
    public void disableInAppMessages() {
        try {
            StorageManager storageManager = this.getStorageManager();
            WebServiceManager webServiceManager = this.getWebServiceManager();

            // This checks the stored flag, so a second call sends nothing. State is persisted and
            // mirrored in the static fields before the opt-out event is sent, followed by SetInfo.
            // No started check is made.
            if (storageManager.getString(this.application, "InAppMessageEnabled").equals("true")) {
                SMLog.i("SM_SDK", "Disabling In-App messages...");
                storageManager.putString(this.application, "InAppMessageEnabled", "false");
                storageManager.putString(this.application, "InAppMessageRefreshType", "None");
                inAppMessagesEnabled = false;
                inAppMessageRefreshType = SMInAppRefreshType.None;

                webServiceManager.sendEvent(this.application, new SMEventInAppOptOut());
                webServiceManager.sendEvent(this.application, new SMEventSetInfo());
            } else {
                SMLog.i("SM_SDK", "In-App messages already disabled.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while disabling the In App Messages", e);
        }
    }

    /**
     * Disable the notifications for this device; the SDK will not display any notifications anymore.<br/>
     * Use the function enableNotification to enable them again.<br/>
     */
    public void disableNotifications() {
        try {
            StorageManager storageManager = this.getStorageManager();

            // Only the stored flag changes, and SetInfo reports it. When notifications are already
            // disabled, no event is sent.
            if (storageManager.getString(this.application, "NotificationEnabled").equals("true")) {
                SMLog.i("SM_SDK", "Disabling notifications...");
                storageManager = getStorageManager();
                storageManager.putString(this.application, "NotificationEnabled", "false");

                this.getWebServiceManager().sendEvent(this.application, new SMEventSetInfo());
            } else {
                SMLog.i("SM_SDK", "Notifications already disabled.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while disabling the notifications", e);
        }
    }

    /**
     * Display the message present for this device.
     *
     * @param messageId The message id used for the content in SM6 server.
     * @param activity  the current Activity from which the message has to be displayed.
     */
    public void displayInAppMessage(String messageId, Activity activity) {
        try {
            InAppMessageManager inAppMessageManager = new InAppMessageManager();
            inAppMessageManager.showMessageById(messageId, activity);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
        }

    }

    /**
     * Display the last received notification.<br/>
     * If not message is present nothing will happen.<br/>
     */
    public void displayLastReceivedNotification() {
        // pushProperties holds the last received push and is null when none is cached. This method
        // has no try block, so a failure while building or displaying the message reaches the
        // caller.
        Bundle lastRemoteMessage = this.getCacheManager().pushProperties;

        if (lastRemoteMessage != null) {
            NotificationMessage pushMsg = new NotificationMessage(lastRemoteMessage);
            new SMNotificationManager().display(this.application, pushMsg, lastRemoteMessage);
        } else {
            SMLog.i("SM_SDK", "No notification to display");
        }
    }

    /**
     * Display the content of the last received notification.<br/>
     * If not message is present nothing will happen.<br/>
     *
     * @param activity the activity that needs to display the content of the push notification
     */
    public void displayLastReceivedNotificationContent(Activity activity) {
        try {
            Bundle lastRemoteMessage = this.getCacheManager().pushProperties;

            if (lastRemoteMessage != null) {
                NotificationMessage pushMsg = new NotificationMessage(lastRemoteMessage);

                // Only a push of display type ShowInApp has content to show. A missing cached push
                // is ignored without a log.
                if (pushMsg.displayType == NotificationMessage.DisplayType.ShowInApp) {
                    NotificationMessageDisplayer.display(activity, pushMsg);
                } else {
                    SMLog.i("SM_SDK", "No content to display");
                }
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while trying to display a message", e);
        }
    }

    @Deprecated(forRemoval = true, since = "4.1.0")
    public void displayLastReceivedRemotePushNotification(Activity activity) {
        displayLastReceivedNotificationContent(activity);
    }

    @Deprecated(forRemoval = true, since = "4.1.0")
    public void displayMessage(String messageId, Activity activity) {
        displayInAppMessage(messageId, activity);
    }

    /**
     * Display a notification if the push is a display remote message.
     *
     * @param currentActivity the current activity that needs to display the push notification
     * @param intent          Allow to get the different parameters of the call of the notification.
     */
    public void displayNotification(Context currentActivity, Intent intent) {
        try {
            PushManager pushManager = new PushManager();
            SMNotificationMessage message = null;

            // With no extras, handlePush receives null for both the extras and the message.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                message = new SMNotificationMessage(extras);
            }

            pushManager.handlePush(currentActivity, extras, message);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occured while treating the push.", e);
        }
    }

    /**
     * Filter the change between the new value (parameter) and the current value in the SharedPreferences
     * Returns a list containing the values that were changed and non-existing values
     */
    public final HashMap filterChangedValues(HashMap newValues) {
        HashMap filteredValues = new HashMap<String, String>();
        StorageManager storage = this.getStorageManager();

        // A key is kept when its new value differs from what getString returns for it. Example:
        // stored SMLocationPermission "false" and new "true" is kept; an equal value is dropped. A
        // null value in newValues throws NullPointerException.
        for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) newValues.entrySet()) {
            String value = e.getValue();
            // test if value exists and is different from currently stored value
            if (!value.equals(storage.getString(this.application, e.getKey()))) {
                filteredValues.put(e.getKey(), e.getValue());
            }
        }
        return filteredValues;
    }

    /**
     * Enable the geolocation. Does nothing.
     */
    @Deprecated(forRemoval = true, since = "4.2.0")
    public void enableGeolocation() {
    }

    /**
     * Enable the In App Messages.<br/>
     * It will send a setInfo to update the device.<br/>
     * If the In App Messages have already been enabled only the refresh type is updated.
     *
     * @param refreshType must be an instance of one of the three values (Instant, NextSession, None) from the SMInAppRefreshType enum
     */
    public void enableInAppMessages(SMInAppRefreshType refreshType) {
        try {

            // Requires a started SDK; otherwise only a debug message is logged.
            if (this.started) {
                StorageManager storageManager = this.getStorageManager();

                // Events are sent only on the transition to enabled. The refresh type below is
                // stored and applied on every call, even when messages were already enabled.
                if (!storageManager.getString(this.application, "InAppMessageEnabled").equals("true")) {
                    SMLog.i("SM_SDK", "Enabling In-App messages..");
                    WebServiceManager webServiceManager = this.getWebServiceManager();
                    storageManager.putString(this.application, "InAppMessageEnabled", "true");

                    this.getWebServiceManager().sendEvent(this.application, new SMEventInAppOptOut());
                    webServiceManager.sendEvent(this.application, new SMEventSetInfo());
                } else {
                    SMLog.i("SM_SDK", "In-App messages already enabled.");
                }
                // A null refreshType throws here and the catch logs it; an enabled flag written
                // above stays stored.
                storageManager.putString(application, "InAppMessageRefreshType", refreshType.toString());
                SMManager.inAppMessagesEnabled = true;
                SMManager.inAppMessageRefreshType = refreshType;

                InAppMessageManager inAppMessageManager = new InAppMessageManager();
                Application application = this.application;
                CacheManager cacheManager = SMManager.getInstance().getCacheManager();

                // The in-app message cache is reloaded on every successful call.
                cacheManager.loadInAppMessageCache(application, new ResultDispatcher(3, inAppMessageManager, application));
            } else {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while enabling the In App Messages", e);
        }
    }

    /**
     * Enable the notifications for this device.<br/>
     */
    public void enableNotifications() {
        try {
            if (this.started) {
                StorageManager storageManager = this.getStorageManager();
                String notificationEnabled = storageManager.getString(this.application, "NotificationEnabled");
                String oldCanShowNoti = storageManager.getString(this.application, "NotificationAllowedByOS");
                DeviceManager deviceManager = new DeviceManager();
                String newCanShowNoti = String.valueOf(deviceManager.canShowNotifications(this.application));
                // SetInfo is also sent when notifications are already enabled if the OS state
                // differs from the stored one. Example: stored "false" while canShowNotifications
                // now returns true.
                if (!notificationEnabled.equals("true") || !oldCanShowNoti.equals(newCanShowNoti)) {
                    SMLog.i("SM_SDK", "Enabling notifications...");
                    storageManager = this.getStorageManager();
                    storageManager.putString(this.application, "NotificationEnabled", "true");
                    // set to current state
                    storageManager.putString(this.application, "NotificationAllowedByOS", newCanShowNoti);

                    this.getWebServiceManager().sendEvent(this.application, new SMEventSetInfo());
                } else {
                    SMLog.i("SM_SDK", "Notifications already enabled.");
                }
            } else {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while enabling the notifications", e);
        }
    }

    /**
     * Execute the action for the SMNotificationButton clicked.
     *
     * @param button the SMNotificationButton clicked that will trigger the action
     */
    public void executeButtonAction(Context context, SMNotificationButton button, SMInAppMessage inAppMessage) {
        try {
            new ButtonFactory().onButtonClick(context, button, inAppMessage);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while executing the action of the button", e);
        }
    }

    /**
     * Execute the action of the SMLink clicked.
     *
     * @param link the SMLink clicked that will trigger the action
     */
    public void executeLinkAction(Context context, SMLink link, SMInAppContent inAppContent) {
        try {
            new ButtonFactory().onButtonClick(context, link, inAppContent);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while executing the action of the link", e);
        }
    }

    /**
     * Sends the first SetInfo event for the device and processes the answer to retrieve the device id.
     *
     * @param sMCallback an optional SMCallback that will be called after the first SetInfo is sent and the device id retrieved
     */
    public final void sendFirstSetInfo(SMCallback sMCallback) {
        SMLog.d("SM_SDK", "Sending first SetInfo...");
        // FirstSetInfoCallback handles the response: it stores the device id, then calls sMCallback if one
        // was given.
        SMEventSetInfo setInfo = new SMEventSetInfo(new FirstSetInfoCallback(this, sMCallback), true);

        this.getWebServiceManager().sendEvent(this.application, setInfo);
    }

    /**
     * Fetch the security key for encrypted notifications
     *
     * @param callback an SMCallback that will be called once a response is received from the webservice
     */
    public final void fetchSecurityKey(SMCallback callback) {
        // SecurityKeyCallback stores the EncryptionKey from the response in encryptionKey and passes it to
        // callback, which must not be null.
        this.getWebServiceManager().callService(this.application, "/Devices", "GET", "", "Get security key", new SecurityKeyCallback(this, callback), false);
    }

    /**
     * Get the deviceId stored.
     *
     * @return the deviceId or an empty String if it can't retrieve it.
     */

    public String getDeviceId() {
        try {
            // SMUniqueID is blanked by reload when the settings change, and set again by
            // FirstSetInfoCallback once a first SetInfo returns an id.
            return this.getStorageManager().getString(this.application, "SMUniqueID");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the stored device id", e);
            return "";
        }
    }

    /**
     * Get the registration token stored.
     *
     * @return the registration token or an empty String if it can't retrieve it.
     */
    public String getGCMToken() {
        try {
            StorageManager storageManager = this.getStorageManager();
            return storageManager.getString(this.application, "RegistrationID");
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the stored GCM token", e);
            return "";
        }
    }

    /**
     * Retrieve the array of the In App Content contents with some filter parameters
     *
     * @param tagName     the tag name of the InAppContent to display
     * @param contentType the type of the In App content (HTML or JSON)
     * @param top         the top number of In App contents
     * @return the list of the In App Content contents with the filtered parameters
     */
    public ArrayList<SMInAppContent> getInAppContents(String tagName, SMContentType contentType, int top) {

        try {
            // This call only makes sure the manager exists; the filtering below is static. Only
            // the in-memory cache is read, so contents not yet loaded are not returned, and an
            // unknown tag passes an empty list to the filter.
            this.getInAppContentManager();
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            ArrayList<SMInAppContent> inAppMessageRet = new ArrayList<SMInAppContent>();

            // synchronous call for in-memory cache
            if (cacheManager.inAppContents.containsKey(tagName)) {
                inAppMessageRet = (ArrayList<SMInAppContent>) cacheManager.inAppContents.get(tagName);
            }

            return InAppContentManager.filterUsableContent(inAppMessageRet, contentType, top);
        } catch (Exception e) {
            ArrayList<SMInAppContent> inAppMessageRet = new ArrayList<SMInAppContent>();
            SMLog.e("SM_SDK", "An error occurred while retrieving and filtering the In App Contents", e);
            return inAppMessageRet;
        }
    }

    /**
     * Retrieves the array of the In App messages.
     *
     * @param inAppMessageReturn must be an instance of SMInAppMessageReturn to receive the In App messages in the onRetrieve(ArrayList<SMInAppMessage> messages)
     */
    public void getInAppMessages(SMInAppMessageReturn inAppMessageReturn) {
        try {
            InAppMessageManager inAppMessageManager = new InAppMessageManager();
            Application application = this.application;
            // The result arrives through the dispatcher. Only a failure raised here reaches the
            // callback, with null.
            ResultRouter inAppMessages = new ResultRouter(3, inAppMessageReturn);
            CacheManager cacheManager = SMManager.getInstance().getCacheManager();

            cacheManager.loadInAppMessageCache(application, new ResultDispatcher(4, inAppMessageManager, inAppMessages));
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the In App Messages", e);
            if (inAppMessageReturn != null) {
                inAppMessageReturn.onRetrieve(null);
            }
        }
    }

    /**
     * @return the id and the title of the last received notification, or null if there is none.
     */
    @Deprecated(forRemoval = true, since = "4.1.0")
    public HashMap<String, String> getLastRemotePushNotification() {
        // Returns null when no push is cached. After an exception it returns whatever was built so
        // far: null or the map.
        HashMap<String, String> notification = null;
        try {
            Bundle lastRemoteMessage = this.getCacheManager().pushProperties;

            if (lastRemoteMessage != null) {
                NotificationMessage pushMsg = new NotificationMessage(lastRemoteMessage);
                notification = new HashMap<String, String>();
                notification.put("id", pushMsg.campaignId);
                notification.put("title", pushMsg.title);
                return notification;
            }
            return null;
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving the latest notification", e);
            return notification;
        }
    }

    /**
     * @return the color to apply to the notification icon.
     */
    public int getNotificationIconColor() {
        return notificationIconColor;
    }

    /**
     * @return the bitmap to apply to the notification large icon.
     * Will return null if an error occurs while decoding the resource
     */
    public Bitmap getNotificationLargeIcon() {
        try {
            // Requires application to be set. Any failure, including an unset application, returns
            // null.
            return BitmapFactory.decodeResource(application.getResources(), notificationLargeIcon);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while decoding the resource for the notification large icon", e);
            return null;
        }
    }

    /**
     * @return the value corresponding to the icon if it has been changed or the default Melvarel Mobile SDK.
     */
    public int getNotificationSmallIcon() {
        return this.notificationSmallIcon;
    }

    /**
     * @return the observer manager of the SDK.
     */
    public SMObserverManager getObserverManager() {
        // The static initializer already sets this; the check only recreates it if it was cleared.
        if (this.observerManager == null) {
            this.observerManager = new SMObserverManager();
        }
        return this.observerManager;

    }

    public SMRemoteMessageDisplayType getRemoteMessagesDisplayType() {
        return remoteMessagesDisplayType;
    }

    /**
     * Fetches the FCM token asynchronously and registers it.
     *
     * @param context - Context
     */
    public final void fetchFCMToken(final Context context) {
        // doNotFetchToken stops the Firebase path entirely: no token is requested or registered.
        if (!doNotFetchToken) {
            Task<String> task;
            try {
                // request the token from FirebaseMessaging
                FirebaseMessaging firebaseMessaging;
                // The getInstance call is serialized on the FirebaseMessaging class. A
                // NoClassDefFoundError means the Firebase dependency is absent or too old, and
                // fetching is skipped.
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance();
                }
                task = firebaseMessaging.getToken();
            } catch (NoClassDefFoundError e) {
                SMLog.d("SM_SDK", "Cannot retrieve token using FirebaseMessaging.getInstance().getToken(), Firebase dependency probably too old or missing");
                task = null;
            }

            // The token is not available synchronously; it comes through the attached listener. A
            // failure to attach is only logged.
            if (task != null) {
                try {
                    SMLog.i("SM_SDK", "Fetching Firebase token...");
                    task.addOnCompleteListener(t -> onFcmTokenFetched(this, context, t));
                } catch (Exception e) {
                    SMLog.d("SM_SDK", "Cannot retrieve token using Firebase");
                }
            }
        }
    }

    /**
     * Check if an explanation is needed before asking the user for the POST_NOTIFICATION permission
     *
     * @param ctx is the context of the application
     * @return true if an explanation is needed otherwise false
     */
    public boolean isExplanationNeededForPostNotificationPermission(Activity ctx) {
        try {
            // POST_NOTIFICATIONS is a runtime permission only above API 32, so older versions
            // never need an explanation.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                return ActivityCompat.shouldShowRequestPermissionRationale(ctx, Manifest.permission.POST_NOTIFICATIONS);
            } else {
                return false;
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while checking if an explanation is needed before requesting the notification permission", e);
            return false;
        }
    }

    /**
     * Check if the geolocation is enabled or not. Always returns false.
     */
    @Deprecated(forRemoval = true, since = "4.2.0")
    public boolean isGeolocationEnabled() {
        return false;
    }

    /**
     * Check if the POST_NOTIFICATION permission has been granted
     *
     * @return true if the permission has been granted otherwise false
     */
    public boolean isPostNotificationPermissionGranted() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                // Below API 33 notifications need no runtime permission, so the method reports the
                // permission as granted. An error also reports it as granted.
                return PermissionManager.hasPermissions(this.application, new String[]{Manifest.permission.POST_NOTIFICATIONS});
            } else {
                return true;
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while checking the post notification permission", e);
            return true;
        }
    }

    /**
     * Returns the ApplicationStateHandler, creating it if needed.
     *
     * @return the ApplicationStateHandler.
     */
    public final ApplicationStateHandler getApplicationStateHandler() {
        // Like the other manager getters, this creates the object on first use and keeps it on the
        // singleton afterwards.
        if (this.applicationStateHandler == null) {
            this.applicationStateHandler = new ApplicationStateHandler();
        }
        return this.applicationStateHandler;
    }

    /**
     * Returns the CacheManager, creating it if needed.
     *
     * @return the CacheManager.
     */
    public final CacheManager getCacheManager() {
        if (this.cacheManager == null) {
            this.cacheManager = new CacheManager();
        }
        return this.cacheManager;
    }

    /**
     * Returns the InAppContentManager, creating it if needed.
     *
     * @return the InAppContentManager.
     */
    public final InAppContentManager getInAppContentManager() {
        if (this.inAppContentManager == null) {
            this.inAppContentManager = new InAppContentManager();
        }
        return this.inAppContentManager;
    }

    /**
     * Returns the StorageManager, creating it if needed.
     *
     * @return the StorageManager.
     */
    public final StorageManager getStorageManager() {
        if (this.storageManager == null) {
            this.storageManager = new StorageManager();
        }

        return this.storageManager;
    }

    /**
     * Returns the WebServiceManager, creating it if needed.
     *
     * @return the WebServiceManager.
     */
    public final WebServiceManager getWebServiceManager() {
        if (this.webServiceManager == null) {
            this.webServiceManager = new WebServiceManager();
        }
        return this.webServiceManager;
    }

    /**
     * Check the configuration of the sdk.
     *
     * @return true if all the parameters of the configuration needed are present otherwise false.
     */
    public final boolean checkConfiguration() {
        // Every check runs and logs its own message, so all missing items show up at once. Null
        // and empty count alike, and either apiKey or privateKey is enough.
        boolean correct = true;

        if (this.application == null) {
            SMLog.d("SM_SDK", "The instance of Application is missing, the Melvarel Mobile SDK will not start correctly");
            correct = false;
        }

        if ((webServiceUrl == null) || (webServiceUrl.isEmpty())) {
            SMLog.d("SM_SDK", "The web service URL is missing, the Melvarel Mobile SDK will not start correctly");
            correct = false;
        }

        if ((clientId == null) || (clientId.isEmpty())) {
            SMLog.d("SM_SDK", "The client id is missing, the Melvarel Mobile SDK will not start correctly");
            correct = false;
        }

        if (((privateKey == null) || (privateKey.isEmpty())) && ((apiKey == null) || (apiKey.isEmpty()))) {
            SMLog.d("SM_SDK", "The API key and the legacy private key are both missing, you need one of them. The Melvarel Mobile SDK will not start correctly");
            correct = false;
        }

        return correct;
    }

    /**
     * Reload the SDK with an SMSettings.<br/>
     * When the settings differ from the current ones, the stored event parameters, the device id and the event cache are cleared
     * and a first SetInfo is sent again.
     *
     * @param sMSettings The settings object from where all of the settings are taken.
     * @param callback   an optional SMCallback that is called once the first SetInfo has been processed.
     */
    public void reload(SMSettings sMSettings, SMCallback callback) {

        SMLog.i("SM_SDK", "Reloading...");

        boolean differentPrivateKey = false;
        boolean isCleanRestart = false;
        StorageManager storageManager;

        try {
            //If one of the value is different from the given SMSettings

            if (!clientId.equals(sMSettings.ClientId) || !privateKey.equals(sMSettings.PrivateKey) || (SMManager.apiKey != null && !SMManager.apiKey.isEmpty())) {
                differentPrivateKey = true;
            }

            storageManager = this.getStorageManager();
            if (differentPrivateKey) { // perform clean-up

                // Clearing SMEventParams makes sendSMEvent treat every custom parameter as changed
                // again, so custom events are resent after the switch.
                SharedPreferences preference = this.application.getSharedPreferences("SMEventParams", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();

                editor.clear();
                editor.apply();

                // The device id is blanked, and the stored events are emptied both in memory and
                // on disk.
                storageManager.putString(this.application, "SMUniqueID", "");

                CacheManager cacheManager = this.getCacheManager();
                Application application = this.application;

                cacheManager.events.clear();
                cacheManager.writeEventCache(application);

                isCleanRestart = true;
            }

            // Exactly one trailing slash is removed, so a URL ending in "//" keeps one. For an
            // empty URL both values are -1, so substring(0, -1) throws and the catch marks the SDK
            // as not started.
            int posWebServiceSlash = sMSettings.WebServiceUrl.lastIndexOf("/");
            int webServiceLength = sMSettings.WebServiceUrl.length();
            String correctedWebServiceUrl = sMSettings.WebServiceUrl;
            if (posWebServiceSlash == (webServiceLength - 1)) {
                correctedWebServiceUrl = sMSettings.WebServiceUrl.substring(0, sMSettings.WebServiceUrl.length() - 1);
            }
            // Unlike start, reload overwrites every setting from sMSettings, and apiKey is always
            // set to null.
            SMManager.webServiceUrl = correctedWebServiceUrl;
            SMManager.clientId = sMSettings.ClientId;
            //the apiKey can be set to null when reloading with settings
            SMManager.apiKey = null;
            SMManager.privateKey = sMSettings.PrivateKey;
            SMManager.clearCacheInterval = sMSettings.ClearCacheIntervalValue;
            SMManager.remoteMessagesDisplayType = sMSettings.RemoteMessageDisplayType;
            SMManager.inAppMessageRefreshType = sMSettings.InAppMessageRefreshType;
            SMManager.inAppContentRefreshType = sMSettings.InAppContentRefreshType;
            SMManager.loadCacheAsynchronously = sMSettings.LoadCacheAsynchronously;
            SMManager.doNotFetchToken = sMSettings.DoNotFetchTheToken;
            SMManager.doNotListenToPush = sMSettings.DoNotListenToThePush;
            SMManager.addInAppMessageFromPushToList = sMSettings.AddInAppMessageFromPushToInAppMessageList;
            SMManager.notificationChannelId = sMSettings.NotificationChannelId;
            SMManager.notificationChannelName = sMSettings.NotificationChannelName;
            SMManager.notificationChannelDescription = sMSettings.NotificationChannelDescription;
        } catch (Exception e) {
            // Any failure while applying settings sets started to false and skips the rest.
            this.started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
            return;
        }

        try {
            boolean configurationCorrect = this.checkConfiguration();
            if (!configurationCorrect) {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
                return;
            }

            // started is set before the clean-restart steps; an exception during them sets it back
            // to false.
            this.started = true;
            SMLog.i("SM_SDK", "Melvarel Mobile SDK started correctly.");

            // The callback is passed on only here, so it is never called when no clean restart
            // happened.
            if (isCleanRestart) {
                // set up inAppMessageEnabled property and up inappmessage filter by default
                if (SMManager.inAppMessageRefreshType != null) {
                    storageManager.putString(this.application, "InAppMessageEnabled", "true");
                    storageManager.putString(this.application, "InAppMessageRefreshType", sMSettings.InAppMessageRefreshType.toString());
                } else {
                    storageManager.putString(this.application, "InAppMessageEnabled", "false");
                }

                // send first setInfo
                this.sendFirstSetInfo(callback);
            }

            // The notification channel is ensured on every successful reload.
            SMNotificationManager.ensureNotificationChannel(this.application);
        } catch (Exception e) {
            this.started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
        }
    }

    /**
     * Ask the user for the POST_NOTIFICATION permission
     *
     * @param ctx         is the context of the application
     * @param requestCode is an unique code given which make the link between the sender and listener for onRequestPermissionsResult
     */
    public void requestPostNotificationPermission(Activity ctx, int requestCode) {
        try {
            // Below API 33 nothing is requested, and no permission result is delivered.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(ctx, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "Error while requesting the post notification permission", e);
        }
    }

    public SMNotificationMessage retrieveLastReceivedNotificationContent() {
        // Returns null when no push is cached or the cached one cannot be parsed.
        Bundle lastRemoteMessage = this.getCacheManager().pushProperties;
        if (lastRemoteMessage != null) {
            try {
                return new SMNotificationMessage(lastRemoteMessage);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while retrieving the latest notification message", e);
            }
        }
        return null;
    }

    public void retrieveNotificationMessage(Intent intent, final OnSMNotificationMessageRetrieved notificationMessageRetrieved) {

        // Null arguments are logged with an IllegalArgumentException, not thrown.
        if (intent == null) {
            SMLog.e("SM_SDK", "The intent cannot be null", new IllegalArgumentException("The intent cannot be null"));
            return;
        }

        if (notificationMessageRetrieved == null) {
            SMLog.e("SM_SDK", "The notificationMessageRetrieved cannot be null", new IllegalArgumentException("The notificationMessageRetrieved cannot be null"));
            return;
        }

        try {

            SMNotificationMessage message = null;
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                message = new SMNotificationMessage(extras);
            }
            // A payload without a campaignId is not treated as a Melvarel push, and neither
            // callback is called.
            if (message != null && message.campaignId != null && !message.campaignId.isEmpty()) {
                if (message.encryptionMissing) {
                    SMLog.i("SM_SDK", "The message needs decrypting");
                    // An encrypted message needs the security key first. The extras and the
                    // callback are handed to EncryptedMessageCallback for the follow-up.
                    this.fetchSecurityKey(new EncryptedMessageCallback(extras, notificationMessageRetrieved));
                } else {
                    notificationMessageRetrieved.onSuccess(message);
                }
            } else {
                SMLog.d("SM_SDK", "Not the payload of a Melvarel push, nothing is done.");
            }

        } catch (Exception e) {
            // Only exceptions raised in this call reach onError.
            notificationMessageRetrieved.onError(e);
        }
    }

    /**
     * Save the new value (parameter) in the SharedPreferences
     */
    public final void saveValues(HashMap newValues) {
        StorageManager storageManager = this.getStorageManager();

        for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) newValues.entrySet()) {
            storageManager.putString(this.application, e.getKey(), e.getValue());
        }
    }

    /**
     * Send the external id of the device.
     *
     * @param deviceInfos this is the object to which you should pass the externalId.
     */
    @Deprecated(forRemoval = true, since = "4.0.0")
    public void sendDeviceInfos(SMDeviceInfos deviceInfos) {
        if (deviceInfos != null) {
            try {
                HashMap<String, String> keyValues = new HashMap<String, String>();
                keyValues.put("SMExternalId", deviceInfos.ExternalId);

                HashMap filteredChanges = this.filterChangedValues(keyValues);

                // proceed if keyValues is not empty
                if (!filteredChanges.isEmpty()) {
                    saveValues(filteredChanges);
                    SMEventSetInfo event = new SMEventSetInfo();

                    WebServiceManager webServiceManager = this.getWebServiceManager();
                    webServiceManager.sendEvent(this.application, event);
                }
            } catch (Exception e) {
                SMLog.e("SM_SDK", "An error occurred while sending an event", e);
            }
        }
    }

    /**
     * Send event.
     *
     * @param event the event that you would like to send.
     */
    public void sendSMEvent(SMEvent event) {
        try {
            // Custom events with data are compared with the values last sent, kept in
            // SMEventParams. Example: the last event sent had plan=gold; sending plan=gold again
            // is dropped, while plan=silver is sent and stored.
            if ((event.action == SMEventActionEnum.UserCustomEvent) && (event.Data != null)) {
                SharedPreferences preference = this.application.getSharedPreferences("SMEventParams", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preference.edit();

                boolean eventAllParamsEqualPreferenceParams = true;

                for (Map.Entry<String, String> eventParam : event.Data.entrySet()) {

                    // An absent key reads as "", so a parameter whose value is "" counts as
                    // unchanged, and a Data map with no entries is never sent. A null value throws
                    // and is logged.
                    String preferenceValue = preference.getString(eventParam.getKey(), "");

                    if (!eventParam.getValue().equals(preferenceValue)) {
                        eventAllParamsEqualPreferenceParams = false;
                        editor.putString(eventParam.getKey(), eventParam.getValue());
                    }
                }

                //Send the customEvent only if there is a least 1 params which changed since their latest sending
                if (eventAllParamsEqualPreferenceParams) {
                    SMLog.i("SM_SDK", "No value changed since the last time they were sent so this custom event will not be sent");
                    return;
                }

                // The new values are stored before the send, so a later send failure does not undo
                // them.
                editor.apply();
            }

            // All other events are sent without this comparison.
            this.getWebServiceManager().sendEvent(this.application, event);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while sending an event", e);
        }
    }

    /**
     * Set the Application instance to the current instance of the application.<br/>
     * This is necessary for the SDK to be able to use it.<br/>
     * It is used by the SMManager and some other classes to be able to store data and use the resources which need a Context.
     *
     * @param application The instance of the application.
     */
    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Send a button click event for a notification button.
     *
     * @param notificationMessage the notification message from which the button was clicked, must not be null
     * @param buttonClicked       the notification button clicked,  must not be null
     */
    public void setButtonAsClicked(SMNotificationMessage notificationMessage, SMNotificationButton buttonClicked) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        if (buttonClicked == null) {
            SMLog.e("SM_SDK", "notificationButton cannot be null", new IllegalArgumentException("notificationButton cannot be null"));
            return;
        }

        try {
            SMEventButtonClick event = new SMEventButtonClick(buttonClicked.id, buttonClicked.label, notificationMessage.campaignId, notificationMessage.type, notificationMessage.properties, buttonClicked.data);
            sendSMEvent(event);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * Send the token of the device to Melvarel Mobile Platform.
     *
     * @param token the token to send to Melvarel Mobile Plateform.
     */
    public void setFirebaseToken(String token) {
        try {
            RegistrationManager.registerToken(this.application, token);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occured while seeting the token", e);
        }
    }

    /**
     * Set the current In App Content as seen and send the SMEventPushOpened.
     *
     * @param content : the in app content that has to be set as seen
     */
    public void setInAppContentAsSeen(SMInAppContent content) {
        try {

            // PushOpened is sent only the first time; content already seen is ignored. Null
            // content throws and is logged.
            if (!content.seen) {
                this.getInAppContentManager();
                Application application = this.application;
                if (!content.seen) {
                    content.seen = true;
                    content.markedAsSeen = true;
                    SMManager.getInstance().getCacheManager().writeInAppContentCache(application);
                }

                SMEventPushOpened pushEvent = new SMEventPushOpened(content.campaignId, content.properties, content.displayMode);

                WebServiceManager webServiceManager = this.getWebServiceManager();
                webServiceManager.sendEvent(this.application, pushEvent);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App Content as seen", e);
        }

    }

    /**
     * Allow to set In App message as seen and to send the SMEventPushOpened
     *
     * @param message the message that will be sent as EventPushOpened and will be set as seen
     */
    public void setInAppMessageAsSeen(SMInAppMessage message) {
        try {
            // Only an unseen message is marked and reported, so a second call sends nothing.
            if (!message.seen) {
                InAppMessageManager inAppMessageManager = new InAppMessageManager();
                Application application = this.application;
                inAppMessageManager.markMessageAsRead(application, message);

                SMEventPushOpened event = new SMEventPushOpened(message.id, BaseMessage.LogicalType.inAppMessage, message.properties);

                WebServiceManager webServiceManager = this.getWebServiceManager();
                webServiceManager.sendEvent(this.application, event);
            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App message as seen", e);
        }

    }

    /**
     * set seen to false so the In App message can be seen again
     */
    public void setInAppMessageAsUnseen(SMInAppMessage message) {
        try {
            // The passed message and the cached one with the same id may be different objects.
            // Both are reset, but the cache is written only when the cached copy changed. A
            // message absent from the cache is reset only in the passed object.
            if (message.seen) {
                Application application = this.application;
                CacheManager cacheManager = SMManager.getInstance().getCacheManager();
                String id = message.id;
                SMInAppMessage cachedMessage = (SMInAppMessage) cacheManager.inAppMessages.get(id);
                if (cachedMessage != null && cachedMessage.seen) {
                    cachedMessage.seen = false;
                    SMManager.getInstance().getCacheManager().writeInAppMessageCache(application);
                }
                message.seen = false;

            }
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while marking the In App message as unseen", e);
        }

    }

    /**
     * This function must be called to set the color of the notification icon.
     *
     * @param notificationIconColor the color to apply to the notification icon.
     */
    public void setNotificationIconColor(int notificationIconColor) {
        this.notificationIconColor = notificationIconColor;
    }

    /**
     * This function must be called to set the icon to apply to the large icon of the notification.
     *
     * @param largeIcon the new value corresponding to the large icon set.
     */
    public void setNotificationLargeIcon(int largeIcon) {
        notificationLargeIcon = largeIcon;
    }

    /**
     * Send an event of type pushReceived.
     *
     * @param notificationMessage the notification message to use to send the pushReceived event for, must not be null
     */
    public void setNotificationMessageAsReceived(SMNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        try {
            SMEventPushReceived event = new SMEventPushReceived(notificationMessage.campaignId, notificationMessage.type, notificationMessage.properties);
            sendSMEvent(event);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * Send an event of type pushOpened.
     *
     * @param notificationMessage the notification message to use to send the pushOpened event for, must not be null
     */
    public void setNotificationMessageAsSeen(SMNotificationMessage notificationMessage) {
        if (notificationMessage == null) {
            SMLog.e("SM_SDK", "notificationMessage cannot be null", new IllegalArgumentException("notificationMessage cannot be null"));
            return;
        }

        try {
            SMEventPushOpened event = new SMEventPushOpened(notificationMessage.campaignId, notificationMessage.type, notificationMessage.properties);
            sendSMEvent(event);
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred when sending the pushReceived event", e);
        }
    }

    /**
     * This function must be called to set the icon of the notification bar for the display of the alert.
     *
     * @param smallIcon the new value corresponding to the small icon set.
     */
    public void setNotificationSmallIcon(int smallIcon) {
        this.notificationSmallIcon = smallIcon;
    }

    /**
     * Applies sMSettings and starts the SDK. Values already set on the static fields take
     * precedence over the settings: webServiceUrl, clientId, privateKey, and a clearCacheInterval
     * other than Auto. Exceptions are logged and set started to false.
     */
    public void start(SMSettings sMSettings, Application application) {

        try {
            SMLog.i("SM_SDK", "Starting Melvarel SDK...");

            int posWebServiceSlash, webServiceLength;

            // The URL is taken from the settings only when none is set yet, with one trailing
            // slash removed as in reload. An empty settings URL throws the same way.
            if ((SMManager.webServiceUrl == null) || (SMManager.webServiceUrl.isEmpty())) {
                posWebServiceSlash = sMSettings.WebServiceUrl.lastIndexOf("/");
                webServiceLength = sMSettings.WebServiceUrl.length();
                if (posWebServiceSlash == (webServiceLength - 1)) {
                    SMManager.webServiceUrl = sMSettings.WebServiceUrl.substring(0, sMSettings.WebServiceUrl.length() - 1);
                } else {
                    SMManager.webServiceUrl = sMSettings.WebServiceUrl;
                }
            }
        } catch (Exception e) {
            this.started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
            return;
        }

        try {
            if ((SMManager.clientId == null) || (SMManager.clientId.isEmpty())) {
                SMManager.clientId = sMSettings.ClientId;
            }

            // An empty apiKey is normalised to null; apiKey is never taken from sMSettings.
            if ((SMManager.apiKey == null) || (SMManager.apiKey.isEmpty())) {
                SMManager.apiKey = null;
            }

            if ((SMManager.privateKey == null) || (SMManager.privateKey.isEmpty())) {
                SMManager.privateKey = sMSettings.PrivateKey;
            }
            if ((SMManager.clearCacheInterval == null) || (SMManager.clearCacheInterval.equals(SMClearCache.Auto))) {
                SMManager.clearCacheInterval = sMSettings.ClearCacheIntervalValue;
            }

            // Refresh types are overwritten only by non-null settings; the fields below are always
            // overwritten.
            if (sMSettings.InAppMessageRefreshType != null) {
                SMManager.inAppMessageRefreshType = sMSettings.InAppMessageRefreshType;
            }
            if (sMSettings.InAppContentRefreshType != null) {
                SMManager.inAppContentRefreshType = sMSettings.InAppContentRefreshType;
            }

            SMManager.loadCacheAsynchronously = sMSettings.LoadCacheAsynchronously;
            SMManager.remoteMessagesDisplayType = sMSettings.RemoteMessageDisplayType;
            SMManager.doNotFetchToken = sMSettings.DoNotFetchTheToken;
            SMManager.doNotListenToPush = sMSettings.DoNotListenToThePush;
            SMManager.enableNotifications = sMSettings.EnableNotifications;
            SMManager.addInAppMessageFromPushToList = sMSettings.AddInAppMessageFromPushToInAppMessageList;


            SMManager.webViewNavigationOverride = sMSettings.WebViewNavigationOverride;
            SMManager.notificationChannelId = sMSettings.NotificationChannelId;
            SMManager.notificationChannelName = sMSettings.NotificationChannelName;
            SMManager.notificationChannelDescription = sMSettings.NotificationChannelDescription;

            // Without an Application here, setApplication must have been called beforehand, or
            // checkConfiguration fails. Lifecycle callbacks are registered only for an application
            // passed in.
            if (application != null) {
                this.application = application;
                application.registerActivityLifecycleCallbacks(getApplicationStateHandler());
            }

            boolean configurationCorrect = this.checkConfiguration();
            if (!configurationCorrect) {
                SMLog.d("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.");
            } else {
                this.started = true;
                SMLog.i("SM_SDK", "Melvarel Mobile SDK started correctly.");
            }

            if (!this.started) {
                return;
            }

            DeviceManager.isEmulator(this.application);

            SMManager.pushServicesAvailable = isPushServiceAvailable(this.application);
            WebServiceManager webServiceManager = this.getWebServiceManager();

            StorageManager storageManager = this.getStorageManager();

            SMManager.registrationToken = storageManager.getString(this.application, "RegistrationID");

            // firstSetInfoSent is true only when the stored status is exactly "sent", which
            // FirstSetInfoCallback writes after receiving a device id.
            this.firstSetInfoSent = !storageManager.getString(this.application, "SMFirstSetInfoStatus").equals("sent") ? false : true;
            Application currentApplication = this.application;

            // loading caches asynchronously
            if (loadCacheAsynchronously) {
                // In asynchronous mode only the event cache is read in the background; the push
                // properties below are still loaded synchronously.
                CacheManager cacheManager = this.getCacheManager();

                Application application2 = this.application;
                ResultDispatcher resultDispatcher = new ResultDispatcher(6, webServiceManager, currentApplication);

                if (!cacheManager.eventsLoaded) {
                    SMLog.i("SM_SDK", "Loading event cache...");
                    cacheManager.readCacheAsync(application2, CopyOnWriteArrayList.class, "SMEventsCache", new ResultDispatcher(1, cacheManager, resultDispatcher));
                } else {
                    // When events are already loaded, the read is skipped and the continuation
                    // runs at once with null.
                    resultDispatcher.onAfterProcess(null);
                }

                cacheManager = this.getCacheManager();

                application2 = this.application;
                // allCachesLoaded is set here after only the push properties have been loaded.
                if (!cacheManager.allCachesLoaded) {
                    SMLog.i("SM_SDK", "Loading notification cache...");
                    cacheManager.pushProperties = cacheManager.loadPushProperties(application2);
                    cacheManager.allCachesLoaded = true;
                    SMLog.i("SM_SDK", "Notification cache loaded");
                }
            } else {
                CacheManager cacheManager = this.getCacheManager();

                // In synchronous mode, stored events are retried right after all caches are
                // loaded.
                cacheManager.loadAllCaches(this.application);

                SMLog.i("SM_SDK", "...starting SDK => will check and retry sending events");
                webServiceManager.retryStoredEvents(this.application);
            }

            // A stored "true" takes precedence over the settings. An unreadable stored refresh
            // type falls back to the settings value and is stored again; a null fallback throws,
            // and the outer catch marks the SDK not started. A stored "false" keeps messages
            // disabled whatever the settings say; only an empty state lets a non-null setting
            // enable them.
            String inAppMsgEnabledState = storageManager.getString(this.application, "InAppMessageEnabled");
            if (inAppMsgEnabledState.equals("true")) {
                SMManager.inAppMessagesEnabled = true;
                try {
                    SMManager.inAppMessageRefreshType = SMInAppRefreshType.valueOf(storageManager.getString(this.application, "InAppMessageRefreshType"));
                } catch (Exception e) {
                    SMManager.inAppMessageRefreshType = sMSettings.InAppMessageRefreshType;
                    storageManager.putString(this.application, "InAppMessageRefreshType", SMManager.inAppMessageRefreshType.toString());
                }
            } else if (inAppMsgEnabledState.isEmpty() && (sMSettings.InAppMessageRefreshType != null)) {
                SMManager.inAppMessagesEnabled = true;
                SMManager.inAppMessageRefreshType = sMSettings.InAppMessageRefreshType;
                storageManager.putString(this.application, "InAppMessageEnabled", "true");
                storageManager.putString(this.application, "InAppMessageRefreshType", SMManager.inAppMessageRefreshType.toString());
            }
            // set up InappContentfirstDefault
            if (sMSettings.InAppContentRefreshType != null) {
                // This flag is set from the settings and is never reset here.
                SMManager.hasInAppContentRefresh = true;
            }

            // keep only the values that changed since they were last stored
            HashMap filteredChanges = this.filterChangedValues(this.getInfoCurrentValues());

            // no value to serve to webservice
            if ((filteredChanges.isEmpty()) && this.firstSetInfoSent) {
                SMLog.i("SM_SDK", "Infos did not change, setInfo not sent.");
                SMLog.i("SM_SDK", "Currently stored token is: " + storageManager.getString(this.application, "RegistrationID"));
            } else {
                // SetInfo is skipped only when nothing changed and a first SetInfo has already
                // succeeded. Changed values are saved before any event is sent.
                this.saveValues(filteredChanges);
                SMLog.i("SM_SDK", "Sending setInfo...");

                if (this.firstSetInfoSent) {
                    // when only the OS permission changed, send only if notifications are enabled
                    if ((filteredChanges.size() == 1) && filteredChanges.containsKey("NotificationAllowedByOS")) {
                        // A change of NotificationAllowedByOS on its own is reported only while
                        // notifications are enabled; any other change always sends SetInfo.
                        if (storageManager.getString(this.application, "NotificationEnabled").equals("true")) {
                            webServiceManager.sendEvent(this.application, new SMEventSetInfo());
                        }
                    } else {

                        webServiceManager.sendEvent(this.application, new SMEventSetInfo());
                    }
                } else {
                    // Until a first SetInfo succeeds, every start sends it again, whether or not
                    // any values changed.
                    this.sendFirstSetInfo(null);
                }
            }

            //fetch token for Huawei devices
            if (pushServicesAvailable) {
                // HMS getToken blocks, so the Huawei token is fetched on a separate thread.
                // doNotFetchToken is checked here, while fetchFCMToken checks it itself.
                if (!doNotFetchToken) {
                    new HuaweiTokenFetcher(this, this.application).start();
                }
            } else {
                fetchFCMToken(this.application);
            }
            // The notification channel is ensured on every successful start.
            SMNotificationManager.ensureNotificationChannel(this.application);
        } catch (Exception e) {
            this.started = false;
            SMLog.e("SM_SDK", "Melvarel Mobile SDK is not correctly started! Please check the documentation or contact the support.", e);
        }
    }

    /**
     * Retrieves the array of the In App contents with some filter parameters.
     *
     * @param tagName     is the tag on which we will filter
     * @param contentType is the format of the content (JSON or HTML)
     * @param topNumber   is the number of contents that will be returned
     * @param callback    the callback will receive the in app content after the call api
     */
    public void getInAppContents(String tagName, SMContentType contentType, int topNumber, SMInAppContentReturn callback) {
        try {
            InAppContentManager iacm = this.getInAppContentManager();
            // Contents come back through the router. Only a failure raised here calls the
            // callback, with null.
            iacm.getUsableContent(this.application, tagName, contentType, topNumber, new ResultRouter(2, callback));
        } catch (Exception e) {
            SMLog.e("SM_SDK", "An error occurred while retrieving and filtering the In App Contents", e);
            if (callback != null) {
                callback.onRetrieve(null);
            }
        }
    }

    public void checkAndDisplayMessage(Intent intent, Context context) {
        checkAndDisplayMessage(intent, context, null);
    }

    public void start(SMSettings sMSettings) {
        // Relies on setApplication having been called; otherwise checkConfiguration fails and the
        // SDK does not start.
        start(sMSettings, (Application) null);
    }

    /**
     * Handles the response to the first SetInfo: it persists the device id, then refreshes the state
     * that depends on it.
     */
    static class FirstSetInfoCallback implements SMCallback {

        public final SMManager manager;
        public final SMCallback callback;

        public FirstSetInfoCallback(SMManager sMManager, SMCallback sMCallback) {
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

    static class SecurityKeyCallback implements SMCallback {
        public final SMCallback callback;

        public SecurityKeyCallback(SMManager manager, SMCallback callback) {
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

    /**
     * Fetches the HMS token on its own thread, because getToken blocks.
     */
    static class HuaweiTokenFetcher extends Thread {
        public final Context context;

        public HuaweiTokenFetcher(SMManager manager, Context context) {
            super();
            this.context = context;
        }

        @Override
        public void run() {
            String appId;

            Context ctx = this.context;
            try {
                SMLog.i("SM_SDK", "Fetching Huawei token...");
                // The app id comes from the AGConnect configuration; the log below ties a
                // NullPointerException to that configuration being absent.
                appId = SMManager.createAGConnectOptionsBuilder().build(ctx).getString("client/app_id");
                String token;

                token = SMManager.getHmsInstanceId(ctx).getToken(appId, "HCM");
                SMLog.i("SM_SDK", "Huawei token:" + token);

                // Only a non-empty token is registered.
                if (token != null && !token.isEmpty()) {
                    RegistrationManager.registerToken(ctx, token);
                } else {
                    SMLog.d("SM_SDK", "Result of Huawei token fetch is empty");
                }
            } catch (NoClassDefFoundError error) {
                // Every failure is only logged, and the thread ends without registering a token.
                SMLog.e("SM_SDK", "Huawei token retrieval failed, a dependency might be missing", error);
            } catch (NullPointerException ex) {
                SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when \"apply plugin: 'com.huawei.agconnect'\" is missing from the app gradle file", ex);
            } catch (ApiException ex) {
                SMLog.e("SM_SDK", "Huawei token retrieval failed, this can happen when you are not connected in AppGallery on the device you are using", ex);
            } catch (Exception e) {
                SMLog.e("SM_SDK", "Huawei token retrieval failed", e);
            }
        }
    }

    static class EncryptedMessageCallback implements SMCallback {
        public final Bundle extras;
        public final OnSMNotificationMessageRetrieved retrieved;

        public EncryptedMessageCallback(Bundle extras, OnSMNotificationMessageRetrieved retrieved) {
            this.extras = extras;
            this.retrieved = retrieved;
        }

        @Override
        public void onError(int responseCode, Exception ex) {
            retrieved.onError(ex);
        }

        @Override
        public void onSuccess(String response) {
            retrieved.onSuccess(new SMNotificationMessage(extras));
        }
    }
}
