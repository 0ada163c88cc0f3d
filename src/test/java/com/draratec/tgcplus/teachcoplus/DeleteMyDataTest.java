package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.DeleteMyDataActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.common.AppPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * More > My Account > "Delete my account and data": the screen shows the config's Account_Deletion texts, its confirm
 * posts the deletion, the stand-in server removes the account and the screen asks the user to check their email; at the
 * next start the saved credentials no longer sign in and the app signs out. A deletion the server refuses shows the
 * error and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeleteMyDataTest {
    static int port;

    @BeforeClass
    public static void server() throws Exception {
        port = StandInServer.start(0).port();
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
    }

    /** More > My Account, then its delete entry, which is live once the account's details have loaded. */
    static DeleteMyDataActivity openDeleteMyData(MainActivity m, String email) throws Exception {
        m.findViewById(R.id.more_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View more = m.mTabsList.get(4).getFragment().requireView();
        AccountTest.tapMore(more.findViewById(R.id.more_list), "My Account");
        await(() -> more.findViewById(R.id.user_email) != null
                && email.contentEquals(((TextView) more.findViewById(R.id.user_email)).getText()));
        more.findViewById(R.id.delete_all_my_data).performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(DeleteMyDataActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DeleteMyDataActivity.class, open).setup().get();
    }

    static String text(DeleteMyDataActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static int signInStatus(String email, String password) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/V1/integration/customer/token").openConnection();
        h.setRequestMethod("POST");
        h.setDoOutput(true);
        try (OutputStream o = h.getOutputStream()) {
            o.write(("{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return h.getResponseCode();
    }

    @Test
    public void deleteMyDataRemovesTheAccountAndTheNextStartSignsOut() throws Exception {
        MainActivity m = CatalogueTest.signIn("demo@example.com", "demo1234");
        DeleteMyDataActivity d = openDeleteMyData(m, "demo@example.com");
        assertEquals("Delete my account", text(d, R.id.account_deletion_desc));
        d.findViewById(R.id.btn_delete_ok).performClick();
        assertEquals("Delete account?", text(d, R.id.deletion_confirm_title));
        assertTrue(d.findViewById(R.id.account_deletion_confirm_text).isShown());

        d.findViewById(R.id.btn_delete_confirm).performClick();
        await(() -> d.findViewById(R.id.check_your_email_text).isShown());
        assertEquals("Check your email at demo@example.com.", text(d, R.id.check_your_email_text));
        assertEquals(401, signInStatus("demo@example.com", "demo1234"));
        d.findViewById(R.id.btn_del_ac_third_step_close).performClick();
        assertTrue(d.isFinishing());

        // The next start: the bearer token lives only in the process's memory, so a new process starts without it and
        // signs in again with the saved credentials, which the server now refuses.
        DraraTecPlusApplication.getInstance().setBearerToken(null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> !DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn());
        await(() -> again.findViewById(R.id.edit_email) != null && again.findViewById(R.id.edit_email).isShown());
        assertFalse(AppPreferences.getBulkPreferences(again).isUserLoggedIn());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void deletionTheServerRefusesShowsTheErrorAndClosesTheScreen() throws Exception {
        MainActivity m = CatalogueTest.signIn("living@example.com", "living1234");
        DeleteMyDataActivity d = openDeleteMyData(m, "living@example.com");
        // Meanwhile the account went away on the server (deleted elsewhere), so this deletion names no account.
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/rest/V1/user/delete").openConnection();
        h.setRequestMethod("POST");
        h.setDoOutput(true);
        try (OutputStream o = h.getOutputStream()) {
            o.write("{\"web_user_id\":\"100002\",\"platform\":\"web\",\"alt_id\":\"\",\"guid\":1}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, h.getResponseCode());

        d.findViewById(R.id.btn_delete_ok).performClick();
        d.findViewById(R.id.btn_delete_confirm).performClick();
        await(d::isFinishing);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message_textview);
        assertEquals(d.getString(R.string.delete_account_response_error), toast.getText().toString());
        assertFalse(d.findViewById(R.id.check_your_email_text).isShown());
    }
}
