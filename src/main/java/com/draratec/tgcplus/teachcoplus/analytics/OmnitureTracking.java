/*
 * Collects app analytics and sends them two ways. Most user actions go through the Adobe Mobile
 * Analytics trackAction and trackState calls with a parameter map. Lecture play, stop and
 * milestone events are instead built into a query string and posted to a tracking URL. Every map
 * starts from getBaseParamsForAnyRequestWithParams, which adds connection, user, entitlement, test
 * group and playback settings, and the per-topic builders layer lecture, course or download fields
 * on top. Media tracking keeps state between calls: initializeLecture runs on play to compute
 * milestone positions, and getTimePlayed remembers the last reported position so each stop or
 * milestone reports the seconds since the one before. Offline posts are kept in a list saved to a
 * private file, and lecture progress requests are cached by user login and replayed oldest first
 * by sendProgressCachedAnalytics.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.preferences.PlaybackPreferences;
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO;
import com.draratec.tgcplus.teachcoplus.utils.KillSwitchManager;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Lecture;
import com.dorririx.greatcoursesplus.models.entitlement.TestGroup;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import draratec.com.framework.business.course.LectureBusiness;
import draratec.com.framework.models.request.RefreshLectureProgressRequest;
import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.utils.StringUtil;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Media;

/**
 * Holds media tracking state between calls, so one playback session has to go through the same
 * object; the static instance below is shared by both accessors.
 */
public class OmnitureTracking {
    /**
     * Counts getLectureBusiness calls since the LectureBusiness was last created; it is reset once
     * it passes 10.
     */
    private int mCallCount;
    /**
     * Progress in seconds at the last time-played report; null until the first stop or milestone,
     * so that first report counts 0.
     */
    private Integer lastTimePlayedSentPosition;
    /**
     * Lecture name from the latest media event that had a lecture; Media.stop and Media.close use
     * it and then set it back to null.
     */
    private String currentMediaName;
    /**
     * Skip intervals in seconds, indexed by the stored skip preference 0 to 4; preference 5 means
     * a custom value and never reads this array.
     */
    private final String[] times = {"10", "15", "20", "30", "60"};
    /**
     * Playback rates indexed by the stored rate preference 0 to 5; preference 6 means a custom
     * rate.
     */
    private final String[] rates = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
    private LectureBusiness mLectureBusiness;
    private String baseTrackingURLString;
    /**
     * Seconds into the current lecture for each entry of segmentValues; null until
     * initializeLecture runs, and while null getCurrentMilestoneSegmentIndex returns 0.
     */
    private ArrayList<Float> milestones = null;
    /**
     * Query strings of posts made while offline; the whole list is rewritten to the CachedAnalytic
     * file on each addition.
     */
    private final List<String> analyticCache = new ArrayList<>();
    /**
     * Pending progress requests mapped to the login of the user who made them, mirrored to the
     * ProgressCachedAnalytics file.
     */
    private final ConcurrentHashMap<RefreshLectureProgressRequest, String> progressAnalyticCache = new ConcurrentHashMap<>();
    private final CacheAnalytics cacheAnalytics = new CacheAnalytics();
    public final ProgressCacheAnalytics progressCacheAnalytics = new ProgressCacheAnalytics();

    /**
     * Milestone percentages 25, 50, 75 and 95; index i lines up with milestoneEvents[i] and with
     * milestones[i].
     */
    private final int[] segmentValues;

    /**
     * Event name sent for each milestone index; sendMilestone with index -1 uses a separate fixed
     * event instead.
     */
    private final String[] milestoneEvents;

    private boolean mediaProgressTrackingEnabled;

    private int nextMilestoneIndexToSend;

    /**
     * Single shared object; whichever of getInstance or getOfflineInstance runs first decides its
     * base URL, and the other then returns that same object.
     */
    private static OmnitureTracking instance;

    /**
     * Builds a tracker with a given base URL and the same milestone tables as the no-argument
     * constructor.
     */
    public OmnitureTracking(String baseTrackingUrl) {
        baseTrackingURLString = baseTrackingUrl;
        nextMilestoneIndexToSend = 0;
        segmentValues = new int[4];
        segmentValues[0] = 25;
        segmentValues[1] = 50;
        segmentValues[2] = 75;
        segmentValues[3] = 95;
        milestoneEvents = new String[4];
        milestoneEvents[0] = "event24";
        milestoneEvents[1] = "event25";
        milestoneEvents[2] = "event26";
        milestoneEvents[3] = "event27";
        mediaProgressTrackingEnabled = true;
    }

    /**
     * Reads the base URL from app configuration; any exception while reading it falls back to a
     * fixed URL.
     */
    public OmnitureTracking() {
        try {
            baseTrackingURLString = DraraTecPlusApplication.getConfiguration().getAnalytics().getAnalyticsUrl();
        } catch (Exception ex) {
            baseTrackingURLString = "https://tracking.example/b/ss/appandroidprod/";
        }
        nextMilestoneIndexToSend = 0;
        segmentValues = new int[4];
        segmentValues[0] = 25;
        segmentValues[1] = 50;
        segmentValues[2] = 75;
        segmentValues[3] = 95;
        milestoneEvents = new String[4];
        milestoneEvents[0] = "event24";
        milestoneEvents[1] = "event25";
        milestoneEvents[2] = "event26";
        milestoneEvents[3] = "event27";
        mediaProgressTrackingEnabled = true;
    }

    /**
     * Sends or stores one tracking URL; postBody is not read. Online, the URL goes to a new
     * POSTAnaylitics task. Offline, only the part after the first question mark is kept; if there
     * is none, indexOf gives -1 and the whole string is kept.
     */
    private void POST(String urlString, HashMap<String, Object> postBody) {
        if (!NetworkStateUtil.isNetworkOnline()) {
            String tmp = urlString.substring(urlString.indexOf("?") + 1);
            if ((analyticCache != null) && (cacheAnalytics != null)) {
                // The full list is written, not just this entry, so the file holds every query
                // string cached so far; a write failure leaves the entry in memory only.
                analyticCache.add(tmp);
                try {
                    cacheAnalytics.writeObject(DraraTecPlusApplication.getInstance().getApplicationContext(), "CachedAnalytic",
                            analyticCache);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A new task is made for each URL, and its result is not checked here.
            new POSTAnaylitics().execute(urlString);
        }
    }

    /**
     * Builds the full tracking URL: base plus random number, a question mark, then the escaped
     * query. Returns without sending when no base URL is set.
     */
    private void POSTwithQueryString(String queryString) {
        String base = getURLString();

        if (base == null) {
            return;
        }

        String spaceEscape = "%20";
        String problemEscape = "%3F";
        // Spaces become %20 first, then literal question marks become %3F, so only the separator
        // added below starts the query; for example a=b c? becomes a=b%20c%3F.
        String escapedSpaceQueryString = queryString.replaceAll(" ", spaceEscape);
        String escapedProblemsQueryString = escapedSpaceQueryString.replaceAll("\\?", problemEscape);
        String url = base.concat("?").concat(escapedProblemsQueryString);
        POST(url, null);
    }

    /**
     * Formats a test group as test=group, the form joined into the testGroup parameter.
     */
    public static String toQueryPair(TestGroup testGroup) {
        return testGroup.getTest() + "=" + testGroup.getGroup();
    }

    /**
     * Adds lecture, user, connection, entitlement and milestone fields to the given map in place
     * and returns that same map, so callers may use either. Keys already in the map with these
     * names are overwritten.
     */
    private HashMap<String, Object> addStandardParameters(HashMap<String, Object> request, Lecture lecture) {

        // v29 carries the web user ID as read, with no empty check, unlike the base params
        // builder, which skips an empty token.
        String userToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        request.put("c9", lecture.lecture_sku);

        request.put("c16", lecture.lecture_name);

        request.put("c26", lecture.course.getCourseID());
        request.put("v29", userToken);
        request.put("v34", lecture.lecture_sku);
        // c30 is 1 when the network is online and 0 otherwise, taken at the moment the event is
        // built.
        int connected = 0;
        if (NetworkStateUtil.isNetworkOnline()) {
            connected = 1;
        }

        request.put("c30", connected);

        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            request.put("v87", globalEntitlementString);
        }

        // Picks the milestone bucket for the current progress: for a 600-second lecture at 200
        // seconds the milestones are 150, 300, 450 and 570, so the index is 1 and c35 becomes 50.
        int segmentIndex = getCurrentMilestoneSegmentIndex(lecture);

        request.put("c35", String.valueOf(segmentValues[segmentIndex]));


        // Timestamp in milliseconds since the epoch, from the device clock.
        request.put("ts", Calendar.getInstance().getTimeInMillis());

        return request;
    }

    /**
     * Only groups with both a test and a group value are sent; a null group is dropped rather than
     * failing.
     */
    public static boolean isTestGroupComplete(TestGroup testGroup) {
        return testGroup != null && testGroup.getTest() != null && testGroup.getGroup() != null;
    }

    /**
     * Returns the first milestone index whose position, truncated to whole seconds, is at or above
     * the progress, or the last index when progress is past them all. At 590 seconds into a
     * 600-second lecture nothing matches, so it returns 3.
     */
    private int getCurrentMilestoneSegmentIndex(Lecture lecture) {
        int currentProgressSegment = lecture.getProgress();
        if (milestones == null) {
            return 0;
        }
        for (int segment = 0; segment < milestones.size(); segment++) {
            if (currentProgressSegment <= milestones.get(segment).intValue())
                return segment;
        }
        return milestones.size() - 1;
    }

    /**
     * Lazily creates the shared tracker with the configured base URL on first call.
     */
    public static OmnitureTracking getInstance() {
        return instance == null ? (instance = new OmnitureTracking()) : instance;
    }

    /**
     * Reuses one LectureBusiness for 11 calls, then builds a new one. The count is checked before
     * it is incremented, so calls 1 to 11 share the first object and call 12 creates another and
     * sets the count back to 1.
     */
    private LectureBusiness getLectureBusiness() {
        if (mCallCount > 10) {
            mCallCount = 0;
            mLectureBusiness = null;
        }
        if (mLectureBusiness == null) {
            mLectureBusiness = new LectureBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        }
        mCallCount++;
        return mLectureBusiness;
    }

    /**
     * Same shared instance as getInstance, but if it is created here it uses a fixed base URL
     * instead of configuration.
     */
    public static OmnitureTracking getOfflineInstance() {
        return instance == null ? (instance = new OmnitureTracking("https://tracking.example/b/ss/appandroidprod/")) : instance;
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max - min, and
     * then min is added.
     */
    private int getRandomNumberBetween(int min, int max) {

        Random random = new Random();

        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Returns 0 while no earlier position is recorded. Otherwise it returns the seconds advanced
     * since the last report. Either way it records the current progress. For example, a last position of 120
     * and progress of 300 gives 180.
     */
    private int getTimePlayed(Lecture lectureItem) {
        int lastTime = 0;
        if (lectureItem != null) {
            if (lastTimePlayedSentPosition != null) {
                lastTime = lectureItem.getProgress() - lastTimePlayedSentPosition;
            }
            lastTimePlayedSentPosition = lectureItem.getProgress();
        }
        return lastTime;
    }

    private String getURLString() {

        // Range is 100000 to 10000000 inclusive; the number is appended straight to the base URL
        // path, so each request gets a different URL.
        int randomValue = getRandomNumberBetween(100000, 10000000);
        String randomizer = String.format(Locale.US, "" + randomValue);

        // With no base URL it returns null, which makes POSTwithQueryString drop the event.
        if (baseTrackingURLString != null) {
            return baseTrackingURLString.concat(randomizer);
        }

        return null;
    }

    /**
     * <p>
     * Use this method to get the base parameters (postbody) for
     * almost any analytics request. The given parameters are copied and
     * the shared base parameters are added to them.
     *
     * @param postBody Post body with parameters if the request needs it
     * @return HashMap<String, Object> parameters
     */
    public HashMap<String, Object> getBaseParamsForAnyRequestWithParams(HashMap<String, Object> postBody) {

        int connected = 0;
        // Copies the caller's map, so it is left unchanged. The keys added below override any the
        // caller set with the same names, except globalEntitlement, which is taken from the caller
        // first.
        HashMap<String, Object> requestValues = new HashMap<>();
        if (postBody != null) {
            requestValues.putAll(postBody);
        }

        if (NetworkStateUtil.isNetworkOnline()) {
            connected = 1;
        }
        requestValues.put("connected", connected);

        String responseToken = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
        if (!StringUtil.stringIsNullOrEmpty(responseToken)) {
            requestValues.put("userToken", responseToken);
        }

        String globalEntitlementString = "";
        // A globalEntitlement passed by the caller wins over the app state value.
        if ((postBody != null) && postBody.containsKey("globalEntitlement")) {
            globalEntitlementString = String.valueOf(postBody.get("globalEntitlement"));
        } else {
            globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        }

        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            requestValues.put("globalEntitlement", globalEntitlementString);
        }
        Object rawSubAccessCode = DraraTecPlusApplication.getInstance().getAppStateInfo().getSubAccessCode();
        String subAccessCode = rawSubAccessCode == null ? null : String.valueOf(rawSubAccessCode);
        // A missing or empty sub-access code is sent as plus.
        if (!StringUtil.stringIsNullOrEmpty(subAccessCode)) {
            requestValues.put("subAccessCode", subAccessCode);
        } else {
            requestValues.put("subAccessCode", "plus");
        }
        // The killSwitch key is present only when the kill switch manager asks for it; otherwise
        // it is absent rather than empty.
        if (KillSwitchManager.INSTANCE.shouldWriteOmnitureParam()) {
            requestValues.put("killSwitch", "Kill Switch");
        }

        Collection<TestGroup> testGroup = DraraTecPlusApplication.getInstance().getAppStateInfo().getTestGroups();
        // Complete groups are joined as {t1=g1,t2=g2}; an empty collection, or one with no
        // complete groups, gives {}. A null collection leaves the key out.
        if (testGroup != null) {
            requestValues.put("testGroup", testGroup.stream().filter(OmnitureTracking::isTestGroupComplete).map(OmnitureTracking::toQueryPair).collect(Collectors.joining(",", "{", "}")));
        }

        PlaybackPreferences playbackPreferences = PlaybackPreferences.newInstance(DraraTecPlusApplication.getInstance().getApplicationContext());
        // Stored skip-ahead preference 5 selects the custom seconds, while 0 to 4 index times, so
        // 3 gives 30. The custom value is put as returned, not turned into a string as sback's is.
        if (playbackPreferences.getSkipAheadTime() == 5) {
            requestValues.put("sforward", playbackPreferences.getCustomSkipAheadTime());
        } else {
            requestValues.put("sforward", times[playbackPreferences.getSkipAheadTime()]);
        }

        // Same scheme for skip-back, with the custom value converted to a string.
        if (playbackPreferences.getSkipBackTime() == 5) {
            requestValues.put("sback", String.valueOf(playbackPreferences.getCustomSkipBackTime()));
        } else {
            requestValues.put("sback", times[playbackPreferences.getSkipBackTime()]);
        }

        // Rate preference 6 selects the custom rate, while 0 to 5 index rates, so 2 gives 1.0.
        if (playbackPreferences.getPlaybackRate() == 6) {
            requestValues.put("pbspeed", String.valueOf(playbackPreferences.getCustomPlaybackRate()));
        } else {
            requestValues.put("pbspeed", rates[playbackPreferences.getPlaybackRate()]);
        }

        // sleeptime is sent as an empty string on every request.
        requestValues.put("sleeptime", "");
        return requestValues;
    }

    /**
     * Builds a fresh map for a watchlist course with only the course ID and entitlement; none of
     * the base parameters are added.
     */
    public HashMap<String, Object> getBaseParamsForCourseWatchlistWithParams(WatchlistItemsResponse watchlistItemsResponse) {

        HashMap<String, Object> requestValues = new HashMap<>();

        requestValues.put("courseID", watchlistItemsResponse.getCourseId());

        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            requestValues.put("globalEntitlement", globalEntitlementString);
        }

        return requestValues;
    }

    /**
     * Same as the response overload, but reads the ID from a Course.
     */
    public HashMap<String, Object> getBaseParamsForCourseWatchlistWithParams(Course course) {

        HashMap<String, Object> requestValues = new HashMap<>();

        requestValues.put("courseID", course.getCourseID());

        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            requestValues.put("globalEntitlement", globalEntitlementString);
        }

        return requestValues;
    }

    /**
     * Returns null for a null lecture. Otherwise it copies postBody and adds the lecture's
     * download fields, overwriting keys of the same names; lectureID comes from the lecture number
     * here, not the SKU used by the other builders.
     */
    public HashMap<String, Object> getBaseParamsForDownloadsWithParams(HashMap<String, Object> postBody, Lecture lecture) {
        if (lecture == null) {
            return null;
        }

        HashMap<String, Object> downloadValues = new HashMap<>();
        if (postBody != null) {
            downloadValues.putAll(postBody);
        }


        downloadValues.put("lectureID", lecture.getLectureNumber());
        downloadValues.put("lectureTitle", lecture.lecture_name);
        downloadValues.put("courseID", lecture.courseId);
        downloadValues.put("posInMedia", lecture.getProgress());
        downloadValues.put("mediaLength", lecture.getTimeInSeconds());
        downloadValues.put("mediaSize", lecture.lectureKey);
        downloadValues.put("format", lecture.lectureAlias);
        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            downloadValues.put("globalEntitlement", globalEntitlementString);
        }
        return downloadValues;
    }

    /**
     * Returns null for a null lecture; courseID is added only when the lecture has its course
     * attached, so a lecture without one still produces a map.
     */
    public HashMap<String, Object> getBaseParamsForLectureCompleteWithParams(HashMap<String, Object> postBody, Lecture lecture) {
        if (lecture == null) {
            return null;
        }

        HashMap<String, Object> lectureCompleteValues = new HashMap<>();
        if (postBody != null) {
            lectureCompleteValues.putAll(postBody);
        }


        lectureCompleteValues.put("lectureID", lecture.lecture_sku);
        lectureCompleteValues.put("lectureTitle", lecture.lecture_name);
        if (lecture.course != null) {
            lectureCompleteValues.put("courseID", lecture.course.getCourseID());
        }
        lectureCompleteValues.put("posInMedia", lecture.getProgress());
        lectureCompleteValues.put("mediaLength", lecture.getTimeInSeconds());
        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            lectureCompleteValues.put("globalEntitlement", globalEntitlementString);
        }
        return lectureCompleteValues;
    }

    /**
     * Watchlist lecture fields come from the response object; no base parameters are added.
     */
    public HashMap<String, Object> getBaseParamsForLectureWatchlistWithParams(WatchlistItemsResponse watchlistItemsResponse) {

        HashMap<String, Object> requestValues = new HashMap<>();

        requestValues.put("lectureID", watchlistItemsResponse.getProductSku());
        requestValues.put("lectureTitle", watchlistItemsResponse.getLectureName());
        requestValues.put("courseID", watchlistItemsResponse.getCourseId());
        requestValues.put("posInMedia", watchlistItemsResponse.getProgress());
        requestValues.put("mediaLength", watchlistItemsResponse.getProductDuration());

        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            requestValues.put("globalEntitlement", globalEntitlementString);
        }

        return requestValues;
    }

    /**
     * Reads lecture.course directly, so the lecture must have its course attached.
     */
    public HashMap<String, Object> getBaseParamsForLectureWatchlistWithParams(Lecture lecture) {

        HashMap<String, Object> requestValues = new HashMap<>();

        requestValues.put("lectureID", lecture.lecture_sku);
        requestValues.put("lectureTitle", lecture.lecture_name);
        requestValues.put("courseID", lecture.course.getCourseID());
        requestValues.put("posInMedia", lecture.getProgress());
        requestValues.put("mediaLength", lecture.getTimeInSeconds());

        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            requestValues.put("globalEntitlement", globalEntitlementString);
        }

        return requestValues;
    }

    /**
     * Returns null for a null lecture. Position goes under streampos here rather than posInMedia,
     * and lecture.course must be set.
     */
    public HashMap<String, Object> getBaseParamsForMediaWithParams(HashMap<String, Object> postBody, Lecture lecture) {

        if (lecture == null) {
            return null;
        }

        HashMap<String, Object> mediaValues = new HashMap<>();
        if (postBody != null) {
            mediaValues.putAll(postBody);
        }


        mediaValues.put("lectureID", lecture.lecture_sku);
        mediaValues.put("lectureTitle", lecture.lecture_name);
        mediaValues.put("courseID", lecture.course.getCourseID());
        mediaValues.put("streampos", lecture.getProgress());
        String globalEntitlementString = String.valueOf(DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement());
        if (!StringUtil.stringIsNullOrEmpty(globalEntitlementString)) {
            mediaValues.put("globalEntitlement", globalEntitlementString);
        }

        return mediaValues;
    }

    /**
     * Computes the four milestone positions for this lecture and sets nextMilestoneIndexToSend to
     * the bucket of the current progress, so a resumed lecture starts in its current bucket. For a
     * 600-second lecture the milestones are 150, 300, 450 and 570 seconds.
     */
    public void initializeLecture(Lecture lecture) {
        milestones = new ArrayList<>();
        int lectureLength = lecture.getTimeInSeconds();
        for (int i = 0; i < segmentValues.length; i++) {
            // Turns the percent into a fraction, 25 becoming 0.25; the product keeps its fraction,
            // so 25 percent of 61 seconds is 15.25.
            float percentValue = (float) ((float) segmentValues[i] / 100.0);
            milestones.add(i, lectureLength * percentValue);
        }
        nextMilestoneIndexToSend = getCurrentMilestoneSegmentIndex(lecture);
    }

    /**
     * Replays cached progress requests for the signed-in user. It loads the map from the file,
     * replaces the field's contents with it, keeps entries whose stored login matches the current
     * login ignoring case, orders them by getTime ascending and posts each to the main thread 500
     * ms apart. Entries of other users stay in memory and in the file.
     */
    public void sendProgressCachedAnalytics() {
        try {

            if (progressCacheAnalytics != null) {

                // This local map shadows the field, which is reached through OmnitureTracking.this
                // below. A missing or unreadable file gives null, and then nothing is sent.
                final ConcurrentHashMap<RefreshLectureProgressRequest, String> progressAnalyticCache = (ConcurrentHashMap<RefreshLectureProgressRequest, String>) progressCacheAnalytics.readObject(DraraTecPlusApplication.getInstance().getApplicationContext(), "ProgressCachedAnalytics");

                if (progressAnalyticCache != null) {
                    OmnitureTracking.this.progressAnalyticCache.clear();
                    OmnitureTracking.this.progressAnalyticCache.putAll(progressAnalyticCache);
                    final List<RefreshLectureProgressRequest> sendList = new ArrayList<>();

                    for (ConcurrentHashMap.Entry<RefreshLectureProgressRequest, String> entry : progressAnalyticCache.entrySet()) {
                        if ((entry.getValue().toString()).equalsIgnoreCase(DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin())) {
                            sendList.add(entry.getKey());
                        }
                    }

                    // Pairwise swap sort: after pass i, position i holds the smallest remaining
                    // time, so times 30, 10, 20 end up as 10, 20, 30.
                    for (int i = 0; i < sendList.size() - 1; i++) // Iterate to get smallest time
                    {
                        for (int j = i + 1; j < sendList.size(); j++) {
                            RefreshLectureProgressRequest tmp1 = sendList.get(i);
                            RefreshLectureProgressRequest tmp2 = sendList.get(j);

                            if (tmp2.getTime() < tmp1.getTime()) {
                                sendList.set(i, tmp2);
                                sendList.set(j, tmp1);
                            }
                        }

                    }
                    // Delays grow by 500 ms per request, so three requests run at 500, 1000 and
                    // 1500 ms, in sorted order.
                    int delayInc = 0;
                    for (int i = 0; i < sendList.size(); i++) {

                        final RefreshLectureProgressRequest progressAnalyticQueryString = sendList.get(i);
                        final Handler handler = new Handler(Looper.getMainLooper());
                        delayInc += 500;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Sends through the shared LectureBusiness with the bearer token
                                // as it is when the runnable runs, not when it was scheduled.
                                getLectureBusiness().requestLectureProgressUpdate(progressAnalyticQueryString, DraraTecPlusApplication.getInstance().getBearerToken());
                                // Each sent entry is dropped from the loaded map and the field map.
                                // The file is rewritten from the field map after each one.
                                progressAnalyticCache.remove(progressAnalyticQueryString);
                                OmnitureTracking.this.progressAnalyticCache.remove(progressAnalyticQueryString);
                                try {
                                    cacheAnalytics.writeObject(DraraTecPlusApplication.getInstance().getApplicationContext(), "ProgressCachedAnalytics", OmnitureTracking.this.progressAnalyticCache);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, delayInc);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // Raised when the file holds a class this build cannot load; the in-memory cache is
            // then left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Records one progress request under the user's login and rewrites the whole map to the file.
     * A request equal to one already stored replaces that entry's login rather than adding a
     * second entry.
     */
    public void setProgressAnalyticCache(RefreshLectureProgressRequest progressAnalyticData, String appUserLogin) {
        if ((progressAnalyticCache != null) && (progressCacheAnalytics != null)) {
            progressAnalyticCache.put(progressAnalyticData, appUserLogin);
            try {
                progressCacheAnalytics.writeObject(DraraTecPlusApplication.getInstance().getApplicationContext(), "ProgressCachedAnalytics", progressAnalyticCache);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tracks an event carrying a tray parameter through the shared instance, which adds the base
     * parameters.
     */
    public void trackCertonaEvent(String trayName, String eventName) {
        HashMap<String, Object> certonaEventObjects = new HashMap<>();
        certonaEventObjects.put("tray", trayName);
        OmnitureTracking.getInstance().trackEvent(new OmnitureEvent(eventName), certonaEventObjects);
    }

    /**
     * Handles only the global entitlement update event; any other event is ignored and nothing is
     * sent.
     */
    public void trackCustomEvent(OmnitureEvent event, HashMap<String, Object> postBody) {
        if (OmnitureEvents.GLOBAL_ENTITLEMENT_UPDATE.equals(event)) {
            sendEntitlementUpdate(event, postBody);
        }
    }

    /**
     * Builds the base map, then adds lecture download fields for the per-lecture event types,
     * which are dropped entirely when the lecture is null. Bulk types such as pause all or device
     * out of space are sent with the base map, plus lecture fields if a lecture was given.
     */
    public void trackDownloadEvent(OmnitureEvents.DownloadEvent downloadEventType, HashMap<String, Object> postBody, Lecture lecture) {
        HashMap<String, Object> genericParams = getBaseParamsForAnyRequestWithParams(postBody);
        HashMap<String, Object> downloadSpecificParams = lecture == null ? genericParams : getBaseParamsForDownloadsWithParams(genericParams, lecture);
        OmnitureTag analyticEvent;
        String eventName = "";
        switch (downloadEventType) {
            case START_LECTURE_DOWNLOAD:
            case DELETE_DOWNLOADED_LECTURE:
            case PAUSE_DOWNLOADED_LECTURE:
            case RESUME_DOWNLOADED_LECTURE:
            case DOWNLOAD_LECTURE_COMPLETE:
                if (lecture == null) {
                    return;
                }
                downloadSpecificParams = getBaseParamsForDownloadsWithParams(downloadSpecificParams, lecture);
        }
        switch (downloadEventType) {
            case START_LECTURE_DOWNLOAD:
                analyticEvent = OmnitureEvents.START_LECTURE_DOWNLOAD_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case DELETE_DOWNLOADED_LECTURE:
                analyticEvent = OmnitureEvents.DELETE_DOWNLOADED_LECTURE_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case PAUSE_DOWNLOADED_LECTURE:
                analyticEvent = OmnitureEvents.PAUSE_DOWNLOADED_LECTURE_EVENT;
                eventName = analyticEvent.tagName;
                // Pause and resume leave the playback position out.
                downloadSpecificParams.remove("posInMedia");
                break;
            case RESUME_DOWNLOADED_LECTURE:
                analyticEvent = OmnitureEvents.RESUME_DOWNLOADED_LECTURE_EVENT;
                eventName = analyticEvent.tagName;
                downloadSpecificParams.remove("posInMedia");
                break;
            case DOWNLOAD_LECTURE_COMPLETE:
                analyticEvent = OmnitureEvents.DOWNLOAD_LECTURE_COMPLETE_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case REMOVE_SELECTED_DOWNLOADS:
                analyticEvent = OmnitureEvents.REMOVE_SELECTED_DOWNLOADS_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case PAUSE_ALL_DOWNLOADS:
                analyticEvent = OmnitureEvents.PAUSE_ALL_DOWNLOADS_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case RESUME_ALL_DOWNLOADS:
                analyticEvent = OmnitureEvents.RESUME_ALL_DOWNLOADS_EVENT;
                eventName = analyticEvent.tagName;
                break;
            case DEVICE_OUT_OF_SPACE:
                analyticEvent = OmnitureEvents.DEVICE_OUT_OF_SPACE_EVENT;
                eventName = analyticEvent.tagName;
                break;
        }
        Analytics.trackAction(eventName, downloadSpecificParams);

    }

    /**
     * Generic path: base parameters merged with postBody and sent under the event's tag name.
     */
    public void trackEvent(OmnitureEvent event, HashMap<String, Object> postBody) {

        HashMap<String, Object> analyticsBaseBody = getBaseParamsForAnyRequestWithParams(postBody);
        Analytics.trackAction(event.tagName, analyticsBaseBody);
    }

    /**
     * Lecture-complete fields are layered over the base map, so posInMedia and mediaLength reflect
     * the lecture at call time.
     */
    public void trackLectureCompleteEvent(OmnitureEvent event, HashMap<String, Object> postBody, Lecture lecture) {

        HashMap<String, Object> analyticsBaseBody = getBaseParamsForAnyRequestWithParams(postBody);
        analyticsBaseBody = getBaseParamsForLectureCompleteWithParams(analyticsBaseBody, lecture);
        Analytics.trackAction(event.tagName, analyticsBaseBody);
    }

    /**
     * A null lecture is accepted only for close, which needs just the stored media name. Play
     * turns mediaProgressTrackingEnabled on, and either skip turns it off.
     */
    public void trackMediaEvent(OmnitureEvents.MediaEvent event, Lecture lecture) {
        if ((lecture != null) || (event == OmnitureEvents.MediaEvent.MEDIA_EVENT_CLOSE)) {
            if (lecture != null) {
                currentMediaName = lecture.lecture_name;
            }
            switch (event) {
                case MEDIA_EVENT_PLAY: {
                    // initializeLecture has to run before sendPlayEvent, because the play event's
                    // c35 value uses the milestones it computes.
                    initializeLecture(lecture);
                    sendPlayEvent(lecture);
                    mediaProgressTrackingEnabled = true;
                    break;
                }
                case MEDIA_EVENT_STOP: {
                    sendStopEvent(lecture);
                    break;
                }
                case MEDIA_EVENT_SKIP_FORWARD: {
                    mediaProgressTrackingEnabled = false;
                    HashMap<String, Object> skipForwardBaseParams = getBaseParamsForAnyRequestWithParams(null);
                    HashMap<String, Object> skipForwardMediaParams = getBaseParamsForMediaWithParams(skipForwardBaseParams, lecture);
                    OmnitureTag skipForwardEvent = OmnitureEvents.SKIP_FORWARD_EVENT;
                    // The event tag is also sent as eventType inside the parameters.
                    skipForwardMediaParams.put("eventType", skipForwardEvent.tagName);
                    Analytics.trackAction(skipForwardEvent.tagName, skipForwardMediaParams);
                    break;
                }
                case MEDIA_EVENT_SKIP_BACK: {
                    mediaProgressTrackingEnabled = false;
                    HashMap<String, Object> skipBackBaseParams = getBaseParamsForAnyRequestWithParams(null);
                    HashMap<String, Object> skipBackMediaParams = getBaseParamsForMediaWithParams(skipBackBaseParams, lecture);
                    OmnitureTag skipBackEvent = OmnitureEvents.SKIP_BACK_EVENT;
                    skipBackMediaParams.put("eventType", skipBackEvent.tagName);
                    Analytics.trackAction(skipBackEvent.tagName, skipBackMediaParams);
                    break;
                }

                case MEDIA_EVENT_COMPLETE: {
                    String audioTrackedName = currentMediaName;
                    // Stops media tracking under the name saved at the last event, then reports
                    // with index -1, which sends the fixed event used for that index along with
                    // the seconds played since the last report.
                    double audioProgress = lecture.getProgress();
                    Media.stop(audioTrackedName, audioProgress);
                    currentMediaName = null;

                    sendMilestone(-1, lecture);
                    break;
                }
                case MEDIA_EVENT_CLOSE: {
                    String audioTrackedName = currentMediaName;
                    // Closes only when a non-empty name is stored, so a second close, or a close
                    // before any play, sends nothing.
                    if ((audioTrackedName != null) && !audioTrackedName.equals("") && (audioTrackedName.length() > 0)) {
                        String finalAudioTrackedName = audioTrackedName;
                        Media.close(finalAudioTrackedName);
                        currentMediaName = null;
                    }
                    break;
                }
                case MEDIA_EVENT_PREV: {
                    HashMap<String, Object> previousBaseParams = getBaseParamsForAnyRequestWithParams(null);
                    HashMap<String, Object> previousMediaParams = getBaseParamsForMediaWithParams(previousBaseParams, lecture);
                    // Removes any a.mediaType key before sending.
                    previousMediaParams.remove("a.mediaType");
                    OmnitureTag previousEvent = OmnitureEvents.PREV_EVENT;
                    Analytics.trackAction(previousEvent.tagName, previousMediaParams);
                    break;
                }
                case MEDIA_EVENT_NEXT: {
                    HashMap<String, Object> nextBaseParams = getBaseParamsForAnyRequestWithParams(null);
                    HashMap<String, Object> nextMediaParams = getBaseParamsForMediaWithParams(nextBaseParams, lecture);
                    nextMediaParams.remove("a.mediaType");
                    OmnitureTag nextEvent = OmnitureEvents.NEXT_EVENT;
                    Analytics.trackAction(nextEvent.tagName, nextMediaParams);
                    break;
                }
            }
        }
    }

    /**
     * Same as trackEvent: base parameters plus postBody, sent under the event tag.
     */
    public void trackMyAccountEvent(OmnitureEvent event, HashMap<String, Object> postBody) {
        HashMap<String, Object> analyticsBaseBody = getBaseParamsForAnyRequestWithParams(postBody);
        Analytics.trackAction(event.tagName, analyticsBaseBody);
    }

    /**
     * Screen views go through trackState with pageName set to the screen tag, overriding any
     * pageName in postBody, and the name is logged under SCREEN-TRACK.
     */
    public void trackScreen(OmnitureScreen event, HashMap<String, Object> postBody) {
        HashMap<String, Object> analyticsBaseBody = getBaseParamsForAnyRequestWithParams(postBody);
        analyticsBaseBody.put("pageName", event.tagName);
        Log.d("SCREEN-TRACK", event.tagName);
        String eventName = event.tagName;
        // The call gets its own copy of the map, so later changes to analyticsBaseBody do not
        // reach it.
        HashMap<String, Object> analyticsBody = new HashMap<>(analyticsBaseBody);
        Analytics.trackState(eventName, analyticsBody);
    }

    /**
     * Entitlement updates use the same base parameters as trackEvent.
     */
    private void sendEntitlementUpdate(OmnitureEvent event, HashMap<String, Object> postBody) {

        HashMap<String, Object> analyticsBaseBody = getBaseParamsForAnyRequestWithParams(postBody);
        Analytics.trackAction(event.tagName, analyticsBaseBody);
    }

    /**
     * Index -1 selects the fixed event8 in place of a milestone event. With 180 seconds played
     * since the last report and index 2, events becomes event22=180,event23,event26. Each call
     * also moves the last reported position forward.
     */
    private void sendMilestone(int milestoneIndex, Lecture lecture) {
        if (lecture == null) {
            return;
        }

        HashMap<String, Object> postBody = new HashMap<>();

        int eventPlayTime = getTimePlayed(lecture);

        String milestoneEventName = "event8";
        if (milestoneIndex != -1) {
            milestoneEventName = milestoneEvents[milestoneIndex];
        }
        String eventString = String.format(Locale.US, "event22=" + eventPlayTime + ",event23" + "," + milestoneEventName);
        postBody.put("events", eventString);

        // Standard parameters are added to postBody in place; the returned map is the same object,
        // so it is not reassigned here.
        addStandardParameters(postBody, lecture);


        // Flattened to a query string and posted, or cached if offline.
        String queryString = Tools.generateQueryString(postBody);
        POSTwithQueryString(queryString);
    }

    /**
     * Play events carry fixed events and no time-played value, so the last reported position is
     * left as it was.
     */
    private void sendPlayEvent(Lecture lecture) {
        if (lecture == null) {
            return;
        }

        HashMap<String, Object> postBody = new HashMap<>();
        postBody.put("events", "event4,event23");

        HashMap<String, Object> addedParams = addStandardParameters(postBody, lecture);

        String queryString = Tools.generateQueryString(addedParams);
        POSTwithQueryString(queryString);
    }

    private void sendStopEvent(Lecture lecture) {

        if (lecture == null) {
            return;
        }

        HashMap<String, Object> postBody = new HashMap<>();

        // Seconds since the last report: progress 450 after a report at 300 sends event22=150.
        int timeWatched = getTimePlayed(lecture);

        String milestoneEventName = String.format(Locale.US, "event22=" + timeWatched);
        postBody.put("events", milestoneEventName);

        postBody = addStandardParameters(postBody, lecture);

        String queryString = Tools.generateQueryString(postBody);
        POSTwithQueryString(queryString);
    }

    /**
     * Serializes an object to a private app file named by key, replacing its contents; IO errors
     * go to the caller. Only the outer class can create it.
     */
    public final class CacheAnalytics {
        private CacheAnalytics() {
        }

        /**
         * The object and everything it holds must be Serializable, or writeObject throws
         * NotSerializableException, an IOException.
         */
        public void writeObject(Context context, String key, Object object) throws IOException {
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            fos.close();
        }
    }

    /**
     * Writes the same file format as CacheAnalytics, so this reader loads files written by either
     * writer.
     */
    public final class ProgressCacheAnalytics {
        private ProgressCacheAnalytics() {
        }

        /**
         * Any IO failure, including a missing file, returns null; only ClassNotFoundException
         * reaches the caller. Both streams close through try-with-resources.
         */
        public Object readObject(Context context, String key) throws ClassNotFoundException {
            try (FileInputStream fis = context.openFileInput(key);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                return ois.readObject();
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * MODE_PRIVATE replaces the file's old content when it is opened.
         */
        public void writeObject(Context context, String key, Object object) throws IOException {
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            fos.close();
        }
    }

    /**
     * Background task that POSTs one tracking URL; all data travels in the query string.
     */
    public class POSTAnaylitics extends AsyncIO<String, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... urlString) {

            // Only the first URL passed to execute is sent.
            final String url = urlString[0];

            try {

                final URL requestURL = new URL(url);
                final HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();
                try {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json");
                    // Waits up to 15 seconds for data and up to 60 seconds to connect.
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(60000);
                    connection.setRequestMethod("POST");
                    // Opening and closing the output stream without writing sends an empty request
                    // body.
                    final OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                    os.close();
                    connection.connect();
                    // The response message is read for codes other than 200 but not used; the
                    // request is not retried or cached.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        connection.getResponseMessage();
                    }
                } finally {
                    // Disconnect runs even when the request throws.
                    connection.disconnect();
                }

            } catch (Exception e) {
                // Any failure, such as a malformed URL or a timeout, is printed and the event is
                // not sent again.
                e.printStackTrace();
            }

            return null;

        }
    }

}
