/*
 * Keeps the skip-ahead text in step with the seek bar, and switches the selection to the custom
 * rows when a drag starts.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$7$4 implements SeekBar.OnSeekBarChangeListener {
    final TextView skipaheadText;
    final SettingsActivity$7 this$1;

    public SettingsActivity$7$4(SettingsActivity$7 this$1, TextView skipaheadText) {
        this.skipaheadText = skipaheadText;
        this.this$1 = this$1;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Step 0 always reads "10sec" without calling getCalculatedIncrement. Every change then
        // passes the text to checkAheadTimeItem.
        if (progress == 0) {
            skipaheadText.setText("10sec");
        } else {
            skipaheadText.setText((int) this$1.this$0.getCalculatedIncrement(progress, false) + "sec");
        }
        SettingsActivity.checkAheadTimeItem(this$1.this$0, skipaheadText.getText().toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Clears all left checks, then checks portrait row 5 and right row 2 as the custom
        // selection.
        for (int i = 0; i < SettingsActivity.getSkipaheadListleft(this$1.this$0).getChildCount(); i++) {
            SettingsActivity.getSkipaheadListleft(this$1.this$0).setItemChecked(i, false);
        }
        SettingsActivity.getSkipaheadTimeList(this$1.this$0).setItemChecked(5, true);
        SettingsActivity.getSkipaheadListright(this$1.this$0).setItemChecked(2, true);
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_FORWARD_TIME_UPDATE_EVENT, null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
