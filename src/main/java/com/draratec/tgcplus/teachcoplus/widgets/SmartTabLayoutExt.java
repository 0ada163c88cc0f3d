/*
 * Tab strip that holds every tab title's text size inside a fixed sp range: 12 to 14 sp on tablets
 * and 11 to 12 sp otherwise. It walks the tab views recursively, turns each TextView's pixel size
 * back into sp, clamps it and sets it again. It clamps again after a layout change, a
 * configuration change or binding a ViewPager.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draratec.tgcplus.teachcoplus.utils.DeviceUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SmartTabLayoutExt extends SmartTabLayout {
    /**
     * Phone range bounds; the tablet bounds are fixed inside clampTextSize.
     */
    private float minSp = 11f;
    private float maxSp = 12f;

    public SmartTabLayoutExt(Context context) {
        super(context, null);
    }

    public SmartTabLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void clampTextSize(TextView tv) {
        Resources res = tv.getResources();
        float density = res.getDisplayMetrics().density;
        float scaledDensity = res.getConfiguration().fontScale;

        Context context = tv.getContext();
        boolean isTablet = DeviceUtils.isTablet(context);

        if (isTablet) {
            // Pixels divided by density times font scale gives sp, e.g. 30 px at density 2 and
            // scale 1 is 15 sp, which is clamped to 14 on a tablet.
            float currentSp = tv.getTextSize() / (density * scaledDensity);
            float finalMinSp = 12f;
            float finalMaxSp = 14f;
            float clampedSp = Math.max(finalMinSp, Math.min(currentSp, finalMaxSp));
            // Setting in sp scales back by the same factors, so 14 sp becomes 28 px here.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, clampedSp);
        } else {
            float currentSp = tv.getTextSize() / (density * scaledDensity);
            float clampedSp = Math.max(minSp, Math.min(currentSp, maxSp));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, clampedSp);
        }
    }

    private void clampTextViews(View v) {
        // A TextView is clamped directly; any other ViewGroup is searched recursively, so titles
        // nested in custom tab layouts are reached too.
        if (v instanceof TextView) {
            clampTextSize((TextView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                clampTextViews(vg.getChildAt(i));
            }
        }
    }

    private void applyClamp() {
        // The first child is taken as the container of tab views; with no child nothing is
        // clamped.
        ViewGroup root = (ViewGroup) getChildAt(0);
        if (root != null) {
            for (int i = 0; i < root.getChildCount(); i++) {
                clampTextViews(root.getChildAt(i));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // setTextSize requests a new layout, and clamping only when bounds changed keeps that from
        // repeating on every pass.
        if (changed) {
            applyClamp();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the clamp until the views have been laid out under the new configuration.
        post(this::applyClamp);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        // Posting lets the tab views that the superclass creates for the pager exist before they
        // are clamped.
        post(this::applyClamp);
    }
}
