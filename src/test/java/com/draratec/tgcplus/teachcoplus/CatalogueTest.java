package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.BrowseTest.find;
import static com.draratec.tgcplus.teachcoplus.BrowseTest.text;
import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.FragmentNavigator;

import com.dorririx.greatcoursesplus.models.Product;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.ProfessorListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ProfessorFragment;
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView;

import draratec.com.framework.models.response.ProfessorCourseResponse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import draratec.com.framework.models.response.FormatResponse;
import standin.StandInServer;

/**
 * Catalogue jobs against the stand-in server: course images, a format (and its paged grid) and the collection pages, a
 * course's overview with its professor (and a course's with its two), removing a course from continue watching, and a
 * deep link to a course.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // decoded images keep their pixels
@Config(qualifiers = "w360dp-h640dp")
public class CatalogueTest {
    static StandInServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + server.port() + "/config/");
    }


    /** Signs the demo account in from the landing page and opens the main screen it leads to. */
    static MainActivity signIn() throws Exception {
        return signIn("demo@example.com", "demo1234");
    }

    static MainActivity signIn(String email, String password) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText(email);
        ((TextView) a.findViewById(R.id.edit_password)).setText(password);
        a.findViewById(R.id.btn_already_member).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /** The colour at the middle of what an image view shows, or -1 while it shows no bitmap. */
    static int shownColor(ImageView v) {
        Drawable d = v.getDrawable();
        if (!(d instanceof BitmapDrawable b) || b.getBitmap() == null) return -1;
        Bitmap bm = b.getBitmap();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void homeTilesShowTheCourseImages() throws Exception {
        View screen = signIn().getWindow().getDecorView();
        // the first tray on Home (New Courses) and its first tile, as drawn on screen
        HorizontalView[] tray = new HorizontalView[1];
        await(() -> (tray[0] = (HorizontalView) find(screen, v -> v instanceof HorizontalView h && h.getChildCount() > 0)) != null);
        Product first = (Product) tray[0].getAdapter().getItem(0);
        assertEquals("The Art of the Orchestra", first.getName());
        ImageView poster = tray[0].getChildAt(0).findViewById(R.id.poster);
        // the stand-in server draws each course's images in one colour of its own
        await(() -> shownColor(poster) == StandInServer.pngColor("3002"));
        assertEquals(Integer.toHexString(StandInServer.pngColor("3002")), Integer.toHexString(shownColor(poster)));
    }

    /** Waits for a shown view under root that matches, and taps it (or its clickable parent). */
    static void tap(View root, Predicate<View> which) throws Exception {
        View[] v = new View[1];
        await(() -> (v[0] = find(root, which)) != null);
        assertNotNull(v[0]);
        View c = v[0];
        while (!c.isClickable() && c.getParent() instanceof View p) c = p;
        c.performClick();
    }

    static Predicate<View> id(int id) {
        return v -> v.getId() == id;
    }

    static int destination(MainActivity m) {
        return m.getNavController().getCurrentDestination().getId();
    }

    /**
     * The view of the page the Browse tab's navigation shows, once it is up: navigate() moves the current destination at
     * once, and its page replaces the previous one on a later pass of the main loop (till then the previous page, whose
     * "View all" would act from the wrong destination, is still the one shown).
     */
    static View page(MainActivity m) {
        Fragment host = m.mTabsList.get(1).getFragment().getChildFragmentManager().findFragmentById(R.id.browse_nav_host);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        boolean current = m.getNavController().getCurrentDestination() instanceof FragmentNavigator.Destination d && shown != null
            && d.getClassName().equals(shown.getClass().getName());
        return !current || shown.getView() == null ? new View(m) : shown.getView();
    }

    @Test
    public void browseFormatAndTheCollectionPages() throws Exception {
        MainActivity m = signIn();
        View home = m.mTabsList.get(0).getFragment().requireView(), browse = m.mTabsList.get(1).getFragment().requireView();
        // a format from Browse: its page lists the courses by subject
        m.findViewById(R.id.browse_button).performClick();
        tap(browse, v -> v.getId() == R.id.title && text("Video").test(v));
        await(() -> find(browse, v -> v.getId() == R.id.tray_name && text("History").test(v)) != null);
        assertEquals(R.id.formatsFragment, destination(m));
        assertNotNull(find(browse, v -> v.getId() == R.id.tray_name && text("History").test(v)));
        // Home's jumbotron opens the "all" collection on the Browse tab, and a tray's "View all" its child page
        m.findViewById(R.id.home_button).performClick();
        tap(home, id(R.id.jumboView));
        await(() -> destination(m) == R.id.collectionsFragment && find(page(m), id(R.id.view_all)) != null);
        assertEquals(R.id.collectionsFragment, destination(m));
        tap(page(m), id(R.id.view_all));
        await(() -> destination(m) == R.id.collectionsChildFragment && find(page(m), id(R.id.view_all)) != null);
        assertEquals(R.id.collectionsChildFragment, destination(m));
        assertNotNull(find(page(m), v -> v.getId() == R.id.tray_name && text("Science").test(v)));
        // and the child page's "View all" its sub-child page
        tap(page(m), id(R.id.view_all));
        await(() -> destination(m) == R.id.collectionsSubChildFragment && find(page(m), id(R.id.tray_name)) != null);
        assertEquals(R.id.collectionsSubChildFragment, destination(m));
        assertNotNull(find(page(m), v -> v.getId() == R.id.tray_name && text("Science").test(v)));
    }

    /** A page of one grid tray of n courses, as the server answers a format or subject page. */
    static String gridPage(int n) {
        StringBuilder p = new StringBuilder();
        for (int i = 1; i <= n; i++) p.append(i > 1 ? "," : "").append("{\"product_id\":").append(i).append(",\"product_sku\":\"")
            .append(9000 + i).append("\",\"product_sort_order\":").append(i).append(",\"product_name\":\"Course ").append(i)
            .append("\",\"course_name\":\"Course ").append(i).append("\"}");
        return "{\"widget_description\":\"\",\"trays\":[{\"widget_id\":1,\"widget_title\":\"All\",\"widget_function\":\"\","
            + "\"widget_display_mode\":\"grid\",\"products\":[" + p + "]}]}";
    }

    /** Scrolls the page to its bottom, as a user does, and answers how many courses its grid then holds. */
    static int scrolledGrid(View page, int scrollId) throws Exception {
        ScrollView scroll = page.findViewById(scrollId);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // the window tells its scroll listeners when it next draws; Robolectric's window draws to no surface, so the test
        // tells them as that draw would
        Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(scroll.getViewTreeObserver());
        return ((StaticGridView) find(page, v -> v instanceof StaticGridView)).getAdapter().getCount();
    }

    @Test
    public void formatGridFromTheCacheShowsPastItsFirstFifty() throws Exception {
        MainActivity m = signIn();
        // the format page built from the app's kept answer (as on the way back from a course page): a grid of 60 courses
        DraraTecPlusApplication.setFormatResponse(m, FormatResponse.jsonToItem(gridPage(60)));
        m.findViewById(R.id.browse_button).performClick();
        tap(m.mTabsList.get(1).getFragment().requireView(), v -> v.getId() == R.id.title && text("Video").test(v));
        await(() -> find(page(m), v -> v instanceof StaticGridView g && g.getChildCount() > 0) != null);
        assertEquals(50, ((StaticGridView) find(page(m), v -> v instanceof StaticGridView)).getAdapter().getCount());
        // scrolled to the bottom, the grid takes the next part
        assertEquals(60, scrolledGrid(page(m), R.id.format_scroll));
    }

    @Test
    public void courseOverviewShowsItsProfessor() throws Exception {
        View screen = WatchlistTest.openCourse("Stars and Galaxies").getWindow().getDecorView();
        tap(screen, v -> v instanceof TextView t && "OVERVIEW".contentEquals(t.getText()));
        // the course's one professor, from the server's professors address, under "About the professor"
        await(() -> find(screen, v -> v.getId() == R.id.title && text("Ada Byrne").test(v)) != null);
        TextView name = (TextView) find(screen, v -> v.getId() == R.id.title && text("Ada Byrne").test(v));
        assertEquals("Ada Byrne, Professor of Physics", name.getText().toString());
    }

    /** The titles of the professor rows the overview's list shows. */
    static List<String> professorRows(View screen) {
        List<String> rows = new ArrayList<>();
        View list = find(screen, v -> v instanceof RecyclerView r && r.getAdapter() instanceof ProfessorListAdapter);
        if (list != null) for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++)
            rows.add(((TextView) ((RecyclerView) list).getChildAt(i).findViewById(R.id.title)).getText().toString());
        return rows;
    }

    @Test
    public void courseOverviewListsItsTwoProfessors() throws Exception {
        View screen = WatchlistTest.openCourse("The Physics of Everyday Things").getWindow().getDecorView();
        tap(screen, v -> v instanceof TextView t && "OVERVIEW".contentEquals(t.getText()));
        // a course taught by two professors lists both (ProfessorListAdapter), each asked for in turn from the server
        List<String> both = List.of("Ada Byrne, Professor of Physics", "Lina Ortiz, Professor of Music");
        await(() -> professorRows(screen).equals(both));
        assertEquals(both, professorRows(screen));
    }

    @Test
    public void professorsOtherCourseOpensTheOneTapped() throws Exception {
        MainActivity m = signIn();
        ProfessorCourseResponse professor = new ProfessorCourseResponse();
        professor.setProfessorName("Ada Byrne");
        // -1 stands for an id the professors address gave that is no number: the tray leaves it out
        professor.setProfessorCourses(List.of(-1, 1002, 1003));
        ProfessorListAdapter adapter = new ProfessorListAdapter(m);
        adapter.addItem(professor, "Professor");
        ProfessorListAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(m), 0);
        adapter.bindViewHolder(row, 0);
        HorizontalView tray = row.itemView.findViewById(R.id.also_by_professor);
        while (shadowOf(m).getNextStartedActivity() != null) ;
        // the tray's first course, tapped, is the one opened
        tray.performItemClick(null, 0, 0);
        assertEquals("1002", shadowOf(m).getNextStartedActivity().getStringExtra("PRODUCTSKU"));
    }

    @Test
    public void continueWatchingRemovesACourse() throws Exception {
        MainActivity m = signIn("watcher@example.com", "watcher1234");
        View screen = m.getWindow().getDecorView();
        // the two lectures the watcher is part-way through, newest first
        await(() -> find(screen, v -> v.getId() == R.id.lecture_title && text("02: How Stars Shine").test(v)) != null
            && find(screen, v -> v.getId() == R.id.lecture_title && text("01: Charting the Unknown").test(v)) != null);
        assertNotNull(find(screen, v -> v.getId() == R.id.lecture_title && text("02: How Stars Shine").test(v)));
        assertNotNull(find(screen, v -> v.getId() == R.id.lecture_title && text("01: Charting the Unknown").test(v)));
        tap(screen, id(R.id.continue_watching_more));
        await(() -> m.getSupportFragmentManager().findFragmentByTag("RemoveContinueWatchingBottomSheet") != null);
        DialogFragment sheet = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("RemoveContinueWatchingBottomSheet");
        assertEquals("Stars and Galaxies", ((TextView) sheet.requireDialog().findViewById(R.id.courseTitle)).getText().toString());
        sheet.requireDialog().findViewById(R.id.actionRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // the server drops the course's progress and the row is asked for again: only the other course is left
        await(() -> find(screen, v -> v.getId() == R.id.lecture_title && text("02: How Stars Shine").test(v)) == null);
        assertNull(find(screen, v -> v.getId() == R.id.lecture_title && text("02: How Stars Shine").test(v)));
        assertNotNull(find(screen, v -> v.getId() == R.id.lecture_title && text("01: Charting the Unknown").test(v)));
    }

    @Test
    public void continueWatchingPutsANoonHourLectureFirst() throws Exception {
        // the watcher's two lectures on one day: Stars and Galaxies at 12:30, the other course at 10:00 (UTC, as served)
        Method lecture = StandInServer.class.getDeclaredMethod("lecture", String.class);
        Method watched = StandInServer.class.getDeclaredMethod("watched", String.class, lecture.getReturnType(), int.class, String.class);
        Field progress = StandInServer.class.getDeclaredField("progress");
        lecture.setAccessible(true);
        watched.setAccessible(true);
        progress.setAccessible(true);
        Map<String, Object> entries = (Map<String, Object>) ((Map<?, ?>) progress.get(server)).get("100005");
        entries.put("ZV1002-L02", watched.invoke(null, "100005", lecture.invoke(null, "ZV1002-L02"), 600, "2025-03-01T12:30:00Z"));
        entries.put("ZV2002-L01", watched.invoke(null, "100005", lecture.invoke(null, "ZV2002-L01"), 300, "2025-03-01T10:00:00Z"));
        View screen = signIn("watcher@example.com", "watcher1234").getWindow().getDecorView();
        await(() -> find(screen, v -> v.getId() == R.id.lecture_title && text("01: Charting the Unknown").test(v)) != null
            && find(screen, v -> v.getId() == R.id.lecture_title && text("02: How Stars Shine").test(v)) != null);
        // newest first: the lecture watched at half past noon leads the row
        assertTrue(text("02: How Stars Shine").test(find(screen, v -> v.getId() == R.id.lecture_title)));
    }

    @Test
    public void deepLinkOpensTheCoursePage() throws Exception {
        Intent link = new Intent(Intent.ACTION_MAIN).setData(Uri.parse("?sku=1001"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("1001", next[0].getStringExtra("sku"));
        View screen = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get().getWindow().getDecorView();
        // Home acts on the link once its trays are up
        await(() -> find(screen, v -> v.getId() == R.id.course_title && text("The Physics of Everyday Things").test(v)) != null);
        assertNotNull(find(screen, v -> v.getId() == R.id.course_title && text("The Physics of Everyday Things").test(v)));
    }

    /** The professor page shown somewhere in that fragment tree, or null. */
    static View professorPage(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ProfessorFragment && f.isVisible()) return f.getView();
            View v = f.isAdded() ? professorPage(f.getChildFragmentManager()) : null;
            if (v != null) return v;
        }
        return null;
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")  // a tablet: the course page's second tab is the professor page
    public void tabletCourseShowsTheProfessorPage() throws Exception {
        MainActivity m = WatchlistTest.openCourse("Stars and Galaxies");
        View screen = m.getWindow().getDecorView();
        tap(screen, v -> v instanceof TextView t && "OVERVIEW".contentEquals(t.getText()));
        // the professor page: name and title, from the professors address the course names
        await(() -> professorPage(m.getSupportFragmentManager()) != null
            && find(professorPage(m.getSupportFragmentManager()), text("Ada Byrne, Professor of Physics")) != null);
        assertNotNull(find(professorPage(m.getSupportFragmentManager()), text("Ada Byrne, Professor of Physics")));
    }
}
