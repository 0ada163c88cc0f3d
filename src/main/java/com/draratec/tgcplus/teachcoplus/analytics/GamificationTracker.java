/*
 * Counts playback ticks for a lecture and, when the count reaches a speed-scaled threshold, posts
 * a video pixel JSON payload with the app's bearer token. updateLectureProgress drives the counter
 * and calcPulse sets the threshold. sendVideoPixelData uses calcStreamed for the streamed seconds,
 * resets the counter, and then posts or caches. Payloads built while offline, or whose post fails,
 * are kept with a timestamp and user login in a map that is rewritten in full to an app-private
 * file. sendGamificationCachedAnalytics reloads that file and replays the current user's entries
 * oldest first, 500 ms apart, on the main looper.
 */
package com.draratec.tgcplus.teachcoplus.analytics;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.google.gson.reflect.TypeToken;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Lecture;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.request.RefreshLectureProgressRequest;
import draratec.com.framework.utils.StringUtil;

import okhttp3.Response;

public class GamificationTracker {

    private static GamificationTracker instance;
    /**
     * Ticks counted since the last send. It is compared against calcPulse() and reset to 0 only
     * when a payload with positive streamed seconds is built.
     */
    private int mUpdateProgress = 0;
    /**
     * Last lecture and user seen, reused by trackEvent.
     */
    private Lecture currentLecture;
    private String currentUser;
    private double speedRate = 1.0;
    private boolean isCastPlaying = false;
    /**
     * Only written to the debug log next to each payload; updateLectureProgress sets it to
     * TIME60S.
     */
    private String sendEventAction = "";
    /**
     * Lecture progress at the previous tick. It is 0 initially and -1 after getDloProducts, and
     * jump compensation needs a positive value, so the first tick after either is never
     * compensated.
     */
    private int oldProgress = 0;

    /**
     * Pending payloads keyed by request, with the user login they belong to as the value. The map
     * is mirrored to the GamificationCachedAnalytics file on every add.
     */
    private final ConcurrentHashMap<RefreshLectureProgressRequest, String> progressAnalyticCache =
            new ConcurrentHashMap<RefreshLectureProgressRequest, String>();

    private final CacheAnalytics cacheAnalytics = new CacheAnalytics();
    private final ProgressCacheAnalytics progressCacheAnalytics = new ProgressCacheAnalytics();

    /**
     * Streamed seconds
     */
    private int totalStreamedSeconds = 0;

    /**
     * Gamification video pixel parameters
     */
    private int courseBonusPoints = 1;
    private int lectureLengthSeconds = 1;
    private int lectureIndex;
    private int lecturePoints = 0;
    /**
     * Share of the lecture, measured as progress over length, at which lecture_complete becomes 1.
     * getDloProducts replaces it with the matching lecture's own value.
     */
    private double lectureCompletePercentage = 0.95;
    /**
     * Number of ticks between sends at normal speed, fixed in the constructor.
     */
    private final int mUpdateProgressTrigger;


    /**
     * Takes the threshold from the configured video pixel frequency when that is a non-empty
     * string, and otherwise from the app state's lecture progress refresh trigger.
     * Integer.parseInt throws NumberFormatException if the configured text is not a whole number.
     */
    public GamificationTracker() {
        if (Configuration.getBaseAnalytics() != null && Configuration.getBaseAnalytics().getVideoPixelFrequency() != null
                && !Configuration.getBaseAnalytics().getVideoPixelFrequency().equalsIgnoreCase("")) {
            mUpdateProgressTrigger = Integer.parseInt(Configuration.getBaseAnalytics()
                    .getVideoPixelFrequency());
        } else {
            mUpdateProgressTrigger = DraraTecPlusApplication.getInstance()
                    .getAppStateInfo()
                    .getLectureProgressRefreshTrigger();
        }
    }

    /**
     * Creates the shared tracker on the first call and returns that same object afterwards.
     */
    public static GamificationTracker getInstance() {
        if (GamificationTracker.instance == null) {
            GamificationTracker.instance = new GamificationTracker();
        }
        return GamificationTracker.instance;
    }

    /**
     * check if the phone screen is locked
     */
    private boolean isLockedScreen() {
        KeyguardManager myKM = (KeyguardManager) DraraTecPlusApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return myKM.inKeyguardRestrictedInputMode();
    }

    /**
     * Calculate the streamed seconds, scaled by the playback speed while casting
     */
    private int calcStreamed() {
        // Casting at 1.5x with 60 ticks yields 90 seconds. Local playback, or casting below 1x,
        // reports the tick count unchanged, and the int cast truncates fractions.
        int streamed;
        if (isCastPlaying) {
            streamed = mUpdateProgress;
            if (speedRate >= 1.0) {
                streamed = (int) (speedRate * mUpdateProgress);
            }
        } else {
            streamed = mUpdateProgress;
        }
        return streamed;
    }

    /**
     * Threshold of ticks that triggers a send. Local playback scales the trigger by speed, so with
     * a trigger of 60, 2x needs 120 ticks and 0.5x needs 30. Casting scales only below 1x, because
     * calcStreamed multiplies the count instead. Either way, a trigger of 60 at 2x reports 120
     * streamed seconds per send.
     */
    private int calcPulse() {
        int pulse = mUpdateProgressTrigger;
        if (isCastPlaying) {
            if (speedRate < 1.0) {
                pulse = (int) (pulse * speedRate);
            }
        } else {
            pulse = (int) (pulse * speedRate);
        }
        return pulse;
    }

    /**
     * Resets the stream total and the last progress. categoryName is passed to AndroidNetworking.get
     * and action is sent as the bearer token.
     */
    public void getDloProducts(String categoryName, final String action) {
        // Starts a new total and makes the next tick skip jump compensation.
        totalStreamedSeconds = 0;
        oldProgress = -1;
        ANRequest.Builder builder = AndroidNetworking.get(categoryName);
        builder.addHeaders("Authorization", "Bearer " + action);
        builder.setPriority(Priority.HIGH);
        ANRequest requestBuilder = builder.build();
        // The body is parsed as a Course. On a successful status, each lecture whose lecture_sku
        // equals the course SKU supplies lecture points and completion share, and the course bonus
        // points replace the default. Errors are ignored, leaving earlier values in place.
        requestBuilder.getAsOkHttpResponseAndParsed(new TypeToken<Course>() {
        }, new OkHttpResponseAndParsedRequestListener<Course>() {
            @Override
            public void onResponse(Response okHttpResponse, Course response) {
                if (okHttpResponse.isSuccessful()) {
                    for (int i = 0; i < response.getLectures().size(); i++) {
                        Lecture lecture = response.getLectures().get(i);
                        if (lecture.lecture_sku.equalsIgnoreCase(response.getCourseSku())) {
                            setLecturePoints(lecture.getLecture_points());
                            setLectureCompletePercentage(lecture.getLecture_complete());
                        }
                    }
                    setCourseBonusPoints(response.getCourseBonusPoints());
                }
            }

            @Override
            public void onError(ANError error) {
            }
        });
    }

    private void postData(Map<String, Object> parameters) {
        JSONObject jsonObject = new JSONObject(parameters);
        String accessToken = DraraTecPlusApplication.getInstance().getBearerToken();
        // Without a usable token the payload is dropped: nothing is posted and nothing is cached.
        if (!StringUtil.stringIsNullOrEmpty(accessToken) && !accessToken.equalsIgnoreCase("null")) {
            ANRequest.Builder builder = AndroidNetworking.post(DraratecServiceConstants.DRARATEC_PLUS_VIDEO_PIXEL_BASE_URL);
            builder.addHeaders("Content-Type", "application/json; charset=utf-8");
            builder.addHeaders("Accept", "application/json");
            builder.addHeaders("Authorization", "Bearer " + accessToken);
            builder.addJSONObjectBody(jsonObject);
            builder.setPriority(Priority.HIGH);
            ANRequest postRequestBuilder = builder.build();
            postRequestBuilder.getAsOkHttpResponse(new OkHttpResponseListener() {
                @Override
                public void onError(ANError error) {
                    // A failed post is cached with the current time under the user login read at
                    // failure time, not the login passed to sendVideoPixelData, so
                    // sendGamificationCachedAnalytics can replay it.
                    RefreshLectureProgressRequest failedRequest = new RefreshLectureProgressRequest();
                    failedRequest.setLectureProgress(parameters);
                    failedRequest.setTime(new Timestamp(System.currentTimeMillis()).getTime());
                    setGamificationAnalyticCache(failedRequest,
                            DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin());
                }

                @Override
                public void onResponse(Response okHttpResponse) {
                    postRequestBuilder.getClass();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            int responseCode = okHttpResponse.code();
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends only when calcStreamed() is positive. Any exception is caught and logged and nothing
     * is sent: for example a null lecture from trackEvent, or a null lecture index failing to
     * unbox in setLectureIndex.
     */
    public void sendVideoPixelData(final Lecture lecture, final String userLogin, boolean userDoneClick) {
        try {
            String userData = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();
            final Map<String, Object> params = new HashMap<String, Object>();
            int  progress = lecture.getProgress();
            params.put("web_user_id", userData);
            // Index 0 uses the lecture SKU for both course and lecture ids. Any other index takes
            // the course id from the image filename up to its first hyphen, so 1234-05.jpg gives
            // 1234, and a filename with no hyphen throws and ends the call.
            if (lecture.getLectureIndex() != null && lecture.getLectureIndex() == 0) {
                params.put("course_id", lecture.lecture_sku);
                params.put("lecture_id", lecture.lecture_sku);
            } else {
                String courseID = lecture.getLecture_image_filename().substring(0, lecture.getLecture_image_filename().indexOf("-"));
                params.put("course_id", courseID);
            }
            if (lecture.getLectureIndex() != null && lecture.getLectureIndex() != 0) {
                params.put("lecture_id", lecture.lecture_sku);
            }
            setLectureLengthSeconds(lecture.getTimeInSeconds());
            setLectureIndex(lecture.getLectureIndex());
            final int streamed = calcStreamed();
            if (streamed > 0) {
                params.put("course_bonus_points", courseBonusPoints);
                params.put("lecture_index", lectureIndex);
                params.put("lecture_length_seconds", lectureLengthSeconds);
                params.put("lecture_points", lecture.getLecture_points());
                params.put("streamed_seconds", streamed);
                // Running total since getDloProducts, used only in the log line.
                totalStreamedSeconds += streamed;
                //set completed to done for the last seconds only
                if ((progress * 1.0/lectureLengthSeconds) >= lectureCompletePercentage) {
                    params.put("lecture_complete", 1);
                } else {
                    // Below the share, for example 500 of 600 seconds against 0.95, only an
                    // explicit done click marks the lecture complete. By contrast, 570 of 600
                    // reaches 0.95 and is complete on its own.
                    if (userDoneClick) {
                        params.put("lecture_complete", 1);
                    } else {
                        params.put("lecture_complete", 0);
                    }
                }
                // Resetting here, before the network call, starts the next interval whether the
                // payload is posted, fails or is cached.
                mUpdateProgress = 0;
                currentLecture = lecture;
                this.currentUser = userLogin;
                Log.d("Gamification", params + " Action:" + sendEventAction + " Total:" + totalStreamedSeconds);
                // Offline payloads go straight to the cache with the current time, under the login
                // passed in.
                if (NetworkStateUtil.isNetworkOnline()) {
                    postData(params);
                } else {
                    long currentTimestamp = new Timestamp(System.currentTimeMillis()).getTime();
                    RefreshLectureProgressRequest saveProgressRequest = new RefreshLectureProgressRequest();
                    saveProgressRequest.setLectureProgress(params);
                    saveProgressRequest.setTime(currentTimestamp);
                    setGamificationAnalyticCache(saveProgressRequest, userLogin);
                }
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Adds one entry and rewrites the whole map to the file, so the file holds every pending
     * entry. A write failure is only printed and still leaves the entry in memory.
     */
    public void setGamificationAnalyticCache(RefreshLectureProgressRequest refreshLectureProgressRequest, String userLoginKey) {
        progressAnalyticCache.put(refreshLectureProgressRequest, userLoginKey);
        try {
            progressCacheAnalytics.writeObject(
                    DraraTecPlusApplication.getInstance().getApplicationContext(),
                    "GamificationCachedAnalytics",
                    progressAnalyticCache
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays the current user's pending payloads. A missing or unreadable file yields null and
     * nothing happens. Otherwise the in-memory map is replaced by the file contents, entries for
     * other logins stay pending, and the selected entries are sorted by time ascending with a
     * pairwise exchange sort.
     */
    public void sendGamificationCachedAnalytics() {
        try {
            ConcurrentHashMap<RefreshLectureProgressRequest, String> progressAnalyticList =
                    (ConcurrentHashMap<RefreshLectureProgressRequest, String>) progressCacheAnalytics.readObject(
                            DraraTecPlusApplication.getInstance().getApplicationContext(),
                            "GamificationCachedAnalytics");
            if (progressAnalyticList != null) {
                this.progressAnalyticCache.clear();
                this.progressAnalyticCache.putAll(progressAnalyticList);
                List<RefreshLectureProgressRequest> progressAnalyticCache = new ArrayList<RefreshLectureProgressRequest>();
                for (Map.Entry<RefreshLectureProgressRequest, String> entryCacheRequest : progressAnalyticList.entrySet()) {
                    if (entryCacheRequest.getValue().toString().equalsIgnoreCase(DraraTecPlusApplication.getInstance()
                            .getAppStateInfo().getUserLogin())) {
                        progressAnalyticCache.add(entryCacheRequest.getKey());
                    }
                }
                for (int i = 0; i < progressAnalyticCache.size() - 1; i++) {
                    for (int j = i + 1; j < progressAnalyticCache.size(); j++) {
                        if (progressAnalyticCache.get(j).getTime() < progressAnalyticCache.get(i).getTime()) {
                            RefreshLectureProgressRequest temp = progressAnalyticCache.get(i);
                            progressAnalyticCache.set(i, progressAnalyticCache.get(j));
                            progressAnalyticCache.set(j, temp);

                        }
                    }
                }
                // Each send is delayed 500 ms more than the one before, so three entries go out at
                // 500, 1000 and 1500 ms, oldest first.
                int time = 0;
                for (int i = 0; i < progressAnalyticCache.size(); i++) {
                    final RefreshLectureProgressRequest progressRequest = progressAnalyticCache.get(i);
                    time += 500;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postData(progressRequest.getLectureProgress());
                            // Each entry is removed after postData returns; a failed post caches
                            // its payload again. The file is rewritten with the remaining entries.
                            progressAnalyticList.remove(progressRequest);
                            GamificationTracker.this.progressAnalyticCache.remove(progressRequest);
                            try {
                                cacheAnalytics.writeObject(
                                        DraraTecPlusApplication.getInstance().getApplicationContext(),
                                        "GamificationCachedAnalytics",
                                        GamificationTracker.this.progressAnalyticCache
                                );
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, time);
                }
            }
        } catch (ClassNotFoundException e) {
            // A class-loading failure while deserializing is printed, and nothing is replayed.
            e.printStackTrace();

        }
    }

    public void setSendEventAction(String sendEventAction) {
        this.sendEventAction = sendEventAction;
    }

    /**
     * Sends a payload for the last lecture and user seen, tagged with the given action, and only
     * if ticks have accumulated. Before any updateLectureProgress call the lecture is null, and
     * the resulting exception is caught inside sendVideoPixelData.
     */
    public void trackEvent(String action) {
        Log.d("Gamification", "TrackEvent Action: " + action);
        setSendEventAction(action);
        sendVideoPixelData(this.currentLecture, this.currentUser, false);
    }

    /**
     * Called once per progress update. It records speed and casting state, counts one tick, and
     * sends when the count reaches calcPulse().
     */
    public void updateLectureProgress(Lecture lecture, String userLogin, double speed, boolean isLoading) {
        speedRate = speed;
        isCastPlaying = isLoading;
        mUpdateProgress++;
        // While casting with the screen locked, a progress jump of 10 or more since the last tick
        // counts as elapsed ticks in place of this call's single tick. The jump is divided by
        // speed at 1x or above, so going from 100 to 130 at 1.5x adds 20 ticks; below 1x the full
        // jump counts.
        if (isLoading && isLockedScreen()) {
            int update = Math.abs(lecture.getProgress() - oldProgress);
            if (oldProgress > 0) {
                if (update >= 10) {
                    if (speedRate >= 1.0) {
                        int temp = (int) (update / speedRate);
                        mUpdateProgress += temp;
                        mUpdateProgress--;
                    } else {
                        mUpdateProgress += update;
                        mUpdateProgress--;
                    }
                }
            }
        }
        // Every threshold send is logged with the action TIME60S.
        if (mUpdateProgress >= calcPulse()) {
            setSendEventAction("TIME60S");
            sendVideoPixelData(lecture, userLogin, false);
        }
        this.currentLecture = lecture;
        this.currentUser = userLogin;
        // Stored after the send check so the next call measures its jump from this progress.
        oldProgress = lecture.getProgress();
    }

    private void setCourseBonusPoints(int courseBonusPoints) {
        this.courseBonusPoints = courseBonusPoints;
    }

    private void setLectureLengthSeconds(int lectureLengthSeconds) {
        this.lectureLengthSeconds = lectureLengthSeconds;
    }

    private void setLectureCompletePercentage(double lectureCompletePercentage) {
        this.lectureCompletePercentage = lectureCompletePercentage;
    }

    private void setLecturePoints(int points) {
        this.lecturePoints = points;
    }

    private void setLectureIndex(int index) {
        this.lectureIndex = index;
    }

    /**
     * Writes an object with Java serialization to an app-private file named by key, replacing any
     * earlier contents.
     */
    public final class CacheAnalytics {
        private CacheAnalytics() {
        }

        public void writeObject(Context context, String key, Object object)
                throws IOException {
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            fos.close();
        }
    }

    /**
     * Uses the same file format as CacheAnalytics. readObject returns null for any I/O failure,
     * including a missing file, and lets ClassNotFoundException through to the caller.
     */
    public final class ProgressCacheAnalytics {
        private ProgressCacheAnalytics() {
        }

        public Object readObject(Context context, String key) throws ClassNotFoundException {
            try (FileInputStream fis = context.openFileInput(key);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                return ois.readObject();
            } catch (IOException e) {
                return null;
            }

        }

        public void writeObject(Context context, String key, Object object)
                throws IOException {
            FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            oos.close();
            fos.close();
        }
    }
}
