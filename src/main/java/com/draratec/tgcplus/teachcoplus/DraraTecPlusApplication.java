/*
 * Holds the app-wide state of the process. onCreate sets up the database, the key-value store, the
 * push SDK, the analytics settings, the shared HTTP and image clients and the app state read from
 * preferences. It then reapplies the last stored configuration, so screens have one before the
 * network answers. getConfig fetches plus_config.json from BASE_S3_URL on OkHttp's worker thread,
 * then parses, stores and applies it on the main thread, and posts a sticky ConfigReady or
 * ConfigFailed event. Screens reach the single instance through getInstance and use it as a cache
 * of page responses, watchlists, trays and JSON blobs kept in the tgcPrefs preferences; logUserOut
 * clears the user-bound part of that cache.
 */
package com.draratec.tgcplus.teachcoplus;

import android.app.Activity;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.draratec.tgcplus.teachcoplus.activities.AppDisabledActivity;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.common.AppPreferences;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;
import com.draratec.tgcplus.teachcoplus.models.MessageUser;
import com.draratec.tgcplus.teachcoplus.models.MigrationStateInfo;
import com.draratec.tgcplus.teachcoplus.utils.BlockUrlInterceptor;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.ConfigWorker;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.KillSwitchManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvarel.sdk.SMApplication;
import com.melvarel.sdk.SMInAppRefreshType;
import com.melvarel.sdk.SMManager;
import com.melvarel.sdk.SMSettings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import coil3.ImageLoader;
import com.raizlabs.android.dbflow.config.FlowManager;
import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.database.DraraTecPlusDatabase;
import com.dorririx.greatcoursesplus.models.Lecture;
import com.dorririx.greatcoursesplus.models.Product;
import draratec.com.framework.models.response.CollectionResponse;
import draratec.com.framework.models.response.FormatResponse;
import draratec.com.framework.models.response.ProductResponse;
import draratec.com.framework.models.response.SubjectResponse;
import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.utils.FileUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.UrlConfig;

/**
 * The Application: app state, the configuration loaded from BASE_S3_URL, and the shared clients. The
 * push SDK's application base hands that SDK this Application, and onCreate starts it.
 */
public class DraraTecPlusApplication extends SMApplication implements androidx.work.Configuration.Provider {
    /** The main configuration file below BASE_S3_URL. */
    public static final String CONFIG_FILE = "plus_config.json";
    /** Where the loaded configuration is kept; the screens and the repository read it from there. */
    private static final String PREFS = "tgcPrefs", STORED_CONFIG = "prefConfig";
    /** Where the configuration files are: the config_base_url setting, or the teachcoplus.config.url property. */
    public static String BASE_S3_URL;
    /**
     * Created in onCreate. getConfig calls it directly, so a fetch started before onCreate has run
     * would hit null.
     */
    public static OkHttpClient okHttpClient;
    /**
     * Built once in onCreate with the loader's default settings and shared by every screen.
     */
    public static ImageLoader imageLoaderHelper;
    /**
     * Only the lifecycle callbacks registered in onCreate write it here, and they only ever set it
     * to true.
     */
    public static boolean appBackground;
    /** The download preference chosen last (its text and its radio button's id). */
    public static String downloadPrefSelected;
    public static int downloadPrefId;
    /**
     * Assigned at the start of onCreate; until then getInstance returns null, and the static
     * callbacks in getConfig dereference it.
     */
    private static DraraTecPlusApplication instance;
    /**
     * Static, so that the static getConfig and setConfiguration can reach it. It stays null until
     * a stored or fetched configuration is applied.
     */
    private static Configuration configuration;
    /**
     * Kept only here; other code sets and reads it through the two static accessors.
     */
    private static BlockUrlInterceptor blockUrlInterceptor;
    /**
     * True only after a fetch in this process has succeeded. Applying the stored copy in onCreate
     * leaves it false, and clearConfiguration resets it.
     */
    private static boolean configReady;

    /**
     * Built in onCreate with this Application as its context.
     */
    public UrlConfig url;
    /**
     * Starts true on each process start; it is public and also has accessors, so both routes
     * change the same value.
     */
    public boolean firstLoad = true;
    public boolean isSearchActive;
    private boolean signInTapped, subscribedTapped;
    public String subCategory = "";
    public MigrationStateInfo migrationStateInfo;
    /**
     * Loaded from AppPreferences in onCreate. getUserID and setUserID go through it, so they need
     * onCreate to have run first.
     */
    private AppStateInfo appStateInfo;
    private MessageUser message;
    /**
     * Held in memory only, never written to preferences: after a process restart it is null until
     * someone sets it again. logUserOut nulls it.
     */
    private String bearerToken;
    /**
     * In memory only; starts false on each process start and logUserOut sets it back to false.
     */
    private boolean localEntitlement;
    /** Set when a trailer is asked for; the course screen plays it once the course is shown. */
    public boolean trailer;
    private String productName;
    /**
     * The store methods replace these references without copying, while the removeAll methods
     * clear the current list in place. A caller still holding a replaced list therefore does not
     * see a later clear.
     */
    public ArrayList<WatchlistItemsResponse> watchlistCourses = new ArrayList<>(), watchlistLectures = new ArrayList<>();
    /**
     * Keyed by course SKU. It is cleared only by removeAllWatchListCourseResumeText, not by
     * logUserOut.
     */
    public final java.util.HashMap<String, String> watchListCourseResumeText = new java.util.HashMap<>();
    /**
     * Maps a screen's tag to the calls added under it. clean removes the whole entry, so a later
     * addWebCall with that tag starts a fresh list.
     */
    private final HashMap<String, List<Object>> webCalls = new HashMap<>();

    public static DraraTecPlusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of startup, so anything reached from here through getInstance
        // already sees this object.
        instance = this;
        // The database must be initialised before any model query runs, so this comes ahead of
        // everything that might read stored data.
        FlowManager.init(this, DraraTecPlusDatabase.NAME);
        // Hawk 2.0.1 reads a stored list through a TypeToken<List<T>>, which Gson 2.11 refuses without this opt-out
        System.setProperty("gson.allowCapturingTypeVariables", "true");
        com.orhanobut.hawk.Hawk.init(this).build();
        // File names are appended to this base with no separator, so it has to end with a slash. A
        // base ending in /config/ gives /config/plus_config.json and /config/message_android.json.
        BASE_S3_URL = System.getProperty("teachcoplus.config.url", getString(R.string.config_base_url));
        // The push and in-app message SDK (the application base has handed it this Application): its web service is the
        // sm_web_service_url setting, which the teachcoplus.sm.url property overrides. The code names no SDK keys: they
        // keep the settings' empty defaults unless teachcoplus.sm.client / teachcoplus.sm.key give them, and the SDK
        // starts only with keys.
        SMSettings smSettings = new SMSettings();
        smSettings.WebServiceUrl = System.getProperty("teachcoplus.sm.url", getString(R.string.sm_web_service_url));
        smSettings.ClientId = System.getProperty("teachcoplus.sm.client", smSettings.ClientId);
        smSettings.PrivateKey = System.getProperty("teachcoplus.sm.key", smSettings.PrivateKey);
        // Makes the SDK refresh in-app messages on its minutely schedule.
        smSettings.InAppMessageRefreshType = SMInAppRefreshType.Minutely;
        SMManager.getInstance().start(smSettings);
        // The analytics library's settings are assets/ADBMobileConfig.json, with the tracking server of the analytics_server
        // setting, which the teachcoplus.analytics.server property overrides.
        try (Scanner adobeConfig = new Scanner(getAssets().open("ADBMobileConfig.json"), "UTF-8").useDelimiter("\\A")) {
            JSONObject adobe = new JSONObject(adobeConfig.next());
            // getJSONObject throws a JSONException when the asset has no analytics object; the
            // catch below then skips the override.
            adobe.getJSONObject("analytics").put("server", System.getProperty("teachcoplus.analytics.server", getString(R.string.analytics_server)));
            // The edited JSON is handed to the library as a UTF-8 byte stream in place of the
            // asset file.
            com.adobe.mobile.Config.overrideConfigStream(new ByteArrayInputStream(adobe.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            // Only logged: a missing or malformed asset does not stop startup.
            Log.e("DraraTecPlusApplication", "No analytics settings", e);
        }
        // appBackground: set once no activity of the app is started any more; BaseActivity.onResume then loads the
        // configuration again.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts started activities minus stopped ones across the whole app, so it reaches
            // zero only when none is visible.
            private int started;
            @Override public void onActivityStarted(Activity a) { started++; }
            // A rotation stops and restarts its activity. The isChangingConfigurations check keeps
            // that brief drop to zero from counting as going to the background: one rotating
            // activity goes 1 to 0 without setting the flag, then back to 1.
            @Override public void onActivityStopped(Activity a) { if (--started == 0 && !a.isChangingConfigurations()) appBackground = true; }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        // The server notice (BaseActivity.getMessage) is a file beside the configuration files.
        DraratecServiceConstants.MESSAGE_ANDROID = BASE_S3_URL + "message_android.json";
        okHttpClient = new OkHttpClient();
        imageLoaderHelper = new ImageLoader.Builder(this).build();
        // Both state objects come from preferences before any screen exists, so getAppStateInfo is
        // non-null for every activity.
        appStateInfo = AppPreferences.getBulkPreferences(this);
        migrationStateInfo = AppPreferences.getMigrationBulkPreferences(this);
        url = new UrlConfig(this);
        // Reapplies the raw JSON saved by the last successful getConfig, so getConfiguration works
        // offline from the first screen. configReady stays false until a fresh fetch succeeds.
        String stored = getSharedPreferences(PREFS, MODE_PRIVATE).getString(STORED_CONFIG, null);
        if (stored != null) {
            setConfiguration(new Configuration().jsonToItem(stored));
        }
    }

    /** WorkManager starts on first use with its default setup. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * Null until a configuration has been set.
     */
    public static Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Requires a configuration to be set first, because it calls configuration directly.
     */
    public Configuration.Recommendations getRecommendations() {
        return configuration.getRecommendations();
    }

    public List<Configuration.RecDesign> getRecommendationDesigns() {
        return getRecommendations().getRecDesigns();
    }

    /** Also fills Configuration's static sections, which the URL helpers read. */
    public static void setConfiguration(Configuration config) {
        // A null argument is stored as is, but the static sections below keep whatever the
        // previous configuration put there.
        configuration = config;
        if (config != null) {
            // The order of these copies does not matter: each setter fills its own static section
            // from the matching part of the configuration.
            Configuration.setBaseURLS(config.getURLS());
            Configuration.setPlusUrls(config.getDraratecPlusUrls());
            Configuration.setBaseAnalytics(config.getAnalytics());
            Configuration.setBaseBlackList(config.getBlackList());
            Configuration.setBaseForcedUpgrade(config.getForcedUpgrade());
            Configuration.set_stoneApiUrls(config.getStoneApiUrls());
        }
    }

    public static BlockUrlInterceptor getBlockUrlInterceptor() {
        return blockUrlInterceptor;
    }

    public static void setBlockUrlInterceptor(BlockUrlInterceptor interceptor) {
        blockUrlInterceptor = interceptor;
    }

    /**
     * Fetches with no callback to run on success.
     */
    public static void getConfig(boolean login) {
        getConfig(login, null);
    }

    /**
     * Fetches the configuration. On success it is stored, the kill switch follows its Relegation
     * section, callback runs and ConfigReady is posted (sticky); on failure ConfigFailed is posted.
     * Both are posted on the main thread.
     */
    public static void getConfig(boolean login, Runnable callback) {
        // OkHttp runs callbacks on its own worker thread. This handler moves the event posts, the
        // preference write and setConfiguration onto the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // The URL is BASE_S3_URL plus CONFIG_FILE; see the base's trailing-slash rule above.
        Request request = new Request.Builder().url(BASE_S3_URL + CONFIG_FILE).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure leaves the stored copy and the current configuration as they
                // are.
                main.post(() -> GlobalBus.getBus().postSticky(new BusEvents.ConfigFailed()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json;
                try {
                    // Any non-2xx answer becomes null here and is treated like a parse failure
                    // below. The body is read on the worker thread, off the main thread.
                    json = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    // A read error goes down the failure path. The finally block still closes the
                    // response before the return takes effect.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed in every case, because the body has already been read into a string
                    // or given up.
                    response.close();
                }
                main.post(() -> {
                    Configuration config = null;
                    try {
                        // A null result or a RuntimeException from jsonToItem both end in
                        // ConfigFailed, so a bad document never replaces the stored copy.
                        config = json == null ? null : new Configuration().jsonToItem(json);
                    } catch (RuntimeException ignored) {
                    }
                    if (config == null) {
                        GlobalBus.getBus().postSticky(new BusEvents.ConfigFailed());
                        return;
                    }
                    // Stores the raw text, not a re-serialised object. apply writes it in the
                    // background, and the next onCreate reloads it.
                    instance.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(STORED_CONFIG, json).apply();
                    // Order matters: the static sections are filled before the relegation check,
                    // the callback and ConfigReady, so all of them see the new configuration. The
                    // relegation check can launch the disabled screen before the callback runs.
                    setConfiguration(config);
                    configReady = true;
                    instance.applyRelegation(config.getRelegation());
                    if (callback != null) {
                        callback.run();
                    }
                    GlobalBus.getBus().postSticky(new BusEvents.ConfigReady());
                });
            }
        });
    }

    /** The switch is on when the app's version or the OS version is listed. */
    private void applyRelegation(Configuration.Relegation relegation) {
        // If the version cannot be read it stays "", which only a listed empty string would match.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // && binds tighter than ||, so off = no relegation, or (app version not listed and OS
        // version not listed). With app versions ["3.1"], a running 3.1 makes the second part
        // false and the switch goes on. A running 3.2 with no OS list gives true and true, so it
        // stays off.
        boolean off = relegation == null
                || (relegation.getAppVersions() == null || !relegation.getAppVersions().contains(appVersion))
                && (relegation.getOsVersions() == null || !relegation.getOsVersions().contains(Build.VERSION.RELEASE));
        if (off) {
            KillSwitchManager.INSTANCE.deactivate(this);
            return;
        }
        // The switch is activated before the disabled screen is launched on a cleared back stack.
        // A missing message or image name is passed on as "".
        KillSwitchManager.INSTANCE.activate();
        String image = relegation.getImageName();
        AppDisabledActivity.Companion.launchAndClearStack(this, relegation.getMessage() == null ? "" : relegation.getMessage(),
                image == null ? "" : image);
    }

    /** Loads the configuration again. */
    public static class ConfigTask {
        /**
         * Returns at once; the configuration arrives later through the bus events.
         */
        public void execute() {
            getConfig(false);
        }
    }

    public static void scheduleConfigWorker(int minutes) {
        // WorkManager does not run periodic work more often than every 15 minutes, so smaller
        // values are raised to that: 5 becomes 15, while 60 stays 60.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ConfigWorker.class, Math.max(minutes, 15),
                TimeUnit.MINUTES).build();
        // The unique name with UPDATE makes a repeat call change the existing schedule instead of
        // adding a second worker. It uses instance, so onCreate must have run.
        WorkManager.getInstance(instance).enqueueUniquePeriodicWork("ConfigWorker", ExistingPeriodicWorkPolicy.UPDATE,
                request);
    }

    public boolean isStoredConfiguration() {
        // Only checks that the key exists, not that its JSON still parses.
        return getSharedPreferences(PREFS, MODE_PRIVATE).contains(STORED_CONFIG);
    }

    public boolean isConfigReady() {
        return configReady;
    }

    public void clearConfiguration() {
        // Removes the stored copy and the ready flag only. The in-memory configuration and the
        // static sections set from it stay in place.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove(STORED_CONFIG).apply();
        configReady = false;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public AppStateInfo getAppStateInfo() {
        return appStateInfo;
    }

    public void saveAppStateInfo() {
        // Writes the whole state object back to preferences, including any changes made through
        // setUserID.
        AppPreferences.setBulkPreferences(this, appStateInfo);
    }

    public String getBearerToken() {
        return bearerToken;
    }

    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    /** The signed-in user's web id. */
    public String getUserID() {
        // Needs appStateInfo, which exists only after onCreate.
        return appStateInfo.getWebUserID();
    }

    private String sdCardLectureDirectory;
    private String sdCardPDFDirectory;

    /** The SD card folders for lectures and guidebooks; null or empty when none is set. */
    public String getSDCardLectureDirectory() {
        return sdCardLectureDirectory;
    }

    public void setSDCardLectureDirectory(String directory) {
        sdCardLectureDirectory = directory;
    }

    public String getSDCardPDFDirectory() {
        return sdCardPDFDirectory;
    }

    public void setSDCardPDFDirectory(String directory) {
        sdCardPDFDirectory = directory;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public void setTrailer(boolean trailer) {
        this.trailer = trailer;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public MessageUser getMessage() {
        return message;
    }

    public void setMessage(MessageUser message) {
        this.message = message;
    }

    public boolean getLocalEntitlement() {
        return localEntitlement;
    }

    public void setLocalEntitlement(boolean localEntitlement) {
        this.localEntitlement = localEntitlement;
    }

    /** Nothing sets it: LoginFragment reads false. */
    public boolean getSignInTapped() {
        return signInTapped;
    }

    /** Nothing sets it: SubscriptionFragment reads false. */
    public boolean getSubscribedTapped() {
        return subscribedTapped;
    }

    /** After a sign-in, the progress analytics cached while offline go out (as ConnectionChangeReceiver does). */
    public void sendCachedProgress() {
        OmnitureTracking.getInstance().sendProgressCachedAnalytics();
    }

    /** Keeps a running call under the tag of the screen that made it, so clean can cancel it. */
    public void addWebCall(Object call, String tag) {
        // Creates a list the first time a tag is seen. The same call added twice is kept twice.
        List<Object> calls = webCalls.get(tag);
        if (calls == null) {
            webCalls.put(tag, calls = new ArrayList<>());
        }
        calls.add(call);
    }

    /** Cancels the calls kept under the tag. */
    public void clean(String tag) {
        // Removing the entry before cancelling means calls added later under this tag are not
        // affected. Only OkHttp Call objects are cancelled; any other object is just dropped.
        List<Object> calls = webCalls.remove(tag);
        if (calls != null) {
            for (Object call : calls) {
                if (call instanceof Call) ((Call) call).cancel();
            }
        }
    }

    public void storeGlobalEntitlementContent(String json) {
        // Stored as raw JSON; contentValue parses it again on every read.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("ge_content", json).apply();
    }

    public void storeAppSubPlans(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("sub_plans", json).apply();
    }

    public String getSubPlansContentValue(String key, String fallback) {
        return contentValue("sub_plans", key, fallback);
    }

    /** The entitlement service sends non-subscribers to the "limited" home screen. */
    public boolean hasLimitedAccess() {
        // Comparing from the literal is null-safe; a missing store or key yields the "" fallback
        // and so false.
        return "limited".equals(getGlobalEntitlementContentValue("home_screen", ""));
    }

    public void storeGlobalMyAccContent(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("ge_my_acc", json).apply();
    }

    private String contentValue(String store, String key, String fallback) {
        try {
            // Gson returns null for a null string, so a missing store leaves content null. That
            // NullPointerException, like a missing key or malformed JSON, lands in the catch and
            // returns the fallback.
            JsonObject content = new Gson().fromJson(getSharedPreferences(PREFS, MODE_PRIVATE).getString(store, null),
                    JsonObject.class);
            // A primitive comes back without quotes, while an object or array comes back as JSON
            // text. For {"home_screen":"limited"} the key home_screen gives limited; for
            // {"tiers":[1,2]} the key tiers gives [1,2]. A JSON null is not a primitive, so it
            // gives the text null.
            return content.get(key).isJsonPrimitive() ? content.get(key).getAsString() : content.get(key).toString();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String getGlobalEntitlementContentValue(String key, String fallback) {
        return contentValue("ge_content", key, fallback);
    }

    public boolean getGlobalEntitlementContentBooleanValue(String key, boolean fallback) {
        // parseBoolean is true only for "true" in any case, so a stored "yes" reads as false. The
        // fallback is passed as text so that a missing key returns it unchanged.
        return Boolean.parseBoolean(contentValue("ge_content", key, String.valueOf(fallback)));
    }

    public String getGlobalMyAccContentValue(String key, String fallback) {
        return contentValue("ge_my_acc", key, fallback);
    }

    public void storeWatchlistCourses(ArrayList<WatchlistItemsResponse> courses) {
        watchlistCourses = courses;
    }

    public void storeWatchlistLectures(ArrayList<WatchlistItemsResponse> lectures) {
        watchlistLectures = lectures;
    }

    public void removeAllWatchListCourseResumeText() {
        watchListCourseResumeText.clear();
    }

    public void removeAllWatchListCourses() {
        watchlistCourses.clear();
    }

    public void removeAllWatchListLectures() {
        watchlistLectures.clear();
    }

    /** Clears what belongs to the signed-in user and stores the state. */
    public void logUserOut() {
        // Resets the in-memory user state first, so the final saveAppStateInfo persists the reset
        // version. Watchlists, the stored configuration, the tray order, course JSON and downloads
        // are not cleared here.
        appStateInfo.logoutReset();
        bearerToken = null;
        localEntitlement = false;
        mdlTrays = null;
        // All three removals go into one editor, so they are applied together.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("ge_content").remove("ge_my_acc").remove("sub_plans").apply();
        saveAppStateInfo();
    }

    private android.content.Context context;
    private draratec.com.framework.models.response.RecommendationResponse recommendationCohortTrays, recommendationPersonalTrays;
    /**
     * Held in memory only; isCourseOwned reads it, and logUserOut and removeMdlTrays null it.
     */
    private draratec.com.framework.models.response.MdlResponse mdlTrays;

    /** The screen that opened the settings; SettingsActivity reads it back. */
    public void setContext(android.content.Context context) {
        this.context = context;
    }

    public android.content.Context getContext() {
        return context;
    }

    /** The home tray order (a HomeResponse as JSON), kept for use offline. */
    public void storeTraysOrder(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("trays_order", json).apply();
    }

    public draratec.com.framework.models.response.HomeResponse getTraysOrder() {
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString("trays_order", null);
        // Parsed again on each call. Unlike contentValue, malformed JSON here throws Gson's syntax
        // exception to the caller.
        return json == null ? null : new Gson().fromJson(json, draratec.com.framework.models.response.HomeResponse.class);
    }

    /** The top-level category list (a CategoryResponse as JSON). */
    public void storeAllCategories(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("all_categories", json).apply();
    }

    public void storeRecommendationCohortTrays(draratec.com.framework.models.response.RecommendationResponse trays) {
        recommendationCohortTrays = trays;
    }

    public draratec.com.framework.models.response.RecommendationResponse getRecommendationCohortTrays() {
        return recommendationCohortTrays;
    }

    public void storeRecommendationPersonalTrays(draratec.com.framework.models.response.RecommendationResponse trays) {
        recommendationPersonalTrays = trays;
    }

    public draratec.com.framework.models.response.RecommendationResponse getRecommendationPersonalTrays() {
        return recommendationPersonalTrays;
    }

    public void storeMdlTrays(draratec.com.framework.models.response.MdlResponse trays) {
        mdlTrays = trays;
    }

    public void removeMdlTrays() {
        mdlTrays = null;
    }

    /** The pages' caches: set when a page is shown, cleared when its screen goes. */
    private SubjectResponse subjectResponse, subjectChildResponse, subjectSubChildResponse;
    private FormatResponse formatResponse;
    private CollectionResponse collectionResponse, collectionChildResponse, collectionSubChildResponse;
    private com.dorririx.greatcoursesplus.models.Course currentCourse;
    private Lecture currentLecture;
    private boolean navHome;

    /**
     * The cast works because this class is the activity's Application; the static setters below
     * use it to reach the instance from an activity.
     */
    private static DraraTecPlusApplication of(BaseActivity activity) {
        return (DraraTecPlusApplication) activity.getApplication();
    }

    public SubjectResponse getSubjectResponse() {
        return subjectResponse;
    }

    public static void setSubjectResponse(BaseActivity activity, SubjectResponse response) {
        of(activity).subjectResponse = response;
    }

    public void clearSubjectResponse() {
        subjectResponse = null;
    }

    public SubjectResponse getSubjectChildResponse() {
        return subjectChildResponse;
    }

    public static void setSubjectChildResponse(BaseActivity activity, SubjectResponse response) {
        of(activity).subjectChildResponse = response;
    }

    public void clearSubjectChildResponse() {
        subjectChildResponse = null;
    }

    public SubjectResponse getSubjectSubChildResponse() {
        return subjectSubChildResponse;
    }

    public static void setSubjectSubChildResponse(BaseActivity activity, SubjectResponse response) {
        of(activity).subjectSubChildResponse = response;
    }

    public void clearSubjectSubChildResponse() {
        subjectSubChildResponse = null;
    }

    public FormatResponse getFormatResponse() {
        return formatResponse;
    }

    public static void setFormatResponse(BaseActivity activity, FormatResponse response) {
        of(activity).formatResponse = response;
    }

    public void clearFormatResponse() {
        formatResponse = null;
    }

    public CollectionResponse getCollectionResponse() {
        return collectionResponse;
    }

    public static void setCollectionResponse(BaseActivity activity, CollectionResponse response) {
        of(activity).collectionResponse = response;
    }

    public void clearCollectionResponse() {
        collectionResponse = null;
    }

    public CollectionResponse getCollectionChildResponse() {
        return collectionChildResponse;
    }

    public static void setCollectionChildResponse(BaseActivity activity, CollectionResponse response) {
        of(activity).collectionChildResponse = response;
    }

    public void clearCollectionChildResponse() {
        collectionChildResponse = null;
    }

    public CollectionResponse getCollectionSubChildResponse() {
        return collectionSubChildResponse;
    }

    public static void setCollectionSubChildResponse(BaseActivity activity, CollectionResponse response) {
        of(activity).collectionSubChildResponse = response;
    }

    public void clearCollectionSubChildResponse() {
        collectionSubChildResponse = null;
    }

    /** The browse screen of the loaded configuration. */
    public Configuration.BrowseScreen getBrowseScreen() {
        // Null-safe: before any configuration is set it returns null instead of throwing.
        return configuration == null ? null : configuration.getBrowseScreen();
    }

    /** The courses of the user's library (the MDL trays) are the ones owned. */
    public boolean isCourseOwned(String courseID) {
        // Without trays loaded, every course counts as not owned.
        if (mdlTrays == null || mdlTrays.getCourses() == null) {
            return false;
        }
        for (draratec.com.framework.models.response.MdlResponse.mdlProduct course : mdlTrays.getCourses()) {
            // Exact, case-sensitive id match; courses with no id are skipped, and a null courseID
            // never matches.
            if (course.getCourseID() != null && course.getCourseID().equals(courseID)) {
                return true;
            }
        }
        return false;
    }

    public void removeCourseFromMdlTraysStore(String courseID) {
        if (mdlTrays != null) {
            // Does nothing when no trays are loaded.
            mdlTrays.removeCourseById(courseID);
        }
    }

    /** The only home response kept is the tray order's. */
    public draratec.com.framework.models.response.HomeResponse getHomePage() {
        // Reads and parses the stored tray order again on every call.
        return getTraysOrder();
    }

    public void removeAllNewRecommendation() {
        recommendationCohortTrays = null;
        recommendationPersonalTrays = null;
    }

    /** The continue watching tray (a ProductResponse as JSON). */
    public void storeContinueWatching(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("continue_watching", json).apply();
    }

    public ProductResponse getContinueWatching() {
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString("continue_watching", null);
        // Parsed again on each call; returns null when nothing was stored.
        return json == null ? null : new Gson().fromJson(json, ProductResponse.class);
    }

    public void storeWatchListCourseResumeText(String courseSku, String text) {
        watchListCourseResumeText.put(courseSku, text);
    }

    /** "" when none is stored. */
    public String getWatchListCourseResumeText(String courseSku) {
        String text = watchListCourseResumeText.get(courseSku);
        return text == null ? "" : text;
    }

    public ArrayList<WatchlistItemsResponse> getWatchlistLectures() {
        return watchlistLectures;
    }

    public com.dorririx.greatcoursesplus.models.Course getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(com.dorririx.greatcoursesplus.models.Course course) {
        currentCourse = course;
    }

    /**
     * The lecture of the current course that the continue watching tray lists; with a course SKU,
     * only a lecture of that course. Null when there is none.
     */
    public Lecture getCurrentCourseLecture(String courseSku) {
        ProductResponse watching = getContinueWatching();
        // Needs both a current course with lectures and a stored continue watching tray, otherwise
        // returns null.
        if (currentCourse == null || currentCourse.getLectures() == null || watching == null || watching.getProducts() == null) {
            return null;
        }
        for (Lecture lecture : currentCourse.getLectures()) {
            // Lectures with no SKU are skipped. With a course SKU, a lecture counts only if its
            // SKU starts with it: "1234" keeps "1234-05".
            if (lecture.lecture_sku == null || courseSku != null && !lecture.lecture_sku.startsWith(courseSku)) {
                continue;
            }
            for (Product product : watching.getProducts()) {
                // A substring test: a product whose lecture id contains "1234-05" matches that
                // lecture. Lectures are tried in course order and the first hit is returned.
                if (product.getLecture_id() != null && product.getLecture_id().contains(lecture.lecture_sku)) {
                    return lecture;
                }
            }
        }
        return null;
    }

    /** The lecture the player plays; until one is played, the continue watching lecture of the current course. */
    public Lecture getCurrentLecture() {
        // Once a lecture is set it wins; setting null falls back to the continue watching lookup
        // again.
        return currentLecture != null ? currentLecture : getCurrentCourseLecture(null);
    }

    public void setCurrentLecture(Lecture lecture) {
        currentLecture = lecture;
    }

    /** A course as JSON, kept under its id for use offline. */
    public void storeCourse(String courseID, String json) {
        // Each course gets its own key, "course_" plus its id; getCourseJSON and removeCourse use
        // the same key.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("course_" + courseID, json).apply();
    }

    public void saveLectureCount(String courseID, int count) {
        // Stored under "lecture_count_" plus the course id; removeLectureCount removes it.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt("lecture_count_" + courseID, count).apply();
    }

    public boolean getActiveSearch() {
        return isSearchActive;
    }

    public void setSearchActive(boolean active) {
        isSearchActive = active;
    }

    /** Set when a home tray link opens a subcategory. */
    public void navHome(boolean home) {
        navHome = home;
    }

    public void setUserID(String userID) {
        // Changes the in-memory state only; it reaches preferences when saveAppStateInfo runs.
        appStateInfo.setWebUserID(userID);
    }

    /** The user's download folders: <local root>/Download/<user id>/Lectures and GuideBook. */
    public void generateLocalFolders() {
        // Uses getUserID, so setUserID has to come first. For a local root R and user 42, the
        // folders are R/Download/42/Lectures and R/Download/42/GuideBook.
        String root = FileUtils.getLocalAbsolutePath(this) + File.separator + android.os.Environment.DIRECTORY_DOWNLOADS
                + File.separator + getUserID() + File.separator;
        // mkdirs also creates any missing parent folders, and its result is not checked.
        new File(root + "Lectures").mkdirs();
        new File(root + "GuideBook").mkdirs();
    }

    /** The course JSON kept by storeCourse, or null. */
    public String getCourseJSON(String courseID) {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getString("course_" + courseID, null);
    }

    public void removeCourse(String courseID) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("course_" + courseID).apply();
    }

    public void removeLectureCount(String courseID) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("lecture_count_" + courseID).apply();
    }

    /** The downloads list kept for use offline. */
    public void storeDownloads(List<draratec.com.framework.models.database.Download> downloads) {
        // The whole list is serialised and replaces any earlier stored list.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("downloads", new Gson().toJson(downloads)).apply();
    }

    /** The stored downloads, or null when none are stored. */
    public List<draratec.com.framework.models.database.Download> getStoreDownloads() {
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString("downloads", null);
        // The TypeToken names the element type, so the items come back as Download objects instead
        // of generic maps.
        return json == null ? null : new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<ArrayList<draratec.com.framework.models.database.Download>>() {}.getType());
    }

    public void removeLocalStoredDownloads() {
        // Only the stored list is removed.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("downloads").apply();
    }
}
