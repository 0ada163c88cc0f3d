package draratec.com.framework.data.upgrade;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

import np.dcc.protect.EntryPoint;

/**
 * Every method is a static native bound by the static initializer. The first use of the class runs
 * that initializer, so no separate setup call is needed.
 */
public class UpgradeNativeBridge {

    public static int seed = 993;

    // Registers the native implementations of the methods below.
    static {
        // If this throws, class initialization fails and every later use of the class throws
        // NoClassDefFoundError.
        EntryPoint.stub(6);
    }

    /**
     * Keep each name, parameter list and return type exactly as declared, since native binding
     * matches on the full signature. A mismatch fails at registration or on the first call.
     */
    public static native boolean _۟۟۠۠(Object a, Object b);

    public static native int _۟۟ۤ۟ۤ();

    /**
     * Arguments typed as Object let the compiler accept anything, so a wrong argument type shows
     * up only at run time.
     */
    public static native void _۟۟ۧ۠ۥ(Object pref, Object key, Object value);

    public static native void _۟۟ۧۦۢ(Object view);

    public static native void _۟۟ۨۤۤ(Object pref, Object key, Object value);

    public static native Uri _۟۟ۨۧۥ(Object intent);

    public static native View _۟۠۠۠(Object mRootView, int viewName);

    public static native boolean _۟۠ۡ۠ۧ(Object controller, Object key);

    public static native String _۟۠ۥ۠ۨ();

    public static native Object _۟۠ۨۥۧ(Object pm);

    /**
     * Takes a primitive double but returns a boxed Double. Unboxing a null result throws
     * NullPointerException.
     */
    public static native Double _ۣ۟ۡ۟ۧ(double value);

    public static native AlertDialog.Builder _ۣ۟ۡۨۢ(Object context, Object title);

    public static native void _۟ۡۥ۟ۥ(Object dialog);

    public static native String _۟ۡۥۢۡ(Object resources);

    public static native ViewPropertyAnimator _۟ۢ۟ۢۨ(Object mRootView, float from);

    public static native void _۟ۢ۠ۨۥ(Object requestBuilder, Object uriString);

    public static native Object _ۣ۟ۢۡۦ(Object method, Object instance, Object args);

    public static native void _ۣ۟ۢ۠ۦ(Object bitmap);

    public static native InputStream _۟ۢۥۣ۟(Object connection, Object status);

    public static native long _۟ۢۥۥۢ(Object cursor);

    public static native void _۟ۢۦ۠ۡ(Object view, int left, int top, int right, int bottom);

    public static native void _ۣ۟ۢۧ۠(Object target, Object keyListener);

    public static native Context _۟ۢۨۤ(Object view, Object obj);

    public static native void _ۣۣ۟۟(Object adapter, Object msg);

    public static native AlertDialog.Builder _ۣ۟۠۠ۡ(Object context, boolean b);

    public static native ApplicationInfo _ۣ۟ۡ۠ۡ(Object pm);

    public static native void _ۣ۟ۦۧۧ(Object dialog, Object realTitle);

    public static native void _ۣ۟ۨۡۧ(Object request, Object msg);

    public static native int _۟ۤ۠ۡ۠(Object cursor);

    public static native int _ۣ۟ۤۨۨ(Object adapter);

    public static native boolean _۟ۤۤۤۦ(Object adapter);

    public static native boolean _۟ۤۨ۠ۢ(Object output, Object response);

    public static native void _۟ۥۣ۟۠(Object dialog, Object onClickListener);

    public static native boolean _۟ۥۣۦۡ(Object root);

    public static native boolean _۟ۥۦۡۤ(Object root);

    public static native void _۟ۥۣۨۤ(Object bush, boolean b);

    public static native void _۟ۦ۠ۤۦ(Object b);

    public static native String _۟ۦۣۢ(short[] source, int start, int len, int key);

    public static native Date _۟ۦۣۣۢ(Object beginUtcDate, Object endUtcDate);

    public static native Object _۟ۦۤ۠(Object plugManager);

    public static native void _۟ۦۦ۟ۦ(Object cursor);

    public static native int _۟ۦۦۦۣ(Object in);

    public static native String _۟ۦۧۡۦ();

    public static native View _۟ۧۡۢۦ(Object obj, int id);

    public static native void _۟ۧۢۦ۠(Object layout1);

    public static native CharSequence _۟ۧۥۤۨ(Object goodIssues);

    public static native void _۠۠ۡۤ(Object dialog);

    public static native PackageManager _۠ۡ۠۟(Object context);

    public static native Method _ۣ۠ۥ۟(Object thiz, Object name, Object argTypes);

    public static native Configuration _ۣ۠ۨ۟(Object config);

    public static native boolean _۠ۤۧۤ(Object target);

    public static native View _۠ۦۣۧ(Object menu);

    public static native int _ۡ۠ۧ(Object first, Object second);

    public static native void _ۡۢۡۥ(Object adapter);

    public static native void _ۡۨ۟ۨ(Object dialog, int position);

    public static native void _ۢ۟ۧ۠(Object target, Object owner);

    public static native DownloadManager.Request _ۢۦۨۢ(Object uri, Object string, Object dataSource);

    public static native SharedPreferences _ۢۨۨ۟(Object act, Object BrowserChromeClient, int activityMode);

    public static native String _ۣۡ۠ۢ(String input);

    public static native boolean _ۣۢ۠ۡ(Object source, Object notes);

    public static native int _ۣۣۢ۠(Object link);

    public static native Spanned _ۣۣۥۤ(Object disclaimer, int disclaimer1);

    public static native boolean _ۣۤۦ۟(Object cursor);

    public static native ViewTreeObserver _ۤ۟ۡۢ(Object rootView);

    public static native void _ۤۡۧۥ(Object list);

    public static native Resources.Theme _ۤۨۨۦ(Object activity);

    /**
     * This and the next nine names lack the leading underscore, so call sites must use the exact
     * characters.
     */
    public static native DownloadManager.Request ۥۣۣۥ(Object destinationUri, Object url);

    public static native int ۥۥۦۧ(Object bitmap);

    public static native boolean ۥۥۨۡ(Object view, Object id);

    public static native RelativeLayout ۦ۠۠(Object mRootView);

    public static native int ۦ۠ۨ۠(Object bitmap);

    public static native String ۦۡۦ۠(Object cursor);

    public static native void ۦۣۡۧ(Object mediaPlayer);

    public static native int ۦۢۥۦ(Object mCursor);

    public static native int ۦۦۨۦ(Object query, Object queueUri, Object unit);

    public static native Intent ۦۧۢۦ(Object emailLink, int SHOW_PRODUCT);

    public static native Object _ۧ۟ۥۡ(Object act, Object adminAck, Object o);

    public static native boolean _ۧ۠۟۠(Object cMessage);

    public static native int _ۧۡ۟ۧ(Object builder);

    public static native void _ۧۢۧۨ(Object bush, Object compressed);

    public static native String _ۣۧۤۥ(Object user);

    public static native void _ۧۤۨۢ(Object activity);

    public static native ContentResolver _ۧۥۣ(Object context);

    public static native int _ۧۥۣ۠();

    public static native int _ۧۦۢ۟(Object t1);

    public static native Class _ۨ۟ۤۨ(Object object);

    public static native Calendar _ۨۡۤۧ();

    public static native boolean _ۨۢۥۡ(Object tip);

    public static native void _ۨۢۥۥ(Object imageView, int i);

    public static native boolean _ۨۥۤۨ(Object info);

    public static native void _ۨۦۧۧ(Object dialog);

    public static native FontFaceTextView _ۨۦۧۨ(Object content);

    public static native Intent _ۨۧۡۨ(Object director);

    // Readable bridge methods (written from their callers).

    /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
    public static String getString(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static void put(java.util.Map map, Object key, Object value) {
        map.put(key, value);
    }

    public static int hashCodeOf(String s) {
        return s.hashCode();
    }

    public static int getOrientation(Configuration config) {
        return config.orientation;
    }

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static void finish(android.app.Activity activity) {
        activity.finish();
    }

    public static int getWidthPixels(android.util.DisplayMetrics metrics) {
        return metrics.widthPixels;
    }

    public static void postSafely(java.util.concurrent.Executor executor, Runnable task) {
        try {
            executor.execute(task);
        } catch (RuntimeException ignored) {
        }
    }

    public static void add(java.util.List list, Object item) {
        list.add(item);
    }

    public static void addAction(android.content.IntentFilter filter, String action) {
        filter.addAction(action);
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    public static Class<?> getClassOf(Object o) {
        return o.getClass();
    }

    public static Configuration getConfiguration(Resources resources) {
        return resources.getConfiguration();
    }

    public static int getImportance(android.app.ActivityManager.RunningAppProcessInfo info) {
        return info.importance;
    }

    /** A lost network is handled like a disconnect. */
    public static void handleNetworkUnavailable(com.draratec.tgcplus.teachcoplus.activities.BaseActivity activity) {
        activity.onDisconnect();
    }

    public static void logAction(String action) {
        android.util.Log.d("BaseActivity", String.valueOf(action));
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    /** An update the store offers starts the flexible update flow. */
    public static void requestUpdate(com.draratec.tgcplus.teachcoplus.activities.BaseActivity activity) {
        activity.forceFlexUpdate(true);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    // Readable bridge methods of DownloadManagerService (written from their callers).

    public static int checkState() {
        return 1;
    }

    /** The guard ObjectCallBridge reads; like checkState, always open. */
    public static int upgradeGuard() {
        return 1;
    }

    /** The guard UpgradeBusiness reads; like checkState, always open. */
    public static int guardValue() {
        return 1;
    }

    /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
    public static String decodeText(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static boolean addItem(java.util.List list, Object item) {
        return list.add(item);
    }

    public static Double boxDouble(double value) {
        return value;
    }

    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }

    public static long getTimeInMillis(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    public static String downloadsDirectory() {
        return android.os.Environment.DIRECTORY_DOWNLOADS;
    }

    public static ContentResolver getContentResolver(Context context) {
        return context.getContentResolver();
    }

    /** The key the lecture folder names are encrypted with. */
    public static String getDownloadDirectory(com.draratec.tgcplus.teachcoplus.models.AppStateInfo state) {
        return state.getTempKey();
    }

    public static String getPath(Uri uri) {
        return uri.getPath();
    }

    public static boolean hasRow(android.database.Cursor cursor) {
        return cursor.moveToFirst();
    }

    public static boolean isRegistered(Object subscriber) {
        return com.draratec.tgcplus.teachcoplus.utils.GlobalBus.getBus().isRegistered(subscriber);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static DownloadManager.Request setDestination(DownloadManager.Request request, String dirType, String subPath) {
        return request.setDestinationInExternalPublicDir(dirType, subPath);
    }

    public static DownloadManager.Request setTitle(DownloadManager.Request request, String title) {
        return request.setTitle(title);
    }
}
