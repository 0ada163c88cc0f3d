/*
 * Handles taps on the right landscape skip-ahead list by clearing the left list's checks and
 * moving the skip-ahead seek bar to the step whose label matches the tapped time.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$7$1 implements AdapterView.OnItemClickListener {
    final TextView skipaheadText;
    /**
     * this$1.this$0 is passed wherever a SettingsActivity is expected, and all widgets and
     * preferences are read through it.
     */
    final SettingsActivity$7 this$1;

    public SettingsActivity$7$1(SettingsActivity$7 this$1, TextView skipaheadText) {
        this.skipaheadText = skipaheadText;
        this.this$1 = this$1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < SettingsActivity.getSkipaheadListleft(this$1.this$0).getChildCount(); i++) {
            SettingsActivity.getSkipaheadListleft(this$1.this$0).setItemChecked(i, false);
        }
        // For example, "30 sec" becomes "30" and is matched against each step's
        // getCalculatedIncrement value cast to int; the first match wins.
        String time = this$1.this$0.timesright[position].replace(" sec", "");
        for (int i = 0; i <= SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).getMax(); i++) {
            if (time.equalsIgnoreCase(String.valueOf((int) this$1.this$0.getCalculatedIncrement(i, false)))) {
                // A label of "10" always maps to step 0.
                if (time.equalsIgnoreCase("10")) {
                    SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(0);
                } else {
                    SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(i);
                }
                break;
            } else if (time.equalsIgnoreCase("Custom")) {
                skipaheadText.setText(SettingsActivity.getPlaybackPreferences(this$1.this$0).getCustomSkipAheadTime() + "sec");
                int rawtime = SettingsActivity.getPlaybackPreferences(this$1.this$0).getCustomSkipAheadTime() / 5;
                SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(rawtime - 2);
                break;
            }
        }
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_FORWARD_TIME_UPDATE_EVENT, null);
    }
}
