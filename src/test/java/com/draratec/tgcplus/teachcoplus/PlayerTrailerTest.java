package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.BrowseTest.find;
import static com.draratec.tgcplus.teachcoplus.BrowseTest.text;
import static com.draratec.tgcplus.teachcoplus.PlayerTest.network;
import static com.draratec.tgcplus.teachcoplus.PlayerTest.serverProgress;
import static com.draratec.tgcplus.teachcoplus.PlayerTest.shown;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The course trailer, lecture 0 of the course's lectures: the course page lists it as "Trailer" above lecture 1, and
 * while nothing of the course is watched its button offers the trailer; the player plays the trailer's media and keeps
 * its progress on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class PlayerTrailerTest {
    @BeforeClass
    public static void start() throws Exception {
        PlayerTest.server();
    }

    @Before
    public void onWifi() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void courseButtonPlaysTheTrailer() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        View screen = m.getWindow().getDecorView();
        m.findViewById(R.id.browse_button).performClick();
        CatalogueTest.tap(screen, v -> v.getId() == R.id.title && text("Science").test(v));
        View[] tile = new View[1];
        await(() -> (tile[0] = find(screen, v -> "Stars and Galaxies".equals(String.valueOf(v.getContentDescription())))) != null);
        AdapterView<?> tray = (AdapterView<?>) tile[0].getParent();
        tray.performItemClick(tile[0], tray.getPositionForView(tile[0]), 0);
        // the course page: the trailer's row, then lecture 1's; its button offers the trailer
        await(() -> find(screen, v -> v.getId() == R.id.title_text && text("01. Reading the Night Sky").test(v)) != null);
        assertNotNull(find(screen, v -> v.getId() == R.id.title_text && "Trailer".contentEquals(((TextView) v).getText())));
        TextView play = m.findViewById(R.id.hero_play_button);
        await(() -> "Watch Trailer".contentEquals(play.getText()));
        play.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(m).getNextStartedActivity()) != null);
        ActivityController<AVPlayerActivity> c = Robolectric.buildActivity(AVPlayerActivity.class, next[0]).setup();
        AVPlayerActivity p = c.get();
        assertEquals(p.getString(R.string.course_trailer), shown(p, R.id.player_lecture_number));
        await(() -> p.getPlayer().isPlaying());
        assertEquals("1002", p.getPlayer().getExoPlayer().getCurrentMediaItem().mediaId);
        await(() -> PlayerTest.seconds(p) >= 2);
        p.findViewById(R.id.player_close_button).performClick();
        await(() -> { try { return serverProgress("1002") >= 2; } catch (Exception e) { return false; } });
        assertTrue(serverProgress("1002") >= 2);
        c.pause().stop().destroy();  // the player leaves the bus (the system destroys it once it is gone)
    }
}
