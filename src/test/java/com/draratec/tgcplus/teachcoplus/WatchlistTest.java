package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * A subscriber opens a course from Browse and adds it with the course screen's watchlist control: the stand-in server
 * stores it and the Watchlist tab lists it under COURSES; the same control takes it off both again. A phone screen,
 * whose control posts its icon to the main screen (a tablet's course screen toggles the watchlist itself).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class WatchlistTest {
    static final String COURSE = "The Physics of Everyday Things";
    static int port;

    @BeforeClass
    public static void server() throws Exception {
        port = StandInServer.start(0).port();
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
    }

    static View find(View root, Predicate<View> p) {
        if (!root.isShown()) return null;
        if (p.test(root)) return root;
        if (root instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) {
            View v = find(g.getChildAt(i), p);
            if (v != null) return v;
        }
        return null;
    }

    static Predicate<View> text(String s) {
        return v -> v instanceof TextView t && t.getText().toString().equals(s);
    }

    /** The signed-in user's watchlist as the server stores it. */
    static JSONArray stored() throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/all/V2/watchlist/mine/items").openConnection();
        h.setRequestProperty("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().getBearerToken());
        try (InputStream in = h.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
        }
    }

    /** Signs in and opens Browse > Science > the course; answers the main screen once the course screen shows it. */
    static MainActivity openCourse() throws Exception {
        return openCourse(COURSE);
    }

    /** Signs the demo account in and opens the course from Browse > Science. */
    static MainActivity openCourse(String course) throws Exception {
        MainActivity m = CatalogueTest.signIn();
        View screen = m.getWindow().getDecorView();

        // Browse > Science > the course
        m.findViewById(R.id.browse_button).performClick();
        View[] v = new View[1];
        await(() -> (v[0] = find(screen, x -> x.getId() == R.id.title && text("Science").test(x))) != null);
        ((View) v[0].getParent()).performClick();
        await(() -> (v[0] = find(screen, x -> course.equals(String.valueOf(x.getContentDescription())))) != null);
        AdapterView<?> tray = (AdapterView<?>) v[0].getParent();
        tray.performItemClick(v[0], tray.getPositionForView(v[0]), tray.getItemIdAtPosition(tray.getPositionForView(v[0])));
        await(() -> find(screen, x -> x.getId() == R.id.course_title && text(course).test(x)) != null);
        return m;
    }

    @Test
    public void addThenRemove() throws Exception {
        MainActivity m = openCourse();
        TextView icon = m.findViewById(R.id.watchlist_icon);
        await(() -> icon.isEnabled() && "ADD".equals(icon.getTag()));
        assertEquals("ADD", icon.getTag());

        m.findViewById(R.id.course_watchlist).performClick();
        m.findViewById(R.id.watchlist_button).performClick();
        View page = m.mTabsList.get(3).getFragment().requireView();
        await(() -> find(page, text(COURSE)) != null);
        assertNotNull(find(page, text("COURSES (1)")));
        assertNotNull(find(page, text(COURSE)));
        JSONArray items = stored();
        assertEquals(1, items.length());
        assertEquals("1001", items.getJSONObject(0).getString("product_sku"));
        assertEquals("program", items.getJSONObject(0).getString("format"));

        // the same control on the course screen takes it off
        m.findViewById(R.id.browse_button).performClick();
        await(() -> "REMOVE".equals(icon.getTag()) && icon.isShown());
        m.findViewById(R.id.course_watchlist).performClick();
        m.findViewById(R.id.watchlist_button).performClick();
        await(() -> find(page, text("COURSES (0)")) != null);
        assertNull(find(page, text(COURSE)));
        assertEquals(0, stored().length());
    }

    /** Offline, the control shows the no-network notice and nothing is added. */
    @Test
    public void offlineAddsNothing() throws Exception {
        MainActivity m = openCourse();
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        m.findViewById(R.id.course_watchlist).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(m.getString(R.string.no_network_watchlist), ((TextView) d.findViewById(R.id.message)).getText().toString());
        assertEquals("ADD", m.findViewById(R.id.watchlist_icon).getTag());
        assertEquals(0, stored().length());
    }
}
