/*
 * Handles a click on the right-hand column of skip-back times. It unchecks every left-column row,
 * moves the skip-back seek bar to the step whose time matches the clicked label, and logs an
 * analytics event. A "Custom" row instead restores the stored custom time into both the label and
 * the bar.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$6$1
    implements android.widget.AdapterView.OnItemClickListener
{

    public void onItemClick( AdapterView<?> adapterview, View view, int i, long l )
    {
        // Picking a right-list row clears the left list, so only one side shows a choice.
        // getCount counts every row in the adapter, not only the row views currently attached.
        for ( int j = 0; j < SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).getCount(); j++ )
        {
            SettingsActivity.getSkipbackListLeft( owner.settingsActivity ).setItemChecked( j, false );
        }

        // Labels end in " sec", so "30 sec" becomes "30" for comparison with whole-second step
        // values.
        String s = owner.settingsActivity.timesright[i].replace( " sec", "" );
        for ( int k = 0; k <= SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).getMax(); k++ )
        {
            // The first step whose truncated increment prints equal to the label wins, and "10" is
            // pinned to step 0.
            if ( s.equalsIgnoreCase( String.valueOf( ( int ) owner.settingsActivity.getCalculatedIncrement( k, false ) ) ) )
            {
                if ( s.equalsIgnoreCase( "10" ) )
                {
                    SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).setProgress( 0 );
                } else
                {
                    SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).setProgress( k );
                }
                break;
            }
            // Checked inside the loop: "Custom" never equals a number, so this branch runs at step
            // 0 and ends the loop. For example, a custom time of 30 gives 30 / 5 = 6, minus 2 is
            // step 4, which is 10 + 4 × 5 = 30 seconds.
            if ( s.equalsIgnoreCase( "Custom" ) )
            {
                skipbackText.setText( (new StringBuilder()).append( SettingsActivity.getPlaybackPreferences(owner.settingsActivity).getCustomSkipBackTime() ).append( "sec" ).toString() );
                // progress 0 stands for 10 seconds, each step adds 5
                int i1 = SettingsActivity.getPlaybackPreferences(owner.settingsActivity).getCustomSkipBackTime() / 5;
                SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).setProgress( i1 - 2 );
                break;
            }
        }

        // Logged after the loop, whichever branch ended it.
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
    }

    /**
     * Label that shows the chosen skip-back time, written without a space, for example 30sec.
     */
    final TextView skipbackText;
    final SettingsActivity$6 owner;

    public SettingsActivity$6$1( SettingsActivity$6 owner, TextView textview )
    {
        skipbackText = textview;
        this.owner = owner;
    }
}
