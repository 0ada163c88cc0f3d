/*
 * On ACTION_DOWN, clears the left skip-ahead checks, checks portrait row 5 and right row 2, and
 * tracks an event. It returns false so that the touch stays unconsumed and click handling still
 * runs.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.MotionEvent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$7$7 implements View.OnTouchListener {
    final SettingsActivity$7 this$1;

    public SettingsActivity$7$7(SettingsActivity$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < SettingsActivity.getSkipaheadListleft(this$1.this$0).getChildCount(); i++) {
                SettingsActivity.getSkipaheadListleft(this$1.this$0).setItemChecked(i, false);
            }
            SettingsActivity.getSkipaheadTimeList(this$1.this$0).setItemChecked(5, true);
            SettingsActivity.getSkipaheadListright(this$1.this$0).setItemChecked(2, true);
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_FORWARD_TIME_UPDATE_EVENT, null);
        }
        return false;
    }
}
