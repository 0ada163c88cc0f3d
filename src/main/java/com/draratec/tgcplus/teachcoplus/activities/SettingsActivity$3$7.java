/*
 * Steps the playback-speed seek bar up by one on click and mirrors the step-down handler. It
 * pushes the label's rate to the player, updates the rate-list checks and logs a playback-speed
 * event to both trackers.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.analytics.GamificationTracker;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$3$7
    implements android.view.View.OnClickListener
{

    final SettingsActivity$3 this$1;

    public SettingsActivity$3$7(SettingsActivity$3 this$1)
    {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View view)
    {
        // Progress is capped at the bar's max, so a click at the top reapplies the current rate
        // but is still tracked.
        SettingsActivity.playbackSpeedSeekBar(this$1.this$0).setProgress(1 + SettingsActivity.playbackSpeedSeekBar(this$1.this$0).getProgress());
        // The rate is parsed from the label rather than computed from progress, so the player gets
        // the same text the user sees.
        String s = SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString().replace("x", "");
        ((AVPlayerActivity)SettingsActivity.playerActivity(this$1.this$0)).setPlaybackRate(Float.parseFloat(s));
        SettingsActivity.updateRateSelection(this$1.this$0, SettingsActivity.playbackSpeedLabel(this$1.this$0).getText().toString());
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.PLAYBACK_SPEED_UPDATE_EVENT, null);
        GamificationTracker.getInstance().trackEvent("RATE");
    }
}
