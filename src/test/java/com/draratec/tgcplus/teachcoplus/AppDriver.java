package com.draratec.tgcplus.teachcoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.*;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The start command (README): starts the stand-in server in-process and the app from the manifest's launcher activity
 * under Robolectric, then plays user actions, one a line, from the file named by -Ddriver.actions ("-": standard input,
 * which only a run in Maven's own JVM (-DforkCount=0) without the build's exec step can read: README):
 * {@code tap <id-name or text>}, {@code scroll <id-name or text>}, {@code type <id-name> <text>}, {@code back}, {@code wait <ms>}, {@code shot <name>},
 * {@code push [notification]} (the push service hands the app its token, then the stand-in's push for that device: shown
 * in the app, or only as a notification). After each it prints the screen's visible text, with the notifications posted
 * since, and saves a PNG to target/screens/. -Ddriver.port: the server's port
 * (0 = any free port); -Ddriver.server=off runs without the server, =killswitch turns the served kill switch on;
 * -Ddriver.intent gives the launch intent data, as a deep link does (a URI, or its query alone: "sku=1001").
 * Not part of the normal test run: run it with -Dtest=AppDriver.
 */
@RunWith(AppDriver.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class AppDriver {

    /** Starts the server and sets the app's config URL before Robolectric creates the Application. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws Exception {
            super(c);
            String mode = System.getProperty("driver.server", "on");
            int port = Integer.getInteger("driver.port", 0);
            if (mode.equals("off")) {
                if (port == 0) try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            } else {
                port = StandInServer.start(port).port();
                if (mode.equals("killswitch")) {
                    HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/admin/killswitch?on=true").openConnection();
                    h.setRequestMethod("POST");
                    h.getResponseCode();
                }
            }
            System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
            PushSettings.pointAt(port);
            System.out.println("== server: " + mode + ", config URL " + System.getProperty("teachcoplus.config.url"));
        }
    }

    /** An activity on the back stack, with the intent and request code it was started with. */
    record Shown(ActivityController<? extends Activity> c, Intent in, int rq) { Activity a() { return c.get(); } }

    final Deque<Shown> stack = new ArrayDeque<>();
    Application app;
    int toasts;
    final List<Notification> notes = new ArrayList<>();

    @Test
    public void run() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();  // as Android's package parser names it (WorkManager runs work only there)
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String link = System.getProperty("driver.intent");  // the launch intent's data: a URI, or its query ("sku=1001")
        if (link != null) launch.setData(android.net.Uri.parse(link.contains("?") || link.contains(":") ? link : "?" + link));
        open(launch, -1);
        follow();
        String f = System.getProperty("driver.actions", "-");
        BufferedReader in = f.equals("-") ? new BufferedReader(new InputStreamReader(System.in)) : Files.newBufferedReader(Path.of(f));
        File dir = new File("target/screens");  // under the project directory, where Maven runs the tests
        dir.mkdirs();
        show(new File(dir, "00-start.png"));
        Throwable first = null;
        int n = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if ((line = line.trim()).isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] a = line.split("\\s+", 2);
            String arg = a.length > 1 ? a[1] : "";
            try {
                act(a[0], arg);
                follow();
            } catch (Throwable t) {
                System.out.println("! " + t);
                if (first == null) first = t;
            }
            String name = a[0].equals("shot") ? arg : line;
            show(new File(dir, String.format("%02d-%.40s.png", ++n, name.replaceAll("[^\\w.-]+", "_"))));
        }
        if (first != null) throw first;
    }

    void act(String verb, String arg) throws Exception {
        switch (verb) {
            case "tap" -> {
                View v = find(arg);
                while (!v.isClickable() && v.getParent() instanceof View p && !(p instanceof AdapterView)) v = p;
                if (v.getParent() instanceof AdapterView<?> l) l.performItemClick(v, l.getPositionForView(v), l.getItemIdAtPosition(l.getPositionForView(v)));
                else v.performClick();
            }
            case "scroll" -> {  // the page scrolls until that view, below or above the visible part, shows
                View v = find(arg, false);
                v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            }
            case "type" -> {
                String[] p = arg.split("\\s+", 2);
                TextView t = (TextView) find(p[0]);
                t.requestFocus();
                t.setText(p.length > 1 ? p[1] : "");
            }
            case "back" -> {
                List<View> w = windows();
                View top = w.get(w.size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            case "wait" -> {
                for (long t = Long.parseLong(arg); t > 0; t -= 50) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    follow();
                }
            }
            case "push" -> {  // as the push service delivers: the device's token, then the stand-in's push data for it
                boolean note = arg.equals("notification");
                if (note) shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);  // the user allows them
                var service = Robolectric.buildService(com.melvarel.sdk.SMHuaweiMessagingService.class).create().get();
                service.onNewToken("driver-token", new android.os.Bundle());
                URL u = new URL(System.getProperty("teachcoplus.config.url").replace("/config/", "/admin/sm/push?token=driver-token&display=" + (note ? 0 : 1)));
                for (int t = 0; t < 400; t++) {  // once the token's registration has reached the stand-in
                    HttpURLConnection h = (HttpURLConnection) u.openConnection();
                    if (h.getResponseCode() == 200) {
                        try (InputStream body = h.getInputStream()) { service.onMessageReceived(new com.huawei.hms.push.RemoteMessage(new String(body.readAllBytes(), "UTF-8"))); }
                        return;
                    }
                    act("wait", "50");
                }
                throw new IllegalStateException("the stand-in has no push for the token");
            }
            case "shot" -> { }  // only the screen and its PNG
            default -> throw new IllegalArgumentException("unknown action: " + verb);
        }
    }

    /** Starts the activities the app started and closes the finished ones, as the system would. */
    void follow() throws Exception {
        for (boolean again = true; again; ) {
            shadowOf(Looper.getMainLooper()).idle();
            again = false;
            // Robolectric hands back the last started first; the system starts them in the order they were asked for.
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; shadowOf(app).getNextStartedActivity())
                started.add(0, s);
            for (IntentForResult s : started) {
                open(s.intent, s.requestCode);
                again = true;
            }
            Shown top = stack.peek();
            for (Shown x : new ArrayList<>(stack)) {
                if (!x.a().isFinishing()) continue;
                if (x == top) x.c.pause().stop();
                x.c.destroy();
                stack.remove(x);
                Shown under = stack.peek();
                if (x == top && under != null) {
                    if (x.rq >= 0) shadowOf(under.a()).receiveResult(x.in, shadowOf(x.a()).getResultCode(), shadowOf(x.a()).getResultIntent());
                    under.c.restart().resume();
                }
                again = true;
            }
        }
    }

    void open(Intent i, int rq) throws Exception {
        ComponentName cn = i.resolveActivity(app.getPackageManager());
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) { System.out.println("(leaves the app: " + i + ")"); return; }
        if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) stack.forEach(x -> x.a().finish());
        else if ((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(x -> x.a().getComponentName().equals(cn)))
            for (Shown x : stack) { x.a().finish(); if (x.a().getComponentName().equals(cn)) break; }
        Shown prev = stack.peek();
        if (prev != null) prev.c.pause();
        Class<? extends Activity> cls = Class.forName(cn.getClassName(), true, getClass().getClassLoader()).asSubclass(Activity.class);
        Shown s = new Shown(Robolectric.buildActivity(cls, i), i, rq);
        stack.push(s);
        s.c.setup();
        if (prev != null) prev.c.stop();
    }

    /** The windows on screen: the top activity's, then the dialogs and pop-ups over it. */
    List<View> windows() {
        List<View> w = new ArrayList<>();
        View decor = stack.peek().a().getWindow().getDecorView();
        w.add(decor);
        for (View v : WindowManagerGlobal.getInstance().getWindowViews())
            if (v != decor && v.isShown() && stack.stream().noneMatch(x -> x.a().getWindow().getDecorView() == v)) w.add(v);
        return w;
    }

    View find(String key) {
        return find(key, true);
    }

    /** The view of that id-name or text; onScreen false takes shown views outside the visible part too (to scroll to). */
    View find(String key, boolean onScreen) {
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> all = new ArrayList<>(), w = windows();
        for (int k = w.size() - 1; k >= 0; k--) collect(w.get(k), all, onScreen);
        for (View v : all)
            if (v.getId() == id && id != 0 || v instanceof TextView t && (key.equalsIgnoreCase(t.getText().toString().trim())
                    || t.getHint() != null && key.equalsIgnoreCase(t.getHint().toString())) || key.equalsIgnoreCase(String.valueOf(v.getContentDescription())))
                return v;
        throw new IllegalArgumentException("no view on screen: " + key);
    }

    static void collect(View v, List<View> out) {
        collect(v, out, true);
    }

    static void collect(View v, List<View> out, boolean onScreen) {
        if (!v.isShown() || onScreen && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;  // off screen, e.g. a pager's next page
        out.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out, onScreen);
    }

    /** Prints the screen's visible text (with the id-names of views that have one) and saves it as a PNG. */
    void show(File png) throws Exception {
        if (stack.isEmpty()) { System.out.println("== screen: (none: the app has closed)"); return; }
        System.out.println("== screen: " + stack.peek().a().getClass().getSimpleName());
        List<View> all = new ArrayList<>(), w = windows();
        for (View win : w) {
            List<View> vs = new ArrayList<>();
            collect(win, vs);
            vs.sort(Comparator.comparingInt(v -> { int[] l = new int[2]; v.getLocationInWindow(l); return l[1]; }));
            all.addAll(vs);
        }
        for (View v : all) {
            String s = v instanceof TextView t ? (t.getText().length() > 0 ? t.getText().toString() : t.getHint() != null ? "[" + t.getHint() + "]" : "")
                    : v.isClickable() && v.getId() > 0 ? "[ ]" : "";
            String id = v.getId() > 0 ? name(v) : null;
            if (!s.isBlank()) System.out.println(s.replace('\n', ' ') + (id != null ? "   #" + id : ""));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification x : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (!notes.contains(x) && notes.add(x))
                System.out.println("(notification) " + x.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + x.extras.getCharSequence(Notification.EXTRA_TEXT));
        View d = w.get(0);
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getWidth()), Math.max(1, d.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.draw(c);
        for (View v : w.subList(1, w.size())) {
            c.drawColor(0x99000000);
            c.save();
            c.translate((d.getWidth() - v.getWidth()) / 2f, (d.getHeight() - v.getHeight()) / 2f);
            v.draw(c);
            c.restore();
        }
        try (OutputStream o = new FileOutputStream(png)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("(" + png + ")");
    }

    static String name(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return null; }
    }
}
