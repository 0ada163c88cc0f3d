/*
 * On the first touch of the view it is attached to, does the same as starting a drag on the
 * skip-back seek bar. It unchecks the left column's attached rows, checks row 5 of the single list
 * and row 2 of the right column, and logs an analytics event.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.MotionEvent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$6$5
    implements android.view.View.OnTouchListener
{

    public boolean onTouch( View view, MotionEvent motionevent )
    {
        // Action 0 is MotionEvent.ACTION_DOWN, so this runs once per press and not on moves or
        // release.
        if ( motionevent.getAction() == 0 )
        {
            for ( int i = 0; i < SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).getChildCount(); i++ )
            {
                SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).setItemChecked( i, false );
            }

            SettingsActivity.getSkipbackTimeList( owner.settingsActivity ).setItemChecked( 5, true );
            SettingsActivity.getSkipbackListRight( owner.settingsActivity ).setItemChecked( 2, true );
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }

    final SettingsActivity$6 owner;

    public SettingsActivity$6$5( SettingsActivity$6 owner )
    {
        this.owner = owner;
    }
}
