/*
 * Static one-line wrappers over platform, cursor and collection calls, so callers reach them
 * through one class with no shared state. Most return the wrapped call's result unchanged. A few
 * differ: isLowDensityAllowed is fixed at false, isTrue treats null as false, and substring and
 * decodeText build text from start and length without reading the table or key.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;

import java.util.Iterator;
import java.util.Objects;

/**
 * Plain calls that the app makes through one place. substring stands for a missing decoder of
 * hidden strings: it hands back a stable token made from its arguments, never the text.
 */
public final class NativeBridge {
    /**
     * Reads no characters, so equal start and length always give equal text; start 4 and length 7
     * give "#4:7".
     */
    public static String substring(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * Queues the runnable on the handler's looper. The boolean that post returns is dropped, so a
     * failed enqueue is not reported.
     */
    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public static int getDensityDpi(Configuration config) {
        return config.densityDpi;
    }

    /**
     * Fixed at false, whatever the device reports.
     */
    public static boolean isLowDensityAllowed() {
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void requestWindowFeature(Dialog dialog, int feature) {
        dialog.requestWindowFeature(feature);
    }

    public static void setCancelable(Dialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public static void setText(TextView view, String text) {
        view.setText(text);
    }

    public static void addFlags(Intent intent, int flags) {
        intent.addFlags(flags);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Unboxes directly, so a null Boolean throws NullPointerException; isTrue is the form that
     * accepts null.
     */
    public static boolean booleanValue(Boolean value) {
        return value;
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls compare equal, and a single null compares unequal without throwing.
        return Objects.equals(a, b);
    }

    public static boolean sameText(String a, String b) {
        return Objects.equals(a, b);
    }

    public static View getDecorView(Window window) {
        return window.getDecorView();
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static String getStringValue(SharedPreferences prefs, String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    public static WindowManager getWindowManager(Activity activity) {
        return activity.getWindowManager();
    }

    /** The SD-card warning applies only while downloads go to the SD card. */
    public static boolean isStateActive(AppStateInfo state) {
        // Reads the same flag as isSDCardEnabled.
        return state.getUseSDCardStorage();
    }

    public static Object next(Iterator<?> iterator) {
        return iterator.next();
    }

    public static void stopService(Context context, Intent intent) {
        context.stopService(intent);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    /** With a stored configuration, the forced-upgrade check runs. */
    public static void applyStoredConfiguration(BaseActivity activity) {
        // Only starts the activity's forced-upgrade check.
        activity.checkForForceUpgrade();
    }

    // Readable bridge methods of DownloadManagerService (written from their callers).

    /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
    public static String decodeText(short[] table, int start, int length, int key) {
        // Builds the same text as substring; start 0 and length 12 give "#0:12".
        return "#" + start + ":" + length;
    }

    public static boolean addToSet(java.util.Set set, Object item) {
        // False when an equal item was already in the set.
        return set.add(item);
    }

    public static boolean removeFromSet(java.util.Set set, Object item) {
        return set.remove(item);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static String asString(Object value) {
        // A null value throws NullPointerException rather than giving "null".
        return value.toString();
    }

    public static boolean containsText(String text, String part) {
        return text.contains(part);
    }

    public static long getLongExtra(Intent intent, String name, long fallback) {
        // Gives fallback when the intent has no extra of that name.
        return intent.getLongExtra(name, fallback);
    }

    public static boolean isSDCardEnabled(AppStateInfo state) {
        return state.getUseSDCardStorage();
    }

    public static boolean isTrue(Boolean value) {
        // Null counts as false, so this never throws.
        return value != null && value;
    }

    public static int length(String text) {
        return text.length();
    }

    public static boolean moveToPosition(android.database.Cursor cursor, int position) {
        // False when position lies outside the cursor's rows.
        return cursor.moveToPosition(position);
    }

    public static boolean remove(java.util.List list, Object item) {
        // The Object parameter selects List.remove(Object), which takes out only the first equal
        // element, not an index.
        return list.remove(item);
    }

    public static int sizeOf(java.util.List list) {
        return list.size();
    }
}
