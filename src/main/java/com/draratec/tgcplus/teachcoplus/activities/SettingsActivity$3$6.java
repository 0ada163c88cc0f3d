/*
 * Resets the rate-list checks when a touch starts on its view. The left-hand list is cleared, and
 * ratesList position 6 and rightRatesList position 3 are checked, as when a seek-bar drag begins.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.MotionEvent;
import android.view.View;

class SettingsActivity$3$6
    implements android.view.View.OnTouchListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$6(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // 0 is ACTION_DOWN; later move and up events leave the checks alone.
        if(motionevent.getAction() == 0)
        {
            for(int i = 0; i < SettingsActivity.leftRatesList(this$1.this$0).getChildCount(); i++)
                SettingsActivity.leftRatesList(this$1.this$0).setItemChecked(i, false);

            SettingsActivity.ratesList(this$1.this$0).setItemChecked(6, true);
            SettingsActivity.rightRatesList(this$1.this$0).setItemChecked(3, true);
        }
        // Not consuming the event lets the view's own click handling run.
        return false;
    }
}
