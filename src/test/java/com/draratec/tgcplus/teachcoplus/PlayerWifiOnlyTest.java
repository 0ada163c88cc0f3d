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

/** Streaming on Wi-Fi only (the default): off Wi-Fi the player asks before it streams (its dialog), and allowing any
 * network turns the setting off and plays. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerWifiOnlyTest {
    @BeforeClass
    public static void start() throws Exception {
        PlayerTest.server();
    }

    @Before
    public void onWifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void wifiOnlyAsksBeforeStreaming() throws Exception {
        AppSettingsPreferences settings = AppSettingsPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue("streaming on Wi-Fi only is the default", settings.isStreamWifiOnly());
        ActivityController<AVPlayerActivity> c = openLecture("How Stars Shine");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());

        // off Wi-Fi, the listener asks for the lecture's audio stream
        network(ConnectivityManager.TYPE_MOBILE);
        p.findViewById(R.id.player_audio_video).performClick();
        com.draratec.tgcplus.teachcoplus.widgets.AudioVideoSwitch toggle = AVPlayerActivity.getAudioVideoSwitch(p);
        toggle.setCheckedTogglePosition(0);
        p.findViewById(R.id.player_audio_video_done).performClick();
        DialogFragment[] d = new DialogFragment[1];
        await(() -> (d[0] = (DialogFragment) p.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        assertEquals("Streaming requires Wi-Fi", ((TextView) d[0].requireView().findViewById(R.id.title)).getText().toString());
        assertEquals("ZV1002-L02", p.getPlayer().getExoPlayer().getCurrentMediaItem().mediaId);
        assertTrue(String.valueOf(p.getPlayer().getExoPlayer().getCurrentMediaItem().localConfiguration.uri).contains("/media/ZV1002-L02"));

        // allowing any network: the setting is off and the audio stream plays
        d[0].requireView().findViewById(R.id.cancel_button).performClick();
        idle(500);
        assertFalse(settings.isStreamWifiOnly());
        String uri = String.valueOf(p.getPlayer().getExoPlayer().getCurrentMediaItem().localConfiguration.uri);
        assertTrue(uri, uri.contains("/media/ZA1002-L02"));  // the lecture's soundtrack
        int from = seconds(p);
        await(() -> p.getPlayer().isPlaying() && seconds(p) > from);  // from where the video was (a seek once ready)
        idle(1000);
        assertTrue(p.getPlayer().isPlaying());
        c.pause().stop().destroy();  // the player leaves the bus (the system destroys it once it is gone)
    }
}
