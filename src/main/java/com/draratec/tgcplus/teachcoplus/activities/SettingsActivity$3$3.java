/*
 * Listens to the playback-speed seek bar. While the bar moves, the label is rewritten from the
 * step value and the rate lists are re-checked through updateRateSelection. The rate reaches the
 * player only when the drag ends, parsed back out of the label. Touching the bar first switches
 * the list checks to the fixed positions 6 and 3.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

class SettingsActivity$3$3
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$3(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress 0 is labelled 0.5x directly instead of computing a step value.
        if(i == 0)
            SettingsActivity.playbackSpeedLabel(this$1.this$0).setText("0.5x");
        else
        {
            float f = this$1.this$0.getCalculatedIncrement(i, true);
            // Uses one decimal when the float's text ends in 0 and two otherwise: 2.0 shows
            // "2.0x", 1.25 shows "1.25x" and 1.5 shows "1.50x".
            if(String.valueOf(f).endsWith("0"))
            {
                TextView textview3 = SettingsActivity.playbackSpeedLabel(this$1.this$0);
                // Locale.US keeps a dot as the decimal separator, which Float.parseFloat needs
                // when the label is read back.
                Locale locale2 = Locale.US;
                Object aobj2[] = new Object[1];
                aobj2[0] = Float.valueOf(f);
                String s2 = String.format(locale2, "%.1f", aobj2);
                textview3.setText((new StringBuilder()).append(s2).append("x").toString());
            } else
            {
                TextView textview2 = SettingsActivity.playbackSpeedLabel(this$1.this$0);
                Locale locale1 = Locale.US;
                Object aobj1[] = new Object[1];
                aobj1[0] = Float.valueOf(f);
                String s1 = String.format(locale1, "%.2f", aobj1);
                textview2.setText((new StringBuilder()).append(s1).append("x").toString());
            }
        }
        // Runs on every change, including the 0.5x case.
        SettingsActivity.updateRateSelection(this$1.this$0, SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        // Clears the left list and checks ratesList position 6 and rightRatesList position 3. That
        // right-hand position is the one the apply handler maps back to index 6.
        for(int i = 0; i < SettingsActivity.leftRatesList(this$1.this$0).getChildCount(); i++)
            SettingsActivity.leftRatesList(this$1.this$0).setItemChecked(i, false);

        SettingsActivity.ratesList(this$1.this$0).setItemChecked(6, true);
        SettingsActivity.rightRatesList(this$1.this$0).setItemChecked(3, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // Applying the rate only here avoids pushing a rate to the player on every intermediate
        // step.
        String s = SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString().replace("x", "");
        ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
    }
}
