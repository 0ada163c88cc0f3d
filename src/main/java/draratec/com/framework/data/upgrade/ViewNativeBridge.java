package draratec.com.framework.data.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draratec.tgcplus.teachcoplus.widgets.CircularTextView;

import java.util.Enumeration;
import java.util.Iterator;

import np.dcc.protect.EntryPoint;

/**
 * Same scheme as UpgradeNativeBridge: static natives bound when the class initializer runs, which
 * the first use of the class triggers.
 */
public class ViewNativeBridge {

    public static int seed = 876;

    // Registers the native implementations of the methods below.
    static {
        // A failure here leaves the class unusable, and later calls throw NoClassDefFoundError.
        EntryPoint.stub(7);
    }

    /**
     * Keep each name, parameter list and return type unchanged, because binding to the native side
     * depends on the exact signature.
     */
    public static native FrameLayout _۟۟۠۠ۦ(Object dialog);

    public static native void _ۣ۟۟ۤۡ(Object view, int visibile, boolean animated);

    public static native boolean _۟۠ۡ۟۟(Object view, Object emailImgLayout);

    public static native void _۟۠ۥ۟ۥ(Object mainLinearLayout, Object fl);

    public static native void _۟۠ۥۨۧ(Object view);

    public static native int _۟۠ۨۡۦ();

    public static native void _۟ۡ۠ۡ۠(Object mCellLayout);

    public static native int _۟ۡۢۡۡ(Object chapterProgress);

    public static native void _ۣ۟ۡۨ۠(Object layout);

    public static native int _۟ۢ۟ۢ(Object v);

    public static native String _۟ۢ۠ۢ۟(Object selectedView);

    public static native void _۟ۢۢۨۥ(Object helpBtn, int paddingSmall);

    public static native CircularTextView _۟ۢۥۢۤ(Object textView);

    public static native Intent _۟ۢۦ۟ۨ(Object jobService, Object ctx, Object alOptNewsletters);

    public static native void _۟ۢۦۤۢ(Object webView1, Object o, Object callback);

    /**
     * Takes a primitive boolean but returns a boxed Boolean. Unboxing a null result throws
     * NullPointerException.
     */
    public static native Boolean _ۣ۟ۢۧۡ(boolean value);

    /**
     * Returns a boxed Double, with the same null caveat when unboxing.
     */
    public static native Double _ۣۣ۟۠ۡ(Object engine);

    public static native boolean _ۣۣ۟ۢ۟(Object context, Object context1, Object perm, int FLAG_TEACH_CONTENT_PROVIDER);

    public static native int _ۣ۟ۢۨۦ(Object view2);

    public static native PackageInfo _ۣۣ۟ۤ۟(Object info, Object pName, int microphone);

    public static native View _ۣ۟ۨ۠ۡ(Object cell, int index);

    public static native Intent _۟ۤ۟۠۟(Object act, Object extraValues, int pushPlayerId);

    public static native void _ۣ۟ۤ۟ۢ(Object mediaType, Object toggle);

    public static native void _۟ۤ۟ۦۧ(Object mount, int mPos);

    public static native Context _ۣ۟ۤ۠(Object mActivity);

    public static native void _۟ۤۢۡۥ(Object pwd);

    public static native String _۟ۤۢۧۥ(Object activity, Object break_on_blank_checkbox);

    public static native boolean _ۣ۟ۤ۟ۦ(Object cMessage, int FLAG_BUSY);

    public static native boolean _ۣ۟ۤۧۧ(Object group2);

    public static native Enumeration _۟ۤۤۤۧ(Object remoteRawFile);

    public static native boolean _۟ۤۥۣ۠(Object intent, Object BodySrc);

    public static native void _۟ۤۥۡ(Object input, Object CUSTOM_TEXTCOLOR);

    public static native Intent _۟ۤۥۤۢ(Object uri, Object cls);

    public static native String _۟ۤۦۤ۠(short[] source, int start, int len, int key);

    public static native String _۟ۤۨ۟ۧ(Object imageButton);

    public static native boolean _۟ۥ۟ۦ۠(Object mra);

    public static native boolean _۟ۥۣۡۨ(Object target);

    public static native int _۟ۥۤۥۢ(Object subctx);

    public static native boolean _۟ۥۥ۠ۡ(Object target);

    public static native Intent _۟ۥۥۤۥ(Object resolveInfo, Object className, boolean onlyTopActivity);

    public static native String _۟ۥۦۨۦ(Object headerLabel);

    public static native int _۟ۥۨۥۤ(Object window);

    public static native int _۟ۦ۟ۥۤ(Object change, Object FIX_US_MCON);

    public static native String _۟ۦۥۡۧ(Object data);

    public static native void _۟ۦۧ۠۟(Object target);

    public static native LinearLayout _۟ۧۡۥۥ(Object mRootView);

    public static native ViewPropertyAnimator _۟ۧۡۧۥ(Object mRootView, float from);

    public static native void _۟ۧۢۢ(Object webView, Object height);

    public static native void _ۣ۟ۧۧ۠(Object webView, int height);

    public static native void _۟ۧۥۧۦ(Object tl);

    public static native int _۟ۧۦۣۡ(Object appWidgetHost);

    public static native boolean _۟ۧۧۤۧ(Object oldMountSpec, Object mountSpec);

    /**
     * Nothing here guarantees a non-null or non-empty array, so callers should handle both.
     */
    public static native Signature[] _۠ۢۨۤ(Object info);

    public static native int _ۣ۠ۧ۠(Object topBtm);

    public static native StringBuilder _ۡ۟ۦۡ(Object stringBuilder, Object item);

    public static native View _ۡۢۧۥ(Object controller, int id);

    public static native Iterator _ۡۤۢ۠(Object paths);

    public static native boolean _ۡۤۦۡ(Object chapterData);

    public static native String _ۡۤۦۤ(Object inputEvent, Object keyCode);

    public static native int _ۡۥۦۢ(int lower, int upper);

    public static native void _ۡۧ۟ۤ(Object displaySize, Object landscape);

    public static native String _ۢ۟ۨ(Object readBytes, int i, int read);

    public static native String _ۢ۠ۡ۟(Object callback);

    public static native int _ۢۢۢۤ(Object arg);

    public static native String _ۣۢۢ۟(String data);

    public static native ViewPropertyAnimator _ۣۢۤ۠(Object mContentView, float widthDiff);

    public static native int _ۢۦ۟۟(Object bg);

    public static native void _ۢۧۧ۟(Object bitmap, Object rect, Object paint);

    public static native boolean _ۣ۠ۦۨ(Object item);

    public static native void _ۣۣ(Object item, Object checked);

    public static native void _ۣۣ۟ۨ(Object item);

    public static native boolean _ۣۥۦ(Object tabLayout, Object mPlayer, long playPosition);

    public static native boolean _ۣۧ۟۠(Object mra);

    public static native void _ۤ۟۟(Object view);

    public static native int _ۤ۠۠ۡ(Object c);

    public static native int _ۤۡ۟ۤ(Object hm, Object createRowSelect, Object entry);

    public static native void _ۤۥۦۡ(Object actionBar, int i);

    public static native String _ۤۦۥۡ(Object messageEditText);

    public static native Parcelable _ۣۣۤۧ(Object parcelableType, Object parcelableType1);

    public static native Looper _ۤۧۨۤ();

    public static native boolean _ۤۨۤۨ(Object earlyLooper, Object nextLooper);

    /**
     * This and the next thirteen names lack the leading underscore, so call sites must use the
     * exact characters.
     */
    public static native void ۥ۟ۤ۠(Object webSettings, float percent);

    public static native Uri ۥ۠۠ۥ(Object tk);

    public static native void ۥۢۨ(Object pm);

    public static native boolean ۥۤۦۤ(Object editable);

    public static native boolean ۥۥ۠ۡ(Object ct);

    /**
     * Returns a boxed Boolean, so check it for null before using it in a condition.
     */
    public static native Boolean ۥۧ۠ۤ();

    public static native boolean ۥۧۡۧ(Object ev);

    public static native boolean ۥۧۥۦ(Object currentView);

    public static native void ۥۣۧۨ(Object activeToaster);

    public static native Intent ۥۨۤۢ(Object directXThis, Object context, Object clzz);

    public static native long ۦۣۡۤ(Object emailLink, Object inputEvent);

    public static native int ۦۣۡۨ(Object drawingCache);

    public static native RelativeLayout ۦۥۨۡ(Object mRootView);

    public static native boolean ۦۧۥۥ(Object currentView, Object view);

    public static native void _ۧ۟ۢ۠(Object intent);

    public static native String _ۧ۠ۥۧ(Object mm);

    public static native void _ۧ۠ۨۨ(Object view);

    public static native float _ۣۧۤۥ(Object idx);

    /**
     * Takes a primitive long but returns a boxed Long, with the same null caveat when unboxing.
     */
    public static native Long _ۧۧۨۥ(long userId);

    public static native int _ۨ۠ۤۡ();

    public static native String _ۨ۠ۨۨ(Object msg, int currentNum);

    public static native int _ۨۢۡ۟(Object arrayList);

    public static native int _ۣۨۧۨ(Object mData);

    public static native float _ۨۦۨۧ(Object parent);

    public static native boolean _ۨۧۥۤ(Object post);

    // Readable bridge methods (written from their callers).

    /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
    public static String getString(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    public static void postDelayed(android.os.Handler handler, Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    public static boolean isTabletLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static PackageInfo getPackageInfo(android.content.pm.PackageManager pm, String name, int flags)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return pm.getPackageInfo(name, flags);
    }

    public static View findViewById(android.app.Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static void dismiss(android.app.Dialog dialog) {
        dialog.dismiss();
    }

    public static void getMetrics(android.view.Display display, android.util.DisplayMetrics metrics) {
        display.getMetrics(metrics);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static int getHeightPixels(android.util.DisplayMetrics metrics) {
        return metrics.heightPixels;
    }

    public static float getDensity(android.util.DisplayMetrics metrics) {
        return metrics.density;
    }

    public static float getFontScale(android.content.res.Configuration config) {
        return config.fontScale;
    }

    public static void postToView(View view, Runnable runnable) {
        view.post(runnable);
    }

    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean isWidthAtLeast(android.content.res.Resources resources, int boolRes) {
        return resources.getBoolean(boolRes);
    }

    public static String getName(Class<?> c) {
        return c.getName();
    }

    public static String getSimpleName(Class<?> c) {
        return c.getSimpleName();
    }

    public static Iterator iterator(java.util.List list) {
        return list.iterator();
    }

    public static Parcelable getParcelable(android.os.Bundle bundle, String key) {
        return bundle.getParcelable(key);
    }

    public static void clear(java.util.List list) {
        list.clear();
    }

    public static boolean contains(java.util.List list, Object item) {
        return list.contains(item);
    }

    public static void unregisterReceiver(Context context, android.content.BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /** Takes the screen off the event bus. */
    public static void unregisterAll(Object subscriber) {
        com.draratec.tgcplus.teachcoplus.utils.GlobalBus.getBus().unregister(subscriber);
    }

    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }

    /** A refused flexible update is offered again. */
    public static void startFlexUpdate(com.draratec.tgcplus.teachcoplus.activities.BaseActivity activity) {
        activity.forceFlexUpdate(true);
    }

    public static boolean bindService(Context context, Intent intent, android.content.ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    public static String getAction(Intent intent) {
        return intent.getAction();
    }

    // Readable bridge methods of DownloadManagerService (written from their callers).

    public static int checkState() {
        return 1;
    }

    /** The guard UpgradeBusiness reads; like checkState, always open. */
    public static int checkValue() {
        return 1;
    }

    /** Read by ObjectCallBridge.guardValue, which is then 0x2a9: open. */
    public static int guardSeed = 0;

    /** The guard ObjectCallBridge reads; like checkState, always open. */
    public static int viewGuard() {
        return 1;
    }

    /** Stands for a missing decoder of hidden strings: a stable token made from the arguments. */
    public static String decodeText(short[] table, int start, int length, int key) {
        return "#" + start + ":" + length;
    }

    public static boolean allowsMobileData(com.draratec.tgcplus.teachcoplus.models.AppStateInfo state) {
        return state.isUseCellularData();
    }

    public static StringBuilder append(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static Boolean boxBoolean(boolean value) {
        return value;
    }

    public static Long boxLong(long value) {
        return value;
    }

    public static int intValue(Integer value) {
        return value;
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    public static Double toDouble(String text) {
        return Double.valueOf(text);
    }

    public static void close(android.database.Cursor cursor) {
        cursor.close();
    }

    public static int getCount(android.database.Cursor cursor) {
        return cursor.getCount();
    }

    public static boolean moveToNext(android.database.Cursor cursor) {
        return cursor.moveToNext();
    }

    public static boolean exists(java.io.File file) {
        return file.exists();
    }

    public static boolean delete(java.io.File file) {
        return file.delete();
    }

    public static long enqueue(android.app.DownloadManager manager, android.app.DownloadManager.Request request) {
        return manager.enqueue(request);
    }

    public static String getStringExtra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }

    public static Intent putBooleanExtra(Intent intent, String name, boolean value) {
        return intent.putExtra(name, value);
    }

    public static Intent putIntExtra(Intent intent, String name, int value) {
        return intent.putExtra(name, value);
    }

    public static Intent putListExtra(Intent intent, String name, java.util.ArrayList list) {
        return intent.putExtra(name, list);
    }

    public static Intent setPackage(Intent intent, String packageName) {
        return intent.setPackage(packageName);
    }

    public static int indexOf(String text, String part) {
        return text.indexOf(part);
    }

    public static String substring(String text, int start) {
        return text.substring(start);
    }

    public static boolean contains(java.util.Set set, Object item) {
        return set.contains(item);
    }

    public static int size(java.util.Set set) {
        return set.size();
    }

    /** Deletes the local records whose system downloads are gone. */
    public static boolean removeStale(Object service, java.util.HashSet<Long> ids) {
        return ((com.draratec.tgcplus.teachcoplus.download.DownloadManagerService) service).syncLocalToSystem(ids);
    }

    public static Uri toUri(java.io.File file) {
        return Uri.fromFile(file);
    }
}
