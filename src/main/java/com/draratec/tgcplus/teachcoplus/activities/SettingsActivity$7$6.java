/*
 * Lowers the skip-ahead seek bar by one step, with setProgress clamping at 0, then passes the
 * displayed text to checkAheadTimeItem.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.TextView;

class SettingsActivity$7$6 implements View.OnClickListener {
    final TextView skipaheadText;
    final SettingsActivity$7 this$1;

    public SettingsActivity$7$6(SettingsActivity$7 this$1, TextView skipaheadText) {
        this.skipaheadText = skipaheadText;
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        int progress = SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).getProgress();
        SettingsActivity.getSkipaheadtimeCustom(this$1.this$0).setProgress(progress - 1);
        SettingsActivity.checkAheadTimeItem(this$1.this$0, skipaheadText.getText().toString());
    }
}
