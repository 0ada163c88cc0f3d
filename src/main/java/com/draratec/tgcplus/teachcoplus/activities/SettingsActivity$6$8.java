/*
 * Steps the skip-back seek bar up by one on click, then re-checks the matching list item from the
 * label text.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.TextView;

class SettingsActivity$6$8
    implements android.view.View.OnClickListener
{

    public void onClick( View view )
    {
        int i = SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).getProgress();
        // SeekBar clamps setProgress to its range, so at the maximum step the value stays put and
        // no change is reported.
        SettingsActivity.getSkipbacktimeCustom( owner.settingsActivity ).setProgress( i + 1 );
        SettingsActivity.checkBackTimeItem( owner.settingsActivity, skipbackText.getText().toString() );
    }

    final TextView skipbackText;
    final SettingsActivity$6 owner;

    public SettingsActivity$6$8( SettingsActivity$6 owner, TextView textview )
    {
        skipbackText = textview;
        this.owner = owner;
    }
}
