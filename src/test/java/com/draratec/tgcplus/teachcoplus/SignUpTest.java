package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo;

import draratec.com.framework.constants.DraratecServiceConstants;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * Plans and sign-up against the stand-in server: the landing page's free trial lists the server's plans, a plan opens
 * the sign-up form, and a new email creates the account; the billing stand-in refuses the purchase, so the account lands
 * on the main screen signed in without a plan. An email already in use gets the "already exists" message, and a token
 * refused after the account is made gets an error message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpTest {
    static int port;

    @BeforeClass
    public static void server() throws Exception {
        port = StandInServer.start(0).port();
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
    }

    /** Landing page -> Start Free Trial -> the plans (checked) -> the first plan's button: the filled-in sign-up form is sent. */
    static LoginActivity signUp(String email, String password) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_free_trial) != null && a.findViewById(R.id.btn_free_trial).isShown());
        a.findViewById(R.id.btn_free_trial).performClick();
        await(() -> a.findViewById(R.id.ll_plans) != null && ((LinearLayout) a.findViewById(R.id.ll_plans)).getChildCount() == 2);
        LinearLayout plans = a.findViewById(R.id.ll_plans);
        assertEquals("Monthly", ((TextView) plans.getChildAt(0).findViewById(R.id.rb_inapp)).getText().toString());
        assertEquals("Try Annual", ((TextView) plans.getChildAt(1).findViewById(R.id.btn_inapp)).getText().toString());
        plans.getChildAt(0).findViewById(R.id.btn_inapp).performClick();
        Fragment[] form = new Fragment[1];
        await(() -> (form[0] = a.getSupportFragmentManager().findFragmentByTag("SIGNUP")) != null && form[0].getView() != null);
        assertEquals("Monthly · $9.99/month", ((TextView) form[0].requireView().findViewById(R.id.signup_plan_text)).getText().toString());
        ((TextView) form[0].requireView().findViewById(R.id.edit_email)).setText(email);
        ((TextView) form[0].requireView().findViewById(R.id.edit_confirm_email)).setText(email);
        ((TextView) form[0].requireView().findViewById(R.id.edit_password)).setText(password);
        form[0].requireView().findViewById(R.id.create_account_button).performClick();
        return a;
    }

    @Test
    public void signUpWithNewEmail() throws Exception {
        LoginActivity a = signUp("first.timer@example.com", "timer1234");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        // the server now has the account: its credentials sign in
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/V1/integration/customer/token").openConnection();
        h.setRequestMethod("POST");
        h.setDoOutput(true);
        h.getOutputStream().write("{\"username\":\"first.timer@example.com\",\"password\":\"timer1234\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, h.getResponseCode());

        // signed in, the token worker scheduled, and no plan: the purchase was refused
        AppStateInfo state = DraraTecPlusApplication.getInstance().getAppStateInfo();
        assertTrue(state.isUserLoggedIn());
        assertNotNull(DraraTecPlusApplication.getInstance().getBearerToken());
        assertFalse(WorkManager.getInstance(a).getWorkInfosForUniqueWork("Token").get().isEmpty());
        assertFalse(state.isEntitled());
        assertFalse(state.isActiveSubscription());
        assertEquals(2, state.getGlobalEntitlement());
    }

    @Test
    public void emailInUseIsRefused() throws Exception {
        LoginActivity a = signUp("demo@example.com", "another1234");
        DialogFragment[] d = new DialogFragment[1];
        await(() -> (d[0] = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        assertEquals("An account with this email already exists.",
                ((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
    }

    @Test
    public void refusedTokenIsShown() throws Exception {
        LoginActivity a = signUp("no.token@example.com", "token1234");
        // the account is made, but the token service answers 404 (its URL names no service on the server)
        String tokenUrl = DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL;
        DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL = tokenUrl.replace("customer/token", "customer/none");
        try {
            DialogFragment[] d = new DialogFragment[1];
            await(() -> (d[0] = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
            assertNotNull(d[0]);
            assertTrue(((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString().contains("No such endpoint"));
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
            // the landing page's entitlement check (2 s after it opened) takes the new account, which has no sub access code
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            DraratecServiceConstants.DRARATEC_PLUS_TOKEN_URL = tokenUrl;
        }
    }
}
