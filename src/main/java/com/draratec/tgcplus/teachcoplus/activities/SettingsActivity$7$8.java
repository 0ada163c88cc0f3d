/*
 * Click handler for the skip-ahead dialog's plus control. It moves the custom skip-ahead seek bar
 * up one step, then passes the label's current text to SettingsActivity.updateCustomSkipAhead.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.TextView;

class SettingsActivity$7$8 implements View.OnClickListener
{
    final TextView skipaheadText;
    final SettingsActivity$7 outer;

    public SettingsActivity$7$8(final SettingsActivity$7 outer, final TextView skipaheadText) {
        this.skipaheadText = skipaheadText;
        this.outer = outer;
    }

    @Override
    public void onClick(final View v) {
        // SeekBar.setProgress clamps to its range, so at the max of 22 set by SettingsActivity$7 a
        // further click leaves progress at 22.
        SettingsActivity.getSkipAheadSeekBar(this.outer.owner).setProgress(SettingsActivity.getSkipAheadSeekBar(this.outer.owner).getProgress()+1);
        SettingsActivity.updateCustomSkipAhead(this.outer.owner, skipaheadText.getText().toString());
    }

}
