package com.draratec.tgcplus.teachcoplus.models;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Plain calls that the screens make through one place. decode stands for a missing decoder of
 * hidden strings: it hands back a stable token made from its arguments, never the text.
 */
public final class ModelBridge {
    public static String decode(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static String defaultValue() {
        return "";
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    public static TimeUnit milliseconds() {
        return TimeUnit.MILLISECONDS;
    }

    public static String getVersionName(PackageInfo info) {
        return info.versionName;
    }

    public static boolean isLargeLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static Window getWindow(Activity activity) {
        return activity.getWindow();
    }

    public static Display getDefaultDisplay(WindowManager manager) {
        return manager.getDefaultDisplay();
    }

    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager manager) {
        return manager.getRunningAppProcesses();
    }

    public static boolean hasNext(Iterator<?> iterator) {
        return iterator.hasNext();
    }

    public static String[] getPackageList(ActivityManager.RunningAppProcessInfo info) {
        return info.pkgList;
    }

    public static void addDataScheme(IntentFilter filter, String scheme) {
        filter.addDataScheme(scheme);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    /** Forgets the signed-in user. */
    public static void clearState(AppStateInfo state) {
        state.Reset();
    }

    public static void putState(Bundle bundle, String key, Parcelable value) {
        bundle.putParcelable(key, value);
    }

    public static void setContentView(Dialog dialog, int layout) {
        dialog.setContentView(layout);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Screen paused and resumed notices. The analytics lifecycle calls sit next to these in
     * BaseActivity; what else these reached can't be read from the code, so they do nothing.
     */
    public static void notifyPaused(Activity activity) {
    }

    public static void notifyResumed(Activity activity) {
    }
}
