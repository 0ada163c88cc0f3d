/*
 * On click, dismisses playbackSpeedDialog, works out an index into rates from whichever list is
 * checked, passes that index to playerSettings and applies the rate to the player. The custom
 * entry takes its value from the seek-bar label and also stores it as the custom rate, while other
 * entries use the rates text. The displayed value is then posted on the global bus, settings are
 * saved and an event is tracked.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;

class SettingsActivity$3$9
    implements android.view.View.OnClickListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$9(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View view)
    {
        SettingsActivity.playbackSpeedDialog(this$1.this$0).dismiss();
        // This index from ratesList is kept unless the device is not a tablet and is in landscape.
        int i = SettingsActivity.ratesList(this$1.this$0).getCheckedItemPosition();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in that case the left and right
        // lists decide the index instead.
        if(!this$1.this$0.isTablet() && this$1.this$0.getResources().getConfiguration().orientation == 2)
            if(SettingsActivity.leftRatesList(this$1.this$0).getCheckedItemPosition() > -1)
            {
                // A checked left item maps straight to the same index in rates.
                i = SettingsActivity.leftRatesList(this$1.this$0).getCheckedItemPosition();
            } else
            {
                // the right-hand list continues the rates after the left-hand one
                switch(SettingsActivity.rightRatesList(this$1.this$0).getCheckedItemPosition())
                {
                // Right position p maps to index p + 3, e.g. position 2 selects rates[5]. With
                // nothing checked (-1), no case matches and the ratesList index stays.
                case 0:
                    i = 3;
                    break;

                case 1:
                    i = 4;
                    break;

                case 2:
                    i = 5;
                    break;

                case 3:
                    i = 6;
                    break;
                }
            }
        // Passes the index rather than the rate, so the custom value goes through its own setter
        // below.
        SettingsActivity.playerSettings(this$1.this$0).setPlaybackRate(i);
        if(this$1.this$0.rates[i].equalsIgnoreCase("custom"))
        {
            // For custom, the rate is taken from the label, e.g. "1.25x" gives 1.25.
            String s1 = SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString().replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s1));
            SettingsActivity.onPlaybackSpeedSelected(this$1.this$0);
            SettingsActivity.playbackSpeedValue(this$1.this$0).setText((new StringBuilder()).append(s1).append("x").toString());
            SettingsActivity.playerSettings(this$1.this$0).setCustomPlaybackRate(Float.parseFloat(s1));
        } else
        {
            String s = this$1.this$0.rates[i].replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
            SettingsActivity.onPlaybackSpeedSelected(this$1.this$0);
            // The display shows the rates entry as written, suffix included.
            SettingsActivity.playbackSpeedValue(this$1.this$0).setText(this$1.this$0.rates[i]);
        }
        // Posts the displayed text, so listeners receive it with the x suffix.
        GlobalBus.getBus().post(new BusEvents.UpdatePlaybackSpeed(SettingsActivity.playbackSpeedValue(this$1.this$0).getText().toString()));
        // Called after both setters so that save sees the index and any custom rate.
        SettingsActivity.playerSettings(this$1.this$0).save();
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.PLAYBACK_SPEED_UPDATE_EVENT, null);
    }
}
