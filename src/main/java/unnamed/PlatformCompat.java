/*
 * Gathers static wrappers over Android platform calls: typed Parcel reads for several Parcelable
 * classes, PackageManager lookups with flag objects, the global animator duration scale and its
 * change listeners, back-invoked callback registration, and a few single getters. Each method
 * passes its arguments straight to the platform and returns the result unchanged, so return values
 * and exceptions are the platform's own.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PlatformCompat {

    /**
     * Typed readParcelable: the stored object must be an Orientation or a subclass, otherwise the
     * platform throws BadParcelableException; a null entry reads back as null. The other read
     * methods here follow the same rule with their own class.
     */
    public static Object readOrientation(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Orientation.class);
    }

    public static Object readGeometryState(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, GeometryState.class);
    }

    public static Object readPayload(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, ParcelablePayload.class);
    }

    /**
     * Returns the system-wide multiplier applied to animator durations; 0 means animators skip
     * straight to their end.
     */
    public static float getDurationScale() {
        return ValueAnimator.getDurationScale();
    }

    /**
     * Throws NameNotFoundException when no package with that name is visible to the caller;
     * getPackageInfo below behaves the same.
     */
    public static ApplicationInfo getApplicationInfo(PackageManager manager, String packageName, PackageManager.ApplicationInfoFlags flags) throws PackageManager.NameNotFoundException {
        return manager.getApplicationInfo(packageName, flags);
    }

    public static PackageInfo getPackageInfo(PackageManager manager, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {
        return manager.getPackageInfo(packageName, flags);
    }

    // 128 is GET_META_DATA
    public static PackageManager.ApplicationInfoFlags createApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    /**
     * Uses the same 128 value as createApplicationInfoFlags, wrapped as PackageInfoFlags for
     * getPackageInfo.
     */
    public static PackageManager.PackageInfoFlags createPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(128L);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    /**
     * Unchecked cast: an object that is not an OnBackInvokedCallback throws ClassCastException
     * here, not later at registration; toBackInvokedDispatcher casts the same way.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static OnBackInvokedDispatcher getBackInvokedDispatcherOf(BackDispatcherHost host) {
        return host.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getActivityBackInvokedDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Searches up the view hierarchy for a dispatcher and returns null when the view is not
     * attached to a window.
     */
    public static OnBackInvokedDispatcher findBackInvokedDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher toBackInvokedDispatcher(Object dispatcher) {
        return (OnBackInvokedDispatcher) dispatcher;
    }

    /**
     * Object.class as the expected class accepts any Parcelable, so the caller has to cast the
     * result itself.
     */
    public static Object readObject(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Object.class);
    }

    /**
     * Returns the name of the process this code runs in.
     */
    public static String getProcessName() {
        return android.os.Process.myProcessName();
    }

    public static void setPendingIntentBackgroundLaunchAllowed(ActivityOptions options, boolean allowed) {
        options.setPendingIntentBackgroundActivityLaunchAllowed(allowed);
    }

    /**
     * Callbacks with higher priority are consulted first; one registered here at 0 runs only after
     * one registered through registerSystemBackCallback.
     */
    public static void registerBackInvokedCallback(OnBackInvokedDispatcher dispatcher, int priority, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    /**
     * Uses the fixed priority 1000000 instead of a caller value; BackCallbackAdapter must be an
     * OnBackInvokedCallback for this call to compile.
     */
    public static void registerSystemBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void unregisterBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }

    public static boolean unregisterDurationScaleListener(DurationScaleListener listener) {
        return ValueAnimator.unregisterDurationScaleChangeListener(listener);
    }

    public static Object readParcelUuid(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, ParcelUuid.class);
    }

    /**
     * Identical to unregisterBackInvokedCallback; either one undoes registerBackInvokedCallback or
     * registerSystemBackCallback.
     */
    public static void removeBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.unregisterOnBackInvokedCallback(callback);
    }

    /**
     * Returns the platform's boolean result unchanged; unregisterDurationScaleListener is its
     * counterpart.
     */
    public static boolean registerDurationScaleListener(DurationScaleListener listener) {
        return ValueAnimator.registerDurationScaleChangeListener(listener);
    }

    public static Object readRecord(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, ParcelableRecord.class);
    }

    public static Object readMediaItem2(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, MediaItemInfo.class);
    }

    public static Object readContactSource(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, ContactSource.class);
    }

    public static Object readFileBundle(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, FileBundle.class);
    }

    public static Object readDisplayMode(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, DisplayMode.class);
    }
}
