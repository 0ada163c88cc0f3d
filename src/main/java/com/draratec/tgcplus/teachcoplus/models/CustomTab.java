package com.draratec.tgcplus.teachcoplus.models;

import android.view.View;

import androidx.fragment.app.Fragment;

/** One tab of the main screen: its button view and the fragment of its page. */
public class CustomTab {
    private final View tabView;
    private final Fragment fragment;

    public CustomTab(View tabView, Fragment fragment) {
        this.tabView = tabView;
        this.fragment = fragment;
    }

    public View getTabView() { return tabView; }

    public Fragment getFragment() { return fragment; }
}
