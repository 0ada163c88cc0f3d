/*
 * Plain holder of public fields that the app sets before start. Defaults: clear cache Auto, remote
 * messages Automatic, notifications enabled, strings empty.
 */
package com.melvarel.sdk;

/**
 * What the app hands to SMManager.start: the SDK's web service and keys, and its options.
 */
public class SMSettings {
    public String WebServiceUrl = "";
    public String ClientId = "";
    public String PrivateKey = "";
    public SMClearCache ClearCacheIntervalValue = SMClearCache.Auto;
    public SMRemoteMessageDisplayType RemoteMessageDisplayType = SMRemoteMessageDisplayType.Automatic;
    /**
     * Has no default: it stays null until the app sets a refresh type.
     */
    public SMInAppRefreshType InAppMessageRefreshType;
    public SMInAppRefreshType InAppContentRefreshType;
    public boolean LoadCacheAsynchronously;
    public boolean DoNotFetchTheToken;
    public boolean DoNotListenToThePush;
    public boolean EnableNotifications = true;
    public boolean AddInAppMessageFromPushToInAppMessageList;
    public SMWebViewNavigationOverride WebViewNavigationOverride;
    public String NotificationChannelId = "";
    public String NotificationChannelName = "";
    public String NotificationChannelDescription = "";
}
