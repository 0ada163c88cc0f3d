package com.draratec.tgcplus.teachcoplus.fragments.ui;

import com.draratec.tgcplus.teachcoplus.R;

/**
 * The "App Settings" page of the More tab (fragment_app_settings). Written from its one caller,
 * MoreFragment.showAppSettingsFragment.
 */
public class AppSettingsFragment extends BaseFragment {

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_app_settings;
    }
}
