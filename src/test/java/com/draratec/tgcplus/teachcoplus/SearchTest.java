package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorririx.greatcoursesplus.models.search.TTCSearch;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchFragment;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The signed-in demo account taps the main screen's search icon and types: the search screen lists the courses and
 * lectures the stand-in server finds for the term, and a term that matches nothing shows the no-results text. The
 * server's search answer binds to the search model, its hit records under the top-level hits object.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {
    static String base;

    @BeforeClass
    public static void server() throws Exception {
        base = "http://127.0.0.1:" + StandInServer.start(0).port() + "/";
        System.setProperty("teachcoplus.config.url", base + "config/");
    }

    /** The texts of the shown text views under v, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void searchListsMatchingCoursesAndLectures() throws Exception {
        MainActivity m = CatalogueTest.signIn();

        m.findViewById(R.id.search_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = (SearchFragment) m.getSupportFragmentManager().findFragmentByTag("HOMESEARCH");
        View courses = search.mSearchListFragmentAdapter.getItem(0).requireView();
        View lectures = search.mSearchListFragmentAdapter.getItem(1).requireView();

        search.mSeachEdit.setText("empires");
        SignInTest.await(() -> texts(search.requireView()).contains("LECTURES (3)") && texts(courses).size() > 0);
        assertTrue(texts(search.requireView()).contains("COURSES (1)"));
        assertEquals(List.of("Ancient Roads and Empires"), texts(courses));
        search.viewPager.setCurrentItem(1);
        SignInTest.await(() -> texts(lectures).size() == 6);
        assertEquals(List.of("01: The First Roads", "From: Ancient Roads and Empires", "02: Empires of Trade",
                "From: Ancient Roads and Empires", "03: When Roads Fell Silent", "From: Ancient Roads and Empires"), texts(lectures));

        // a term that matches nothing: the course page shows the no-results text instead of a list
        search.viewPager.setCurrentItem(0);
        search.mSeachEdit.setText("zzqx");
        SignInTest.await(() -> texts(courses).contains("No results"));
        assertEquals(List.of("No results"), texts(courses));
        assertTrue(texts(search.requireView()).contains("COURSES (0)"));
    }

    @Test
    public void theSearchAnswerBindsItsHitsToTheSearchModel() throws Exception {
        TTCSearch answer;
        URL courses = new URL(base + "search/courses?q=empires");
        try (InputStreamReader in = new InputStreamReader(courses.openStream(), StandardCharsets.UTF_8)) {
            answer = new Gson().fromJson(in, TTCSearch.class);
        }
        assertEquals(1, answer.getHits().getHits().size());
        assertEquals("Ancient Roads and Empires", answer.getHits().getHits().get(0).getSource().getName());
    }
}
