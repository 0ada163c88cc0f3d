package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.PlayerTest.*;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Leaving the player offline keeps the lecture's progress in the cache (OmnitureTracking's cached progress); the next
 * sign-in sends it to the server (DraraTecPlusApplication.sendCachedProgress).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerOfflineProgressTest {
    @BeforeClass
    public static void start() throws Exception {
        PlayerTest.server();
    }

    @Test
    public void offlineProgressIsSentAtSignIn() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<AVPlayerActivity> c = openLecture("Galaxies Far Away");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());
        idle(3000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        p.findViewById(R.id.player_close_button).performClick();
        int left = seconds(p);
        assertTrue(left >= 2);
        idle(1000);
        assertEquals("nothing reached the server offline", -1, serverProgress("ZV1002-L03"));

        network(ConnectivityManager.TYPE_WIFI);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("demo1234");
        a.findViewById(R.id.btn_already_member).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        await(() -> { try { return serverProgress("ZV1002-L03") == left; } catch (Exception e) { return false; } });
        assertEquals(left, serverProgress("ZV1002-L03"));
        c.pause().stop().destroy();  // the player leaves the bus (the system destroys it once it is gone)
    }
}
