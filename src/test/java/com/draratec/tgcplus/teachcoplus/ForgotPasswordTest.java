/*
 * Drives LoginActivity's forgot-password and sign-in flows on a paused main looper against a local
 * server, whose address reaches the app through the teachcoplus.config.url system property. reset
 * builds a fresh activity, walks from the sign-in tab to the reset page and submits an email.
 * current reads whichever fragment fills fragment_container, and dialogMessage polls for the first
 * DialogFragment and returns its message text. The tests then check the dialog text and which page
 * the container holds.
 */
package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ForgotPasswordConfirmFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ForgotPasswordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Forgot password against the stand-in server: from the landing page's sign-in tab, a known email reaches the confirm
 * page with the server's success; an empty email gets the app's message and an unknown one the server's; an account
 * whose sign-in answers 409 gets the new-password dialog, with the reset link requested for it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ForgotPasswordTest {

    @BeforeClass
    public static void server() throws Exception {
        // Port 0 lets StandInServer take any free port, and the property is set once for the
        // class, before any test builds an activity.
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    /** The landing page's sign-in tab -> Forgot password? -> the reset page, its email typed in and sent. */
    static LoginActivity reset(String email) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // findViewById returns null until the landing layout exists, so the click first waits for
        // btn_existing to be found.
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        a.findViewById(R.id.forgot_password_link).performClick();
        // Both checks are needed: the fragment can sit in the container before its view is
        // created, and requireView below would throw at that point.
        await(() -> current(a) instanceof ForgotPasswordFragment && current(a).getView() != null);
        ((TextView) current(a).requireView().findViewById(R.id.edit_email)).setText(email);
        current(a).requireView().findViewById(R.id.reset_password_button).performClick();
        return a;
    }

    static Fragment current(LoginActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String dialogMessage(LoginActivity a) throws Exception {
        DialogFragment[] d = new DialogFragment[1];
        // The one-element array lets the lambda hand back the match, since a lambda cannot assign
        // a local variable; the first DialogFragment in the manager's list is the one read.
        await(() -> (d[0] = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        return ((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString();
    }

    @Test
    public void knownEmailReachesConfirmPage() throws Exception {
        LoginActivity a = reset("demo@example.com");
        assertEquals("Password reset email sent.", dialogMessage(a));
        assertTrue(current(a) instanceof ForgotPasswordConfirmFragment);
        assertEquals("We sent a link to reset your password to demo@example.com.",
                ((TextView) current(a).requireView().findViewById(R.id.confirm_email)).getText().toString());
    }

    @Test
    public void emptyOrUnknownEmailIsRefused() throws Exception {
        // Each reset call builds a new LoginActivity, so the unknown-email case below starts again
        // from a fresh landing page.
        LoginActivity empty = reset("");
        assertEquals("Please enter your email.", dialogMessage(empty));
        assertTrue(current(empty) instanceof ForgotPasswordFragment);

        assertEquals("No account uses that email address.", dialogMessage(reset("nobody@example.com")));
    }

    @Test
    public void signInAnswering409OpensNewPasswordDialog() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> a.findViewById(R.id.btn_existing) != null);
        a.findViewById(R.id.btn_existing).performClick();
        ((TextView) a.findViewById(R.id.edit_email)).setText("reset@example.com");
        ((TextView) a.findViewById(R.id.edit_password)).setText("reset1234");
        a.findViewById(R.id.btn_already_member).performClick();
        // This dialog is looked up through ShadowDialog instead of the fragment manager, and its
        // text is read from email_message rather than message_textview.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please set a new password for your account.", ((TextView) dialog.findViewById(R.id.email_message)).getText().toString());
        // No further click is made, so the container has to move on to the confirm page by itself
        // after the dialog appears.
        await(() -> current(a) instanceof ForgotPasswordConfirmFragment && current(a).getView() != null);
        assertEquals("We sent a link to reset your password to reset@example.com.",
                ((TextView) current(a).requireView().findViewById(R.id.confirm_email)).getText().toString());
        // The 409 answer must leave the user signed out.
        assertFalse(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
    }
}
