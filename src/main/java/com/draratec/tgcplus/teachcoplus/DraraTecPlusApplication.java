package com.draratec.tgcplus.teachcoplus;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.draratec.tgcplus.teachcoplus.activities.AppDisabledActivity;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import coil3.ImageLoader;
import draratec.com.framework.configs.Configuration;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.UrlConfig;

/**
 * The Application: app state, the configuration loaded from BASE_S3_URL, and the shared clients. The
 * push SDK's application base starts that SDK.
 */
public class DraraTecPlusApplication extends SMApplication {
    /** The main configuration file below BASE_S3_URL. */
    public static final String CONFIG_FILE = "plus_config.json";
    /** Where the loaded configuration is kept; the screens and the repository read it from there. */
    private static final String PREFS = "tgcPrefs", STORED_CONFIG = "prefConfig";
    /** Where the configuration files are: the config_base_url setting, or the teachcoplus.config.url property. */
    public static String BASE_S3_URL;
    public static OkHttpClient okHttpClient;
    public static ImageLoader imageLoaderHelper;
    public static boolean appBackground;
    /** The download preference chosen last (its text and its radio button's id). */
    public static String downloadPrefSelected;
    public static int downloadPrefId;
    private static DraraTecPlusApplication instance;
    private static Configuration configuration;
    private static BlockUrlInterceptor blockUrlInterceptor;
    private static boolean configReady;

    public UrlConfig url;
    public boolean firstLoad = true;
    public boolean isSearchActive;
    private boolean signInTapped, subscribedTapped;
    public String subCategory = "";
    public MigrationStateInfo migrationStateInfo;
    private AppStateInfo appStateInfo;
    private MessageUser message;
    private String bearerToken;
    private boolean localEntitlement, trailer;
    private String productName;
    public ArrayList watchlistCourses = new ArrayList(), watchlistLectures = new ArrayList();
    public final java.util.HashMap<String, String> watchListCourseResumeText = new java.util.HashMap<>();
    private final HashMap<String, List<Object>> webCalls = new HashMap<>();

    public static DraraTecPlusApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BASE_S3_URL = System.getProperty("teachcoplus.config.url", getString(R.string.config_base_url));
        okHttpClient = new OkHttpClient();
        imageLoaderHelper = new ImageLoader.Builder(this).build();
        appStateInfo = AppPreferences.getBulkPreferences(this);
        migrationStateInfo = AppPreferences.getMigrationBulkPreferences(this);
        url = new UrlConfig(this);
        String stored = getSharedPreferences(PREFS, MODE_PRIVATE).getString(STORED_CONFIG, null);
        if (stored != null) {
            setConfiguration(new Configuration().jsonToItem(stored));
        }
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public Configuration.Recommendations getRecommendations() {
        return configuration.getRecommendations();
    }

    public List<Configuration.RecDesign> getRecommendationDesigns() {
        return getRecommendations().getRecDesigns();
    }

    /** Also fills Configuration's static sections, which the URL helpers read. */
    public static void setConfiguration(Configuration config) {
        configuration = config;
        if (config != null) {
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

    public static void getConfig(boolean login) {
        getConfig(login, null);
    }

    /**
     * Fetches the configuration. On success it is stored, the kill switch follows its Relegation
     * section, callback runs and ConfigReady is posted (sticky); on failure ConfigFailed is posted.
     * Both are posted on the main thread.
     */
    public static void getConfig(boolean login, Runnable callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(BASE_S3_URL + CONFIG_FILE).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> GlobalBus.getBus().postSticky(new BusEvents.ConfigFailed()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.isSuccessful() ? response.body().string() : null;
                response.close();
                main.post(() -> {
                    Configuration config = null;
                    try {
                        config = json == null ? null : new Configuration().jsonToItem(json);
                    } catch (RuntimeException ignored) {
                    }
                    if (config == null) {
                        GlobalBus.getBus().postSticky(new BusEvents.ConfigFailed());
                        return;
                    }
                    instance.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(STORED_CONFIG, json).apply();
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
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        boolean off = relegation == null
                || (relegation.getAppVersions() == null || !relegation.getAppVersions().contains(appVersion))
                && (relegation.getOsVersions() == null || !relegation.getOsVersions().contains(Build.VERSION.RELEASE));
        if (off) {
            KillSwitchManager.INSTANCE.deactivate(this);
            return;
        }
        KillSwitchManager.INSTANCE.activate();
        String image = relegation.getImageName();
        AppDisabledActivity.Companion.launchAndClearStack(this, relegation.getMessage() == null ? "" : relegation.getMessage(),
                image == null ? "" : image);
    }

    /** Loads the configuration again. */
    public static class ConfigTask {
        public void execute() {
            getConfig(false);
        }
    }

    public static void scheduleConfigWorker(int minutes) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ConfigWorker.class, Math.max(minutes, 15),
                TimeUnit.MINUTES).build();
        WorkManager.getInstance(instance).enqueueUniquePeriodicWork("ConfigWorker", ExistingPeriodicWorkPolicy.UPDATE,
                request);
    }

    public boolean isStoredConfiguration() {
        return getSharedPreferences(PREFS, MODE_PRIVATE).contains(STORED_CONFIG);
    }

    public boolean isConfigReady() {
        return configReady;
    }

    public void clearConfiguration() {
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
        List<Object> calls = webCalls.get(tag);
        if (calls == null) {
            webCalls.put(tag, calls = new ArrayList<>());
        }
        calls.add(call);
    }

    /** Cancels the calls kept under the tag. */
    public void clean(String tag) {
        List<Object> calls = webCalls.remove(tag);
        if (calls != null) {
            for (Object call : calls) {
                if (call instanceof Call) ((Call) call).cancel();
            }
        }
    }

    public void storeGlobalEntitlementContent(String json) {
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
        return "limited".equals(getGlobalEntitlementContentValue("home_screen", ""));
    }

    public void storeGlobalMyAccContent(String json) {
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("ge_my_acc", json).apply();
    }

    private String contentValue(String store, String key, String fallback) {
        try {
            JsonObject content = new Gson().fromJson(getSharedPreferences(PREFS, MODE_PRIVATE).getString(store, null),
                    JsonObject.class);
            return content.get(key).getAsString();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public String getGlobalEntitlementContentValue(String key, String fallback) {
        return contentValue("ge_content", key, fallback);
    }

    public boolean getGlobalEntitlementContentBooleanValue(String key, boolean fallback) {
        return Boolean.parseBoolean(contentValue("ge_content", key, String.valueOf(fallback)));
    }

    public String getGlobalMyAccContentValue(String key, String fallback) {
        return contentValue("ge_my_acc", key, fallback);
    }

    public void storeWatchlistCourses(ArrayList courses) {
        watchlistCourses = courses;
    }

    public void storeWatchlistLectures(ArrayList lectures) {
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
        appStateInfo.logoutReset();
        bearerToken = null;
        localEntitlement = false;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("ge_content").remove("ge_my_acc").remove("sub_plans").apply();
        saveAppStateInfo();
    }
}
