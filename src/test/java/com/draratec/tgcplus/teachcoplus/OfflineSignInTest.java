/*
 * Tests the sign-in screen's offline path under Robolectric with a paused main looper. One online
 * sign-in of the demo account through the welcome screen's existing-member flow saves its
 * credentials. The shadow ConnectivityManager is then given a disconnected Wi-Fi network, and a
 * fresh sign-in screen built with SIGNINTAPPED is fed a wrong password and then the right one. The
 * outcome of each attempt is read from the message dialog it raises and from whether a next
 * activity was started.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * Signed in once online, then offline: the sign-in screen (opened as a course's "sign in" opens it) lets in
 * only the last saved email and password, and says so for other ones.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineSignInTest {

    @BeforeClass
    public static void server() throws Exception {
        SignInTest.server();
    }

    /** Taps sign-in with these credentials and returns the dialog the screen shows. */
    private static DialogFragment signIn(LoginActivity a, String email, String password) throws Exception {
        ((TextView) a.findViewById(R.id.edit_email)).setText(email);
        ((TextView) a.findViewById(R.id.edit_password)).setText(password);
        a.findViewById(R.id.login_button).performClick();
        DialogFragment[] d = new DialogFragment[1];
        // Only a resumed dialog counts, so a dialog that is closing but still held by the fragment
        // manager is not taken for the next answer.
        await(() -> (d[0] = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.isResumed()).findFirst().orElse(null)) != null);
        return d[0];
    }

    private static String message(DialogFragment d) {
        return ((TextView) d.requireView().findViewById(R.id.message_textview)).getText().toString();
    }

    @Test
    public void offlineSignInTakesOnlyTheSavedCredentials() throws Exception {
        LoginActivity online = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the welcome screen's button before starting the existing-member sign-in.
        await(() -> online.findViewById(R.id.btn_existing) != null);
        online.findViewById(R.id.btn_existing).performClick();
        ((TextView) online.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) online.findViewById(R.id.edit_password)).setText("demo1234");
        online.findViewById(R.id.btn_already_member).performClick();
        // A started activity marks the online sign-in as done.
        await(() -> shadowOf(online).getNextStartedActivity() != null);
        assertTrue(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());

        ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here the app sees a disconnected Wi-Fi network as its active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // SIGNINTAPPED opens the screen as a course's sign in does.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent(online, LoginActivity.class).putExtra("SIGNINTAPPED", true)).setup().get();
        await(() -> a.findViewById(R.id.login_button) != null);

        DialogFragment d = signIn(a, "demo@example.com", "other-password");
        assertEquals(a.getString(R.string.offline_wrong_login_dialog_text), message(d));
        // After OK the screen stays where it is and no activity is started.
        d.requireView().findViewById(R.id.ok_button).performClick();
        await(() -> !d.isAdded());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The email differs from the saved one only in letter case and is still accepted, so the
        // offline comparison of emails ignores case.
        DialogFragment ok = signIn(a, "Demo@Example.com", "demo1234");
        assertEquals(a.getString(R.string.offline_dialog_text), message(ok));
        ok.requireView().findViewById(R.id.ok_button).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Going on to MainActivity finishes the sign-in screen.
        assertTrue(a.isFinishing());
        assertTrue(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
    }
}
