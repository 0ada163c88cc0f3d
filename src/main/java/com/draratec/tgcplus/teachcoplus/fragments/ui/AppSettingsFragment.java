package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;

import java.util.function.Consumer;

/**
 * The "App Settings" page of the More tab (fragment_app_settings): each setting that
 * AppSettingsPreferences holds and the player, downloads and push read, as a check box (the
 * download preference as three radio buttons). A change is saved at once through the shared
 * AppSettingsPreferences instance, which those readers use too.
 */
public class AppSettingsFragment extends BaseFragment {

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_app_settings;
    }

    /**
     * Inflated with the activity's inflater (as AboutUsFragment does): the font-scale context of
     * BaseFragment's inflater has no app theme, and the material check boxes need it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_settings, container, false);
        AppSettingsPreferences prefs = AppSettingsPreferences.getInstance(getBaseActivity());

        bind(root, R.id.stream_wifi_only, prefs.isStreamWifiOnly(), prefs::setStreamWifiOnly, prefs);
        bind(root, R.id.download_wifi_only, prefs.isDownloadWifiOnly(), prefs::setDownloadWifiOnly, prefs);
        bind(root, R.id.download_to_sd_card, prefs.useExternalStorage(), prefs::setUseExternalStorage, prefs);
        bind(root, R.id.push_notifications, prefs.receivePushNotifications(), prefs::setReceivePushNotifications, prefs);
        bind(root, R.id.autoplay, prefs.isAutoPlay(), prefs::setAutoPlay, prefs);

        // The same order as the download readers: audio, then video, then always ask.
        RadioGroup downloadPreference = root.findViewById(R.id.download_preference);
        downloadPreference.check(prefs.isDownloadPreferenceAudio() ? R.id.download_audio
                : prefs.isDownloadPreferenceVideo() ? R.id.download_video : R.id.download_always_ask);
        downloadPreference.setOnCheckedChangeListener((group, checkedId) -> {
            prefs.setDownloadPreferenceAudio(checkedId == R.id.download_audio);
            prefs.setDownloadPreferenceVideo(checkedId == R.id.download_video);
            prefs.setDownloadPreferenceAlwaysAsk(checkedId == R.id.download_always_ask);
            prefs.save();
        });
        return root;
    }

    /** Shows the stored value, then saves each change. */
    private static void bind(View root, int id, boolean value, Consumer<Boolean> setter, AppSettingsPreferences prefs) {
        CheckBox box = root.findViewById(id);
        box.setChecked(value);
        box.setOnCheckedChangeListener((button, checked) -> {
            setter.accept(checked);
            prefs.save();
        });
    }
}
