/*
 * Handles taps on the left landscape skip-ahead list by clearing the right list's checks and
 * moving the skip-ahead seek bar to the step whose label matches; it has no "Custom" case.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$7$2 implements AdapterView.OnItemClickListener {
    final SettingsActivity$7 this$1;

    public SettingsActivity$7$2(SettingsActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < SettingsActivity.getSkipaheadListright(this$1.this$0).getChildCount(); i++) {
            SettingsActivity.getSkipaheadListright(this$1.this$0).setItemChecked(i, false);
        }
        // For example, "20 sec" becomes "20". The scan runs from step 0 to getMax, and the seek
        // bar is left unchanged if no step matches.
        String time = this$1.this$0.timesleft[position].replace(" sec", "");
        for (int i = 0; i <= SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).getMax(); i++) {
            if (time.equalsIgnoreCase(String.valueOf((int) this$1.this$0.getCalculatedIncrement(i, false)))) {
                // A label of "10" always maps to step 0.
                if (time.equalsIgnoreCase("10")) {
                    SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(0);
                } else {
                    SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(i);
                }
                break;
            }
        }
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_FORWARD_TIME_UPDATE_EVENT, null);

    }
}
