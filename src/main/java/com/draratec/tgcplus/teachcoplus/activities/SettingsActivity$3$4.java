/*
 * On touch-down, clears the left-hand rate list and checks position 6 in ratesList and position 3
 * in rightRatesList. This is the same reset the seek bar performs when a drag starts.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.MotionEvent;
import android.view.View;

class SettingsActivity$3$4
    implements android.view.View.OnTouchListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$4(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Action 0 is MotionEvent.ACTION_DOWN, so the reset runs once per gesture.
        if(motionevent.getAction() == 0)
        {
            for(int i = 0; i < SettingsActivity.leftRatesList(this$1.this$0).getChildCount(); i++)
                SettingsActivity.leftRatesList(this$1.this$0).setItemChecked(i, false);

            SettingsActivity.ratesList(this$1.this$0).setItemChecked(6, true);
            SettingsActivity.rightRatesList(this$1.this$0).setItemChecked(3, true);
        }
        // Returns false so the view still handles the touch itself, e.g. its click.
        return false;
    }
}
