package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.StartTest.await;
import static com.draratec.tgcplus.teachcoplus.StartTest.text;
import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MessageDialogFragment;
import com.draratec.tgcplus.teachcoplus.models.MessageUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import draratec.com.framework.business.message.MessageBusiness;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * The server notice: the stand-in server serves one (POST /admin/message), MessageBusiness fetches it from the notice URL
 * (DraratecServiceConstants.MESSAGE_ANDROID, beside the config files), and MessageDialogFragment shows it; its OK button
 * saves the notice's timestamp. The two version checks and the read of the saved timestamp (BaseActivity.getMessage and
 * showHideMessage) read hidden strings, so the test starts after them: it hands the fetched notice to the dialog as
 * showHideMessage does.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServerNoticeTest {
    /**
     * Set by serve from the server's answer; the final assertion compares the saved preference
     * against it.
     */
    static String timestamp;

    @BeforeClass
    public static void serve() throws Exception {
        int port = StandInServer.start(0).port();
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + port + "/config/");
        // The button query parameter sets the notice's button label: "Got%20it" decodes to "Got
        // it", which the test later reads off the OK button.
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/admin/message?button=Got%20it").openConnection();
        h.setRequestMethod("POST");
        // Reading the response sends the POST; the JSON answer holds the created notice under
        // "message", and its timestamp is the value OK must save.
        try (InputStream in = h.getInputStream()) {
            timestamp = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("message").getString("timestamp");
        }
    }

    @Test
    public void servedNoticeShowsInTheDialogAndOkSavesItsTimestamp() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> text(a.getWindow().getDecorView()).contains("Existing customers"));
        assertTrue(DraraTecPlusApplication.getConfiguration().getMessage().shouldDisplay());

        // A one-element array lets the OkHttp callback, which runs off the main thread, hand the
        // body back for await to poll; onFailure leaves it null, so a failed fetch ends in await's
        // timeout.
        String[] served = new String[1];
        new MessageBusiness(a, DraraTecPlusApplication.okHttpClient).getMessageInfo(new Callback() {
            @Override public void onFailure(Call call, IOException e) { }
            @Override public void onResponse(Call call, Response response) throws IOException { served[0] = response.body().string(); }
        });
        await(() -> served[0]);
        a.showMessageFragmentDialog(MessageDialogFragment.Companion.newInstance(MessageUser.jsonToItem(served[0])));
        // The dialog is matched by type and resumed state rather than by tag; only a resumed
        // fragment is sure to have the view the next line searches.
        MessageDialogFragment dialog = await(() -> a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageDialogFragment && f.isResumed()).map(f -> (MessageDialogFragment) f).findFirst().orElse(null));
        TextView ok = dialog.requireView().findViewById(R.id.ok_button);
        assertEquals("Got it", ok.getText().toString());
        assertTrue(dialog.getDialog().isShowing());

        ok.performClick();
        // Waiting until the fragment is no longer added lets the click's work run on the looper
        // before the saved timestamp is read.
        await(() -> !dialog.isAdded());
        assertEquals(timestamp, a.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("timestamp", null));
    }
}
