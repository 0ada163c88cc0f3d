package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Linking a purchases account against the stand-in server, as living@example.com (a subscriber with none linked):
 * My Purchases opens the purchases sign-in, the demo purchases account links and its courses are listed; the unlink
 * (My Account's handler) clears the link on the server and the list. A wrong password is refused with the server's
 * message; the purchases account's forgot-password answers for a known email only.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkPurchasesTest {
    /**
     * Static so customerInfo reaches the same server the config URL points at.
     */
    static int port;

    @BeforeClass
    public static void server() throws Exception {
        port = StandInServer.start(0).port();
        // Set before any activity is built, so the app loads its configuration from this server.
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
    }

    /** Signs living@example.com in and opens My Purchases, which shows the purchases sign-in. */
    static MainActivity purchasesSignIn() throws Exception {
        MainActivity m = CatalogueTest.signIn("living@example.com", "living1234");
        // Waits until the app holds a link token at all before opening My Purchases; for this
        // account it is empty, as wrongPasswordIsRefused checks.
        await(() -> DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken() != null);
        m.findViewById(R.id.purchases_button).performClick();
        // The fragment must exist, have its view and be on screen; getView is checked first so
        // requireView does not throw while the view is still missing.
        await(() -> login(m) != null && login(m).getView() != null && login(m).requireView().isShown());
        return m;
    }

    /**
     * Null when the purchases sign-in is not in the fragment manager, which the tests use to tell
     * that it has closed.
     */
    static Fragment login(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentByTag("MDLLOGIN");
    }

    /**
     * Always links the demo purchases account; only the password changes between tests.
     */
    static void linkWith(MainActivity m, String password) {
        View v = login(m).requireView();
        ((TextView) v.findViewById(R.id.edit_email)).setText("demo@example.com");
        ((TextView) v.findViewById(R.id.edit_password)).setText(password);
        v.findViewById(R.id.login_button).performClick();
    }

    static String customerInfo() throws Exception {
        // Reads the server's customer record with the app's bearer token; the raw JSON is then
        // searched for its tgc_token field.
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/all/V2/customerinfo/mine").openConnection();
        h.setRequestProperty("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().getBearerToken());
        return new String(h.getInputStream().readAllBytes());
    }

    @Test
    public void linkThenUnlink() throws Exception {
        MainActivity m = purchasesSignIn();
        linkWith(m, "demo1234");
        // Tab 2 holds the purchases list, which fills once the link succeeds.
        RecyclerView list = m.mTabsList.get(2).getFragment().requireView().findViewById(R.id.course_list);
        // Both must hold: the two linked courses are listed and the sign-in fragment has gone.
        await(() -> list.getAdapter().getItemCount() == 2 && login(m) == null);
        Set<String> titles = new HashSet<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Each row is created and bound by hand, as the list binds it on scrolling; titles come
        // from each row's content description and go into a set, so their order does not matter.
        for (int i = 0; i < items.getItemCount(); i++) {
            RecyclerView.ViewHolder h = items.createViewHolder(list, items.getItemViewType(i));
            items.bindViewHolder(h, i);
            titles.add(String.valueOf(h.itemView.getContentDescription()));
        }
        assertEquals(Set.of("Stars and Galaxies", "Ancient Roads and Empires"), titles);
        assertTrue(list.isShown());
        String token = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken();
        // The server now stores the same token the app holds.
        assertTrue(customerInfo().contains("\"tgc_token\":\"" + token + "\""));

        // My Account's unlink: its (hidden) link button's handler opens the unlink dialog; Continue unlinks
        m.findViewById(R.id.more_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View more = m.mTabsList.get(4).getFragment().requireView();
        AccountTest.tapMore(more.findViewById(R.id.more_list), "My Account");
        await(() -> more.findViewById(R.id.user_email) != null
                && "living@example.com".contentEquals(((TextView) more.findViewById(R.id.user_email)).getText()));
        more.findViewById(R.id.mdl_link_button).performClick();
        Dialog unlink = ShadowDialog.getLatestDialog();
        unlink.findViewById(R.id.app_settings_button).performClick();
        // After Continue the app's token drops to null, while the server's record keeps the field
        // with an empty value.
        await(() -> DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken() == null);
        assertTrue(customerInfo().contains("\"tgc_token\":\"\""));
        // A second dialog follows the unlink dialog; its confirm button closes it.
        await(() -> ShadowDialog.getLatestDialog() != unlink);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // My Purchases again: the courses are gone, the purchases sign-in is back
        m.findViewById(R.id.purchases_button).performClick();
        await(() -> login(m) != null && login(m).getView() != null);
        // The list stays in its tab but is no longer shown.
        assertFalse(list.isShown());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MainActivity m = purchasesSignIn();
        linkWith(m, "wrong-password");
        // One-slot array so the lambda can store the dialog it finds.
        DialogFragment[] d = new DialogFragment[1];
        await(() -> (d[0] = (DialogFragment) m.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        assertEquals("The purchases account email or password is incorrect.",
                ((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString());
        // A refused link leaves the token empty and keeps the sign-in open.
        assertEquals("", DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken());
        assertNotNull(login(m));
    }

    @Test
    public void purchasesAccountForgotPassword() throws Exception {
        MainActivity m = purchasesSignIn();
        View v = login(m).requireView();
        // Opens the forgot-password form inside the same sign-in fragment.
        v.findViewById(R.id.forgot_password_link).performClick();
        ((TextView) v.findViewById(R.id.edit_forgot_email)).setText("demo@example.com");
        v.findViewById(R.id.forgot_pwd_button).performClick();
        // For a known email the answer is a plain Dialog, so ShadowDialog finds it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("We sent a link to reset your password to demo@example.com.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The form is reopened after OK; for the unknown email the answer comes as a
        // DialogFragment instead, found as in wrongPasswordIsRefused.
        v.findViewById(R.id.forgot_password_link).performClick();
        ((TextView) v.findViewById(R.id.edit_forgot_email)).setText("nobody@example.com");
        v.findViewById(R.id.forgot_pwd_button).performClick();
        DialogFragment[] d = new DialogFragment[1];
        await(() -> (d[0] = (DialogFragment) m.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null);
        assertEquals("Incorrect Email Address", ((TextView) d[0].requireView().findViewById(R.id.message_textview)).getText().toString());
    }
}
