package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The config worker, as DraraTecPlusApplication.scheduleConfigWorker schedules it (the app-disabled screen's call),
 * fetches the config from the stand-in server again. The app runs in its default process, whose name Android takes
 * from the package (Robolectric leaves the application's process name unset, and WorkManager then runs no work); a
 * sandbox of its own (instrumentedPackages), as WorkManager keeps its instance for the process.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "androidx.work")
public class ConfigWorkerTest {
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = "http://127.0.0.1:" + StandInServer.start(0).port() + "/";
        System.setProperty("teachcoplus.config.url", base + "config/");
    }

    static int fetches() {
        try (InputStream in = new URL(base + "admin/config").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getInt("fetches");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, in real time, until done holds (at most 20 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void scheduledConfigWorkerFetchesTheConfigAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();  // as Android's package parser names it
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> DraraTecPlusApplication.getInstance().isConfigReady());
        int fetched = fetches();

        DraraTecPlusApplication.scheduleConfigWorker(60);
        waitFor(() -> fetches() > fetched);
        assertEquals(fetched + 1, fetches());
    }
}
