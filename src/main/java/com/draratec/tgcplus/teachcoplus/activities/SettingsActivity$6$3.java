/*
 * Handles a click on the single skip-back list. It logs an analytics event, then moves the seek
 * bar to the step whose whole-second time matches the clicked label, or restores the stored custom
 * time for a "Custom" row. Each branch returns on the first hit, so later steps are not scanned.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$6$3 implements android.widget.AdapterView.OnItemClickListener {

    public SettingsActivity$6$3( SettingsActivity$6 owner, TextView textview)
    {
        super();
        skipbackText = textview;
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        String s;
        // Logged before the search, so every click is tracked even when a branch returns early.
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
        s = owner.settingsActivity.times[position].replace(" sec", "");
        for(int counter = 0; counter <= SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).getMax(); counter++) {
            if(s.equalsIgnoreCase(String.valueOf((int)owner.settingsActivity.getCalculatedIncrement(counter, false))))
            {
                if(s.equalsIgnoreCase("10"))
                {
                    SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).setProgress(0);
                    return;
                } else
                {
                    SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).setProgress(counter);
                    return;
                }
            }
            // Reached at step 0 for "Custom", because that label never equals a number. The custom
            // time divided by 5, minus 2, gives the step: 45 gives 9 - 2 = 7, which is 10 + 7 × 5
            // = 45 seconds.
            if(s.equalsIgnoreCase("Custom"))
            {
                skipbackText.setText((new StringBuilder()).append(SettingsActivity.getPlaybackPreferences(owner.settingsActivity).getCustomSkipBackTime()).append("sec").toString());
                int customskipbacktime = SettingsActivity.getPlaybackPreferences(owner.settingsActivity).getCustomSkipBackTime() / 5;
                SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).setProgress(customskipbacktime - 2);
                return;
            }
        }

    }

    final TextView skipbackText;
    final SettingsActivity$6 owner;
}
