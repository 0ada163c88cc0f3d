package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririx.greatcoursesplus.models.Product;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.HomeListAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.HomeWatchListAdapter;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;

import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.models.response.WatchlistItemsResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/** The signed-in demo account's Home tab draws the trays of the stand-in server's home page, with their courses. */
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
    public void continueWatchingRowShowsItsUpdatedItems() {
        Product first = new Product(), second = new Product();
        HomeListAdapter row = new HomeListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(first)));
        row.updateItems(List.of(second, first));
        assertEquals(2, row.getCount());
        assertSame(second, row.getItem(0));
    }

    @Test
    public void recommendationTrayShowsItsUpdatedItems() {
        WatchlistItemsResponse first = new WatchlistItemsResponse(), second = new WatchlistItemsResponse();
        HomeWatchListAdapter tray = new HomeWatchListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(first)));
        tray.updateItems(List.of(second, first));
        assertEquals(2, tray.getCount());
        assertSame(second, tray.getItem(0));
    }
}
