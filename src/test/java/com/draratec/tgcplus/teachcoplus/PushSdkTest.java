package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.huawei.hms.push.RemoteMessage;
import com.melvarel.sdk.SMHuaweiMessagingService;
import com.melvarel.sdk.SMNotificationActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONArray;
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
 * The push and in-app message SDK against the stand-in server. The Application starts it: the server registers the
 * device, serves its in-app message and, after sign-in, receives the login event with the user's email; pushed by the
 * push service while the app is in front, that message shows in the SDK's dialog; a notification-only push shows the
 * SDK's notification, which opens the SDK's notification screen. A sandbox of its own (instrumentedPackages): the SDK
 * keeps its settings and state for the process.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.melvarel.sdk")
public class PushSdkTest {
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        int port = StandInServer.start(0).port();
        base = "http://127.0.0.1:" + port + "/";
        System.setProperty("teachcoplus.config.url", base + "config/");
        PushSettings.pointAt(port);
    }

    /** Runs the main looper, in real time, until the supplier gives something (at most 20 s). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            T t = value.get();
            if (t != null) return t;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("timed out");
    }

    /** The stand-in's answer to a GET, or null when it answers an error. */
    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            if (c.getResponseCode() != 200) return null;
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** The bodies of the SDK calls the stand-in received with that action. */
    static List<JSONObject> received(String action) {
        List<JSONObject> r = new ArrayList<>();
        try {
            JSONArray calls = new JSONObject(get("admin/sm")).getJSONArray("calls");
            for (int i = 0; i < calls.length(); i++) {
                JSONObject body = calls.getJSONObject(i).getJSONObject("body");
                if (action.equals(body.optString("Action"))) r.add(body);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    @Test
    public void signInSendsTheLoginEventAndAPushShowsTheServedMessage() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_existing));
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("demo1234");
        a.findViewById(R.id.btn_already_member).performClick();
        Intent main = await(() -> shadowOf(a).getNextStartedActivity());

        JSONObject login = await(() -> received("UserLogin").stream().findFirst().orElse(null));
        assertEquals("demo@example.com", login.getString("Email"));
        assertFalse(received("SetInfo").isEmpty());
        // the device fetched the in-app message list and reported the served message as received
        assertTrue(received("PushReceived").stream().anyMatch(e -> e.optBoolean("IsIAM")));

        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        SMHuaweiMessagingService pushService = Robolectric.buildService(SMHuaweiMessagingService.class).create().get();
        pushService.onNewToken("hms-token-1", new Bundle());  // as the push service hands the app its token
        String push = await(() -> get("admin/sm/push?token=hms-token-1"));
        pushService.onMessageReceived(new RemoteMessage(push));

        DialogFragment d = await(() -> (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject message = new JSONObject(push).getJSONObject("sm");
        assertEquals(message.getString("title"), ((TextView) d.requireDialog().findViewById(com.melvarel.sdk.R.id.sm_dialog_title)).getText().toString());
        TextView body = d.requireDialog().findViewById(com.melvarel.sdk.R.id.sm_dialog_message);
        assertEquals(message.getString("body"), body.getText().toString());
        assertTrue("the message is on screen", body.getGlobalVisibleRect(new android.graphics.Rect()));
        assertTrue(d.requireDialog().isShowing());
    }

    @Test
    public void aNotificationOnlyPushShowsTheSdksNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);  // the user allows them
        SMHuaweiMessagingService pushService = Robolectric.buildService(SMHuaweiMessagingService.class).create().get();
        pushService.onNewToken("hms-token-2", new Bundle());
        String push = await(() -> get("admin/sm/push?token=hms-token-2&display=0"));
        pushService.onMessageReceived(new RemoteMessage(push));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = await(() -> shadowOf(nm).getAllNotifications().stream().findFirst().orElse(null));
        JSONObject alert = new JSONObject(push).getJSONObject("aps").getJSONObject("alert");
        assertEquals(alert.getString("title"), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(alert.getString("body"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SMNotificationActivity.class.getName(),
            shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
