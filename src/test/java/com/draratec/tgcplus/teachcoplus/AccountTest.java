/*
 * Drives the signed-in app under Robolectric, with a paused main looper, against a local server
 * that is started once for the class. Most tests sign in through CatalogueTest.signIn, open a tab
 * or a More row, and check the views or the started intents. Results that arrive asynchronously
 * are polled with SignInTest.await. After clicks, the looper is idled by hand so that posted work
 * runs. The last test exercises MoreListAdapter on its own, outside any activity.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.MoreListAdapter;
import com.draratec.tgcplus.teachcoplus.common.AppPreferences;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MoreFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The demo account against the stand-in server: More > My Account shows the account, Sign Out ends the session and opens
 * the landing page, and the next start stays there; Contact Us opens an email to customer service; My Purchases lists
 * the courses the account owns.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        // StandInServer.start(0) takes any free port. The config URL is set once here, before any
        // test builds an activity that reads it.
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }


    /**
     * Clicks every row whose title matches, so nothing happens when no row matches and each
     * duplicate is clicked. The cast requires every item to be a MoreFragment.More.
     */
    static void tapMore(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++)
            if (((MoreFragment.More) list.getItemAtPosition(i)).getTitle().equals(title))
                list.performItemClick(null, i, i);
    }

    @Test
    public void myAccountThenSignOut() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        m.findViewById(R.id.more_button).performClick();
        // With the looper paused, the click's posted work runs only when it is idled, so the More
        // fragment's view would not exist yet without this.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 of mTabsList is the tab the More button shows. requireView throws if that
        // fragment's view has not been created.
        View more = m.mTabsList.get(4).getFragment().requireView();
        tapMore(more.findViewById(R.id.more_list), "My Account");
        // The email view can be absent until account data arrives, so the null check comes first.
        // Once the email shows, the name, plan and membership text are read directly.
        await(() -> more.findViewById(R.id.user_email) != null
                && "demo@example.com".contentEquals(((TextView) more.findViewById(R.id.user_email)).getText()));
        assertEquals("Dana Demo", ((TextView) more.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Monthly plus", ((TextView) more.findViewById(R.id.user_plan)).getText().toString());
        assertEquals("Manage your plan on the web.", ((TextView) more.findViewById(R.id.membership_info)).getText().toString());
        // Ownership of 1002 is awaited before signing out, so the later assertFalse shows that
        // sign-out cleared it rather than that it never loaded.
        await(() -> DraraTecPlusApplication.getInstance().isCourseOwned("1002"));

        tapMore(more.findViewById(R.id.more_list), "Sign Out");
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen, started last with CLEAR_TASK, is what the task shows.
        Intent last = shadowOf(m).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("SPLASH_LANDING", last.getStringExtra("OPEN"));
        // Sign-out must clear both the in-memory session (login state, token, owned courses) and
        // the stored preferences; otherwise a later start would resume the session.
        assertTrue(m.isFinishing());
        assertFalse(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
        assertNull(DraraTecPlusApplication.getInstance().getBearerToken());
        assertFalse(DraraTecPlusApplication.getInstance().isCourseOwned("1002"));
        assertFalse(AppPreferences.getBulkPreferences(m).isUserLoggedIn());

        // The next start lands on the landing page and does not go on to the main screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The loop above drains earlier starts, so they cannot be mistaken for a start made by
        // this new login screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> again.findViewById(R.id.btn_existing) != null && again.findViewById(R.id.btn_existing).isShown());
        int[] ticks = {0};
        // The one-element array lets the lambda count. The await returns once ticks reaches 61,
        // which gives the landing page time to move on to the main screen if it were going to.
        await(() -> ++ticks[0] > 60);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.findViewById(R.id.btn_existing).isShown());
    }

    @Test
    public void contactUsOpensAnEmailToCustomerService() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        m.findViewById(R.id.more_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapMore(m.mTabsList.get(4).getFragment().requireView().findViewById(R.id.more_list), "Contact Us");
        // the system's chooser of the apps that send email, addressed to customer service
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The email intent travels inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:help@support.example", email.getDataString());
    }

    @Test
    public void myPurchasesListsOwnedCourses() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        m.findViewById(R.id.purchases_button).performClick();
        RecyclerView list = m.mTabsList.get(2).getFragment().requireView().findViewById(R.id.course_list);
        // The await passes only when the adapter holds exactly two items, the two owned courses.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Each grid item as the list binds it (its title is the item's description).
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < items.getItemCount(); i++) {
            // Creating and binding a holder for each position reads every item, whether or not the
            // recycler has laid it out.
            RecyclerView.ViewHolder h = items.createViewHolder(list, items.getItemViewType(i));
            items.bindViewHolder(h, i);
            titles.add(String.valueOf(h.itemView.getContentDescription()));
        }
        assertEquals(Set.of("Stars and Galaxies", "Ancient Roads and Empires"), titles);
        assertTrue(list.isShown());
    }

    @Test
    public void moreRowReusedForAnotherItemShowsThatItemsBadge() {
        MoreFragment more = new MoreFragment();
        // More is an inner class, so each item needs an enclosing MoreFragment, which is never
        // attached here.
        MoreFragment.More counted = more.new More("App Settings"), plain = more.new More("About Us");
        counted.setShowCount(true);
        counted.setCount(3);
        MoreListAdapter adapter = new MoreListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(List.of(plain, counted)));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.count).getVisibility());
        // the same row view, recycled for the item with three unread messages
        TextView badge = adapter.getView(1, row, list).findViewById(R.id.count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }
}
