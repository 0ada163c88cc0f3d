/*
 * Tests the sleep timer. The player's timer button starts SettingsActivity with the
 * "open_sleep_timer" extra; the test builds that activity from the captured intent, picks a row in
 * the dialog it shows, saves, and resumes the player to read its label. The first test moves the
 * main looper past the ten minutes chosen and checks that playback stopped. The second test opens
 * the dialog a second time and checks that the earlier choice is still checked and survives a save
 * with no change. With the looper paused, time passes only through idle and ShadowLooper calls.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.PlayerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.SettingsActivity;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;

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

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;

/** The sleep timer set on the settings screen from the player stops playback when it runs out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerSleepTimerTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts a new server for this class and points the app's config URL at its port.
        PlayerTest.server();
    }

    @Before
    public void onWifi() {
        // Streaming is Wi-Fi-only by default, so each test needs an active Wi-Fi network or the
        // player would ask before streaming instead of playing.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        ActivityController<AVPlayerActivity> c = openLecture("How Stars Shine");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());
        p.findViewById(R.id.player_sleep_timer).performClick();
        Intent settingsIntent = shadowOf(p).getNextStartedActivity();
        assertTrue(settingsIntent.getBooleanExtra("open_sleep_timer", false));
        ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        c.pause();
        // The timer dialog is the one SettingsActivity opened during setup because of the extra.
        Dialog timer = ShadowDialog.getLatestDialog();
        ListView options = timer.findViewById(R.id.sleep_timer_list);
        // The arguments are the row view, its position and its id; row 1 is the ten-minute choice.
        options.performItemClick(options.getChildAt(1), 1, 1);  // 10 min
        timer.findViewById(R.id.save_button).performClick();
        sc.get().findViewById(R.id.done_button).performClick();
        c.resume();
        assertEquals("Sleep timer: 10 min", shown(p, R.id.player_sleep_timer_text));
        idle(2000);
        // Two seconds in, playback must still run, so the timer has not stopped it early.
        assertTrue(p.getPlayer().isPlaying());
        // Moves the main looper 600000 ms (10 × 60 × 1000) forward in one step, which is the full
        // timer.
        ShadowLooper.idleMainLooper(Duration.ofMinutes(10).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // Another half second lets work posted after the timer fires run before the state is read.
        idle(500);
        assertFalse("the sleep timer stopped playback", p.getPlayer().isPlaying());
        assertEquals("Sleep timer ended", shown(p, R.id.player_sleep_timer_text));
        c.pause().stop().destroy();  // the player leaves the bus (the system destroys it once it is gone)
    }

    @Test
    public void sleepTimerKeepsItsMinutesWhenSavedAgain() throws Exception {
        ActivityController<AVPlayerActivity> c = openLecture("How Stars Shine");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());
        for (int i = 0; i < 2; i++) {  // 10 min picked, then the dialog opened again and saved as it shows
            p.findViewById(R.id.player_sleep_timer).performClick();
            // Each pass takes a fresh intent from the click, so every pass builds its own
            // SettingsActivity.
            ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, shadowOf(p).getNextStartedActivity()).setup();
            c.pause();
            Dialog timer = ShadowDialog.getLatestDialog();
            ListView options = timer.findViewById(R.id.sleep_timer_list);
            // On the second pass nothing is clicked: checked position 1 shows that the saved ten
            // minutes comes preselected, and saving it unchanged must keep the same label.
            if (i == 0) options.performItemClick(options.getChildAt(1), 1, 1);  // 10 min
            else assertEquals(1, options.getCheckedItemPosition());
            timer.findViewById(R.id.save_button).performClick();
            sc.get().findViewById(R.id.done_button).performClick();
            c.resume();
            assertEquals("Sleep timer: 10 min", shown(p, R.id.player_sleep_timer_text));
        }
        c.pause().stop().destroy();
    }

}
