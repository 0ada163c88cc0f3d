/*
 * Answers connectivity questions from the active network reported by ConnectivityManager: whether
 * it is connected at all, over Wi-Fi, or over mobile data. No active network counts as offline.
 * isNetworkOnline runs the same check with the application instance, for callers that have no
 * Context. isValidUrl rejects null before passing the string to URLUtil.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

public class NetworkStateUtil {

    /**
     * Returns null when the service is unavailable or no network is active; each caller treats
     * null as not connected.
     */
    private static NetworkInfo getInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkOnline() {
        return isConnected(DraraTecPlusApplication.getInstance());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedWifi(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isValidUrl(String url) {
        return url != null && URLUtil.isValidUrl(url);
    }
}
