/*
 * Holds the shared fixture and helpers for the player tests, plus one long playback test. server
 * starts a local server on a free port and points the app's config URL system property at it.
 * network fakes an active connection, and openLecture signs in, opens the course, taps the
 * lecture's row and builds AVPlayerActivity from the intent that the tap started. The looper is
 * paused, so idle mixes short real sleeps with 100 ms steps of main-looper time, which lets
 * background work such as HTTP calls and the player run while simulated time moves. serverProgress
 * reads the stored progress over HTTP with the app's bearer token, and tests check what the app
 * saved through it.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.BrowseTest.find;
import static com.draratec.tgcplus.teachcoplus.BrowseTest.text;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.activities.SettingsActivity;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.services.LectureService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * Playing a lecture: from the course page the player plays the tapped lecture with ExoPlayer (position moving, pause,
 * skips), the lecture service's notification is up, the settings screen's speed is used, the lecture list plays
 * another one, and leaving a lecture stores its progress on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerTest {
    /**
     * Set by server; read by serverProgress and used in the config URL. It is static so the other
     * player test classes share it.
     */
    static int port;
    /** The main screen the last openLecture started from (its course page). */
    static MainActivity main;

    /**
     * Each class that calls this starts a new server and overwrites port, so helpers always reach
     * the server of the class that is running.
     */
    @BeforeClass
    public static void server() throws Exception {
        port = StandInServer.start(0).port();
        // The app reads its config from this URL, so every request it makes goes to the local
        // server.
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
    }

    @Before
    public void wifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * `type` is a ConnectivityManager TYPE_* constant; the faked network is connected and
     * available, with subtype 0.
     */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs in, opens the course from Browse and taps the lecture's play button: the player started for it. */
    static ActivityController<AVPlayerActivity> openLecture(String lecture) throws Exception {
        // main is also kept for rowProgress, which reads the course page after the player closes.
        MainActivity m = main = WatchlistTest.openCourse("Stars and Galaxies");
        View screen = m.getWindow().getDecorView();
        View[] v = new View[1];
        // This tries up to three waits and stops as soon as a title view matches; the one-slot
        // array lets the lambda store the view it found.
        for (int i = 0; i < 3 && v[0] == null; i++)  // the course page's lecture rows (a row shows its title in one of the two)
            await(() -> (v[0] = find(screen, x -> (x.getId() == R.id.title_text || x.getId() == R.id.title_text_expanded) && text(lecture).test(x))) != null);
        View row = v[0];
        while (row.findViewById(R.id.play_pause_button) == null) row = (View) row.getParent();
        // Walks up from the title to the row that holds the play button and taps it.
        row.findViewById(R.id.play_pause_button).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(m).getNextStartedActivity()) != null);
        // Makes sure the tap started the player and not some other screen.
        assertEquals(AVPlayerActivity.class.getName(), next[0].getComponent().getClassName());
        // setup runs create, start and resume on the player.
        return Robolectric.buildActivity(AVPlayerActivity.class, next[0]).setup();
    }

    static String shown(AVPlayerActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    static int seconds(AVPlayerActivity p) {
        // The cast to int lets the value be compared directly with serverProgress's whole seconds.
        return (int) p.getPlayer().getCurrentTime();
    }

    /**
     * This runs one step per started 100 ms: idle(500) takes 5 steps, and idle(250) takes 3 steps
     * and so 300 ms of looper time. The 20 ms real sleep in each step gives background threads
     * time to work.
     */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The stand-in server's stored progress (seconds) of the lecture for the signed-in user, or -1. */
    static int serverProgress(String sku) throws Exception {
        // course_id is fixed at 1002, so only lectures of that course can be found.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/V1/lectureprogress/mine?course_id=1002").openConnection();
        // The app's current bearer token is sent, so a user must be signed in, and the reply is
        // that user's progress.
        c.setRequestProperty("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().getBearerToken());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The non-greedy `[^}]*?` keeps the match inside one JSON object, and only the first
            // match is used. For example, {"lecture_id":"ZV1002-L03","progress":42} gives 42.
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("\"lecture_id\":\"" + sku + "\"[^}]*?\"progress\":(\\d+)").matcher(body);
            return mt.find() ? Integer.parseInt(mt.group(1)) : -1;
        }
    }

    @Test
    public void playLectureProgressReachesServer() throws Exception {
        ActivityController<AVPlayerActivity> c = openLecture("Galaxies Far Away");
        AVPlayerActivity p = c.get();
        assertEquals("Galaxies Far Away", shown(p, R.id.player_lecture_title));
        assertEquals("Lecture 3", shown(p, R.id.player_lecture_number));
        await(() -> p.getPlayer().isPlaying());
        assertTrue("ExoPlayer plays", p.getPlayer().getExoPlayer().isPlaying());
        assertEquals("Playing", shown(p, R.id.player_state));
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LectureService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LectureService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("the lecture notification is up", shadowOf(nm).getNotification(778));

        // Four seconds of playback must move the position to at least 2 s.
        idle(4000);
        int at = seconds(p);
        assertTrue("the position moves: " + at, at >= 2);
        p.findViewById(R.id.player_play_pause).performClick();
        idle(1000);
        assertFalse(p.getPlayer().isPlaying());
        int paused = seconds(p);
        idle(2000);
        // The position must not move at all while paused, so the check is exact.
        assertEquals("paused, the position holds", paused, seconds(p));
        p.findViewById(R.id.player_skip_ahead).performClick();  // 30 s ahead
        idle(500);
        // The last argument is a tolerance of 1 s.
        assertEquals(paused + 30, seconds(p), 1);
        p.findViewById(R.id.player_skip_back).performClick();   // 15 s back
        idle(500);
        // The skip ahead and then back leaves the position 30 − 15 = 15 s past `paused`.
        assertEquals(paused + 15, seconds(p), 1);
        p.findViewById(R.id.player_play_pause).performClick();
        idle(1000);
        assertTrue(p.getPlayer().isPlaying());

        // the settings screen: playback speed 1.5x (row 4)
        p.findViewById(R.id.player_settings).performClick();
        Intent settingsIntent = shadowOf(p).getNextStartedActivity();
        ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        c.pause();
        sc.get().findViewById(R.id.playbackspeed).performClick();
        Dialog speed = ShadowDialog.getLatestDialog();
        ListView rates = speed.findViewById(R.id.rate);
        // Taps row 4 of the rate list, which is 1.5x.
        rates.performItemClick(rates.getChildAt(4), 4, 4);
        speed.findViewById(R.id.save_button).performClick();
        sc.get().findViewById(R.id.done_button).performClick();
        assertTrue(sc.get().isFinishing());
        c.resume();
        assertEquals(1.5f, p.getPlayer().getExoPlayer().getPlaybackParameters().speed, 0.001f);
        assertEquals("1.5x", shown(p, R.id.player_speed));

        // the lecture list (the course trailer first): the playing lecture's row pauses it, another row plays that lecture
        p.findViewById(R.id.player_lectures).performClick();
        idle(300);
        // The dialog is read straight from the player's lecturesDialog field.
        RecyclerView list = p.lecturesDialog.findViewById(R.id.recycler_view);
        View[] row = new View[1];
        await(() -> (row[0] = find(list, text("Galaxies Far Away"))) != null);
        assertNotNull(find(list, text(p.getString(R.string.course_trailer))));
        View r = row[0];
        while (r.findViewById(R.id.play_pause_image) == null) r = (View) r.getParent();
        r.findViewById(R.id.play_pause_image).performClick();
        idle(500);
        assertTrue(p.lecturesDialog.isShowing());
        // Tapping the row of the lecture that is playing pauses it and leaves the dialog open.
        assertFalse("the playing lecture's row pauses it", p.getPlayer().isPlaying());
        await(() -> (row[0] = find(list, text("How Stars Shine"))) != null);
        r = row[0];
        while (r.findViewById(R.id.play_pause_image) == null) r = (View) r.getParent();
        r.findViewById(R.id.play_pause_image).performClick();
        // Tapping another lecture's row closes the dialog at once and switches lectures.
        assertFalse(p.lecturesDialog.isShowing());
        assertEquals("How Stars Shine", shown(p, R.id.player_lecture_title));
        assertEquals("Lecture 2", shown(p, R.id.player_lecture_number));
        // Waits until the new item is both current and playing, not just playing.
        await(() -> p.getPlayer().isPlaying() && p.getPlayer().getExoPlayer().getCurrentMediaItem().mediaId.equals("ZV1002-L02"));
        assertTrue(p.getPlayer().isPlaying());
        // leaving lecture 3 kept its progress on the server
        await(() -> { try { return serverProgress("ZV1002-L03") >= paused + 15; } catch (Exception e) { return false; } });
        assertTrue(serverProgress("ZV1002-L03") >= paused + 15);

        // leaving the player stores lecture 2's position on the server
        idle(3000);
        p.findViewById(R.id.player_close_button).performClick();
        // Closing finishes the activity, but possibly not within the click.
        await(p::isFinishing);
        assertTrue(p.isFinishing());
        // Read after the close, this is the value the close is expected to store for L02.
        int left = (int) p.getPlayer().getCurrentTime();
        assertTrue(left >= 2);
        await(() -> { try { return serverProgress("ZV1002-L02") == left; } catch (Exception e) { return false; } });
        assertEquals(left, serverProgress("ZV1002-L02"));
        // the course page's row shows it
        await(() -> rowProgress(main, "How Stars Shine") == left);
        assertEquals(left, rowProgress(main, "How Stars Shine"));
    }

    /** The progress bar of the course page's row of that lecture (found anew: the list rebinds its rows), or -1. */
    static int rowProgress(MainActivity main, String lecture) {
        // Matches only title_text, not title_text_expanded.
        View r = find(main.getWindow().getDecorView(), x -> x.getId() == R.id.title_text && text(lecture).test(x));
        if (r == null) return -1;
        while (r.findViewById(R.id.lecture_progress) == null) r = (View) r.getParent();
        // Walks up from the title to the row that holds the progress bar, then reads its value.
        return ((android.widget.ProgressBar) r.findViewById(R.id.lecture_progress)).getProgress();
    }

}
