package com.draratec.tgcplus.teachcoplus.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.recyclerview.widget.RecyclerView;

import com.bitmovin.player.api.Player;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Lecture;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.analytics.GamificationTracker;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.preferences.PlaybackPreferences;
import com.draratec.tgcplus.teachcoplus.preferences.SleepTimerPreferences;
import com.draratec.tgcplus.teachcoplus.services.LectureService;
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.widgets.AudioVideoSwitch;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import draratec.com.framework.business.course.LectureBusiness;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.request.RefreshLectureProgressRequest;
import okhttp3.OkHttpClient;
import pl.droidsonroids.casty.Casty;
import unnamed.AVPlayerRunnable;
import unnamed.PlayerClickListener;

/**
 * The lecture player. Callers build its Intent with newInstance and add the lecture's extras: "lecturenumber" (the
 * position in the adapter's list) or "number" (the lecture number); the lecture list is handed over through the
 * adapter, which an Intent can't carry. The player (the player SDK's interface, played by ExoPlayer) streams the
 * lecture's video or soundtrack from the configured stream base, keeps its position as the lecture's progress and
 * posts it to the server (or caches it while offline), applies the playback settings and the sleep timer, and keeps
 * the lecture service's notification up while it plays.
 */
public class AVPlayerActivity extends BaseActivity {
    public static LecturesListAdapter lecturesAdapter;

    /** The speeds of PlaybackPreferences' rate codes 0..5 (6 is the custom rate). */
    static final float[] RATES = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    /** The seconds of PlaybackPreferences' skip codes 0..4 (5 is the custom time). */
    static final int[] SKIP_TIMES = {10, 15, 20, 30, 60};
    static final long TICK_MS = 1000;

    public Dialog lecturesDialog;

    private Player player;
    private final Casty casty = new Casty();
    /** The media client of a cast session; none connects here (the Casty stand-in), so it stays null. */
    private RemoteMediaClient remoteMediaClient;
    private Course currentCourse;
    private List<Lecture> lectures = new ArrayList<>();
    private Lecture lecture;
    private RecyclerView lectureList;
    private TextView titleText, numberText, positionText, durationText, stateText, speedText, sleepTimerText;
    private SeekBar progressBarControl, progressBarSmallControl;
    private Button playPauseButton, skipBackButton, skipAheadButton, doneButton, sleepTimerCancelButton;
    private View audioVideoPanel, videoSurface, audioPoster;
    private AudioVideoSwitch audioVideoSwitch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVPlayerRunnable tick, sleepTimer;
    /** The position in seconds that the seek bars and the lecture's progress show. */
    private int progress;
    /** Seconds to seek to once the loaded media is ready (the lecture's saved progress). */
    private int resumeAt;
    private int originalPos;
    private boolean audio, trackPlaying, trackingTouch, seekMoved, readySeen;
    private MediaItem pendingItem;
    /** The client of the progress posts: leaving the player waits for its calls (closePlayer). */
    private final OkHttpClient progressClient = new OkHttpClient();

    public static Intent newInstance(Context context, LecturesListAdapter adapter) {
        lecturesAdapter = adapter;
        return new Intent(context, AVPlayerActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_player);
        titleText = findViewById(R.id.player_lecture_title);
        numberText = findViewById(R.id.player_lecture_number);
        positionText = findViewById(R.id.player_position);
        durationText = findViewById(R.id.player_duration);
        stateText = findViewById(R.id.player_state);
        speedText = findViewById(R.id.player_speed);
        sleepTimerText = findViewById(R.id.player_sleep_timer_text);
        progressBarControl = findViewById(R.id.player_progress);
        progressBarSmallControl = findViewById(R.id.player_progress_small);
        playPauseButton = findViewById(R.id.player_play_pause);
        skipBackButton = findViewById(R.id.player_skip_back);
        skipAheadButton = findViewById(R.id.player_skip_ahead);
        doneButton = findViewById(R.id.player_audio_video_done);
        sleepTimerCancelButton = findViewById(R.id.player_sleep_timer_cancel);
        audioVideoPanel = findViewById(R.id.player_audio_video_panel);
        videoSurface = findViewById(R.id.player_video_surface);
        audioPoster = findViewById(R.id.player_audio_poster);
        audioVideoSwitch = new AudioVideoSwitch(this);
        ((ViewGroup) findViewById(R.id.player_audio_video_switch)).addView(audioVideoSwitch);
        audioVideoSwitch.setCheckedTogglePosition(audioVideoSwitch.getIsVideo() ? 1 : 0);
        audio = !audioVideoSwitch.getIsVideo();

        playPauseButton.setOnClickListener(new PlayerClickListener(this, 0));
        skipBackButton.setOnClickListener(new PlayerClickListener(this, 1));
        skipAheadButton.setOnClickListener(new PlayerClickListener(this, 2));
        findViewById(R.id.player_settings).setOnClickListener(new PlayerClickListener(this, 3));
        findViewById(R.id.player_next).setOnClickListener(new PlayerClickListener(this, 4));
        findViewById(R.id.player_previous).setOnClickListener(new PlayerClickListener(this, 5));
        findViewById(R.id.player_audio_video).setOnClickListener(new PlayerClickListener(this, 6));
        doneButton.setOnClickListener(new PlayerClickListener(this, 7));
        findViewById(R.id.player_close_button).setOnClickListener(new PlayerClickListener(this, 8));
        findViewById(R.id.player_sleep_timer).setOnClickListener(new PlayerClickListener(this, 9));
        sleepTimerText.setOnClickListener(new PlayerClickListener(this, 10));
        sleepTimerCancelButton.setOnClickListener(new PlayerClickListener(this, 11));
        findViewById(R.id.player_lectures).setOnClickListener(new AVPlayerActivityLecturesClickListener(this));
        progressBarControl.setOnSeekBarChangeListener(new AVPlayerActivityProgressSeekListener(this));
        progressBarSmallControl.setOnSeekBarChangeListener(new AVPlayerActivitySmallProgressSeekListener(this));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closePlayer();
            }
        });

        player = Player.create(this);
        player.getExoPlayer().setVideoSurfaceView((SurfaceView) videoSurface);
        player.getExoPlayer().addListener(new androidx.media3.common.Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                showState();
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                onPlayerState(state);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                stateText.setText(getString(R.string.player_state_error, error.getErrorCodeName()));
            }
        });
        GlobalBus.getBus().register(this);

        if (lecturesAdapter != null) lectures = lecturesAdapter.getLectures();
        currentCourse = DraraTecPlusApplication.getInstance().getCurrentCourse();
        if (lectures.isEmpty() && currentCourse != null && currentCourse.getLectures() != null) lectures = currentCourse.getLectures();
        int index = getIntent().getIntExtra("lecturenumber", -1);
        if (index < 0) {
            String number = String.valueOf(getIntent().getIntExtra("number", 1));
            for (int i = 0; i < lectures.size(); i++) if (number.equals(lectures.get(i).getLectureNumber())) index = i;
        }
        applySkipTimes();
        applyPlaybackSpeed();
        if (lectures.isEmpty()) {
            stateText.setText(getString(R.string.player_state_error, "no lecture"));
            return;
        }
        // The player goes through its course's lectures (as the lecture list dialog lists them).
        Lecture start = lectures.get(Math.max(0, Math.min(index, lectures.size() - 1)));
        if (start.course != null) currentCourse = start.course;
        if (currentCourse != null && currentCourse.getLectures() != null && currentCourse.getLectures().contains(start)) {
            lectures = currentCourse.getLectures();
        }
        playLecture(lectures.indexOf(start));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the settings screen: its speed, skip times and sleep timer apply now.
        applySkipTimes();
        applyPlaybackSpeed();
        SleepTimerPreferences timer = SleepTimerPreferences.newInstance(this);
        if (timer.hasPendingSelection() || sleepTimer == null && timer.getMode().equals("minutes") && timer.getRemainingTime() > 0) {
            timer.setPendingSelection(false);
            scheduleSleepTimer(timer);
        }
        showSleepTimer();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        GlobalBus.getBus().unregister(this);
        if (player != null) player.destroy();
        GlobalBus.getBus().postSticky(new BusEvents.StopLectureService());
        super.onDestroy();
    }

    /** Plays the lecture at this position of the list: the one before it keeps its progress on the server. */
    public void playLecture(int position) {
        if (position < 0 || position >= lectures.size()) return;
        if (lecture != null && lecture != lectures.get(position)) updateLectureProgress(lecture, -1, "NEXT");
        lecture = lectures.get(position);
        if (lecture.course != null) currentCourse = lecture.course;
        DraraTecPlusApplication.getInstance().setCurrentCourse(currentCourse);
        DraraTecPlusApplication.getInstance().setCurrentLecture(lecture);
        titleText.setText(lecture.lecture_name);
        numberText.setText("0".equals(lecture.getLectureNumber()) ? getString(R.string.course_trailer)  // lecture 0: the course's trailer
                : getString(R.string.player_lecture_number, lecture.getLectureNumber()));
        if (lecturesAdapter != null) lecturesAdapter.setCurrentLectureIndex(position);
        progress = 0;
        resumeAt = lecture.getProgress();
        OmnitureTracking.getInstance().trackMediaEvent(com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents.MediaEvent.MEDIA_EVENT_PLAY, lecture);
        MediaItem item = mediaItem(lecture, audio);
        if (AppSettingsPreferences.getInstance(this).isStreamWifiOnly() && !NetworkStateUtil.isConnectedWifi(this)) {
            pendingItem = item;
            player.unload();
            readySeen = false;
            showWifiWarning();
            return;
        }
        rebuildMedia(this, item, false);
    }

    /** The stream of the lecture's video, or of its soundtrack in audio mode. */
    MediaItem mediaItem(Lecture l, boolean audioOnly) {
        String file = audioOnly && l.getLectureSoundtrackFilename() != null ? l.getLectureSoundtrackFilename() : l.lecture_video_filename;
        Uri uri = Uri.parse(DraratecServiceConstants.DRARATEC_PLUS_VIDEO_STREAM_URL + file + "?manifest=m3u");
        return new MediaItem.Builder().setUri(uri).setMediaId(String.valueOf(l.lecture_sku))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(l.lecture_name).build()).build();
    }

    /** The stream-on-Wi-Fi-only dialog: "Close" keeps the current media (a lecture change has unloaded it), "Change Setting" streams on any network. */
    public void showWifiWarning() {
        SimpleErrorDialogInfo info = new SimpleErrorDialogInfo();
        info.setTitle(getString(R.string.streaming_requires_wifi));
        info.setMessage(getString(R.string.streaming_requires_wifi_text));
        info.setIsTwoButtonDialog(true);
        info.setOkText("Close");
        info.setCancelId(0);
        info.setCancelText("Change Setting");
        SimpleErrorDialogFragment dialog = SimpleErrorDialogFragment.newInstance(info);
        dialog.setCancelable(false);
        dialog.setOkButtonListener(new AVPlayerActivityCancelListener(this, dialog, pendingItem, true));
        showCustomFragmentDialog(dialog);
    }

    /** Loads the media item and plays it, from the lecture's saved progress. */
    public static void rebuildMedia(AVPlayerActivity a, MediaItem item, boolean detachPlayer) {
        if (detachPlayer) a.player.unload();
        a.readySeen = false;
        a.player.load(item);
        a.stateText.setText(R.string.player_state_loading);
        startPlayback(a);
    }

    public static void startPlayback(AVPlayerActivity a) {
        a.player.play();
        a.startService(new Intent(a, LectureService.class));
        if (a.tick == null) {
            a.tick = new AVPlayerRunnable(a, TICK_MS, 0);
            a.handler.postDelayed(a.tick, TICK_MS);
        }
    }

    void onPlayerState(int state) {
        if (state == androidx.media3.common.Player.STATE_READY && !readySeen) {
            readySeen = true;
            int duration = (int) player.getDuration();
            progressBarControl.setMax(duration);
            progressBarSmallControl.setMax(duration);
            durationText.setText(time(duration));
            if (resumeAt > 0 && resumeAt < duration) player.seek(resumeAt);
        }
        if (state == androidx.media3.common.Player.STATE_ENDED) onCompleteLecture();
        showState();
    }

    /** The lecture played to its end: its full progress goes to the server; then the next one plays (autoplay), unless the sleep timer stops after this lecture. */
    void onCompleteLecture() {
        int duration = (int) player.getDuration();
        updateProgressUi(duration);
        updateLectureProgress(lecture, duration, "COMPLETE");
        GamificationTracker.getInstance().sendVideoPixelData(lecture, userLogin(), false);
        SleepTimerPreferences timer = SleepTimerPreferences.newInstance(this);
        if (timer.getMode().equals("stop_after_lecture")) {
            timer.markExpiredVisible();
            showSleepTimer();
            return;
        }
        int next = lectures.indexOf(lecture) + 1;
        if (AppSettingsPreferences.getInstance(this).isAutoPlay() && next < lectures.size()) playLecture(next);
    }

    void showState() {
        boolean playing = player.isPlaying();
        playPauseButton.setText(playing ? R.string.player_pause : R.string.player_play);
        stateText.setText(player.isEnded() ? R.string.player_state_ended : playing ? R.string.player_state_playing
                : player.getExoPlayer().getPlayWhenReady() && player.getExoPlayer().getPlaybackState() == androidx.media3.common.Player.STATE_BUFFERING
                ? R.string.player_state_loading : R.string.player_state_paused);
    }

    /** The progress tick: the position to the seek bars, the lecture and the video pixel; then the next tick. */
    public static void runTimedAction(AVPlayerActivity a, long interval) {
        if (!a.trackingTouch && a.readySeen) a.updateProgressUi((int) a.player.getCurrentTime());
        if (a.player.isPlaying()) {
            GamificationTracker.getInstance().updateLectureProgress(a.lecture, a.userLogin(), a.player.getPlaybackSpeed(), false);
        }
        a.handler.postDelayed(a.tick, interval);
    }

    /** The sleep timer ran out: playback stops and the progress is kept. */
    public static void runOtherTimedAction(AVPlayerActivity a, long delay) {
        a.sleepTimer = null;
        a.player.pause();
        a.updateLectureProgress(a.lecture, -1, "SLEEP");
        SleepTimerPreferences.newInstance(a).markExpiredVisible();
        a.showSleepTimer();
    }

    void scheduleSleepTimer(SleepTimerPreferences timer) {
        if (sleepTimer != null) handler.removeCallbacks(sleepTimer);
        sleepTimer = null;
        if (timer.getMode().equals("minutes") && timer.getRemainingTime() > 0) {
            sleepTimer = new AVPlayerRunnable(this, timer.getRemainingTime(), 1);
            handler.postDelayed(sleepTimer, timer.getRemainingTime());
        }
    }

    void showSleepTimer() {
        SleepTimerPreferences timer = SleepTimerPreferences.newInstance(this);
        String mode = timer.getMode();
        sleepTimerText.setText(timer.isExpiredVisible() ? getString(R.string.player_sleep_timer_ended)
                : mode.equals("minutes") ? getString(R.string.player_sleep_timer_minutes, timer.getMinutes())
                : mode.equals("stop_after_lecture") ? getString(R.string.player_sleep_timer_after_lecture) : "");
        sleepTimerCancelButton.setVisibility(mode.equals("off") ? View.GONE : View.VISIBLE);
    }

    void updateProgressUi(int seconds) {
        progress = seconds;
        progressBarControl.setProgress(seconds);
        progressBarSmallControl.setProgress(seconds);
        positionText.setText(time(seconds));
        if (lecture != null) lecture.updatePosition(seconds);
    }

    static String time(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    String userLogin() {
        return DraraTecPlusApplication.getInstance().getAppStateInfo().getUserLogin();
    }

    /**
     * Sends the lecture's position (progress >= 0: that many seconds; -1: where the player is) to the server's lecture
     * progress service; offline, the update is cached and sent after the next sign-in (sendCachedProgress).
     */
    public void updateLectureProgress(Lecture l, int progress, String reason) {
        if (l == null) return;
        int seconds = progress >= 0 ? progress : l == lecture && readySeen ? (int) player.getCurrentTime() : l.getProgress();
        l.updatePosition(seconds);
        Map<String, Object> values = new HashMap<>();
        values.put("lecture_id", l.lecture_sku);
        values.put("course_id", l.courseId != null ? l.courseId : currentCourse != null ? currentCourse.getCourseID() : "");
        values.put("web_user_id", DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID());
        values.put("progress", seconds);
        values.put("event", reason);
        RefreshLectureProgressRequest request = new RefreshLectureProgressRequest();
        request.setLectureProgress(values);
        request.setTime(System.currentTimeMillis());
        if (NetworkStateUtil.isNetworkOnline()) {
            new LectureBusiness(getApplicationContext(), progressClient)
                    .requestLectureProgressUpdate(request, DraraTecPlusApplication.getInstance().getBearerToken());
        } else {
            OmnitureTracking.getInstance().setProgressAnalyticCache(request, userLogin());
        }
    }

    /** Leaves the player: the progress goes to the server, the video pixel is sent, the lecture list shows it. */
    void closePlayer() {
        if (tick != null) handler.removeCallbacks(tick);
        player.pause();
        updateLectureProgress(lecture, -1, "CLOSE");
        GamificationTracker.getInstance().sendVideoPixelData(lecture, userLogin(), true);
        SleepTimerPreferences timer = SleepTimerPreferences.newInstance(this);
        if (sleepTimer != null && timer.getMode().equals("minutes")) timer.pauseMinutesTimer(timer.getRemainingTime());
        if (lecturesAdapter != null) lecturesAdapter.notifyDataSetChanged();
        finishWhenPosted(40);
    }

    /** Finishes once the progress posts are answered (or after tries × 50 ms), so the page it returns to reads them. */
    void finishWhenPosted(int tries) {
        if (progressClient.dispatcher().runningCallsCount() == 0 || tries <= 0) finish();
        else handler.postDelayed(() -> finishWhenPosted(tries - 1), 50);
    }

    void skip(int seconds) {
        int to = (int) Math.max(0, Math.min(player.getCurrentTime() + seconds, player.getDuration()));
        player.seek(to);
        updateProgressUi(to);
        updateLectureProgress(lecture, to, "SEEK");
    }

    void applySkipTimes() {
        PlaybackPreferences p = PlaybackPreferences.newInstance(this);
        skipBackButton.setText(getString(R.string.player_skip_back, skipBackSeconds(p)));
        skipAheadButton.setText(getString(R.string.player_skip_ahead, skipAheadSeconds(p)));
    }

    static int skipBackSeconds(PlaybackPreferences p) {
        return p.getSkipBackTime() == 5 ? p.getCustomSkipBackTime() : SKIP_TIMES[p.getSkipBackTime()];
    }

    static int skipAheadSeconds(PlaybackPreferences p) {
        return p.getSkipAheadTime() == 5 ? p.getCustomSkipAheadTime() : SKIP_TIMES[p.getSkipAheadTime()];
    }

    void applyPlaybackSpeed() {
        PlaybackPreferences p = PlaybackPreferences.newInstance(this);
        setPlaybackRate(p.getPlaybackRate() == 6 ? p.getCustomPlaybackRate() : RATES[p.getPlaybackRate()]);
    }

    /** Plays at this speed (1.0 = normal) and tells the player's analytics. */
    public void setPlaybackRate(float rate) {
        if (player == null) return;
        player.setPlaybackSpeed(rate);
        speedText.setText(rate + "x");
        APIHelpers.Watch.setCustomData1(player, rate + "x");
    }

    public Player getPlayer() {
        return player;
    }

    /** The lecture row's play/pause button: plays or pauses this lecture. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tooglePlayback(BusEvents.TooglePlayback event) {
        togglePlayback();
    }

    void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
            updateLectureProgress(lecture, -1, "PAUSE");
        } else {
            if (player.isEnded()) player.seek(0);
            startPlayback(this);
        }
    }

    // ---- the static hooks of the player's pieces (seek bars, lecture list, Wi-Fi dialog, click listener) ----

    public static Player getPlayer(AVPlayerActivity a) {
        return a.player;
    }

    public static Casty getCasty(AVPlayerActivity a) {
        return a.casty;
    }

    public static RemoteMediaClient getRemoteMediaClient(AVPlayerActivity a) {
        return a.remoteMediaClient;
    }

    public static int getProgress(AVPlayerActivity a) {
        return a.progress;
    }

    public static void setProgress(AVPlayerActivity a, int progress) {
        a.progress = progress;
    }

    public static SeekBar getProgressBarControl(AVPlayerActivity a) {
        return a.progressBarControl;
    }

    public static SeekBar getProgressBarSmallControl(AVPlayerActivity a) {
        return a.progressBarSmallControl;
    }

    /** A drag of a seek bar: the position follows the thumb. */
    public static void forwardUpdateProgressUi(AVPlayerActivity a, int progress) {
        a.progress = progress;
        a.positionText.setText(time(progress));
    }

    public static boolean isTrackPlaying(AVPlayerActivity a) {
        return a.trackPlaying;
    }

    public static void setTrackPlaying(AVPlayerActivity a, boolean playing) {
        a.trackPlaying = playing;
    }

    public static void setTrackingTouch(AVPlayerActivity a, boolean tracking) {
        a.trackingTouch = tracking;
    }

    /** Controls stay shown while they are used: there is no fading here, so there is nothing to reset. */
    public static void invokeResetFadeControls(AVPlayerActivity a) {
        a.showState();
    }

    /** A seek while the player is stopped: the shown state follows the new position. */
    public static void markSeekMoved(AVPlayerActivity a) {
        a.seekMoved = true;
        a.showState();
    }

    public static Course getCurrentCourse(AVPlayerActivity a) {
        return a.currentCourse;
    }

    public static RecyclerView getLectureList(AVPlayerActivity a) {
        return a.lectureList;
    }

    public static void setLectureList(AVPlayerActivity a, RecyclerView list) {
        a.lectureList = list;
    }

    public static AudioVideoSwitch getAudioVideoSwitch(AVPlayerActivity a) {
        return a.audioVideoSwitch;
    }

    public static View getDoneButton(AVPlayerActivity a) {
        return a.doneButton;
    }

    public static int getOriginalPos(AVPlayerActivity a) {
        return a.originalPos;
    }

    public static void setAudio(AVPlayerActivity a, boolean audio) {
        a.audio = audio;
    }

    /** Shows the video surface for video and the poster for audio. */
    public static void forwardToggleScreen(AVPlayerActivity a) {
        a.videoSurface.setVisibility(a.audio ? View.GONE : View.VISIBLE);
        a.audioPoster.setVisibility(a.audio ? View.VISIBLE : View.GONE);
        a.audioVideoPanel.setVisibility(View.GONE);
    }

    /** Keeps the chosen stream (toggle position 0: audio) as the preferred one. */
    public static void invokeSaveStreamState(AVPlayerActivity a, int position) {
        a.originalPos = position;
        a.getSharedPreferences("Preferences", MODE_PRIVATE).edit().putBoolean("isVideoPreferred", position != 0).apply();
    }

    public static void onPlayPauseClick(AVPlayerActivity a, View v) {
        a.togglePlayback();
    }

    public static void onSkipBackClick(AVPlayerActivity a, View v) {
        a.skip(-skipBackSeconds(PlaybackPreferences.newInstance(a)));
    }

    public static void onSkipAheadClick(AVPlayerActivity a, View v) {
        a.skip(skipAheadSeconds(PlaybackPreferences.newInstance(a)));
    }

    public static void onSettingsClick(AVPlayerActivity a, View v) {
        a.startActivity(SettingsActivity.newInstance(a));
    }

    public static void onNextLectureClick(AVPlayerActivity a, View v) {
        a.playLecture(a.lectures.indexOf(a.lecture) + 1);
    }

    public static void onPreviousLectureClick(AVPlayerActivity a, View v) {
        a.playLecture(a.lectures.indexOf(a.lecture) - 1);
    }

    /** Opens (or closes) the audio/video choice. */
    public static void onAudioVideoClick(AVPlayerActivity a, View v) {
        a.originalPos = a.audioVideoSwitch.getCheckedTogglePosition();
        a.audioVideoPanel.setVisibility(a.audioVideoPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The audio/video choice's Done: a changed choice streams the other file, from where the player is. */
    public static void onAudioVideoDoneClick(AVPlayerActivity a, View v) {
        int position = a.audioVideoSwitch.getCheckedTogglePosition();
        if (position == a.originalPos) {
            a.audioVideoPanel.setVisibility(View.GONE);
            return;
        }
        setAudio(a, position == 0);
        a.resumeAt = (int) a.player.getCurrentTime();
        a.pendingItem = a.mediaItem(a.lecture, a.audio);
        if (AppSettingsPreferences.getInstance(a).isStreamWifiOnly() && !NetworkStateUtil.isConnectedWifi(a)) {
            a.showWifiWarning();
            return;
        }
        rebuildMedia(a, a.pendingItem, true);
        forwardToggleScreen(a);
        invokeSaveStreamState(a, position);
    }

    public static void onCloseClick(AVPlayerActivity a, View v) {
        a.closePlayer();
    }

    /** The sleep timer's settings (the settings screen opens on its dialog). */
    public static void onSleepTimerSettingsClick(AVPlayerActivity a, View v) {
        a.startActivity(SettingsActivity.newInstance(a).putExtra("open_sleep_timer", true));
    }

    /** Starts the sleep timer again with its last minutes. */
    public static void onSleepTimerStartClick(AVPlayerActivity a, View v) {
        SleepTimerPreferences timer = SleepTimerPreferences.newInstance(a);
        if (!timer.getMode().equals("minutes") && !timer.isExpiredVisible() || timer.getMinutes() <= 0) return;
        timer.startMinutesTimer(timer.getMinutes());
        a.scheduleSleepTimer(timer);
        a.showSleepTimer();
    }

    public static void onSleepTimerCancelClick(AVPlayerActivity a, View v) {
        SleepTimerPreferences.newInstance(a).turnOff();
        a.scheduleSleepTimer(SleepTimerPreferences.newInstance(a));
        a.showSleepTimer();
    }
}
