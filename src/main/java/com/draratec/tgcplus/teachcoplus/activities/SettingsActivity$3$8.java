/*
 * Handles a tap in the single ratesList. A fixed rate is parsed from rates, applied to the player
 * and matched to a seek-bar step. The custom entry restores the stored custom rate from
 * playerSettings into the label and seek bar and applies it. Either way, a RATE event goes to the
 * gamification tracker.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;

import com.draratec.tgcplus.teachcoplus.analytics.GamificationTracker;

class SettingsActivity$3$8
    implements android.widget.AdapterView.OnItemClickListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$8(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(!this$1.this$0.rates[i].equalsIgnoreCase("custom"))
        {
            String s = this$1.this$0.rates[i].replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
            // Scans steps 0 to max inclusive and stops at the first step whose float text equals
            // the rate, e.g. "1.5". No match leaves the bar where it was.
            int j = 0;
            do
            {
                if(j > SettingsActivity.playbackSpeedSeekBar(this$1.this$0).getMax())
                    break;
                float f2 = this$1.this$0.getCalculatedIncrement(j, true);
                if(s.equalsIgnoreCase(String.valueOf(f2)))
                {
                    // A 0.5 match is pinned to progress 0.
                    if(s.equalsIgnoreCase("0.5"))
                    {
                        SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(0);
                    } else
                    {
                        SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(j);
                    }
                    break;
                }
                j++;
            } while(true);
        } else
        {
            SettingsActivity.playbackSpeedLabel(this$1.this$0).setText((new StringBuilder()).append(SettingsActivity.playerSettings(this$1.this$0).getCustomPlaybackRate()).append("x").toString());
            // The stored rate divided by 0.05 gives a step count, and subtracting 10 makes 0.5x
            // progress 0; e.g. 2.0 gives 40 steps and progress 30.
            int k = (int)(SettingsActivity.playerSettings(this$1.this$0).getCustomPlaybackRate() / 0.05F);
            SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(k - 10);
            // The player rate comes from the label just set.
            String s1 = SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString().replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s1));
        }
        // Tracked for fixed and custom entries alike.
        GamificationTracker.getInstance().trackEvent("RATE");
    }
}
