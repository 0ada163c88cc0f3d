/*
 * Handles a tap on the left-hand rate list and mirrors the right-hand handler. It unchecks the
 * right-hand list, applies the rate from ratesleft to the player activity and moves the seek bar
 * to the matching step. Every item here is parsed as a float rate.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;

class SettingsActivity$3$2 implements android.widget.AdapterView.OnItemClickListener{
    final SettingsActivity$3 this$1;

    public SettingsActivity$3$2(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Clears the other list so that one selection shows across both lists.
        for(int j = 0; j < SettingsActivity.rightRatesList(this$1.this$0).getChildCount(); j++)
            SettingsActivity.rightRatesList(this$1.this$0).setItemChecked(j, false);

        String s = this$1.this$0.ratesleft[i].replace("x", "");
        ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
        // move the seek bar to the step that matches the chosen rate
        for(int k = 0; k <= SettingsActivity.playbackSpeedSeekBar(this$1.this$0).getMax(); k++)
        {
            float f2 = this$1.this$0.getCalculatedIncrement(k, true);
            // The rate is compared as a string. With no match the seek bar stays put, and a 0.5
            // match forces progress 0.
            if(!s.equalsIgnoreCase(String.valueOf(f2)))
                continue;
            if(s.equalsIgnoreCase("0.5"))
            {
                SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(0);
                return;
            }
            SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(k);
            return;
        }
    }
}
