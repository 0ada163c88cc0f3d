package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.AppDisabledActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.utils.KillSwitchManager;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The start: splash, config from the stand-in server, landing page; the server down; the kill switch on, and off again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    /**
     * Static so that stop and admin reach the same server that serve started.
     */
    static StandInServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + server.port() + "/config/");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        // Up to 200 rounds of 100 ms of looper time plus 25 ms of real sleep, roughly 5 s of real
        // waiting, before the AssertionError.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T t = condition.get();
            // Both null and Boolean.FALSE count as not yet, so one helper serves true/false checks
            // and lookups that return the found object, such as a Dialog or an Intent.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static String text(View v) {
        // isShown also checks every ancestor, so a text view inside a hidden container adds
        // nothing; the trailing newline keeps one view's text from joining the next in a contains
        // check.
        if (v instanceof TextView t) return t.isShown() ? t.getText() + "\n" : "";
        StringBuilder s = new StringBuilder();
        // Views that are neither text views nor groups add nothing.
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) s.append(text(g.getChildAt(i)));
        return s.toString();
    }

    static void admin(String path) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        h.setRequestMethod("POST");
        // A non-200 answer fails the calling test at once, including from a finally block.
        assertEquals(200, h.getResponseCode());
    }

    @Test
    public void startLoadsConfigAndLandsOnLandingPage() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A Boolean supplier: await returns once the landing text appears and fails on timeout.
        await(() -> text(a.getWindow().getDecorView()).contains("Existing customers"));
        assertTrue(DraraTecPlusApplication.getInstance().isConfigReady());
        assertTrue(text(a.getWindow().getDecorView()).contains("New customers"));
    }

    @Test
    public void serverDownOnFirstRunShowsConfigurationMessage() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            // Binding port 0 reserves a free port, and closing the socket before the app starts
            // leaves nothing listening, so config requests to it are refused; the URL is set on
            // the application field directly, not through the system property.
            DraraTecPlusApplication.BASE_S3_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/config/";
        }
        Robolectric.buildActivity(LoginActivity.class).setup();
        // getLatestDialog gives null until a dialog has been shown, so await waits for one.
        Dialog d = await(ShadowDialog::getLatestDialog);
        // text never returns null, so this await returns after its first looper slice with
        // whatever the dialog shows.
        String shown = await(() -> text(d.getWindow().getDecorView()));
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.configuration_dialog_title)));
        assertTrue(!DraraTecPlusApplication.getInstance().isConfigReady());
    }

    @Test
    public void killSwitchOnShowsAppDisabledScreen() throws Exception {
        // The switch is turned on at the server before the first screen is built, so startup reads
        // it as on.
        admin("/admin/killswitch?on=true");
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(AppDisabledActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // In finally, so the server's switch goes off even when an assertion above fails.
            admin("/admin/killswitch?on=false");
            // The switch lives in memory for the process (deactivate would restart it), so later tests start it off.
            java.lang.reflect.Field active = KillSwitchManager.class.getDeclaredField("active");
            // setAccessible lets reflection write the field whatever its declared access.
            active.setAccessible(true);
            active.setBoolean(KillSwitchManager.INSTANCE, false);
        }
    }

    @Test
    public void killSwitchOffLeavesAppDisabledScreenForSignIn() throws Exception {
        // Relies on the server's switch being off, as the kill-switch-on test leaves it, so the
        // screen moves on.
        Activity a = Robolectric.buildActivity(AppDisabledActivity.class).setup().get();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // closed, so back on the sign-in screen does not bring it (and its poll) back
        assertTrue(a.isFinishing());
    }
}
