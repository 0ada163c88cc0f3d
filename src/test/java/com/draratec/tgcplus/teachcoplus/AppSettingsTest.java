package com.draratec.tgcplus.teachcoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import standin.StandInServer;

/**
 * More > App Settings: switching "Stream on Wi-Fi only" off and on again saves each change through AppSettingsPreferences,
 * whose isStreamWifiOnly() is the check the player and the course screen's play buttons make.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppSettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("teachcoplus.config.url", "http://127.0.0.1:" + StandInServer.start(0).port() + "/config/");
    }

    @Test
    public void streamOnWifiOnlyIsSavedAndReadByThePlayersCheck() throws Exception {
        MainActivity m = CatalogueTest.signIn();
        m.findViewById(R.id.more_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View more = m.mTabsList.get(4).getFragment().requireView();
        AccountTest.tapMore(more.findViewById(R.id.more_list), "App Settings");
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox stream = more.findViewById(R.id.stream_wifi_only);
        assertTrue(stream.isShown());
        // The readers share one AppSettingsPreferences, built once per process (here possibly by an earlier test).
        AppSettingsPreferences settings = AppSettingsPreferences.getInstance(m);
        boolean before = settings.isStreamWifiOnly();
        assertEquals(before, stream.isChecked());

        stream.performClick();
        assertEquals(!before, settings.isStreamWifiOnly());
        stream.performClick();
        assertEquals(before, settings.isStreamWifiOnly());
    }
}
