/*
 * Models the remote configuration document as a tree of plain objects. Each field of Configuration
 * and of its inner classes is bound to a JSON key through @SerializedName, and the jsonToItem
 * methods turn a JSON string into one of these types by passing the target class to
 * Strings.fromJson; SubscriptionPlans instead builds its own Gson. Alongside the per-instance
 * tree, a group of private static fields holds class-wide analytics, blacklist, forced-upgrade,
 * base-URL, plus-URL and stone API URL values. These are assigned only by the static setters, and
 * nothing in the class copies parsed instance values into them, so callers must set them before
 * the static getters return anything but null. The only real decision logic sits in Message, which
 * combines a yes/no flag and a comma-separated version list into a display verdict for a source
 * string; Recommendations also re-keys its tracking list by name.
 */
package draratec.com.framework.configs;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import draratec.com.framework.models.data.Browse;
import draratec.com.framework.models.data.Collection;
import draratec.com.framework.utils.StringUtil;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class Configuration {
    /**
     * Class-wide slots shared by every caller, each null until its static setter runs. They are
     * separate from the instance fields of the same types, so setBaseURLS does not change what
     * getURLS returns on any Configuration, and parsing a new Configuration leaves these
     * untouched.
     */
    private static Analytics _analytics;
    private static BlackList _blackList;
    private static ForceUpgrade _forcedUpgrade;
    private static BaseURLS _baseurls;
    /**
     * A raw Gson JsonObject with no typed model. It is the static counterpart of the instance
     * field read from the "urls" key.
     */
    private static JsonObject _draratecPlusUrls;
    private static List<String> _stoneApiUrls;

    public static Analytics getBaseAnalytics() {
        return _analytics;
    }

    public static BlackList getBaseBlackList() {
        return _blackList;
    }

    public static ForceUpgrade getBaseForcedUpgrade() {
        return _forcedUpgrade;
    }

    public static BaseURLS getBaseURLS() {
        return _baseurls;
    }

    public static JsonObject getPlusUrls() {
        return _draratecPlusUrls;
    }

    /**
     * Returns exactly the list reference that set_stoneApiUrls stored. No copy is made on either
     * side, so later changes to that list by any holder show through here.
     */
    public static List<String> get_stoneApiUrls() { return _stoneApiUrls; }

    public static void setBaseAnalytics(Analytics analytics) {
        _analytics = analytics;
    }

    public static void setBaseBlackList(BlackList blackList) {
        _blackList = blackList;
    }

    public static void setBaseForcedUpgrade(ForceUpgrade forceUpgrade) {
        _forcedUpgrade = forceUpgrade;
    }

    public static void setBaseURLS(BaseURLS urls) {
        _baseurls = urls;
    }

    public static void setPlusUrls(JsonObject plusUrls) {
        _draratecPlusUrls = plusUrls;
    }

    public static void set_stoneApiUrls(List<String> _stoneApiUrls) { Configuration._stoneApiUrls = _stoneApiUrls; }

    @Expose
    @SerializedName("About_Us")
    private AboutUs aboutUs;
    @Expose
    @SerializedName("Account_Deletion")
    private AccountDeletion accountDeletion;
    @Expose
    @SerializedName("Analytics")
    private Analytics analytics;
    @Expose
    @SerializedName("BlackList")
    private BlackList blacklist;
    @Expose
    @SerializedName("Browse_Screen")
    private BrowseScreen browseScreen;
    @Expose
    @SerializedName("ContinueWatchingRemovalEnabled")
    private ContinueWatchingRemovalEnabled continueWatchingRemovalEnabled;
    @SerializedName("CourseRecommendation")
    private CourseRecommendation courseRecommendation;
    @Expose
    @SerializedName("Forced_Upgrade")
    private ForceUpgrade forcedUpgrade;
    @Expose
    @SerializedName("MDL")
    private MDL mdl;
    @Expose
    @SerializedName("Message")
    private Message message;
    @Expose
    @SerializedName("Purchase_Screen")
    private PurchaseScreen purchaseScreen;
    @Expose
    @SerializedName("Recommendations")
    private Recommendations recommendations;
    @Expose
    @SerializedName("Refresh")
    private Refresh refresh;
    @SerializedName("Relegation")
    private Relegation relegation;
    @Expose
    @SerializedName("Splash_Landing")
    private SplashLanding splashLanding;
    /**
     * Instance-level list read from "Stone_Api_Urls". The static get_stoneApiUrls and
     * set_stoneApiUrls pair works on a different field.
     */
    @Expose
    @SerializedName("Stone_Api_Urls")
    private List<String> stoneApiUrls;
    @Expose
    @SerializedName("Subscription")
    private Subscription subscription;
    /**
     * This key is lowercase "urls", unlike the capitalised keys around it. Its contents are kept
     * as an untyped Gson JsonObject.
     */
    @Expose
    @SerializedName("urls")
    private JsonObject draratecPlusUrls;
    @SerializedName("theme")
    private Theme theme;
    @Expose
    @SerializedName("Base_URLS")
    private BaseURLS baseurls;

    /**
     * Leaves every field null. Only getMessage substitutes a default later; every other getter
     * returns null until the field is set or parsed.
     */
    public Configuration() {
    }

    /**
     * Does not read or change this object's fields. It passes Configuration.class and the string
     * to Strings.fromJson and returns that result, so a caller needs some Configuration instance,
     * even an empty one, to parse another.
     */
    public Configuration jsonToItem(String json) {
        return Strings.fromJson(Configuration.class, json);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public AboutUs getAboutUs() {
        return aboutUs;
    }

    public AccountDeletion getAccountDeletion() {
        return accountDeletion;
    }

    public BlackList getBlackList() {
        return blacklist;
    }

    public BrowseScreen getBrowseScreen() {
        return browseScreen;
    }

    public ContinueWatchingRemovalEnabled getContinueWatchingRemovalEnabled() { return continueWatchingRemovalEnabled; }

    public CourseRecommendation getCourseRecommendation() { return courseRecommendation; }

    public ForceUpgrade getForcedUpgrade() {
        return forcedUpgrade;
    }

    public MDL getMdl() {
        return mdl;
    }

    /**
     * Never returns null. When no Message was parsed or set, it stores a new default one, so later
     * calls return that same object. That default has display null, so shouldDisplay() is false,
     * and target_versions null, so getTargetVersions yields an empty array. No other getter here
     * has such a fallback.
     */
    public Message getMessage() {
        if (message == null) {
            message = new Message();
        }
        return message;
    }

    public PurchaseScreen getPurchaseScreen() {
        return purchaseScreen;
    }

    public Recommendations getRecommendations() {
        return recommendations;
    }

    public Refresh getRefresh() {
        return refresh;
    }

    public Relegation getRelegation() {
        return relegation;
    }

    public SplashLanding getSplashLanding() {
        return splashLanding;
    }

    public List<String> getStoneApiUrls() { return stoneApiUrls; }

    public Subscription getSubscription() {
        return subscription;
    }

    public JsonObject getDraratecPlusUrls() {
        return draratecPlusUrls;
    }

    /**
     * Reads the instance value parsed from "Base_URLS", not the static value kept by setBaseURLS.
     */
    public BaseURLS getURLS() {
        return baseurls;
    }

    public Theme getTheme() { return theme; }

    public void setAboutUs(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
    }

    public void setAccountDeletion(AccountDeletion accountDeletion) { this.accountDeletion = accountDeletion; }

    public void setBrowseScreen(BrowseScreen browseScreen) {
        this.browseScreen = browseScreen;
    }

    public void setContinueWatchingRemovalEnabled(ContinueWatchingRemovalEnabled continueWatchingRemovalEnabled) {
        this.continueWatchingRemovalEnabled = continueWatchingRemovalEnabled;
    }

    public void setCourseRecommendation(CourseRecommendation courseRecommendation) {
        this.courseRecommendation = courseRecommendation;
    }

    public void setForcedUpgrade(ForceUpgrade forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
    }

    public void setMdl(MDL mdl) {
        this.mdl = mdl;
    }

    public void setPurchaseScreen(PurchaseScreen purchaseScreen) {
        this.purchaseScreen = purchaseScreen;
    }

    public void setRecommendations(Recommendations recommendations) {
        this.recommendations = recommendations;
    }

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }

    public void setRelegation(Relegation relegation) {
        this.relegation = relegation;
    }

    public void setSplashLanding(SplashLanding splashLanding) {
        this.splashLanding = splashLanding;
    }

    public void setStoneApiUrls(List<String> stoneApiUrls) { this.stoneApiUrls = stoneApiUrls; }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setDraratecPlusUrls(JsonObject draratecPlusUrls) {
        this.draratecPlusUrls = draratecPlusUrls;
    }

    public void setURLS(BaseURLS urls) {
        this.baseurls = urls;
    }

    public void setTheme(Theme theme) { this.theme = theme; }

    /**
     * Text content from the "About_Us" object. Like every nested type in this class, it is a
     * non-static inner class, so each instance is bound to an enclosing Configuration.
     */
    public class AboutUs {

        @Expose
        @SerializedName("body")
        private String body;
        @Expose
        @SerializedName("header")
        private String header;
        @Expose
        @SerializedName("privacy")
        private String privacy;
        @Expose
        @SerializedName("sub")
        private String sub;
        @Expose
        @SerializedName("tos")
        private String tos;

        public String getBody() {
            return body;
        }

        public String getHeader() {
            return header;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getSub() {
            return sub;
        }

        public String getTos() {
            return tos;
        }

        /**
         * Follows the same pattern as Configuration.jsonToItem. The receiver only provides access
         * to the method; its own fields are neither read nor written, and the caller gets back
         * whatever Strings.fromJson returns for AboutUs.class.
         */
        public AboutUs jsonToItem(String json) {
            return Strings.fromJson(AboutUs.class, json);
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public void setPrivacy(String privacy) {
            this.privacy = privacy;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }

        public void setTos(String tos) {
            this.tos = tos;
        }

    }

    /**
     * Four text entries for account deletion, read from "Account_Deletion". This type has no logic
     * beyond storage, and its jsonToItem behaves like the one on AboutUs.
     */
    public class AccountDeletion {

        @Expose
        @SerializedName("account_deletion_confirmation_subtext")
        private String accountDeletionConfirmationSubText;
        @Expose
        @SerializedName("account_deletion_confirmation_text")
        private String accountDeletionConfirmationText;
        @Expose
        @SerializedName("account_deletion_confirmation_title")
        private String accountDeletionConfirmationTitle;
        @Expose
        @SerializedName("account_deletion_text")
        private String accountDeletionText;

        public String getAccountDeletionConfirmationSubText() { return accountDeletionConfirmationSubText; }

        public String getAccountDeletionConfirmationText() { return accountDeletionConfirmationText; }

        public String getAccountDeletionConfirmationTitle() { return accountDeletionConfirmationTitle; }

        public String getAccountDeletionText() { return accountDeletionText; }

        public AccountDeletion jsonToItem(String json) {
            return Strings.fromJson(AccountDeletion.class, json);
        }

        public void setAccountDeletionConfirmationSubText(String accountDeletionConfirmationSubText) { this.accountDeletionConfirmationSubText = accountDeletionConfirmationSubText; }

        public void setAccountDeletionConfirmationText(String accountDeletionConfirmationText) { this.accountDeletionConfirmationText = accountDeletionConfirmationText; }

        public void setAccountDeletionConfirmationTitle(String accountDeletionConfirmationTitle) { this.accountDeletionConfirmationTitle = accountDeletionConfirmationTitle; }

        public void setAccountDeletionText(String accountDeletionText) { this.accountDeletionText = accountDeletionText; }

    }

    /**
     * One entry of the "rec_design" list in Recommendations. Every field, including
     * widget_sort_order, is kept as a String, so any numeric ordering has to be parsed by whoever
     * reads it.
     */
    public class RecDesign implements Serializable {
        @Expose
        @SerializedName("page")
        private String page;
        @Expose
        @SerializedName("scheme")
        private String scheme;
        @Expose
        @SerializedName("tray_title")
        private String trayTitle;
        @Expose
        @SerializedName("widget_id")
        private String widgetID;
        @Expose
        @SerializedName("widget_sort_order")
        private String widgetSortOrder;

        public String getPage() {
            return page;
        }

        public String getScheme() {
            return scheme;
        }

        public String getTrayTitle() {
            return trayTitle;
        }

        public String getWidgetID() {
            return widgetID;
        }

        public String getWidgetSortOrder() {
            return widgetSortOrder;
        }

        public RecDesign jsonToItem(String json) {
            return Strings.fromJson(RecDesign.class, json);
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setTrayTitle(String trayTitle) {
            this.trayTitle = trayTitle;
        }

        public void setWidgetID(String widgetID) {
            this.widgetID = widgetID;
        }

        public void setWidgetSortOrder(String widgetSortOrder) {
            this.widgetSortOrder = widgetSortOrder;
        }
    }

    /**
     * One entry of the "rec_tracking" list. Recommendations.getRecTrackings indexes these entries
     * by name, so name is the field that matters for lookup.
     */
    public class RecTracking implements Serializable {
        @Expose
        @SerializedName("event")
        private String event;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("url")
        private String url;

        /**
         * An instance created through this constructor starts with url as an empty string rather
         * than null. Event and name still start as null.
         */
        public RecTracking() {
            this.url = "";
        }

        public String getEvent() {
            return event;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public RecTracking jsonToItem(String json) {
            return Strings.fromJson(RecTracking.class, json);
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Endpoints and display settings from "Base_URLS". Every value is a String except tray_limit.
     * The same type also fills the static _baseurls slot through setBaseURLS.
     */
    public class BaseURLS {

        @Expose
        @SerializedName("akamai_download_base_url")
        private String akamaiDownloadBaseUrl;
        @Expose
        @SerializedName("images_base_url")
        private String imagesBaseUrl;
        @Expose
        @SerializedName("legal_info")
        private String legalInfo;
        @Expose
        @SerializedName("m2api_base_url")
        private String m2apiBaseUrl;
        @Expose
        @SerializedName("m2web_base_url")
        private String m2webBaseUrl;
        @Expose
        @SerializedName("marketing_title")
        private String marketingTitle;
        @Expose
        @SerializedName("marketing_url")
        private String marketingUrl;
        @Expose
        @SerializedName("search_config")
        private String searchConfig;
        @Expose
        @SerializedName("serial_number")
        private String serialNumber;
        @Expose
        @SerializedName("source")
        private String source;
        /**
         * A primitive int, so it reads 0 rather than null when never set. Callers therefore cannot
         * tell a missing limit from an explicit 0, unlike MDL's page sizes, which are Integer.
         */
        @Expose
        @SerializedName("tray_limit")
        private int trayLimit;
        @Expose
        @SerializedName("video_streaming_base_url")
        private String videoStreamingBaseUrl;

        public String getAkamaiDownloadBaseUrl() {
            return akamaiDownloadBaseUrl;
        }

        public String getImagesBaseUrl() {
            return imagesBaseUrl;
        }

        public String getLegalInfo() {
            return legalInfo;
        }

        public String getM2apiBaseUrl() {
            return m2apiBaseUrl;
        }

        public String getM2webBaseUrl() {
            return m2webBaseUrl;
        }

        public String getMarketingTitle() {
            return marketingTitle;
        }

        public String getMarketingUrl() {
            return marketingUrl;
        }

        public String getSearchConfig() {
            return searchConfig;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getSource() {
            return source;
        }

        public int getTrayLimit() {
            return trayLimit;
        }

        public String getVideoStreamingBaseUrl() {
            return videoStreamingBaseUrl;
        }

        /**
         * Works like AboutUs.jsonToItem, but for BaseURLS.class; the receiver is not consulted.
         */
        public BaseURLS jsonToItem(String json) {
            return Strings.fromJson(BaseURLS.class, json);
        }

        public void setAkamaiDownloadBaseUrl(String akamaiDownloadBaseUrl) {
            this.akamaiDownloadBaseUrl = akamaiDownloadBaseUrl;
        }

        public void setImagesBaseUrl(String imagesBaseUrl) {
            this.imagesBaseUrl = imagesBaseUrl;
        }

        public void setLegalInfo(String legalInfo) {
            this.legalInfo = legalInfo;
        }

        public void setM2apiBaseUrl(String m2apiBaseUrl) {
            this.m2apiBaseUrl = m2apiBaseUrl;
        }

        public void setM2webBaseUrl(String m2webBaseUrl) {
            this.m2webBaseUrl = m2webBaseUrl;
        }

        public void setMarketingTitle(String marketingTitle) {
            this.marketingTitle = marketingTitle;
        }

        public void setMarketingUrl(String marketingUrl) {
            this.marketingUrl = marketingUrl;
        }

        public void setSearchConfig(String searchConfig) {
            this.searchConfig = searchConfig;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTrayLimit(int trayItemLimit) {
            this.trayLimit = trayItemLimit;
        }

        public void setVideoStreamingBaseUrl(String videoStreamingBaseUrl) {
            this.videoStreamingBaseUrl = videoStreamingBaseUrl;
        }

    }

    /**
     * Holds the single "blacklist_product_id" value as one string. Although the getter name is
     * plural, nothing here splits it into separate IDs.
     */
    public class BlackList {
        @Expose
        @SerializedName("blacklist_product_id")
        private String blacklistProductID;

        public String getBlackListProducts() {
            return blacklistProductID;
        }

        public BlackList jsonToItem(String json) {
            return Strings.fromJson(BlackList.class, json);
        }

        public void setBlackListProducts(String blacklistProductID) {
            this.blacklistProductID = blacklistProductID;
        }
    }

    /**
     * Data for the forced-upgrade prompt. bad_versions arrives as a JSON array of strings, and
     * this class does no matching of that list against any running version. Instances also fill
     * the static _forcedUpgrade slot.
     */
    public class ForceUpgrade {
        @Expose
        @SerializedName("bad_versions")
        private List<String> badVersions;
        @Expose
        @SerializedName("button_text")
        private String buttonText;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("message_two")
        private String messageTwo;

        /**
         * Returns the stored list reference directly, or null when the key was absent.
         */
        public List<String> getBadVersions() {
            return badVersions;
        }

        public String getMessage() {
            return message;
        }

        public ForceUpgrade jsonToItem(String json) {
            return Strings.fromJson(ForceUpgrade.class, json);
        }

        public void setBadVersions(List<String> badVersions) {
            this.badVersions = badVersions;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Copy for the splash or landing screen, read from "Splash_Landing". It holds two body texts,
     * a header and three button labels.
     */
    public class SplashLanding {
        @Expose
        @SerializedName("body")
        private String body;
        @Expose
        @SerializedName("body_2")
        private String body2;
        @Expose
        @SerializedName("button_browse_text")
        private String buttonBrowseText;
        @Expose
        @SerializedName("button_free_trial_text")
        private String buttonFreeTrialText;
        @Expose
        @SerializedName("button_signin_text")
        private String buttonSigninText;
        @Expose
        @SerializedName("header")
        private String header;

        public String getBody() {
            return body;
        }

        public String getBody2() {
            return body2;
        }

        public String getButtonBrowseText() {
            return buttonBrowseText;
        }

        public String getButtonFreeTrialText() {
            return buttonFreeTrialText;
        }

        public String getButtonSigninText() {
            return buttonSigninText;
        }

        public String getHeader() {
            return header;
        }

        public SplashLanding jsonToItem(String json) {
            return Strings.fromJson(SplashLanding.class, json);
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setBody2(String body2) {
            this.body2 = body2;
        }

        public void setButtonBrowseText(String buttonBrowseText) {
            this.buttonBrowseText = buttonBrowseText;
        }

        public void setButtonFreeTrialText(String buttonFreeTrialText) {
            this.buttonFreeTrialText = buttonFreeTrialText;
        }

        public void setButtonSigninText(String buttonSigninText) {
            this.buttonSigninText = buttonSigninText;
        }

        public void setHeader(String header) {
            this.header = header;
        }

    }

    /**
     * Identifiers and text from "Subscription". The "plans" object is held raw, and its
     * class-level comment describes how it relates to SubscriptionPlans.
     */
    public class Subscription {
        @Expose
        @SerializedName("access_id")
        private String accessID;
        @Expose
        @SerializedName("disclaimer")
        private String disclaimer;
        @Expose
        @SerializedName("reg_source")
        private String regSource;
        @Expose
        @SerializedName("source_id")
        private String sourceID;
        /**
         * Kept as a JsonObject rather than a SubscriptionPlans. No conversion between the two happens
         * here.
         */
        @Expose
        @SerializedName("plans")
        private JsonObject subscriptionPlans;
        /**
         * The "tgc_subplan" value is held as a plain string, separate from the plans object above.
         */
        @Expose
        @SerializedName("tgc_subplan")
        private String tgcSubplan;

        public String getAccessID() {
            return accessID;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public String getRegSource() {
            return regSource;
        }

        public String getSourceID() {
            return sourceID;
        }

        public JsonObject getSubscriptionPlans() {
            return subscriptionPlans;
        }

        public String getTgcSubplan() {
            return tgcSubplan;
        }

        public Subscription jsonToItem(String json) {
            return Strings.fromJson(Subscription.class, json);
        }

        public void setAccessID(String accessID) {
            this.accessID = accessID;
        }

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public void setRegSource(String regSource) {
            this.regSource = regSource;
        }

        public void setSourceID(String sourceID) {
            this.sourceID = sourceID;
        }

        public void setSubscriptionPlans(JsonObject subscriptionPlans) {
            this.subscriptionPlans = subscriptionPlans;
        }

        public void setTgcSubplan(String tgcSubplan) {
            this.tgcSubplan = tgcSubplan;
        }

    }

    /**
     * The cohort_1 and personal_1 blocks stay as raw JsonObjects. The rec_design and rec_tracking
     * arrays become lists of the inner RecDesign and RecTracking types.
     */
    public class Recommendations {
        @Expose
        @SerializedName("cohort_1")
        private JsonObject cohort1;
        @Expose
        @SerializedName("personal_1")
        private JsonObject personal1;
        @Expose
        @SerializedName("rec_appid")
        private String recAppId;
        @Expose
        @SerializedName("rec_base_url")
        private String recBaseURL;
        @Expose
        @SerializedName("rec_design")
        private List<RecDesign> recDesigns;
        @Expose
        @SerializedName("rec_scheme")
        private String recScheme;
        @Expose
        @SerializedName("rec_tracking")
        private List<RecTracking> recTrackings;

        public JsonObject getCohort1() {
            return cohort1;
        }

        public JsonObject getPersonal1() {
            return personal1;
        }

        public String getRecAppId() {
            return recAppId;
        }

        public String getRecBaseURL() {
            return recBaseURL;
        }

        /**
         * Returns the parsed list in its JSON order. Nothing here sorts it by widgetSortOrder.
         */
        public List<RecDesign> getRecDesigns() {
            return recDesigns;
        }

        public String getRecScheme() {
            return recScheme;
        }

        /**
         * Builds a new HashMap on every call instead of caching one, so each call costs a pass
         * over the list and returns an independent map. The loop dereferences recTrackings
         * directly, so calling this while that list is null throws NullPointerException; an empty
         * list gives an empty map.
         */
        public Map<String, RecTracking> getRecTrackings() {
            Map<String, RecTracking> map = new HashMap<>();

            // HashMap.put replaces the value for an equal key. With entries named click, view and
            // click, the map has two entries, and "click" maps to the third tracking. An entry
            // with a null name is stored under the null key.
            for (RecTracking tracking : recTrackings) {map.put(tracking.getName(), tracking);}

            return map;
        }

        public Recommendations jsonToItem(String json) {
            return Strings.fromJson(Recommendations.class, json);
        }

        public void setCohort1(JsonObject cohort1) {
            this.cohort1 = cohort1;
        }

        public void setPersonal1(JsonObject personal1) {
            this.personal1 = personal1;
        }

        public void setRecAppId(String recAppId) {
            this.recAppId = recAppId;
        }

        public void setRecBaseURL(String recBaseURL) {
            this.recBaseURL = recBaseURL;
        }

        public void setRecDesigns(List<RecDesign> recDesigns) {
            this.recDesigns = recDesigns;
        }

        public void setRecScheme(String recScheme) {
            this.recScheme = recScheme;
        }

        public void setRecTrackings(List<RecTracking> recTrackings) {
            this.recTrackings = recTrackings;
        }
    }

    public class SubscriptionPlans {
        @Expose
        private JSONObject plans;

        /**
         * Private, but Java still lets code anywhere inside Configuration call it. Code outside
         * the class can only read the value through getPlans.
         */
        private void setPlans(JSONObject plans) {
            this.plans = plans;
        }

        public JSONObject getPlans() {
            return plans;
        }

        /**
         * Unlike the other jsonToItem methods, this one goes through a new GsonBuilder instead of
         * Strings.fromJson. A change to one path does not carry over to the other.
         */
        public SubscriptionPlans jsonToItem(String json) { return new GsonBuilder().create().fromJson(json, SubscriptionPlans.class); }
    }

    /**
     * Analytics endpoint and two frequency settings from "Analytics". The frequencies are stored
     * as strings, and no unit or number parsing is applied here. The type serves both the instance
     * field and the static _analytics slot.
     */
    public class Analytics {

        @Expose
        @SerializedName("analytics_url")
        private String analyticsUrl;
        @Expose
        @SerializedName("cpr_update_frequency")
        private String cprUpdateFrequency;
        @Expose
        @SerializedName("video_pixel_frequency")
        private String videoPixelFrequency;

        public Analytics() {
        }

        public String getAnalyticsUrl() {
            return analyticsUrl;
        }

        public String getCprUpdateFrequency() {
            return cprUpdateFrequency;
        }

        public String getVideoPixelFrequency() {
            return videoPixelFrequency;
        }

        /**
         * Works like AboutUs.jsonToItem, returning the Strings.fromJson result for
         * Analytics.class.
         */
        public Analytics jsonToItem(String json) {
            return Strings.fromJson(Analytics.class, json);
        }

        public void setAnalyticsUrl(String analyticsUrl) {
            this.analyticsUrl = analyticsUrl;
        }

        public void setCprUpdateFrequency(String cprUpdateFrequency) {
            this.cprUpdateFrequency = cprUpdateFrequency;
        }

        public void setVideoPixelFrequency(String videoPixelFrequency) {
            this.videoPixelFrequency = videoPixelFrequency;
        }

    }

    /**
     * A purchase menu item made of a title, a category and a menu position. The two int fields
     * default to 0 when never set, so position 0 and a missing position look the same.
     */
    public class PurchaseCategory implements Serializable {
        @Expose
        @SerializedName("category")
        private int itemCategory;
        @Expose
        @SerializedName("menu_position")
        private int itemPosition;
        @Expose
        @SerializedName("title")
        private String itemTitle;

        public int getItemCategory() {
            return itemCategory;
        }

        public int getItemPosition() {
            return itemPosition;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemCategory(int itemCategory) {
            this.itemCategory = itemCategory;
        }

        public void setItemPosition(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }
    }

    /**
     * Text, image and paging settings from "MDL". Both page sizes are Integer, so a missing value
     * stays null, and unboxing it into an int throws NullPointerException.
     */
    public class MDL {
        @Expose
        @SerializedName("mdl_login_text1")
        private String mdlLoginText1;
        @Expose
        @SerializedName("mdl_login_text2")
        private String mdlLoginText2;
        @Expose
        @SerializedName("mdl_message_text1")
        private String mdlMessageText1;
        @Expose
        @SerializedName("mdl_message_text2")
        private String mdlMessageText2;
        @Expose
        @SerializedName("tgc_mdl_ids_page_size")
        private Integer tgcMdlIdsPageSize;
        @Expose
        @SerializedName("tgc_mdl_image")
        private String tgcMdlImage;
        @Expose
        @SerializedName("tgc_mdl_page_size")
        private Integer tgcMdlPageSize;
        @Expose
        @SerializedName("tgc_mdl_url")
        private String tgcMdlUrl;

        public String getMdlLoginText1() {
            return mdlLoginText1;
        }

        public String getMdlLoginText2() {
            return mdlLoginText2;
        }

        public String getMdlMessageText1() {
            return mdlMessageText1;
        }

        public String getMdlMessageText2() {
            return mdlMessageText2;
        }

        public Integer getTgcMdlIdsPageSize() {
            return tgcMdlIdsPageSize;
        }

        public String getTgcMdlImage() {
            return tgcMdlImage;
        }

        public Integer getTgcMdlPageSize() {
            return tgcMdlPageSize;
        }

        public String getTgcMdlUrl() {
            return tgcMdlUrl;
        }

        /**
         * Works like AboutUs.jsonToItem, returning the Strings.fromJson result for MDL.class.
         */
        public MDL jsonToItem(String json) {
            return Strings.fromJson(MDL.class, json);
        }

        public void setMdlLoginText1(String mdlLoginText1) {
            this.mdlLoginText1 = mdlLoginText1;
        }

        public void setMdlLoginText2(String mdlLoginText2) {
            this.mdlLoginText2 = mdlLoginText2;
        }

        public void setMdlMessageText1(String mdlMessageText1) {
            this.mdlMessageText1 = mdlMessageText1;
        }

        public void setMdlMessageText2(String mdlMessageText2) {
            this.mdlMessageText2 = mdlMessageText2;
        }

        public void setTgcMdlIdsPageSize(Integer tgcMdlIdsPageSize) {
            this.tgcMdlIdsPageSize = tgcMdlIdsPageSize;
        }

        public void setTgcMdlImage(String tgcMdlImage) {
            this.tgcMdlImage = tgcMdlImage;
        }

        public void setTgcMdlPageSize(Integer tgcMdlPageSize) {
            this.tgcMdlPageSize = tgcMdlPageSize;
        }

        public void setTgcMdlUrl(String tgcMdlUrl) {
            this.tgcMdlUrl = tgcMdlUrl;
        }

    }

    /**
     * Holds "config_update_interval" as a primitive int, which is 0 when never set. The class
     * fixes no unit and does not schedule anything itself.
     */
    public class Refresh {
        @Expose
        @SerializedName("config_update_interval")
        private int configUpdateInterval;

        public int getConfigUpdateInterval() {
            return configUpdateInterval;
        }

        public void setConfigUpdateInterval(int configUpdateInterval) {
            this.configUpdateInterval = configUpdateInterval;
        }
    }

    /**
     * Feature switch plus query data for course recommendations. The boolean defaults to false
     * when never set. widget_id is an int here, whereas RecDesign keeps its widget_id as a String.
     */
    public class CourseRecommendation {
        @Expose
        @SerializedName("courseRecommendationName")
        private String courseRecommendationName;
        @Expose
        @SerializedName("endpoint")
        private String endpoint;
        @Expose
        @SerializedName("isCourseRecommendationEnabled")
        private boolean isCourseRecommendationEnabled;
        @Expose
        @SerializedName("query_id")
        private String queryId;
        @Expose
        @SerializedName("widget_id")
        private int widgetId;

        public String getCourseRecommendationName() { return courseRecommendationName; }

        public String getEndpoint() {
            return endpoint;
        }

        public String getQueryId() {
            return queryId;
        }

        public int getwidgetId() {
            return widgetId;
        }

        /**
         * Plain read of the flag. No other condition, such as a non-empty endpoint, is checked
         * here.
         */
        public boolean isCourseRecommendationEnabled() { return isCourseRecommendationEnabled; }

        public void setCourseRecommendationEnabled(boolean isCourseRecommendationEnabled) { this.isCourseRecommendationEnabled = isCourseRecommendationEnabled; }

        public void setCourseRecommendationName(String courseRecommendationName) { this.courseRecommendationName = courseRecommendationName; }

        public void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public void setQueryId(String queryId) {
            this.queryId = queryId;
        }

        public void setwidgetId(int widgetId) {
            this.widgetId = widgetId;
        }

    }

    /**
     * Lists shown on the browse screen. The singular JSON key "subject" fills subjects. Formats
     * and subjects share the Browse element type, while collections use Collection; both types
     * come from models.data.
     */
    public class BrowseScreen {
        @Expose
        @SerializedName("collections")
        private List<Collection> collections;
        @Expose
        @SerializedName("formats")
        private List<Browse> formats;
        @Expose
        @SerializedName("subject")
        private List<Browse> subjects;


        public List<Collection> getCollections() {
            return collections;
        }

        public List<Browse> getFormats() {
            return formats;
        }

        public List<Browse> getSubjects() {
            return subjects;
        }


        public void setCollections(List<Collection> collections) {
            this.collections = collections;
        }

        public void setFormats(List<Browse> formats) {
            this.formats = formats;
        }

        public void setSubjects(List<Browse> subjects) {
            this.subjects = subjects;
        }


    }

    /**
     * Keeps the "display" value as a raw string. Unlike Message, this type offers no yes/no check,
     * so each caller has to interpret the text itself.
     */
    public class ContinueWatchingRemovalEnabled {
        @Expose
        @SerializedName("display")
        private String display;

        public String getDisplay() {
            return display;
        }
        public void setDisplay(String display) {
            this.display = display;
        }

    }

    public class Relegation {

        @SerializedName("message")
        private String message;

        @SerializedName("imageName")
        private String imageName;

        @SerializedName("os")
        private List<String> osVersions;

        @SerializedName("app")
        private List<String> appVersions;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public List<String> getOsVersions() {
            return osVersions;
        }

        public void setOsVersions(List<String> osVersions) {
            this.osVersions = osVersions;
        }

        public List<String> getAppVersions() {
            return appVersions;
        }

        public void setAppVersions(List<String> appVersions) {
            this.appVersions = appVersions;
        }

    }

    public class Theme {

        @SerializedName("images")
        private Images images;

        public Images getImages() {
            return images;
        }

        public void setImages(Images images) {
            this.images = images;
        }

    }

    /**
     * Three image references, stored as strings exactly as received.
     */
    public class Images {
        @SerializedName("splash_logo")
        private String splashLogo;
        @SerializedName("navbar_logo")
        private String navbarLogo;
        @SerializedName("more_screen_footer")
        private String moreScreenFooter;

        public String getMoreScreenFooter() {
            return moreScreenFooter;
        }
        public String getNavbarLogo() {
            return navbarLogo;
        }
        public String getSplashLogo() {
            return splashLogo;
        }

        public void setMoreScreenFooter(String moreScreenFooter) {
            this.moreScreenFooter = moreScreenFooter;
        }
        public void setNavbarLogo(String navbarLogo) {
            this.navbarLogo = navbarLogo;
        }
        public void setSplashLogo(String splashLogo) {
            this.splashLogo = splashLogo;
        }
    }

    /**
     * Display rule for an in-app message. A yes/no flag and a comma-separated list of version
     * fragments are combined in shouldDisplay(String). A default instance is what getMessage falls
     * back to.
     */
    public class Message {
        /**
         * Array generator passed to toArray, so the stream produces a String[] sized to its
         * element count rather than an Object[].
         */
        private static String[] newStringArray(int size) {
            return new String[size];
        }

        @Expose
        @SerializedName("display")
        private String display;

        /**
         * Stored as one comma-separated string under "target_versions". getTargetVersions splits
         * it again on every call rather than caching the parts.
         */
        @Expose
        @SerializedName("target_versions")
        private String target_versions;

        public Message() {
        }

        /**
         * If StringUtil.stringIsNullOrEmpty accepts the value, this returns a new zero-length
         * array. Otherwise it splits on commas and trims each part, so "5.1, 5.2 ,6.0" becomes the
         * three entries 5.1, 5.2 and 6.0. split drops trailing empty parts, so "5.1,," gives the
         * single entry 5.1. A middle blank part, as in "5.1, ,6.0", survives as an empty string.
         */
        public String[] getTargetVersions() {
            if (StringUtil.stringIsNullOrEmpty(target_versions)) {
                return new String[]{};
            }
            return Arrays.stream(target_versions.split(",")).map(String::trim).toArray(Message::newStringArray);
        }

        /**
         * Sets both fields directly, with no trimming or validation. The raw target_versions
         * string is stored and is split only when it is read.
         */
        public Message(String display, String target_versions) {
            this.display = display;
            this.target_versions = target_versions;
        }

        /**
         * True only when display equals "yes" in any letter case, such as "YES" or "Yes". A null
         * display or any other text, including "true", gives false.
         */
        public boolean shouldDisplay() {
            return display != null && display.equalsIgnoreCase("yes");
        }

        /**
         * The source must be non-null, because the first step calls contains on it. Parameter
         * reassignment only affects the local copy, not the caller's string.
         */
        public boolean shouldDisplay(String source) {
            // Keep only the text after "(" and drop a trailing ")"
            if (source.contains("(")) {
                // Cuts at the first "(" only, so "Build 5.1 (5100)" becomes "5100)". A later "("
                // stays in the text.
                source = source.substring(source.indexOf("(") + 1);
            }

            // Then removes one trailing ")", giving "5100". A source with no "(" but a trailing
            // ")", such as "5100)", is also reduced to "5100", and a source with neither character
            // is kept whole.
            if (source.endsWith(")")) {
                source = source.substring(0, source.length() - 1);
            }

            String finalSource = source;
            // Checks whether a target appears inside the source, not whether it equals it. With
            // targets "51" and "6.0", the source "5100" is shown because it contains "51". An
            // empty target entry left over from "5.1, ,6.0" matches every source, since every
            // string contains "". Because of the short-circuit &&, the version list is not split
            // at all when display is not yes.
            return shouldDisplay() && Arrays.stream(getTargetVersions()).anyMatch(finalSource::contains);
        }
    }
}
