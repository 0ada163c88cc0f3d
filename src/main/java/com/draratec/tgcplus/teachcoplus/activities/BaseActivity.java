/*
 * Supplies the common behaviour for the app's screens. onCreate sets up edge-to-edge insets on
 * newer SDKs, the HTTP gateway, the MainViewModel, a Merlin connectivity monitor and screen-size
 * flags that pick the grid column count. Lifecycle callbacks drive app-wide background and
 * foreground analytics through static flags shared by every activity instance: onStart/onStop pair
 * Merlin bind and unbind, and onResume/onPause toggle mIsActive and analytics lifecycle
 * collection. Error dialogs requested while the activity is inactive are parked in
 * mSimpleErrorInfo and shown on the next onResume. Fragment swaps and dialogs go through the main
 * looper or state-loss-tolerant commits, and several hooks are empty bodies that subclasses may
 * override.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.adobe.mobile.Config;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.NetworkStatus;

import com.google.android.play.core.install.InstallState;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.download.DownloadObserver;
import com.draratec.tgcplus.teachcoplus.download.PDFDownloadObserver;
import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseDialogFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MessageDialogFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.models.MessageUser;
import com.draratec.tgcplus.teachcoplus.models.ModelBridge;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.FontScaleHelper;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.KillSwitchManager;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;
import com.draratec.tgcplus.teachcoplus.viewModels.TTCMainViewModelFactory;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.business.message.MessageBusiness;
import draratec.com.framework.data.upgrade.UpgradeNativeBridge;
import draratec.com.framework.data.upgrade.ViewNativeBridge;
import draratec.com.framework.utils.StringUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import unnamed.ContentHost;
import unnamed.LoggingHttpClient;
import unnamed.MainRepository;
import unnamed.NativeBridge;
import unnamed.NetworkCallback;
import unnamed.TvPlatform;
import unnamed.UrlConfig;

/**
 * Abstract base that acts as Merlin's connect, disconnect and bind callback for itself, and as the
 * NetworkCallback handed to the LoggingHttpClient built in onCreate.
 */
public abstract class BaseActivity extends ContentHost implements Connectable, Disconnectable, Bindable, NetworkCallback {

    /**
     * Class-wide font scale that onConfigurationChanged forces onto every new configuration; it
     * starts at 1, so the system font size setting does not reach these screens unless this value
     * changes.
     */
    static float fontScale = 1f;
    /**
     * Static tablet flag set in onCreate from the dp screen measure, so the last created activity
     * decides it for every caller.
     */
    public static boolean bIsTablet;
    public boolean isUpdateAvailable = false;
    /**
     * Grid column count from getColNum, recomputed in onCreate and on each configuration change;
     * it ranges from 2 (phone portrait) to 9 (large layout landscape).
     */
    public int colNum = 2;
    public UrlConfig url;
    public MainViewModel mainViewModel;
    public LoggingHttpClient networkGateway;
    /**
     * Static, so these flags are shared across all activity instances and describe the app rather
     * than one screen: background state, a back press awaiting its focus loss, and the last
     * reported window focus.
     */
    private static boolean mIsAppInBackground, isBackPressed, isWindowFocused;
    /**
     * Shared table handed, together with numeric arguments, to the bridge helpers that produce
     * this class's bundle keys, error tags, intent actions, fragment tags and dialog text.
     */
    private static final short[] SHORT_KEYS = {3278, 3327, 3327, 3270, 3275, 2663, 2672, 2670, 2672, 2666, 1409, 1420,
            1412, 1417, 1418, 1410, 826, 818, 804, 804, 822, 816, 818, 776, 819, 830, 822, 827, 824, 816, 1968, 1983,
            1973, 1955, 1982, 1976, 1973, 2047, 1976, 1983, 1957, 1972, 1983, 1957, 2047, 1968, 1970, 1957, 1976, 1982,
            1983, 2047, 1948, 1940, 1941, 1944, 1936, 1934, 1923, 1940, 1948, 1950, 1927, 1940, 1941, 1573, 1578, 1568,
            1590, 1579, 1581, 1568, 1642, 1581, 1578, 1584, 1569, 1578, 1584, 1642, 1573, 1575, 1584, 1581, 1579, 1578,
            1642, 1545, 1537, 1536, 1549, 1541, 1563, 1553, 1546, 1545, 1547, 1553, 1546, 1552, 1537, 1536, 2783, 2768,
            2778, 2764, 2769, 2775, 2778, 2704, 2775, 2768, 2762, 2779, 2768, 2762, 2704, 2783, 2781, 2762, 2775, 2769,
            2768, 2704, 2803, 2811, 2810, 2807, 2815, 2785, 2812, 2815, 2810, 2785, 2796, 2811, 2803, 2801, 2792, 2815,
            2802, 1380, 1387, 1377, 1399, 1386, 1388, 1377, 1323, 1388, 1387, 1393, 1376, 1387, 1393, 1323, 1380, 1382,
            1393, 1388, 1386, 1387, 1323, 1352, 1344, 1345, 1356, 1348, 1370, 1344, 1359, 1344, 1350, 1361, 1299, 1308,
            1302, 1280, 1309, 1307, 1302, 1372, 1307, 1308, 1286, 1303, 1308, 1286, 1372, 1299, 1297, 1286, 1307, 1309,
            1308, 1372, 1343, 1335, 1334, 1339, 1331, 1325, 1343, 1341, 1319, 1340, 1318, 1335, 1334, 1176, 1175, 1170,
            1179, 1894, 1905, 1907, 1917, 1895, 1888, 1905, 1894, 1863, 1872, 1879, 1909, 1894, 1904, 1880, 1917, 1895,
            1888, 1905, 1914, 1905, 1894, 2919, 2934, 2934, 2890, 2921, 2913, 2921, 2931, 2930, 1779, 1764, 1786, 1764,
            1790, 2899, 2908, 2902, 2880, 2909, 2907, 2902, 2844, 2907, 2908, 2886, 2903, 2908, 2886, 2844, 2899, 2897,
            2886, 2907, 2909, 2908, 2844, 2943, 2935, 2934, 2939, 2931, 2925, 2919, 2940, 2943, 2941, 2919, 2940, 2918,
            2935, 2934, 1777, 1790, 1780, 1762, 1791, 1785, 1780, 1768, 1726, 1788, 1785, 1782, 1781, 1779, 1769, 1779,
            1788, 1781, 1726, 1734, 1785, 1781, 1767, 1757, 1791, 1780, 1781, 1788, 1728, 1762, 1791, 1766, 1785, 1780,
            1781, 1762, 1726, 1748, 1781, 1782, 1777, 1765, 1788, 1764, 1755, 1781, 1769, 1706, 993, 992, 973, 1020,
            1003, 1007, 1018, 1003, 1038, 1069, 1057, 1059, 1070, 1122, 1059, 1068, 1062, 1122, 1059, 1068, 1069, 1068,
            1083, 1071, 1069, 1079, 1073, 1122, 1057, 1070, 1059, 1073, 1073, 1063, 1073, 1122, 1057, 1059, 1068, 1122,
            1068, 1069, 1078, 1122, 1056, 1063, 1122, 1044, 1067, 1063, 1077, 1039, 1069, 1062, 1063, 1070, 1073, 822,
            823, 797, 828, 810, 813, 811, 822, 800, 1790, 1788, 1771, 1782, 1769, 1782, 1771, 1766, 2417, 2374, 2374,
            2395, 2374, 2416, 2397, 2389, 2392, 2395, 2387, 2429, 2394, 2386, 2395, 2172, 2125, 2125, 2169, 2132, 2126,
            2140, 2143, 2129, 2136, 2137, 2172, 2142, 2121, 2132, 2123, 2132, 2121, 2116, 1813, 1826, 1826, 1855, 1826,
            1812, 1849, 1841, 1852, 1855, 1847, 1817, 1854, 1846, 1855, 3001, 2997, 2999, 3060, 2990, 3007, 3003, 3001,
            2994, 3001, 2997, 3060, 2990, 3005, 3001, 2986, 2998, 2991, 2985, 3060, 2990, 3007, 3003, 3001, 2994, 3001,
            2997, 2986, 2998, 2991, 2985, 3060, 3001, 2997, 2999, 2999, 2997, 2996, 3060, 2974, 2965, 2957, 2964, 2966,
            2965, 2971, 2974, 2949, 2975, 2956, 2975, 2964, 2958, 1381, 1394, 1392, 1406, 1380, 1379, 1394, 1381, 1363,
            1400, 1376, 1401, 1403, 1400, 1398, 1395, 1371, 1406, 1380, 1379, 1394, 1401, 1394, 1381, 2049, 2053, 2075,
            2054, 2065, 2074, 2100, 2048, 2067, 2069, 2079, 2071, 2076, 2054, 953, 930, 933, 957, 911, 952, 952, 933,
            952, 910, 931, 939, 934, 933, 941, 1708, 1678, 1689, 1690, 1689, 1678, 1689, 1682, 1695, 1689, 1679, 1979,
            1958, 1954, 1962, 1980, 1979, 1966, 1954, 1983, 1575, 1584, 1582, 1584, 1578, 2294, 2295, 2294, 2301, 2337,
            2342, 2339, 2338, 2408, 2412, 2418, 2415, 2424, 2419, 2397, 2409, 2426, 2428, 2422, 2430, 2421, 2415, 290,
            291, 290, 297, 1495, 1488, 1493, 1492, 436, 432, 430, 435, 420, 431, 385, 437, 422, 416, 426, 418, 425, 435,
            1528, 1507, 1503, 1512, 1514, 1508, 1534, 1529, 1512, 1535, 1481, 1506, 1530, 1507, 1505, 1506, 1516, 1513,
            1473, 1508, 1534, 1529, 1512, 1507, 1512, 1535, 1292, 1303, 1323, 1308, 1310, 1296, 1290, 1293, 1308, 1291,
            1322, 1341, 1338, 1304, 1291, 1309, 1333, 1296, 1290, 1293, 1308, 1303, 1308, 1291, 2584, 2621, 2602, 2623,
            2604, 2601, 2600, 2669, 2590, 2617, 2604, 2617, 2616, 2622, 1428, 1448, 1445, 1504, 1441, 1456, 1456, 1504,
            1461, 1456, 1447, 1458, 1441, 1444, 1445, 1504, 1463, 1441, 1459, 1504, 1443, 1441, 1454, 1443, 1445, 1452,
            1452, 1445, 1444, 1504, 1455, 1458, 1504, 1448, 1441, 1459, 1504, 1446, 1441, 1449, 1452, 1445, 1444, 1518,
            527, 553, 546, 635, 538, 572, 570, 562, 565, 1963, 1926, 1939, 1922, 1941};
    /**
     * Replaced with a fresh manager on every onResume; handlePopupSnackbar and the install
     * listener act on whichever instance is current.
     */
    private AppUpdateManager appUpdateManager;
    private Dialog dialog;
    private DownloadObserver fileObserver;
    private PDFDownloadObserver pdffileObserver;
    /**
     * mIsActive is true only between onResume and onPause and decides whether showErrorDialog
     * shows now or defers; the size flags are filled once in onCreate.
     */
    private boolean mIsActive, mIsTablet, mIsSw600, mIsSw400, mIsSw720, mIsSw800, mIsBigTablet;
    private SimpleErrorDialogInfo mSimpleErrorInfo;
    private MediaEventHandler mMediaEventHandler;
    private DownloadEventHandler mDownloadEventHandler;
    private Merlin merlin;
    private BaseFragment mCurrentFragment;
    InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Request code that onActivityResult compares against to recognise the in-app update flow's
     * result.
     */
    int UPDATE_REQUEST_CODE = 1;
    private boolean bFlexUpdate = false;

    /**
     * The constructor only builds the install-state listener, so it can refer to this activity's
     * appUpdateManager and to the listener itself when unregistering.
     */
    public BaseActivity() {
        this.installStateUpdatedListener = new InstallStateUpdatedListener() {

            public void onStateUpdate(InstallState state) {
                // Install status 11 shows the completion prompt and stops. Status 4 removes this
                // listener from the update manager, and only when a manager exists.
                if (state.installStatus() == 11) {
                    popupSnackbarForCompleteUpdate();
                    return;
                }
                if (state.installStatus() == 4 && appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            }
        };
    }

    /**
     * Called from onStop; the isWindowFocused check means a stop while the window still reports
     * focus (including the back-press case forced in onWindowFocusChanged) is not counted as the
     * app leaving.
     */
    private void applicationDidEnterBackground() {
        if (!isWindowFocused) {
            mIsAppInBackground = true;
            // SettingsActivity marks the app as backgrounded but sends none of the background
            // events.
            if (this instanceof SettingsActivity) {
                return;
            }

            boolean online = NetworkStateUtil.isNetworkOnline();
            String key = NativeBridge.substring(SHORT_KEYS, 0, 5, 3215);
            String value = ModelBridge.decode(SHORT_KEYS, 5, 5, 2654);
            // Offline and online paths send the same two events, a background event and an
            // app-stopped event with one key/value entry, differing only in which tracking
            // instance receives them.
            if (!online) {
                OmnitureTracking.getOfflineInstance().trackEvent(OmnitureEvents.APP_SENT_TO_BACKGROUND_EVENT, null);
                HashMap values = new HashMap<>();
                UpgradeNativeBridge.put(values, key, value);
                OmnitureTracking.getOfflineInstance().trackEvent(OmnitureEvents.APPSTOPPED, values);
                return;
            }
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.APP_SENT_TO_BACKGROUND_EVENT, null);
            HashMap values = new HashMap<>();
            UpgradeNativeBridge.put(values, key, value);
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.APPSTOPPED, values);
        }
    }

    /**
     * Called from onStart before super; foreground events fire only after
     * applicationDidEnterBackground set the static flag, so moving between the app's own
     * activities sends nothing.
     */
    private void applicationWillEnterForeground() {
        if (mIsAppInBackground) {
            mIsAppInBackground = false;

            if (!NetworkStateUtil.isNetworkOnline()) {
                OmnitureTracking.getOfflineInstance().trackEvent(OmnitureEvents.APP_CAME_TO_FOREGROUND_EVENT, null);
            } else {
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.APP_CAME_TO_FOREGROUND_EVENT, null);
            }

            // The continue-watching refresh is requested only when online, when ConcatHelper
            // allows it, and never from the player screen; it is posted as a sticky event, so
            // subscribers registered later still receive it.
            if (NetworkStateUtil.isNetworkOnline() && unnamed.ConcatHelper.canRefresh() && !(this instanceof AVPlayerActivity)) {
                Handler handler = new Handler(NativeBridge.getMainLooper());
                Runnable runnable = () -> GlobalBus.getBus().postSticky(new BusEvents.RefreshContinueWatching());

                ViewNativeBridge.postDelayed(handler, runnable, 500L);
            }
        }

        // Outside the background check, so this open event is logged on every onStart, including
        // switches between the app's own screens.
        FirebaseAnalyticsTracking.appOpenEvent(ViewNativeBridge.getApplicationContext(this));
    }

    /**
     * Clamps the configuration's density in place: without low-density permission the floor is
     * 240, and the ceiling is always 640. Example: 160 with the floor becomes 240, 720 becomes
     * 640, and 420 stays 420.
     */
    private void clampDensity(final Configuration config) {
        int baseDpi = NativeBridge.getDensityDpi(config);
        int clampedDpi = NativeBridge.isLowDensityAllowed() ? baseDpi : Math.max(baseDpi, 240);
        config.densityDpi = Math.min(clampedDpi, 640);
    }

    /**
     * Tablet layout is tested before large layout, so a device matching both gets the tablet
     * counts: landscape gives 6 / 9 / 3 and portrait 4 / 6 / 2 for tablet / large / other.
     */
    private int getColNum(Configuration newConfig) {
        if (UpgradeNativeBridge.getOrientation(newConfig) == Configuration.ORIENTATION_LANDSCAPE) {
            if (ViewNativeBridge.isTabletLayout(this))
                return 6;
            else if (ModelBridge.isLargeLayout(this)) {
                return 9;
            } else
                return 3;
        } else {
            if (ViewNativeBridge.isTabletLayout(this))
                return 4;
            else if (ModelBridge.isLargeLayout(this)) {
                return 6;
            } else
                return 2;
        }
    }

    /**
     * Reads the installed version name for this package; if the package lookup throws
     * NameNotFoundException, ModelBridge.defaultValue() is returned instead of propagating.
     */
    private String getCurrentVersion() {
        try {
            return ModelBridge.getVersionName(ViewNativeBridge.getPackageInfo(
                    UpgradeNativeBridge.getPackageManager(DraraTecPlusApplication.getInstance()),
                    NativeBridge.getPackageName(this), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return ModelBridge.defaultValue();
        }
    }

    /**
     * Builds a titleless forced-upgrade dialog with the configured message; being non-cancelable,
     * it can be left only through its button, which dismisses it and opens the store page.
     */
    private Dialog getDialog() {
        Dialog dialog = new Dialog(BaseActivity.this);
        NativeBridge.requestWindowFeature(dialog, Window.FEATURE_NO_TITLE);
        NativeBridge.setCancelable(dialog, false);
        ModelBridge.setContentView(dialog, R.layout.custom_force_upgrade_app_layout);

        NativeBridge.setText((TextView) ViewNativeBridge.findViewById(dialog, R.id.message),
                DraraTecPlusApplication.getConfiguration().getForcedUpgrade().getMessage());

        FontFaceButton links = (FontFaceButton) ViewNativeBridge.findViewById(dialog, R.id.message_link_btn);
        ModelBridge.setOnClickListener(links, (View.OnClickListener) view -> {
            ViewNativeBridge.dismiss(dialog);
            Tools.goToStore(this);
        });

        return dialog;
    }

    public void checkForForceUpgrade() {
    }

    public void checkForceUpgrade() {
    }

    public void checkIfInForceUpgrade() {
    }

    /**
     * Produces the screen measure that onCreate compares with 600 and 720, computed from the
     * default display's metrics, width and height pixels and density.
     */
    private float getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ViewNativeBridge.getMetrics(ModelBridge.getDefaultDisplay(NativeBridge.getWindowManager(this)), displayMetrics);
        return ViewNativeBridge.min(UpgradeNativeBridge.getWidthPixels(displayMetrics),
                ViewNativeBridge.getHeightPixels(displayMetrics)) / ViewNativeBridge.getDensity(displayMetrics);
    }

    /**
     * Reads the static flag, so any code can ask whether the app as a whole is in the background,
     * not just this activity.
     */
    public static boolean isAppInBackground() {
        return mIsAppInBackground;
    }

    private void popupSnackbarForCompleteUpdate() {
    }

    /** The prompt's action after a downloaded update: installs it. */
    public static void handlePopupSnackbar(BaseActivity activity, View view) {
        if (activity.appUpdateManager != null) {
            activity.appUpdateManager.completeUpdate();
        }
    }

    public void forceFlexUpdate(boolean cancelable) {
    }

    /**
     * The fragment whose type must implement ISimpleErrorDialog when an error dialog is shown,
     * since onResume and showErrorDialog cast it to that interface.
     */
    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * Clears local watch-list data and cancels all WorkManager jobs before logging out, so no
     * background work runs for the signed-out user; analytics events are sent before logUserOut
     * runs.
     */
    public void appLogout() {
        try {
            DraraTecPlusApplication.getInstance().removeAllWatchListCourses();
            DraraTecPlusApplication.getInstance().removeAllWatchListLectures();
            DraraTecPlusApplication application = DraraTecPlusApplication.getInstance();
            androidx.work.WorkManager.getInstance(application).cancelAllWork();
            FirebaseAnalyticsTracking.logoutEvent(ViewNativeBridge.getApplicationContext(this));
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SIGN_OUT_EVENT, null);
            DraraTecPlusApplication.getInstance().logUserOut();
            // On the login screen itself the logout stops here, without finishing or restarting
            // the activity.
            if (this instanceof LoginActivity) {
                return;
            }
            UpgradeNativeBridge.finish(this);
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP makes an existing LoginActivity in the task come forward, with the
            // activities above it closed, instead of another copy being stacked.
            NativeBridge.addFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NativeBridge.startActivity(this, intent);
        } catch (Exception e) {
            // Any exception in the sequence goes to the shared handler with a fixed tag, so the
            // steps after the failing one are skipped.
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    ModelBridge.decode(SHORT_KEYS, 235, 9, 2822), e, this);
        }
    }

    @Override
    public void applyOverrideConfiguration(final Configuration newOverrideConfig) {
        // The incoming configuration is copied before clamping so the caller's object is never
        // modified; a null override is passed through unchanged.
        if (newOverrideConfig != null) {
            final Configuration mutableConfig = new Configuration(newOverrideConfig);
            clampDensity(mutableConfig);
            super.applyOverrideConfiguration(mutableConfig);
        } else {
            super.applyOverrideConfiguration(null);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context is wrapped by FontScaleHelper before super, so every resource lookup of this
        // activity goes through the wrapped context.
        base = FontScaleHelper.INSTANCE.wrapContext(base);
        super.attachBaseContext(base);
    }

    public boolean isBigTablet() {
        return mIsBigTablet;
    }

    public boolean isSw400() {
        return mIsSw400;
    }

    public boolean isSw600() {
        return mIsSw600;
    }

    public boolean isTablet() {
        return mIsTablet;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        float oldFontScale = ViewNativeBridge.getFontScale(newConfig);
        float newFontScale = fontScale;

        // Only a mismatch is overwritten: a configuration that already carries the class-wide
        // scale is left as it is.
        if (oldFontScale != newFontScale) {
            newConfig.fontScale = newFontScale;
        }

        // Column count is recomputed before super so code reacting to the change in subclasses
        // already sees the new value.
        colNum = getColNum(newConfig);
        super.onConfigurationChanged(newConfig);
        // Insets are re-requested on the decor view after layout so the padding applied by the
        // onCreate insets listener follows the new orientation.
        ViewNativeBridge.postToView(NativeBridge.getDecorView(ModelBridge.getWindow(this)),
                (Runnable) () -> UpgradeNativeBridge.requestApplyInsets(NativeBridge.getDecorView(ModelBridge.getWindow(this))));
    }

    @Override
    public void onConnect() {
        // Posts the measured network state rather than a hard-coded true; the event is sticky so
        // subscribers that register later still get the latest value.
        GlobalBus.getBus().postSticky(new BusEvents.NetworkIsConnected(NetworkStateUtil.isNetworkOnline()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edge-to-edge handling applies only above SDK 34; older versions keep the default window
        // fitting.
        if (ViewNativeBridge.getSdkInt() > 34) {
            EdgeToEdge.enable(this);
            WindowCompat.setDecorFitsSystemWindows(ModelBridge.getWindow(this), false);
            WindowCompat.getInsetsController(ModelBridge.getWindow(this),
                    NativeBridge.getDecorView(ModelBridge.getWindow(this))).setAppearanceLightStatusBars(false);
            View decorView = NativeBridge.getDecorView(ModelBridge.getWindow(this));
            // pads the content by the system bar insets and consumes them
            ViewCompat.setOnApplyWindowInsetsListener(decorView, (insetsView, windowInsets) -> {
                Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                int left = bars.left;
                int top = bars.top;
                int right = bars.right;
                int bottom = bars.bottom;
                UpgradeNativeBridge.setPadding((View) insetsView, left, top, right, bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
        // Both fields must be set before subclass code uses them; the gateway receives this
        // activity as context and as the callback for onCallFailed, onDataReceived and
        // onTagResponse.
        url = DraraTecPlusApplication.getInstance().url;
        networkGateway = new LoggingHttpClient(this, this, DraraTecPlusApplication.getBlockUrlInterceptor());

        // The factory builds a MainViewModel over an Android-platform MainRepository; because the
        // provider uses this activity's ViewModelStore, the model survives configuration changes.
        TTCMainViewModelFactory factory = new TTCMainViewModelFactory(new MainRepository(this, TvPlatform.Android));
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), factory, getDefaultViewModelCreationExtras());
        Class<MainViewModel> modelClass = MainViewModel.class;
        String qualifiedName = modelClass.getCanonicalName();
        // The view model key is a fixed prefix plus the qualified class name. A null qualified
        // name skips all setup and ends in the exception at the bottom.
        if (qualifiedName != null) {
            mainViewModel = (MainViewModel) provider.get(
                    ModelBridge.concat(NativeBridge.substring(SHORT_KEYS, 286, 48, 1680), qualifiedName), modelClass);

            // Analytics lifecycle data for a handheld app.
            Config.setContext(ViewNativeBridge.getApplicationContext(this), Config.ApplicationType.APPLICATION_TYPE_HANDHELD);

            // Connectivity: connect, disconnect and bind each get their listeners, added in onResume
            // and cleared in onStop.
            merlin = new Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks()
                    .withBindableCallbacks().build(this);

            try {
                // True exactly when the screen measure is at least 600: a measure of 411 gives
                // false and 800 gives true. mIsBigTablet needs 720 or more.
                this.mIsTablet = getScreenWidth() >= 600.0F || getScreenWidth() >= 600.0F && getScreenWidth() < 720.0F;
                this.mIsSw400 = ViewNativeBridge.isWidthAtLeast(NativeBridge.getResources(this), R.bool.isSw400);
                this.mIsSw600 = ViewNativeBridge.isWidthAtLeast(NativeBridge.getResources(this), R.bool.isSw600);
                this.mIsSw720 = ViewNativeBridge.isWidthAtLeast(NativeBridge.getResources(this), R.bool.isSw720);
                this.mIsSw800 = ViewNativeBridge.isWidthAtLeast(NativeBridge.getResources(this), R.bool.isSw800);
                this.mIsBigTablet = getScreenWidth() >= 720.0F;

                // Also reduces to a measure of at least 600, but written to the static field
                // shared by all activities.
                bIsTablet = getScreenWidth() >= 600.0F || getScreenWidth() >= 600.0F && getScreenWidth() < 720.0F
                        || getScreenWidth() >= 720.0F;

                mSimpleErrorInfo = new SimpleErrorDialogInfo();
                // The initial column count comes from the current resources configuration; later
                // updates come from onConfigurationChanged.
                colNum = getColNum(UpgradeNativeBridge.getConfiguration(NativeBridge.getResources(this)));
                return;
            } catch (Exception e) {
                com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                        NativeBridge.substring(SHORT_KEYS, 334, 8, 910), e, this);
                return;
            }
        }
        throw new IllegalArgumentException(UpgradeNativeBridge.getString(SHORT_KEYS, 342, 49, 1090));
    }

    @Override
    public void onCallFailed(Call call, Exception e) {
    }

    @Override
    public void onDataReceived(String tagId, int requestCode, String data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Asks the application to clean whatever it tracks under this activity's class name,
            // the same call performBackCleanup makes.
            DraraTecPlusApplication.getInstance().clean(ViewNativeBridge.getName(UpgradeNativeBridge.getClassOf(this)));
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    ViewNativeBridge.getString(SHORT_KEYS, 391, 9, 857), e, this);
        }
        ActivityManager activityManager = (ActivityManager) ModelBridge.getSystemService(this,
                ModelBridge.decode(SHORT_KEYS, 400, 8, 1695));
        // The service name is a hidden string its decoder doesn't give back: no manager then.
        List procInfos = activityManager == null ? null : ModelBridge.getRunningAppProcesses(activityManager);
        if (procInfos != null) {
            Iterator i = ViewNativeBridge.iterator(procInfos);
            while (ModelBridge.hasNext(i)) {
                ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) NativeBridge.next(i);
                // For each foreground process whose package list includes this app's package, a
                // ClosePIP event is posted, once per matching package entry.
                if (UpgradeNativeBridge.getImportance(appProcess) == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : ModelBridge.getPackageList(appProcess)) {
                        if (NativeBridge.equals(activeProcess, NativeBridge.getPackageName(this))) {
                            GlobalBus.getBus().post(new BusEvents.ClosePIP());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDisconnect() {
        // Disconnects also post the measured state rather than a fixed false, so subscribers read
        // the real value.
        GlobalBus.getBus().postSticky(new BusEvents.NetworkIsConnected(NetworkStateUtil.isNetworkOnline()));
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsActive = false;
        // Pairs with collectLifecycleData in onResume so analytics time only covers the visible
        // period.
        Config.pauseCollectingLifecycleData();

        ModelBridge.notifyPaused(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the info created in onCreate with the saved one, bringing back any pending show
        // flag set before recreation.
        mSimpleErrorInfo = (SimpleErrorDialogInfo) ViewNativeBridge.getParcelable(savedInstanceState,
                NativeBridge.substring(SHORT_KEYS, 408, 15, 2356));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume after the app was backgrounded clears the flag and reloads the
        // configuration with false as its argument.
        if (DraraTecPlusApplication.appBackground) {
            DraraTecPlusApplication.appBackground = false;
            DraraTecPlusApplication.getConfig(false);
        }
        // While the kill switch is active, every screen except the one whose simple class name
        // matches the fixed name redirects to AppDisabledActivity in a fresh task; the rest of
        // onResume still runs after finish.
        if (KillSwitchManager.INSTANCE.isActive()
                && !NativeBridge.equals(ViewNativeBridge.getSimpleName(UpgradeNativeBridge.getClassOf(this)),
                ModelBridge.decode(SHORT_KEYS, 423, 19, 2109))) {
            ModelBridge.clearState(DraraTecPlusApplication.getInstance().getAppStateInfo());

            Intent intent = new Intent(this, AppDisabledActivity.class);
            NativeBridge.addFlags(intent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NativeBridge.startActivity(this, intent);
            UpgradeNativeBridge.finish(this);
        }

        Config.collectLifecycleData(this);
        mIsActive = true;
        // Shows a dialog that showErrorDialog deferred while inactive; it needs a current
        // fragment, which becomes the OK listener and so must implement ISimpleErrorDialog.
        if (mSimpleErrorInfo.getShowErrorDialog() && mCurrentFragment != null) {
            SimpleErrorDialogFragment errorDialog = SimpleErrorDialogFragment.newInstance(mSimpleErrorInfo);
            errorDialog.setOkButtonListener((ISimpleErrorDialog) mCurrentFragment);
            showCustomFragmentDialog(errorDialog);
        }
        // Receivers and Merlin listeners are added on each resume; the SD-card receiver is created
        // once and the Merlin lists are emptied by unbind in onStop.
        registerSDCardListener();
        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);

        if (DraraTecPlusApplication.getInstance().isStoredConfiguration()) {
            NativeBridge.applyStoredConfiguration(this);
        }
        (appUpdateManager = AppUpdateManagerFactory.create(this)).getAppUpdateInfo()
                .addOnSuccessListener(updateInfo -> {
                    // Status 11 shows the completion prompt; statuses 5, 6 and 0 start an update
                    // request only when a stored configuration exists; other statuses do nothing.
                    int status = updateInfo.installStatus();
                    if (status == 11) {
                        popupSnackbarForCompleteUpdate();
                        return;
                    }
                    if ((status == 5 || status == 6 || status == 0)
                            && DraraTecPlusApplication.getInstance().isStoredConfiguration()) {
                        UpgradeNativeBridge.requestUpdate(this);
                    }
                });

        ModelBridge.notifyResumed(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // mSimpleErrorInfo goes into the bundle, including any deferred show flag, so
        // onRestoreInstanceState can bring it back.
        ModelBridge.putState(outState, NativeBridge.substring(SHORT_KEYS, 442, 15, 1872), mSimpleErrorInfo);
    }

    @Override
    public void onStart() {
        // Merlin is bound before the foreground bookkeeping so connectivity callbacks are live
        // when the screen starts.
        merlin.bind();

        applicationWillEnterForeground();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinding also empties the three listener lists.
        merlin.unbind();

        // Background detection runs after unbinding, using the static focus flag that
        // onWindowFocusChanged last set.
        applicationDidEnterBackground();
    }

    @Override
    public void onTagResponse(String orignalString, String responseString, int statusCode, String tagId) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        isWindowFocused = hasFocus;

        // A focus loss caused by a back press is treated as still focused, so the following onStop
        // does not report the app as backgrounded; the back-press flag is consumed once.
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void performBackCleanup() {
        // The login screen never sets the back-press flag, so leaving it by back can count as the
        // app going to the background.
        if (!(this instanceof LoginActivity)) {
            isBackPressed = true;
        }
        DraraTecPlusApplication.getInstance().clean(ViewNativeBridge.getName(UpgradeNativeBridge.getClassOf(this)));
    }

    public void registerBindable(Bindable bindable) {
        merlin.registerBindable(bindable);
    }

    public void registerConnectable(Connectable connectable) {
        merlin.registerConnectable(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        merlin.registerDisconnectable(disconnectable);
    }

    /**
     * The exported download receiver is registered only once while its handler field is set; both
     * file observers are rebuilt on every call, with the old ones stopped first so two never watch
     * at the same time.
     */
    public void registerDownloadListener() {
        try {
            if (mDownloadEventHandler == null) {
                IntentFilter downloadFilter = new IntentFilter();
                UpgradeNativeBridge.addAction(downloadFilter, UpgradeNativeBridge.getString(SHORT_KEYS, 457, 53, 3034));
                mDownloadEventHandler = new DownloadEventHandler();
                ModelBridge.registerReceiver(this, mDownloadEventHandler, downloadFilter, RECEIVER_EXPORTED);
            }

            DownloadObserver eFileObserver = fileObserver;
            if (eFileObserver == null) {
                fileObserver = new DownloadObserver(this);
            } else {
                eFileObserver.stopFileObservers();
                fileObserver = null;
                fileObserver = new DownloadObserver(this);
            }

            PDFDownloadObserver eFileObserver2 = pdffileObserver;
            if (eFileObserver2 == null) {
                pdffileObserver = new PDFDownloadObserver(this);
            } else {
                eFileObserver2.stopFileObservers();
                pdffileObserver = null;
                pdffileObserver = new PDFDownloadObserver(this);
            }

        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    NativeBridge.substring(SHORT_KEYS, 510, 24, 1303), e, this);
        }
    }

    /**
     * Removal is committed with state loss allowed, so it does not throw after
     * onSaveInstanceState, though the change may not survive recreation.
     */
    public void removeFragment(BaseFragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    UpgradeNativeBridge.getString(SHORT_KEYS, 534, 14, 2162), e, this);
        }
    }

    /**
     * Replacing the info also drops any deferred show flag, so the next onResume shows nothing.
     */
    public void resetSimpleErrorDialog() {
        this.mSimpleErrorInfo = new SimpleErrorDialogInfo();
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.mCurrentFragment = currentFragment;
    }

    /**
     * Runs on the main looper even when called from a background thread; the fragment must be a
     * SimpleErrorDialogFragment, since a different type throws ClassCastException in the runnable
     * and is silently dropped.
     */
    public void showCustomFragmentDialog(BaseDialogFragment fragment) {
        Handler handler = new Handler(NativeBridge.getMainLooper());
        Runnable runnable = () -> {
            String tag = ModelBridge.decode(SHORT_KEYS, 10, 6, 1509);
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                SimpleErrorDialogFragment errorDialog = (SimpleErrorDialogFragment) fragment;
                Fragment existing = fragmentManager.findFragmentByTag(tag);
                // An earlier dialog under the same tag is removed and its back-stack entry popped,
                // so at most one error dialog is on screen.
                if (existing != null) {
                    fragmentManager.beginTransaction().remove(existing).commit();
                    fragmentManager.popBackStack(existing.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                // Any exception here, for example showing after state was saved, is swallowed, so
                // the dialog is simply not shown.
                errorDialog.show(fragmentManager, tag);
            } catch (Exception e) {
            }
        };
        NativeBridge.post(handler, runnable);
    }

    public void showErrorDialog(SimpleErrorDialogInfo errorInfo) {
        try {
            // While inactive the dialog is not shown; the info is stored with its show flag and
            // onResume displays it.
            if (mIsActive) {
                SimpleErrorDialogFragment errorDialog = SimpleErrorDialogFragment.newInstance(errorInfo);
                errorDialog.setOkButtonListener((ISimpleErrorDialog) mCurrentFragment);
                // Dialog ids 6 and 8 cannot be dismissed by back or outside touch; other ids keep
                // the fragment's default.
                if (errorInfo.getId() == 6 || errorInfo.getId() == 8) {
                    errorDialog.setCancelable(false);
                }
                showCustomFragmentDialog(errorDialog);
            } else {
                this.mSimpleErrorInfo = errorInfo;
                this.mSimpleErrorInfo.setShowErrorDlg(true);
            }
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    NativeBridge.substring(SHORT_KEYS, 548, 15, 970), e, this);
        }
    }

    /**
     * A non-null response is parsed and stored first; a null response reuses the message already
     * stored in the application.
     */
    public void showHideMessage(String responseString) {
        try {
            if (responseString != null) {
                DraraTecPlusApplication.getInstance().setMessage(MessageUser.jsonToItem(responseString));
            }

            // The stored value from shared preferences is compared with the message timestamp, so
            // a message whose timestamp matches the stored value is not shown again.
            MessageUser messageUser = DraraTecPlusApplication.getInstance().getMessage();
            String version = NativeBridge.getStringValue(
                    UpgradeNativeBridge.getSharedPreferences(DraraTecPlusApplication.getInstance(),
                            NativeBridge.substring(SHORT_KEYS, 563, 11, 1788), 0),
                    ModelBridge.decode(SHORT_KEYS, 574, 9, 1999), ModelBridge.defaultValue());

            // The dialog appears only when the configuration allows messages and the stored value
            // differs from the message timestamp; any failure, including bad JSON, is only
            // printed.
            if (DraraTecPlusApplication.getConfiguration().getMessage()
                    .shouldDisplay(UpgradeNativeBridge.getString(SHORT_KEYS, 583, 5, 1566))
                    && !NativeBridge.sameText(version, messageUser.getTimestamp())) {
                showMessageFragmentDialog(MessageDialogFragment.Companion.newInstance(messageUser));
            }
        } catch (Exception ex) {
            ViewNativeBridge.printStackTrace(ex);
        }
    }

    /**
     * Same main-looper posting and same-tag replacement as showCustomFragmentDialog, but accepts
     * any BaseDialogFragment under its own tag; failures are swallowed.
     */
    public void showMessageFragmentDialog(BaseDialogFragment fragment) {
        Handler handler = new Handler(NativeBridge.getMainLooper());
        Runnable runnable = () -> {
            String tag = ModelBridge.decode(SHORT_KEYS, 16, 14, 855);
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment existing = fragmentManager.findFragmentByTag(tag);
                if (existing != null) {
                    fragmentManager.beginTransaction().remove(existing).commit();
                    fragmentManager.popBackStack(existing.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                fragment.show(fragmentManager, tag);
            } catch (Exception e) {
            }
        };
        NativeBridge.post(handler, runnable);
    }

    public void switchFragment(BaseFragment fragment, String transitionIn) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A null or empty transition skips the animation choice and goes straight to the
            // replace.
            if (!NativeBridge.booleanValue(StringUtil.stringIsNullOrEmpty(transitionIn))) {
                String transition = ModelBridge.toLowerCase(transitionIn);
                int hash = UpgradeNativeBridge.hashCodeOf(transition);
                // The hash selects a branch and the string comparison confirms it; only the fade
                // branch sets custom animations, used for enter, exit, pop enter and pop exit
                // alike.
                if (hash != 3135100) {
                    if (hash == 3387192) {
                        NativeBridge.equals(transition, UpgradeNativeBridge.getString(SHORT_KEYS, 588, 4, 2200));
                    }
                } else if (NativeBridge.equals(transition, ViewNativeBridge.getString(SHORT_KEYS, 592, 4, 2375))) {
                    int in = R.anim.fade_in;
                    int out = R.anim.fade_out;
                    fragmentTransaction.setCustomAnimations(in, out, in, out);
                }
            }
            // Replaces whatever is in fragment_container under the fragment's own tag name without
            // adding a back-stack entry, so back does not return to the previous fragment.
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getTagName());
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    ModelBridge.decode(SHORT_KEYS, 596, 14, 2331), e, this);
        }
    }

    /**
     * Same as the two-argument version, except that the caller supplies the tag and the
     * transaction is added to the back stack under that tag, so back restores the previous
     * fragment.
     */
    public void switchFragment(BaseFragment fragment, String transitionIn, String tagName) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!NativeBridge.booleanValue(StringUtil.stringIsNullOrEmpty(transitionIn))) {
                String transition = ModelBridge.toLowerCase(transitionIn);
                int hash = UpgradeNativeBridge.hashCodeOf(transition);
                if (hash != 3135100) {
                    if (hash == 3387192) {
                        NativeBridge.equals(transition, ModelBridge.decode(SHORT_KEYS, 610, 4, 332));
                    }
                } else if (NativeBridge.equals(transition, ViewNativeBridge.getString(SHORT_KEYS, 614, 4, 1457))) {
                    int in = R.anim.fade_in;
                    int out = R.anim.fade_out;
                    fragmentTransaction.setCustomAnimations(in, out, in, out);
                }
            }
            fragmentTransaction.replace(R.id.fragment_container, fragment, tagName);
            fragmentTransaction.addToBackStack(tagName);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    ViewNativeBridge.getString(SHORT_KEYS, 618, 14, 455), e, this);
        }
    }

    /**
     * Undoes registerDownloadListener; nulling the handler lets a later registerDownloadListener
     * register a new receiver.
     */
    public void unRegisterDownloadListener() {
        try {
            DownloadEventHandler fileDownloadHandler = mDownloadEventHandler;
            if (fileDownloadHandler != null) {
                ViewNativeBridge.unregisterReceiver(this, fileDownloadHandler);
                mDownloadEventHandler = null;
            }

            DownloadObserver eFileObserver = fileObserver;
            if (eFileObserver != null) {
                eFileObserver.stopFileObservers();
                fileObserver = null;
            }

            PDFDownloadObserver pdfFileObserver = pdffileObserver;
            if (pdfFileObserver != null) {
                pdfFileObserver.stopFileObservers();
                pdffileObserver = null;
            }
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    UpgradeNativeBridge.getString(SHORT_KEYS, 632, 26, 1421), e, this);
        }
    }

    /**
     * Nulling the handler lets registerSDCardListener register again on the next onResume.
     */
    public void unRegisterSDCardListener() {
        try {
            MediaEventHandler sDCardHandler = mMediaEventHandler;
            if (sDCardHandler != null) {
                ViewNativeBridge.unregisterReceiver(this, sDCardHandler);
                mMediaEventHandler = null;
            }
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    UpgradeNativeBridge.getString(SHORT_KEYS, 658, 24, 1401), e, this);
        }
    }

    public void updateDownloadEvent(Intent intent) {
    }

    /**
     * The second two-button setter overrides the first, so the dialog has OK and Cancel; it is
     * cancelable even though id 6 would be non-cancelable through showErrorDialog.
     */
    public void upgradeFailedMessage() {
        SimpleErrorDialogInfo simpleErrorDialogInfo = new SimpleErrorDialogInfo();
        simpleErrorDialogInfo.setIsTwoButtonDialog(false);
        simpleErrorDialogInfo.setId(6);
        simpleErrorDialogInfo.setIsTwoButtonDialog(true);
        simpleErrorDialogInfo.setTitle(UpgradeNativeBridge.getString(SHORT_KEYS, 682, 14, 2637));
        simpleErrorDialogInfo.setMessage(ViewNativeBridge.getString(SHORT_KEYS, 696, 44, 1472));
        simpleErrorDialogInfo.setOkText(ViewNativeBridge.getString(SHORT_KEYS, 740, 9, 603));
        simpleErrorDialogInfo.setCancelText(UpgradeNativeBridge.getString(SHORT_KEYS, 749, 5, 2023));

        final SimpleErrorDialogFragment dialog = SimpleErrorDialogFragment.newInstance(simpleErrorDialogInfo);
        dialog.setCancelable(true);
        dialog.setOkButtonListener(new ISimpleErrorDialog() {

            @Override
            public void onDialogCancelClick(int dialogId) {
                dialog.dismiss();
            }

            @Override
            public void onDialogOkClick(int dialogId) {
                // OK retries the force-upgrade check only when a stored configuration exists;
                // checkForForceUpgrade is empty here, so the retry does something only in
                // subclasses that override it.
                dialog.dismiss();
                if (DraraTecPlusApplication.getInstance().isStoredConfiguration()) {
                    checkForForceUpgrade();
                }
            }
        });

        showCustomFragmentDialog(dialog);
    }

    /**
     * Delivered on the main thread by EventBus; the sticky logout event is removed so later
     * subscribers do not log out again, and this activity stops receiving bus events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOut(BusEvents.AppLogOut appLogOut) {
        BusEvents.AppLogOut stickyAppLogOut = (BusEvents.AppLogOut) GlobalBus.getBus()
                .removeStickyEvent(BusEvents.AppLogOut.class);

        ViewNativeBridge.unregisterAll(this);
        if (stickyAppLogOut != null) {
            GlobalBus.getBus().removeStickyEvent(stickyAppLogOut);
        }
    }

    public void mediaMountEvent(Intent intent) {
        if (intent != null) {
            String action = ViewNativeBridge.getAction(intent);
            UpgradeNativeBridge.logAction(action);
            String expectedAction = UpgradeNativeBridge.getString(SHORT_KEYS, 249, 37, 2866);
            // A warning toast appears only for the expected action while the application state
            // reports active; other media actions are only logged.
            if (NativeBridge.equals(action, expectedAction)
                    && NativeBridge.equals(ViewNativeBridge.getAction(intent), expectedAction)
                    && NativeBridge.isStateActive(DraraTecPlusApplication.getInstance().getAppStateInfo())) {
                Tools.showCustomToast(this, NativeBridge.getString(this, R.string.sdcard_removal_warning));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than -1 for the update request restarts the flexible update, but only
        // when bFlexUpdate is set.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != -1) {
            if (bFlexUpdate) {
                ViewNativeBridge.startFlexUpdate(this);
            }
        }
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        // Merlin calls this on bind with the current status; only the unavailable case is handled.
        if (!networkStatus.isAvailable()) {
            UpgradeNativeBridge.handleNetworkUnavailable(this);
        }
    }

    /**
     * Called on every onResume, but the non-exported receiver for the five media actions and one
     * data scheme is registered only while no handler exists.
     */
    private void registerSDCardListener() {
        try {
            if (mMediaEventHandler == null) {
                IntentFilter mediaIntentFilter = new IntentFilter();
                UpgradeNativeBridge.addAction(mediaIntentFilter, NativeBridge.substring(SHORT_KEYS, 30, 35, 2001));
                UpgradeNativeBridge.addAction(mediaIntentFilter, NativeBridge.substring(SHORT_KEYS, 65, 37, 1604));
                UpgradeNativeBridge.addAction(mediaIntentFilter, UpgradeNativeBridge.getString(SHORT_KEYS, 102, 39, 2750));
                UpgradeNativeBridge.addAction(mediaIntentFilter, UpgradeNativeBridge.getString(SHORT_KEYS, 141, 33, 1285));
                UpgradeNativeBridge.addAction(mediaIntentFilter, ViewNativeBridge.getString(SHORT_KEYS, 174, 35, 1394));
                ModelBridge.addDataScheme(mediaIntentFilter, UpgradeNativeBridge.getString(SHORT_KEYS, 209, 4, 1278));

                mMediaEventHandler = new MediaEventHandler();
                ModelBridge.registerReceiver(this, mMediaEventHandler, mediaIntentFilter, RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException(
                    NativeBridge.substring(SHORT_KEYS, 213, 22, 1812), e, this);
        }
    }

    /**
     * Returns early unless the configuration enables messages; otherwise fetches the message with
     * short timeouts (4000 call, 2000 read, 4000 write in the unit ModelBridge.milliseconds()
     * returns), and the result reaches showHideMessage through OnMessage.
     */
    public void getMessage() {
        if (!DraraTecPlusApplication.getConfiguration().getMessage()
                .shouldDisplay(UpgradeNativeBridge.getString(SHORT_KEYS, 244, 5, 1738))) {
            return;
        }
        TimeUnit millis = ModelBridge.milliseconds();
        OkHttpClient builder = new OkHttpClient.Builder().callTimeout(4000L, millis).readTimeout(2000L, millis)
                .writeTimeout(4000L, millis).build();
        OnMessage serverCallback = new OnMessage();

        new MessageBusiness(this, builder).getMessageInfo(serverCallback);
    }

    /**
     * OkHttp callback for the message request: failures are ignored, and responses are read on the
     * network thread and then handed to the main thread.
     */
    public class OnMessage implements Callback {
        private OnMessage() {
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            // A canceled call is dropped without reading its body.
            if (call.isCanceled()) {
                return;
            }
            try {
                // The body is read here on OkHttp's thread, because it can be consumed only once
                // and reading may block.
                String responseString = response.body().string();
                // showHideMessage touches fragments, so it is posted to the main looper rather
                // than run on the network thread.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {

                    public void run() {
                        showHideMessage(responseString);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receiver registered by registerSDCardListener; it forwards each media intent to
     * mediaMountEvent on this activity.
     */
    public class MediaEventHandler extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mediaMountEvent(intent);
        }
    }

    /**
     * Receiver registered by registerDownloadListener; it forwards each intent to
     * updateDownloadEvent, which is empty here and may be overridden.
     */
    public class DownloadEventHandler extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDownloadEvent(intent);
        }
    }
}
