package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.BrowseTest.find;
import static com.draratec.tgcplus.teachcoplus.BrowseTest.text;
import static com.draratec.tgcplus.teachcoplus.CatalogueTest.signIn;
import static com.draratec.tgcplus.teachcoplus.HomeTest.rows;
import static com.draratec.tgcplus.teachcoplus.SearchTest.texts;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * Home and links against the stand-in server: Home's recommendation trays, the limited home of a user without a
 * subscription, a recent search offered again, and deep links to a category and to the landing page's sign-in tab.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")
public class CatalogueHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    static RecyclerView homeTrays(MainActivity m) {
        return m.mTabsList.get(0).getFragment().requireView().findViewById(R.id.tray_recyclerview);
    }

    @Test
    public void homeShowsTheRecommendationTrays() throws Exception {
        RecyclerView trays = homeTrays(signIn("watcher@example.com", "watcher1234"));
        // personal: the unwatched courses of the subjects the watcher is part-way through (Science, History), named after
        // the course watched last; cohort: the unwatched courses of the watcher's plan
        String personal = "Because You Watched Stars and Galaxies: The Physics of Everyday Things; Ancient Roads and Empires;";
        String cohort = "Popular with Plus Members: The Physics of Everyday Things; Ancient Roads and Empires; Listening to Music;"
            + " The Art of the Orchestra;";
        await(() -> rows(trays).contains(personal) && rows(trays).contains(cohort));
        assertTrue(rows(trays).toString(), rows(trays).contains(personal));
        assertTrue(rows(trays).toString(), rows(trays).contains(cohort));
    }

    @Test
    public void lapsedSubscriberGetsTheLimitedHome() throws Exception {
        MainActivity m = signIn("lapsed@example.com", "lapsed1234");
        RecyclerView trays = homeTrays(m);
        // the limited home opens with the free first lecture of each course, under the subscribe header
        String free = "Watch Free: Why Things Fall; Reading the Night Sky; The First Roads; Charting the Unknown; What Is a Melody; Strings;";
        await(() -> rows(trays).contains(free));
        assertEquals(rows(trays).toString(), free, rows(trays).get(0));
        assertTrue(m.mTabsList.get(0).getFragment().requireView().findViewById(R.id.start_free_trial_subheader).isShown());
    }

    static SearchFragment openSearch(MainActivity m) {
        m.findViewById(R.id.search_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) m.getSupportFragmentManager().findFragmentByTag("HOMESEARCH");
    }

    /** A shown view that matches in a pop-up window (such as a drop-down list), or null. */
    static View inPopUp(MainActivity m, java.util.function.Predicate<View> which) {
        for (View w : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            View v = w == m.getWindow().getDecorView() ? null : find(w, which);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void recentSearchIsOfferedAgain() throws Exception {
        MainActivity m = signIn();
        SearchFragment first = openSearch(m);
        first.mSeachEdit.setText("empires");
        await(() -> texts(first.requireView()).contains("COURSES (1)"));
        first.requireView().findViewById(R.id.close_button).performClick();
        // a new search screen: two letters search nothing yet, and the field's drop-down list offers the earlier query
        SearchFragment again = openSearch(m);
        assertNotSame(first, again);
        again.mSeachEdit.setText("em");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.mSeachEdit.getAdapter().getCount());
        assertEquals("empires", again.mSeachEdit.getAdapter().getItem(0));
        // Robolectric reports the activity's window as gone to the field, so the framework does not open the drop-down
        // itself after filtering (robolectric issue 6912): open it as it would, then tap the offered query
        again.mSeachEdit.showDropDown();
        View[] offered = new View[1];
        await(() -> (offered[0] = inPopUp(m, v -> v instanceof TextView t && "empires".contentEquals(t.getText()))) != null);
        AdapterView<?> list = (AdapterView<?>) offered[0].getParent();
        list.performItemClick(offered[0], list.getPositionForView(offered[0]), 0);
        View courses = again.mSearchListFragmentAdapter.getItem(0).requireView();
        await(() -> texts(courses).contains("Ancient Roads and Empires"));
        assertEquals("empires", again.mSeachEdit.getText().toString());
        assertEquals(List.of("Ancient Roads and Empires"), texts(courses));
    }

    @Test
    public void deepLinkOpensACategory() throws Exception {
        Intent link = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("?category=science&name=Science"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("science", next[0].getStringExtra("category"));
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Home acts on the link once its trays are up: the header takes the name, the page the category's trays
        ViewGroup page = m.mTabsList.get(0).getFragment().requireView().findViewById(R.id.tray_container);
        await(() -> page.getChildCount() > 0 && find(page, text("Stars and Galaxies")) != null);
        assertEquals("Science", ((TextView) m.findViewById(R.id.categories_text)).getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) names.add(((TextView) page.getChildAt(i).findViewById(R.id.tray_name)).getText().toString());
        assertEquals(List.of("Courses", "Lectures"), names);
    }

    @Test
    public void deepLinkOpensTheSignInTab() throws Exception {
        Intent link = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("?tab=existing"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        // the landing page opens on "Existing customers" (its default is "New customers"), with the sign-in form
        await(() -> a.findViewById(R.id.edit_email) != null && a.findViewById(R.id.edit_email).isShown());
        assertTrue(a.findViewById(R.id.btn_existing).isSelected());
        assertFalse(a.findViewById(R.id.btn_new).isSelected());
        assertTrue(a.findViewById(R.id.btn_already_member).isShown());
    }
}
