/*
 * Keeps the skip-back label and the time lists in step with the seek bar. Each progress change,
 * whether from dragging or from setProgress in the list and button handlers, rewrites the label as
 * whole seconds plus "sec" and passes that text to checkBackTimeItem. Starting a drag checks fixed
 * rows and logs an analytics event.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.widget.SeekBar;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$6$4
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    public void onProgressChanged( SeekBar seekbar, int i, boolean flag )
    {
        TextView textview = skipbackText;
        // Step 0 is written directly as 10sec rather than computed.
        if ( i == 0 )
        {
            textview.setText( "10sec" );
        } else
        {
            textview.setText( (new StringBuilder()).append( ( int ) owner.settingsActivity.getCalculatedIncrement( i , false) ).append( "sec" ).toString() );
        }
        // The flag is ignored, so changes made through setProgress re-check list items the same
        // way a drag does.
        SettingsActivity.checkBackTimeItem( owner.settingsActivity, skipbackText.getText().toString() );
    }

    public void onStartTrackingTouch( SeekBar seekbar )
    {
        // getChildCount counts only the row views currently attached to the list.
        for ( int i = 0; i < SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).getChildCount(); i++ )
        {
            SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).setItemChecked( i, false );
        }

        // Fixed positions: row 5 of the single list and row 2 of the right column.
        SettingsActivity.getSkipbackTimeList( owner.settingsActivity ).setItemChecked( 5, true );
        SettingsActivity.getSkipbackListRight( owner.settingsActivity ).setItemChecked( 2, true );
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
    }

    public void onStopTrackingTouch( SeekBar seekbar )
    {
    }

    final TextView skipbackText;
    final SettingsActivity$6 owner;

    public SettingsActivity$6$4( SettingsActivity$6 owner, TextView textview )
    {
        skipbackText = textview;
        this.owner = owner;
    }
}
