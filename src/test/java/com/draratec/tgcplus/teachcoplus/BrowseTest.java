package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import draratec.com.framework.models.response.SubjectResponse;
import standin.StandInServer;

/**
 * A subscriber on the Browse tab opens a subject from the configured list, sees its courses from the stand-in server,
 * and opens one: the course screen shows the course's title and its lectures. A subject's one grid is paged by 50.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp")  // a phone's screen, tall enough for the subjects list above the formats
public class BrowseTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    /** The first shown view under root that matches, or null. */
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
        return v -> v instanceof TextView t && t.getText().toString().contains(s);
    }

    @Test
    public void subjectToCourse() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        View screen = m.getWindow().getDecorView();

        m.findViewById(R.id.browse_button).performClick();
        View[] v = new View[1];
        await(() -> (v[0] = find(screen, x -> x.getId() == R.id.title && text("Science").test(x))) != null);
        ((View) v[0].getParent()).performClick();

        // the subject's courses, each a tile named by the course
        await(() -> (v[0] = find(screen, x -> "Stars and Galaxies".equals(String.valueOf(x.getContentDescription())))) != null);
        assertNotNull(find(screen, x -> "The Physics of Everyday Things".equals(String.valueOf(x.getContentDescription()))));
        AdapterView<?> tray = (AdapterView<?>) v[0].getParent();
        tray.performItemClick(v[0], tray.getPositionForView(v[0]), tray.getItemIdAtPosition(tray.getPositionForView(v[0])));

        await(() -> find(screen, x -> x.getId() == R.id.course_title && text("Stars and Galaxies").test(x)) != null);
        assertNotNull(find(screen, x -> x.getId() == R.id.course_title && text("Stars and Galaxies").test(x)));
        await(() -> find(screen, text("How Stars Shine")) != null);
        assertNotNull(find(screen, text("How Stars Shine")));
    }

    @Test
    public void subjectGridFromTheCacheShowsPastItsFirstFifty() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        // the subject page built from the app's kept answer (as on the way back from a course page): one grid of 60 courses
        DraraTecPlusApplication.setSubjectResponse(m, SubjectResponse.jsonToItem(CatalogueTest.gridPage(60)));
        m.findViewById(R.id.browse_button).performClick();
        CatalogueTest.tap(m.getWindow().getDecorView(), x -> x.getId() == R.id.title && text("Science").test(x));
        await(() -> find(CatalogueTest.page(m), x -> x instanceof StaticGridView g && g.getChildCount() > 0) != null);
        assertEquals(50, ((StaticGridView) find(CatalogueTest.page(m), x -> x instanceof StaticGridView)).getAdapter().getCount());
        // scrolled to the bottom, the grid takes the next part
        assertEquals(60, CatalogueTest.scrolledGrid(CatalogueTest.page(m), R.id.subject_scroll));
    }
}
