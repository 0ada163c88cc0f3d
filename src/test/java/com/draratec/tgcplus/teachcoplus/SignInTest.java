package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.common.AppPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;
import unnamed.ContextHolder2;

/**
 * An existing customer on the landing page against the stand-in server: a wrong password shows the error dialog;
 * the right one keeps the session, schedules the token worker and opens the main screen, whose tabs show their pages.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    @BeforeClass
    public static void server() throws Exception {
        // Port 0 lets the server pick a free port; the config URL property is set here, before the
        // first activity is built.
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    /** Runs the main looper, in real time, until done holds (at most 20 s: several builds may share the machine). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // This helper returns quietly when time runs out instead of throwing, so a condition that
        // never holds shows up as the next assertion's failure.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            // The sleep gives network threads real time to answer; idleFor then runs the
            // main-looper tasks posted meanwhile, since a paused looper runs nothing by itself.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void signIn() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button may not exist straight after setup, so the test waits for it before clicking.
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("wrong-password");
        a.findViewById(R.id.btn_already_member).performClick();
        DialogFragment[] d = new DialogFragment[1];
        // The assignment inside the lambda keeps the first DialogFragment found for reading after
        // await returns; a one-element array is used because a lambda may only capture effectively
        // final variables.
        await(() -> (d[0] = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        assertEquals("Invalid email or password.", ((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString());
        // A refused password must leave the app signed out.
        assertFalse(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());

        // OK closes the error dialog; the email typed earlier stays in the form, so only the
        // password is changed for the second attempt.
        d[0].requireView().findViewById(R.id.ok_button).performClick();
        ((TextView) a.findViewById(R.id.edit_password)).setText("demo1234");
        a.findViewById(R.id.btn_already_member).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands out each started intent once, so it is kept in next[0] both
        // for the check and for building MainActivity.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
        // The preference holds the email as a JSON string, so the expected value includes the
        // quotes.
        assertEquals("\"demo@example.com\"", ((SharedPreferences) new ContextHolder2(a).value).getString("prefEmail", null));
        // The stored app info must not contain the password in plain text.
        assertFalse(AppPreferences.getAppInfoJson(a).contains("demo1234"));
        // A non-empty list for the unique work named "Token" shows sign-in enqueued it; get()
        // waits on the returned future.
        assertFalse(WorkManager.getInstance(a).getWorkInfosForUniqueWork("Token").get().isEmpty());

        MainActivity m = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // a subscriber's Home shows no free-trial header
        assertFalse(m.mTabsList.get(0).getFragment().requireView().findViewById(R.id.start_free_trial_subheader).isShown());
        // Index i of this array pairs with entry i of mTabsList, so buttons and pages must stay in
        // the same order if tabs change.
        int[] tabs = {R.id.home_button, R.id.browse_button, R.id.purchases_button, R.id.watchlist_button, R.id.more_button};
        for (int i = 0; i < tabs.length; i++) {
            m.findViewById(tabs[i]).performClick();
            // idle runs the fragment transaction the click posted before the page is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = m.mTabsList.get(i).getFragment();
            assertTrue(page.isResumed() && page.requireView().isShown());
        }
    }
}
