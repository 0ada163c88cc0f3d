package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.CatalogueTest.shownColor;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorririx.greatcoursesplus.models.Product;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.HomeListAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.HomeWatchListAdapter;
import com.draratec.tgcplus.teachcoplus.bottomsheets.RemoveContinueWatchingBottomSheet;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;
import com.google.gson.Gson;
import com.melvarel.sdk.SMManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.configs.Configuration;
import draratec.com.framework.models.response.WatchlistItemsResponse;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The signed-in demo account's Home tab draws the trays of the stand-in server's home page, with their courses; a row or
 * tray shows the items it is given again; the Continue Watching sheet closes when its screen is made again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    /** "Tray title: product names", for every tray row of Home's list, each bound as the list binds it on scrolling. */
    static List<String> rows(RecyclerView trays) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) trays.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(trays, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tray_name);
            HorizontalView list = holder.itemView.findViewById(R.id.product_list);
            Adapter products = list == null ? null : list.getAdapter();
            if (name == null || name.getVisibility() != View.VISIBLE || products == null) continue;
            StringBuilder s = new StringBuilder(name.getText() + ":");
            for (int j = 0; j < products.getCount(); j++) s.append(' ').append(((Product) products.getItem(j)).getName()).append(';');
            rows.add(s.toString());
        }
        return rows;
    }

    @Test
    public void homeShowsCourseTrays() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        RecyclerView trays = m.mTabsList.get(0).getFragment().requireView().findViewById(R.id.tray_recyclerview);
        SignInTest.await(() -> rows(trays).size() >= 4);
        List<String> rows = rows(trays);
        // the server's home page: its newest courses first, then one tray a subject
        assertTrue(rows.toString(), rows.get(0).startsWith("New Courses: The Art of the Orchestra;"));
        assertTrue(rows.toString(), rows.contains("Science: The Physics of Everyday Things; Stars and Galaxies;"));
        assertTrue(rows.toString(), rows.contains("History: Ancient Roads and Empires; The Age of Exploration;"));
        assertTrue(rows.toString(), rows.contains("Music and Arts: Listening to Music; The Art of the Orchestra;"));
    }

    @Test
    public void continueWatchingRowAndRecommendationTrayShowTheirUpdatedItems() {
        Product first = new Product(), second = new Product();
        HomeListAdapter row = new HomeListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(first)));
        row.updateItems(List.of(second, first));
        assertEquals(2, row.getCount());
        assertSame(second, row.getItem(0));

        WatchlistItemsResponse item = new WatchlistItemsResponse(), added = new WatchlistItemsResponse();
        HomeWatchListAdapter tray = new HomeWatchListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(item)));
        tray.updateItems(List.of(added, item));
        assertEquals(2, tray.getCount());
        assertSame(added, tray.getItem(0));
    }

    /** A course of Home's recommendation tray, its poster the course's image. */
    static WatchlistItemsResponse course(int id) {
        WatchlistItemsResponse item = new WatchlistItemsResponse();
        item.setCourseId(id);
        item.setCourseImageFilename(id + ".jpg");
        return item;
    }

    /** Binds the tray's one cell again to that course, as the tray does when its items change. */
    static void rebind(HomeWatchListAdapter tray, View cell, int id) {
        tray.updateItems(List.of(course(id)));
        tray.getView(0, cell, (ViewGroup) cell.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // decoded images keep their pixels
    public void recommendationCellShowsOnlyThePosterOfItsItem() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        HomeWatchListAdapter tray = new HomeWatchListAdapter(m, new ArrayList<>(List.of(course(1001))));
        FrameLayout row = new FrameLayout(m);
        View cell = tray.getView(0, null, row);
        row.addView(cell);
        ImageView poster = cell.findViewById(R.id.poster);
        await(() -> shownColor(poster) == StandInServer.pngColor("1001"));
        // the cell taken by another course no longer shows the first one's poster, then shows its own
        rebind(tray, cell, 1002);
        assertNotEquals(StandInServer.pngColor("1001"), shownColor(poster));
        await(() -> shownColor(poster) == StandInServer.pngColor("1002"));
        assertEquals(StandInServer.pngColor("1002"), shownColor(poster));
        // taken by a course whose poster is on its way, then at once by one loaded before: the earlier request lands nowhere
        rebind(tray, cell, 1003);
        rebind(tray, cell, 1001);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(StandInServer.pngColor("1001"), shownColor(poster));
    }

    /** A course of a Home row, its poster the course's image. */
    static Product product(String id) {
        Product p = new Product();
        p.setCourseID(id);
        p.type = "course";
        return p;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // decoded images keep their pixels
    public void rowCellShowsOnlyThePosterOfItsItem() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        HomeListAdapter row = new HomeListAdapter(m, new ArrayList<>(List.of(product("1001"))));
        FrameLayout parent = new FrameLayout(m);
        View cell = row.getView(0, null, parent);
        ImageView poster = cell.findViewById(R.id.poster);
        await(() -> shownColor(poster) == StandInServer.pngColor("1001"));
        // taken by a course whose poster is on its way, then at once by one loaded before: the earlier request lands nowhere
        row.updateItems(List.of(product("1004")));
        row.getView(0, cell, parent);
        row.updateItems(List.of(product("1001")));
        row.getView(0, cell, parent);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(StandInServer.pngColor("1001"), shownColor(poster));
    }

    @Test
    public void rowLeavesOutTheBlacklistedProducts() {
        Configuration.BlackList blackList = new Configuration().new BlackList();
        blackList.setBlackListProducts("7");
        Configuration.setBaseBlackList(blackList);
        try {
            Product left = new Product(), kept = new Product();
            left.setId(7);
            HomeListAdapter row = new HomeListAdapter(RuntimeEnvironment.getApplication(), List.of(left, kept));
            assertEquals(1, row.getCount());
            assertSame(kept, row.getItem(0));
        } finally {
            Configuration.setBaseBlackList(null);
        }
    }

    @Test
    public void deepLinkLeftWithinItsWaitOpensItsCourseOnReturn() throws Exception {
        CatalogueTest.signIn();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("sku", "3002");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, link).setup();
        Fragment home = c.get().mTabsList.get(0).getFragment();
        // the user goes to another app within the link's wait and comes back
        c.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        c.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotNull(home.getChildFragmentManager().findFragmentByTag("HOMECOURSE"));
    }

    @Test
    public void continueWatchingSheetClosesWhenItsScreenIsMadeAgain() {
        // the push SDK's Play services check (no Play services here) would fail twice on a screen made again
        SMManager.MAIN_ACTIVITY = MainActivity.class;
        try {
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            Product lecture = new Gson().fromJson("{\"lecture_id\": \"ZV1002-L02\"}", Product.class);
            new RemoveContinueWatchingBottomSheet(lecture, (p, type) -> Unit.INSTANCE).show(screen.get().getSupportFragmentManager(), "sheet");
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
            // made again as after a rotation or the process's end: the sheet's product and callback are gone with it
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
        } finally {
            SMManager.MAIN_ACTIVITY = null;
        }
    }
}
