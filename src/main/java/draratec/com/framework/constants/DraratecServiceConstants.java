/*
 * Builds the service endpoint strings the app uses from the loaded Configuration. Relative method
 * paths and percent-encoded search fragments are set when the class loads; the absolute URLs stay
 * null until load() fills them. load() reads base hosts from Configuration.getBaseURLS() and, for
 * most service endpoints, asks getDraratecPlusUrl to prefer a path from
 * Configuration.getPlusUrls() under a named key, falling back to a built-in path. Configuration
 * must be populated and load() called before any URL field is read; the public fields are
 * non-final statics shared by the whole process.
 */
package draratec.com.framework.constants;

import draratec.com.framework.configs.Configuration;

import unnamed.Strings;

/**
 * Holds all Draratec related urls.
 */
public class DraratecServiceConstants {

    public static String MESSAGE_ANDROID;

    // Unique master id of the application
    public static String MASTER_GUID;
    /**
     * Private; assigned in load() from the analytics section of Configuration.
     */
    private static String CPR_UPDATE_FREQ;
    // Teach Co Base URL Secure API
    public static String DRARATEC_PLUS_BASE_URL_SECURE;
    public static String DRARATEC_PLUS_SEARCH_BASE_URL;
    /**
     * Percent-encoded query fragment; it holds a literal *country_id* token that nothing in this
     * class fills in.
     */
    public static String SEARCH_RESTRICTION_METHOD =
            "%20AND%20(((content_restriction:All%20OR%20ALL%20OR%20all)%20OR%20(content_restriction:*country_id*))%20AND%20NOT%20(content_blacklist:*country_id*))&size=50";
    public static String SEARCH_COURSES_SUFFIX_METHOD =
            "%20AND%20NOT(sku:zv*)%20AND%20NOT%20(professor_first_name:*)%20AND%20NOT(name%3Acategory*)";
    /**
     * The search prefixes here and below open the q parameter; each has a matching suffix field
     * that closes the same query around the search term.
     */
    public static String SEARCH_COURSES_METHOD = "&q=";
    public static String SEARCH_LECTURES_SUFFIX_METHOD = "%22%20AND%20sku:zv*";
    public static String SEARCH_LECTURES_METHOD = "&q=%22";
    public static String SEARCH_PROFESSORS_SUFFIX_METHOD =
            "*%22%20AND%20(professor_first_name:*)&size=50";
    public static String SEARCH_PROFESSORS_METHOD = "&q=%22";
    public static String DRARATEC_PLUS_AUDIO_STREAM_URL;
    public static String DRARATEC_PLUS_VIDEO_STREAM_URL;
    public static String DRARATEC_PLUS_IMAGE_URL;
    // Teach Co URLS List
    // Settings Method Endpoints
    public static String SETTINGS_METHOD = "/system/settings";
    // Home Method Endpoints
    public static String HOME_METHOD = "/trays/plus/home";
    public static String HOME_LIMITED_METHOD = "/trays/plus/limited";
    // Categories Method Endpoints
    public static String ALL_CATEGORIES_METHOD = "/trays/plus/all%20categories";
    // Subcategories Method Endpoints
    public static String ALL_SUBCATEGORIES_METHOD = "/trays/plus/";
    // Professors List Method Endpoints
    public static String GET_PROFESSOR_LIST = "/user/course/{id}/professors";
    /**
     * The {id} and {type} braces are literal tokens; nothing in this class substitutes them.
     */
    public static String SINGLE_COURSE_METHOD = "/user/course/{id}/{type}";
    public static String RECEIPT_TOKEN_METHOD = "/receipt/token/mine";
    public static String DRARATEC_PLUS_RECEIPT_URL;
    public static String DRARATEC_PLUS_TOKEN_URL;
    public static String DRARATEC_PLUS_ENTITLEMENT_URL;
    public static String DRARATEC_PLUS_CUSTOMERINFO_URL;
    public static String DRARATEC_PLUS_WATCHLIST_URL;
    public static String DRARATEC_PLUS_WATCHLIST_V1_URL;
    public static String DRARATEC_PLUS_WATCHLIST_LC_URL;
    public static String DRARATEC_PLUS_COURSE_BASE_URL;
    public static String DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL;
    public static String DRARATEC_PLUS_LECTURE_BASE_URL;
    public static String DRARATEC_PLUS_VIDEO_PIXEL_BASE_URL;
    public static String DRARATEC_PLUS_REGISTER_URL;
    public static String DRARATEC_PLUS_SUBSCRIBE_URL;
    public static String DRARATEC_PLUS_PROFESSOR_BASE_URL;
    public static String DRARATEC_PLUS_GLOBALENTITLEMENT_URL;
    public static String DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL;
    public static String DRARATEC_PLUS_FORGOT_PWD_METHOD_URL;
    public static String DRARATEC_PLUS_USER_DELETE_URL;
    /**
     * These method paths begin with "/", while the bases built in load() end in "rest/V1" or
     * "rest/all/V1" without a slash.
     */
    public static String PROGRESS_LECTURE = "/lectureprogress/mine";
    // course progress resume
    public static String LECTURE_PROGRESS_CWT_METHOD =
            "?limit={limit}&sort_attr=updated_at&sort_dir=desc&group_by=course";
    /**
     * {limit} and {sku} are literal tokens left for callers to replace.
     */
    public static String LECTURE_PROGRESS_COURSE_PAGE_METHOD = "?course_id={sku}";
    public static String DRARATEC_PLUS_LECTURE_PROGRESS_URL;
    public static String DRARATEC_PLUS_APP_PLAN_URL;
    public static String DRARATEC_ADOBE_TRACKING_URL;
    public static String BASE_DOWNLOAD_URL;
    // base download url
    public static String MEDIA_DOWNLOAD_URL;
    // Preflight URL
    public static String PREFLIGHT_URL;
    // Teach Co Base URL Stage API
    public static String DRARATEC_BASE_URL_STAGE;
    // Teach Co Base URL Secure Trays API
    public static String DRARATEC_PLUS_TRAYS_ORDER_URL;
    public static String DRARATEC_PLUS_TRAYS_LIMITED_ORDER_URL;
    public static String DRARATEC_PLUS_TGC_LOGIN;
    public static String DRARATEC_PLUS_TGC_LOGOUT;

    /**
     * Returns baseUrl plus the configured path for configKey when one is set, otherwise the
     * Strings.join result of baseUrl and fallbackUrl, which is computed up front so it survives
     * any failure below.
     */
    public static String getDraratecPlusUrl(String baseUrl, String configKey, String fallbackUrl) {
        String baseUrlPlusUrl = Strings.join(baseUrl, fallbackUrl);
        try {
            // A missing key or non-string entry throws here, and the catch then keeps the
            // fallback.
            String url = Configuration.getPlusUrls().get(configKey).getAsString();
            // An empty configured path also keeps the fallback. With base "B/" and a configured
            // "rest/V2/x", the result is "B/rest/V2/x".
            if (url != null && !url.equals("")) {
                // The override uses plain concatenation rather than Strings.join, so the
                // configured path must fit the base's trailing separator itself.
                baseUrlPlusUrl = baseUrl + url;
            }
        } catch (Exception e) {
            // Missing or malformed config entry: use the fallback path
        }

        return baseUrlPlusUrl;
    }

    /**
     * Must run after Configuration is loaded; until then every URL field without an initializer
     * reads null.
     */
    public static void load() {
        MASTER_GUID = Configuration.getBaseURLS().getSerialNumber();
        CPR_UPDATE_FREQ = Configuration.getBaseAnalytics().getCprUpdateFrequency();

        // The stage base uses the "rest/all/V1" scope, while the secure base below uses "rest/V1";
        // both derive from the same API host.
        DRARATEC_BASE_URL_STAGE = Configuration.getBaseURLS().getM2apiBaseUrl() + "rest/all/V1";
        DRARATEC_ADOBE_TRACKING_URL = Configuration.getBaseAnalytics().getAnalyticsUrl();

        DRARATEC_PLUS_BASE_URL_SECURE =
                Configuration.getBaseURLS().getM2apiBaseUrl() + "rest/V1";

        // Each endpoint pairs a host with a config key and a fallback path. Receipt and
        // entitlement use the API host; token, register, subscription and customer info use the
        // web host.
        DRARATEC_PLUS_RECEIPT_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumReceiptToken", "rest/all/V1/receipt/token/mine");
        DRARATEC_PLUS_TOKEN_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumToken", "rest/V1/integration/customer/token");
        DRARATEC_PLUS_ENTITLEMENT_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumEntitlement", "rest/all/V1/entitlement/mine");
        DRARATEC_PLUS_REGISTER_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumRegisterUser", "rest/all/V1/user/register");
        DRARATEC_PLUS_SUBSCRIBE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumSubscription", "rest/all/V1/subscription/mine");
        DRARATEC_PLUS_CUSTOMERINFO_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumCustomerInfo", "rest/all/V1/customerinfo/mine");

        // The default watchlist URL is the V2 items path, and the V1 field keeps the older path
        // under a separate key.
        DRARATEC_PLUS_WATCHLIST_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumAllWatchlistItems", "rest/all/V2/watchlist/mine/items");
        DRARATEC_PLUS_WATCHLIST_V1_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumGetWatchlist", "rest/all/V1/watchlist/mine/items");
        // This field reads the wondriumProductLite key on the API host, defaulting to the V1
        // dlo_product_lite path.
        DRARATEC_PLUS_WATCHLIST_LC_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumProductLite", "rest/V1/dlo_product_lite/");

        // courses
        DRARATEC_PLUS_COURSE_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumLecture", "rest/all/V1/dlo_products/");
        // The course URL above and the lecture URL below both read the wondriumLecture key, so a
        // configured value gives both the same URL; only their fallbacks differ, "rest/all/V1"
        // versus "rest/V1".
        DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumProductLiteV2", "rest/all/V2/dlo_product_lite/");

        // professors
        DRARATEC_PLUS_PROFESSOR_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumProfessors", "rest/all/V1/professors/");

        // Lectures
        DRARATEC_PLUS_LECTURE_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumLecture", "rest/V1/dlo_products/");
        DRARATEC_PLUS_VIDEO_PIXEL_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumVideoConsumption", "rest/V1/videopixel/mine");

        // forgot password
        DRARATEC_PLUS_FORGOT_PWD_METHOD_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumForgotPassword", "rest/all/V1/user/forgotpassword");

        // GlobalEntitlements
        DRARATEC_PLUS_GLOBALENTITLEMENT_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumGlobalEntitlement", "rest/V1/globalentitlement");
        // V1 and V2 global entitlement use separate keys, so either can be overridden alone.
        DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumGlobalEntitlementV2", "rest/V2/globalentitlement");

        // App Plans
        DRARATEC_PLUS_APP_PLAN_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumAppPlans", "rest/V1/app_plan");

        DRARATEC_PLUS_VIDEO_PIXEL_BASE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumVideoConsumption", "rest/V1/videopixel/mine");

        // Trays URLS
        DRARATEC_PLUS_TRAYS_ORDER_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumTraysOrder", "rest/V1/traysorder/{svod}/home");
        // The trays order fallback keeps a literal {svod} token, while the limited variant has a
        // fixed "plus" segment.
        DRARATEC_PLUS_TRAYS_LIMITED_ORDER_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumHomeLimited", "rest/V1/traysorder/plus/limited");

        // User delete goes to the API host, but login and logout below go to the web host.
        DRARATEC_PLUS_USER_DELETE_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumDeleteUser", "rest/V1/user/delete");

        DRARATEC_PLUS_TGC_LOGIN = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumTgcLogin", "rest/V1/tgcLogin");

        DRARATEC_PLUS_TGC_LOGOUT = getDraratecPlusUrl(Configuration.getBaseURLS().getM2webBaseUrl(), "wondriumTgcLogout", "rest/V1/tgcLogout");

        // Media download, base download and, further down, the audio stream URL all take the same
        // download base value.
        MEDIA_DOWNLOAD_URL = Configuration.getBaseURLS().getAkamaiDownloadBaseUrl();
        BASE_DOWNLOAD_URL = Configuration.getBaseURLS().getAkamaiDownloadBaseUrl();
        MEDIA_DOWNLOAD_URL = Configuration.getBaseURLS().getAkamaiDownloadBaseUrl();

        // The search base is used as stored; the SEARCH_* fragments declared above are not joined
        // to it here.
        DRARATEC_PLUS_SEARCH_BASE_URL = Configuration.getBaseURLS().getSearchConfig();
        DRARATEC_PLUS_IMAGE_URL = Configuration.getBaseURLS().getImagesBaseUrl();
        // Video streaming has its own base, unlike audio, which reuses the download base.
        DRARATEC_PLUS_VIDEO_STREAM_URL = Configuration.getBaseURLS().getVideoStreamingBaseUrl();
        DRARATEC_PLUS_AUDIO_STREAM_URL = Configuration.getBaseURLS().getAkamaiDownloadBaseUrl();

        // course progress resume
        DRARATEC_PLUS_LECTURE_PROGRESS_URL = getDraratecPlusUrl(Configuration.getBaseURLS().getM2apiBaseUrl(), "wondriumGetProgress", "rest/V1/lectureprogress/mine");
    }
}
