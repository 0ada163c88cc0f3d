/*
 * Checks that lecture progress saved while offline does not reach the server when the player
 * closes, and that a later sign-in sends it. It also checks that one sign-in's send does not come
 * back at the next sign-in and overwrite newer progress. Both tests use the server that
 * PlayerTest.server starts and the helpers statically imported from PlayerTest. They fake going
 * offline and online by clearing or setting the active network on Robolectric's
 * ConnectivityManager shadow. Every server check polls serverProgress, because the app sends
 * progress in the background.
 */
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
        // Starts a new server on a free port and stores that port in PlayerTest.port, which
        // serverProgress and the app's config URL both use.
        PlayerTest.server();
    }

    @Test
    public void offlineProgressIsSentAtSignIn() throws Exception {
        // The test starts online so that openLecture can sign in and load the course; the network
        // is cut only after playback has run.
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<AVPlayerActivity> c = openLecture("Galaxies Far Away");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());
        idle(3000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state; it must be set before the close click so
        // that the progress save on close happens offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        p.findViewById(R.id.player_close_button).performClick();
        // The position is read after the close, so `left` is the value the player had when it
        // closed; the later sign-in must deliver this exact number.
        int left = seconds(p);
        assertTrue(left >= 2);
        idle(1000);
        // -1 means the server has no entry for L03; the other test in this class uses only L01 and
        // L02, so this holds in either test order.
        assertEquals("nothing reached the server offline", -1, serverProgress("ZV1002-L03"));

        network(ConnectivityManager.TYPE_WIFI);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the looper to run far enough that the button exists before it is clicked.
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("demo1234");
        a.findViewById(R.id.btn_already_member).performClick();
        Intent[] next = new Intent[1];
        // The next started activity is taken as the sign that sign-in finished; the one-slot array
        // lets the lambda keep the intent.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // An exception from the HTTP call counts as "not yet", so the wait keeps polling instead
        // of failing while the cached progress is still on its way.
        await(() -> { try { return serverProgress("ZV1002-L03") == left; } catch (Exception e) { return false; } });
        assertEquals(left, serverProgress("ZV1002-L03"));
        c.pause().stop().destroy();  // the player leaves the bus (the system destroys it once it is gone)
    }

    @Test
    public void offlineProgressIsSentOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<AVPlayerActivity> c = openLecture("Reading the Night Sky");
        AVPlayerActivity p = c.get();
        await(() -> p.getPlayer().isPlaying());
        idle(3000);
        shadowOf(cm).setActiveNetworkInfo(null);
        p.findViewById(R.id.player_close_button).performClick();
        // This is the position that the close just cached offline for L01.
        int offline = seconds(p);
        idle(1000);
        // The first player is torn down before the same lecture is opened again, so that two
        // players do not play at once.
        c.pause().stop().destroy();

        // the next sign-in sends it; the lecture then plays on further online
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<AVPlayerActivity> c2 = openLecture("Reading the Night Sky");
        AVPlayerActivity p2 = c2.get();
        await(() -> { try { return serverProgress("ZV1002-L01") == offline; } catch (Exception e) { return false; } });
        await(() -> p2.getPlayer().isPlaying());
        idle(8000);
        p2.findViewById(R.id.player_close_button).performClick();
        int online = seconds(p2);
        assertNotEquals(offline, online);
        // Closed online, the player stores the newer position directly.
        await(() -> { try { return serverProgress("ZV1002-L01") == online; } catch (Exception e) { return false; } });
        c2.pause().stop().destroy();

        // another lecture left offline, then a sign-in: only that one is sent, not the first one again
        ActivityController<AVPlayerActivity> c3 = openLecture("How Stars Shine");
        AVPlayerActivity p3 = c3.get();
        await(() -> p3.getPlayer().isPlaying());
        idle(3000);
        shadowOf(cm).setActiveNetworkInfo(null);
        p3.findViewById(R.id.player_close_button).performClick();
        int other = seconds(p3);
        idle(1000);
        c3.pause().stop().destroy();
        network(ConnectivityManager.TYPE_WIFI);
        // This second sign-in must send only the L02 progress cached just now.
        CatalogueTest.signIn();
        await(() -> { try { return serverProgress("ZV1002-L02") == other; } catch (Exception e) { return false; } });
        idle(1500);
        assertEquals("the lecture keeps its newer progress", online, serverProgress("ZV1002-L01"));
    }
}
