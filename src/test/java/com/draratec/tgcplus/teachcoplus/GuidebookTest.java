/*
 * Exercises PDFActivity and its PDFViewCtrl with native graphics on a 360x640 dp screen and a
 * paused main looper. The first test fetches the guidebook bytes itself and takes the page count
 * from the PDF text. It then writes the file to the cache directory, opens it with
 * PDFActivity.openDocument, inspects the rendered pixels and feeds the viewer MotionEvents built
 * by touch. Between steps it advances the looper with frame and settle so that layout and
 * animations can run. The second test reports a disconnected network and replays pause and resume,
 * so the course screen checks its guidebook entry again.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.activities.PDFActivity;
import com.soldebex.pdf.PDFViewCtrl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The course's guidebook in the PDF viewer: from the course screen, the guidebook the stand-in server serves opens in
 * PDFActivity, which shows its pages (white, one after another; the count is the file's /Count), scrolls them with a
 * drag and zooms them with a pinch; back returns to the course screen. Offline, a guidebook not downloaded cannot be
 * asked for: the course screen dims the entry and a tap starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GuidebookTest {

    @BeforeClass
    public static void server() throws Exception {
        // Reuses WatchlistTest's server setup, so openCourse and WatchlistTest.port both refer to
        // that one server.
        WatchlistTest.server();
    }

    /**
     * Depth-first search of the view tree that returns the first PDFViewCtrl found, or null when
     * there is none.
     */
    static PDFViewCtrl viewer(View v) {
        if (v instanceof PDFViewCtrl p) return p;
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) {
            PDFViewCtrl p = viewer(g.getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Builds an event whose fingers all sit at x 180: pointer 0 at y0 and every further pointer at
     * y1, so a pinch is two fingers on one vertical line. down is the gesture's start and at is
     * this event's time, both in uptime milliseconds.
     */
    static MotionEvent touch(long down, long at, int action, float y0, float y1, int pointers) {
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = 180;
            pc[i].y = i == 0 ? y0 : y1;
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        // The trailing arguments are metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, at, action, pointers, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void settle() {
        // Advances the looper clock by 500 ms, so that layout and delayed callbacks posted within
        // that window run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void frame() {
        // Advances the clock 16 ms, about one frame at 60 Hz, so the viewer handles each move
        // before the next one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void guidebookOpensInTheViewer() throws Exception {
        MainActivity m = WatchlistTest.openCourse();
        byte[] served;
        try (InputStream in = new URL("http://127.0.0.1:" + WatchlistTest.port + "/guidebooks/1001.pdf").openStream()) {
            served = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to exactly one char, so the binary PDF decodes without loss
        // and the regex finds the first /Count entry.
        Matcher count = Pattern.compile("/Count (\\d+)").matcher(new String(served, StandardCharsets.ISO_8859_1));
        assertTrue(count.find());
        int pages = Integer.parseInt(count.group(1));
        File guidebook = new File(m.getCacheDir(), "guidebook.pdf");
        Files.write(guidebook.toPath(), served);

        // what the course screen does with a downloaded guidebook (showGuideBook)
        PDFActivity.openDocument(m, Uri.fromFile(guidebook));
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PDFActivity> c = Robolectric.buildActivity(PDFActivity.class, started).setup();
        settle();
        PDFActivity a = c.get();
        PDFViewCtrl p = viewer(a.getWindow().getDecorView());
        // The page count must appear both as the label text and as the viewer's own count, and
        // pages 1 and 2 must be the ones visible at the start.
        assertNotNull(WatchlistTest.find(a.getWindow().getDecorView(), WatchlistTest.text(pages + " pages")));
        assertEquals(pages, p.getPageCount());
        assertArrayEquals(new int[]{1, 2}, p.getVisiblePages());

        // the pages are drawn white on the view's background, one under the other
        View screen = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        int[] at = new int[2];
        p.getLocationInWindow(at);
        int x = at[0] + p.getWidth() / 2;
        int white = 0, gaps = 0;
        // Walks one pixel column down the middle of the viewer. It counts white pixels, and counts
        // as a gap every non-white pixel that comes after white has begun. At the first gap, more
        // than 100 white pixels must lie above it, so the first page has real height.
        for (int y = at[1]; y < at[1] + p.getHeight(); y++) {
            if (b.getPixel(x, y) == Color.WHITE) white++;
            else if (white > 0 && gaps++ == 0) assertTrue("a gap below the first page", white > 100);
        }
        // More than half the column must be white, and some non-white pixel must follow page
        // white, which shows the pages are drawn apart.
        assertTrue(white > p.getHeight() / 2 && gaps > 0);

        // a drag up scrolls to later pages
        long t = SystemClock.uptimeMillis();
        // The finger starts at y 500 and moves up 40 px per 16 ms step, reaching y 100 after ten
        // steps, for a 400 px drag.
        p.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 500, 0, 1));
        for (int k = 1; k <= 10; k++) {
            frame();
            p.dispatchTouchEvent(touch(t, t + 16 * k, MotionEvent.ACTION_MOVE, 500 - 40 * k, 0, 1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        p.dispatchTouchEvent(touch(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 1));
        frame();
        // The 400 px drag must scroll more than 300 px and bring page 3 into view; the failure
        // message lists the pages that are visible.
        assertTrue(p.getScrollY() > 300);
        assertTrue(Arrays.toString(p.getVisiblePages()), Arrays.stream(p.getVisiblePages()).anyMatch(n -> n == 3));

        // a pinch out zooms in
        double zoom = p.getZoom();
        t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, 300, 0, 1));
        // ACTION_POINTER_DOWN with index 1 shifted into the action's pointer-index bits reports
        // that the second finger went down.
        p.dispatchTouchEvent(touch(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 400, 2));
        for (int k = 1; k <= 10; k++) {
            frame();
            // The fingers spread 20 px per step, from 100 px apart (300 and 400) to 300 px apart
            // (200 and 500), which triples their distance.
            p.dispatchTouchEvent(touch(t, t + 10 + 16 * k, MotionEvent.ACTION_MOVE, 300 - 10 * k, 400 + 10 * k, 2));
        }
        // The second finger (index 1) lifts first, then ACTION_UP lifts the remaining one.
        p.dispatchTouchEvent(touch(t, t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 500, 2));
        p.dispatchTouchEvent(touch(t, t + 210, MotionEvent.ACTION_UP, 200, 0, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After a 1.5 s idle for any zoom animation to finish, the zoom must exceed 1.5 times its
        // value from before the pinch.
        assertTrue(p.getZoom() > zoom * 1.5);

        // back closes the viewer over the course screen
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
        // Finishing only marks the viewer as finishing, so the controller drives pause, stop and
        // destroy before the course title is looked for in MainActivity's window.
        c.pause().stop().destroy();
        assertNotNull(WatchlistTest.find(m.getWindow().getDecorView(), v -> v.getId() == R.id.course_title
                && WatchlistTest.text(WatchlistTest.COURSE).test(v)));
    }

    @Test
    public void offlineGuidebookNotDownloadedIsDimmed() throws Exception {
        MainActivity m = WatchlistTest.openCourse();
        // An active network info in state DISCONNECTED makes the device appear offline to code
        // that reads the active network.
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // back on the page (as after a visit elsewhere), it looks at the guidebook again
        ReflectionHelpers.callInstanceMethod(Activity.class, m, "performPause");
        // performPause and performResume are non-public Activity methods called by reflection, and
        // ClassParameter.from supplies the argument types that pick the resume overload.
        ReflectionHelpers.callInstanceMethod(Activity.class, m, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back on the course screen"));
        settle();
        View entry = m.findViewById(R.id.course_guidebook);
        TextView link = m.findViewById(R.id.course_guidebook_link);
        assertFalse(entry.isEnabled());
        // A dimmed link is expected at alpha 0.4, with the delta allowing for float rounding.
        assertEquals(0.4f, link.getAlpha(), 0.001f);
        entry.performClick();
        settle();
        // No started activity and no pdf_progress_bar in the window show that the tap neither
        // opened the viewer nor began fetching the file.
        assertNull(shadowOf(m).getNextStartedActivity());
        assertNull(WatchlistTest.find(m.getWindow().getDecorView(), v -> v.getId() == R.id.pdf_progress_bar));
    }
}
