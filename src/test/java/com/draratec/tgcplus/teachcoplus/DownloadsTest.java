package com.draratec.tgcplus.teachcoplus;

import static com.draratec.tgcplus.teachcoplus.SignInTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils;
import com.draratec.tgcplus.teachcoplus.widgets.CircularProgress;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A subscriber taps a lecture's download button on the course screen. On Wi-Fi the screen asks audio or video, with
 * the sizes the stand-in server serves for the lecture's two files; the kept choice ("Remember my choice") is the
 * download preference, and the next lecture's download asks no more. With "download on Wi-Fi only" on (its default)
 * and no Wi-Fi, the screen says that downloading requires Wi-Fi. (The download itself stops where the system download
 * service is looked up by a hidden name: README, Hidden strings.) A screen tall enough for the course's three lectures.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h1400dp")
public class DownloadsTest {

    @BeforeClass
    public static void server() throws Exception {
        WatchlistTest.server();
    }

    static void network(MainActivity m, int type) {
        shadowOf(m.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void buttons(View v, List<View> out) {
        if (v instanceof CircularProgress && v.isShown()) out.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) buttons(g.getChildAt(i), out);
    }

    /** The download button of the course screen's lecture n (1, 2, 3). */
    static View downloadButton(MainActivity m, int n) throws Exception {
        List<View> found = new ArrayList<>();
        await(() -> { found.clear(); buttons(m.getWindow().getDecorView(), found); return found.size() >= 3; });
        return found.get(n - 1);
    }

    /** The size of a lecture file as the stand-in server serves it. */
    static long served(String path) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL("http://127.0.0.1:" + WatchlistTest.port + "/media/" + path).openConnection();
        h.setRequestMethod("HEAD");
        assertEquals(200, h.getResponseCode());
        return h.getContentLengthLong();
    }

    /** How many audio-or-video choosers have been shown. */
    static long choosers() {
        return ShadowDialog.getShownDialogs().stream().filter(x -> x.findViewById(R.id.audio_size) != null).count();
    }

    @Test
    public void downloadAsksAudioOrVideoAndKeepsTheChoice() throws Exception {
        MainActivity m = WatchlistTest.openCourse();
        network(m, ConnectivityManager.TYPE_WIFI);
        downloadButton(m, 1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView audio = d.findViewById(R.id.audio_size), video = d.findViewById(R.id.video_size);
        await(() -> audio.length() > 0 && video.length() > 0);
        assertEquals(StorageUtils.formatSize(served("1001/st/ZA1001-L01.wav")), audio.getText().toString());
        assertEquals(StorageUtils.formatSize(served("1001/m4v/ZV1001-L01.wav")), video.getText().toString());

        d.findViewById(R.id.audio_select).performClick();
        d.findViewById(R.id.save_selection).performClick();
        d.findViewById(R.id.download_button).performClick();
        assertFalse(d.isShowing());
        AppSettingsPreferences preferences = AppSettingsPreferences.getInstance(m);
        assertTrue(preferences.isDownloadPreferenceAudio());
        assertFalse(preferences.isDownloadPreferenceAlwaysAsk());

        // the kept choice: the next lecture's download asks no more
        downloadButton(m, 2).performClick();
        long until = System.currentTimeMillis() + 2000;  // the size request goes to the server and back
        await(() -> System.currentTimeMillis() > until);
        assertEquals(1, choosers());
    }

    @Test
    public void wifiOnlyWithoutWifiSaysDownloadingRequiresWifi() throws Exception {
        MainActivity m = WatchlistTest.openCourse();
        network(m, ConnectivityManager.TYPE_MOBILE);
        assertTrue(AppSettingsPreferences.getInstance(m).isDownloadWifiOnly());
        downloadButton(m, 1).performClick();
        DialogFragment[] f = new DialogFragment[1];
        await(() -> (f[0] = (DialogFragment) m.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof DialogFragment && x.isResumed()).findFirst().orElse(null)) != null);
        View v = f[0].requireView();
        assertEquals(m.getString(R.string.downloading_requires_wifi), ((TextView) v.findViewById(R.id.title)).getText().toString());
        assertEquals(m.getString(R.string.downloading_requires_wifi_text),
                ((TextView) v.findViewById(R.id.message_textview)).getText().toString());
        assertEquals(m.getString(R.string.change_setting), ((TextView) v.findViewById(R.id.cancel_button)).getText().toString());
        assertEquals(0, choosers());
    }
}
