package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The app's start sends its analytics hit (the analytics library's launch hit, from BaseActivity's lifecycle call) to
 * the tracking address the served config names (Analytics.analytics_url). A sandbox of its own (instrumentedPackages):
 * the analytics library keeps its settings and lifecycle for the process.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.adobe.mobile")
public class AnalyticsTest {
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        int port = StandInServer.start(0).port();
        base = "http://127.0.0.1:" + port + "/";
        System.setProperty("teachcoplus.config.url", base + "config/");
        PushSettings.pointAt(port);
    }

    static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(base + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The tags of the first hit received below that address that launched the app, or null. */
    static JSONObject launchHit(String address) throws Exception {
        JSONArray hits = get("admin/analytics").getJSONArray("hits");
        for (int i = 0; i < hits.length(); i++) {
            JSONObject tags = hits.getJSONObject(i).getJSONObject("tags");
            if ((base + hits.getJSONObject(i).getString("path")).startsWith(address) && tags.has("LaunchEvent")) return tags;
        }
        return null;
    }

    @Test
    public void startSendsItsHitToTheServedAnalyticsAddress() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        String address = get("config/plus_config.json").getJSONObject("Analytics").getString("analytics_url");
        JSONObject hit = null;
        for (int i = 0; i < 400 && (hit = launchHit(address)) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("no launch hit at " + address, hit);
        assertEquals("ADBINTERNAL:Lifecycle", hit.getString("pev2"));
        assertEquals("1", hit.getString("Launches"));
    }

    /** How many hits received so far name that screen. */
    static int screenHits(String pageName) throws Exception {
        JSONArray hits = get("admin/analytics").getJSONArray("hits");
        int n = 0;
        for (int i = 0; i < hits.length(); i++)
            if (pageName.equals(hits.getJSONObject(i).getJSONObject("tags").optString("pageName"))) n++;
        return n;
    }

    @Test
    public void aVisitToAboutUsIsOneScreenView() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        m.findViewById(R.id.more_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View more = m.mTabsList.get(4).getFragment().requireView();
        AccountTest.tapMore(more.findViewById(R.id.more_list), "About Us");
        SignInTest.await(() -> {
            try { return screenHits("About_Screen") > 0; } catch (Exception e) { return false; }
        });
        // a while longer, for any second hit of the same visit to arrive
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, screenHits("About_Screen"));
    }
}
