/*
 * Each method asks one Android service or the Build fields and returns the answer, or starts an
 * activity; nothing is kept between calls. openPlayStore builds a market URI and passes it to
 * openUrl.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * What the SDK asks of the device: network, notification permission, locale, emulator, and
 * opening links or the store page of an app.
 */
class DeviceManager {
    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean canShowNotifications(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public String getLocale(Context context) {
        // Only the country of the first configured locale is returned, e.g. "FR" for fr-FR; it is
        // empty when that locale has no region.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    public static boolean isEmulator(Context context) {
        // A guess from build strings: any one of the three matches counts as an emulator.
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
        if (emulator) SMLog.d("SM_SDK", "Running on an emulator");
        return emulator;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPlayStore(Context context, String packageName) {
        openUrl(context, "market://details?id=" + packageName);
    }
}
