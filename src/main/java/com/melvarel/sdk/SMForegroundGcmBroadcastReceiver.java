/*
 * Receiver for connectivity-change broadcasts that resumes SDK traffic once the network is back
 * and SMManager has set forceRefresh. When both hold, it clears the flag and then either retries
 * stored events, if the first SetInfo was already sent, or sends that first SetInfo. Its helper
 * managers are created on first need and reused afterwards.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class SMForegroundGcmBroadcastReceiver extends BroadcastReceiver {
    private final Context context;
    private WebServiceManager webServiceManager;
    private DeviceManager deviceManager;

    public SMForegroundGcmBroadcastReceiver(final Context context) {
        // Keeping the application context rather than the caller's avoids holding a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    public IntentFilter getIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addCategory(context.getPackageName());
        return intentFilter;
    }

    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action == null || !action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        final SMManager smManager = SMManager.getInstance();
        // Without a pending refresh request, connectivity changes are ignored.
        if (!smManager.forceRefresh) {
            return;
        }

        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        if (!deviceManager.isNetworkConnected(context)) {
            return;
        }
        // Cleared only after connectivity is confirmed, so a broadcast received while offline
        // leaves the flag set for a later one.
        smManager.forceRefresh = false;

        if (SMManager.firstSetInfoSent) {
            // Connectivity is back => will check and retry sending events
            SMLog.i("SM_SDK", "Connectivity is back => will check and retry sending events");
            if (webServiceManager == null) {
                webServiceManager = new WebServiceManager();
            }
            webServiceManager.retryStoredEvents(context);
        } else {
            // Before the first SetInfo has gone out there is nothing to retry, so that first send
            // is attempted instead.
            smManager.sendFirstSetInfo(null);
        }

    }
}
