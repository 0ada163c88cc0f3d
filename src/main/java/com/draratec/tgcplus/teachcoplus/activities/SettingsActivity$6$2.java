/*
 * Handles a click on the left column of skip-back times and mirrors the right-column handler. It
 * unchecks every right-column row, moves the seek bar to the step matching the clicked time, and
 * logs an analytics event. This column has no "Custom" branch, so a label that matches no step
 * leaves the bar where it was.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$6$2 implements android.widget.AdapterView.OnItemClickListener {

    public SettingsActivity$6$2( SettingsActivity$6 owner)
    {
        super();
        this.owner = owner;
    }

        public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
        {
            // getCount covers every adapter row, so rows scrolled out of view are unchecked too.
            for(int counter = 0; counter < SettingsActivity.getSkipbackListRight(owner.settingsActivity).getCount(); counter++)
                SettingsActivity.getSkipbackListRight(owner.settingsActivity).setItemChecked(counter, false);

            // " sec" is stripped so that "20 sec" compares against "20". The first matching step
            // wins, and "10" is pinned to step 0.
            String s = owner.settingsActivity.timesleft[position].replace(" sec", "");
            for(int counter = 0; counter <= SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).getMax(); counter++)
                if(s.equalsIgnoreCase(String.valueOf((int)owner.settingsActivity.getCalculatedIncrement(counter, false))))
                {
                    if(s.equalsIgnoreCase("10"))
                        SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).setProgress(0);
                    else
                        SettingsActivity.getSkipbacktimeCustom(owner.settingsActivity).setProgress(counter);
                    break;
                }

            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
        }

    final SettingsActivity$6 owner;
}
