/*
 * Handles a tap on the right-hand rate list. It clears every check in the left-hand list, applies
 * the tapped rate to the player activity, and syncs the playback-speed seek bar and label with it.
 * A fixed rate is parsed from ratesright and matched against the seek-bar steps. The custom entry
 * instead reads the stored custom rate from playerSettings.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;

class SettingsActivity$3$1 implements android.widget.AdapterView.OnItemClickListener{
    final SettingsActivity$3 this$1;

    public SettingsActivity$3$1(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Loops up to the visible child count so that only the right-hand list shows a selection.
        for(int j = 0; j < SettingsActivity.leftRatesList(this$1.this$0).getChildCount(); j++)
            SettingsActivity.leftRatesList(this$1.this$0).setItemChecked(j, false);
        if(!this$1.this$0.ratesright[i].equalsIgnoreCase("custom"))
        {
            // Stripping the suffix turns e.g. "1.5x" into "1.5", which must then parse as a float.
            String s = this$1.this$0.ratesright[i].replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
            // move the seek bar to the step that matches the chosen rate
            for(int k = 0; k <= SettingsActivity.playbackSpeedSeekBar(this$1.this$0).getMax(); k++)
            {
                float f = this$1.this$0.getCalculatedIncrement(k, true);
                // Matching is by exact string form, so "1.5" only matches a step whose float
                // prints as "1.5". If no step matches, the seek bar keeps its position.
                if(!s.equalsIgnoreCase(String.valueOf(f)))
                    continue;
                // A 0.5 match always lands on progress 0, whatever step k matched.
                if(s.equalsIgnoreCase("0.5"))
                {
                    SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(0);
                    return;
                }
                SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(k);
                return;
            }
        } else
        {
            SettingsActivity.playbackSpeedLabel(this$1.this$0).setText((new StringBuilder()).append(SettingsActivity.playerSettings(this$1.this$0).getCustomPlaybackRate()).append("x").toString());
            // Converts the custom rate to 0.05 steps and subtracts 10 so that progress 0 is 0.5x;
            // e.g. 1.5 gives 30 steps and progress 20.
            int i1 = (int)(SettingsActivity.playerSettings(this$1.this$0).getCustomPlaybackRate() / 0.05F);
            SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(i1 - 10);
            // The rate applied to the player is read back from the label text set above.
            String s1 = SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString().replace("x", "");
            ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s1));
        }
    }
}
