/*
 * Handles the button with id cancel_button in the skip-ahead dialog. It dismisses the dialog,
 * works out the chosen index into the owner's times array from whichever list is in use, stores it
 * in the settings, updates the summary text on the settings screen and saves. It reads the lists,
 * dialog and label that SettingsActivity$7 stored on the activity, so it depends on that onClick
 * having built the dialog first. Afterwards it records an update event, then a media stop and a
 * media play event for the current lecture.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;

class SettingsActivity$7$9 implements View.OnClickListener
{
    final TextView skipaheadText;
    final SettingsActivity$7 outer;

    public SettingsActivity$7$9(final SettingsActivity$7 outer, final TextView skipaheadText) {
        this.skipaheadText = skipaheadText;
        this.outer = outer;
    }

    @Override
    public void onClick(final View v) {
        SettingsActivity.getSkipAheadDialog(this.outer.owner).dismiss();
        // Start from the portrait list's checked row; on a landscape phone the left or right list
        // below replaces it.
        int skipAheadTimeIndex = SettingsActivity.getSkipAheadList(this.outer.owner).getCheckedItemPosition();
        if (!this.outer.owner.isTablet()) {
            final int orientation = this.outer.owner.getResources().getConfiguration().orientation;
            // 2 is Configuration.ORIENTATION_LANDSCAPE; tablets always take the portrait list's
            // position.
            if (orientation == 2) {
                // A checked left row is used as the index directly. getCheckedItemPosition returns
                // -1 when nothing is checked, which falls through to the right list, and if
                // neither list is checked the portrait position is kept.
                if (SettingsActivity.getSkipAheadListLeft(this.outer.owner).getCheckedItemPosition() > -1) {
                    skipAheadTimeIndex = SettingsActivity.getSkipAheadListLeft(this.outer.owner).getCheckedItemPosition();
                }
                else {
                    // the right-hand list holds the entries 3 to 5 of times
                    switch (SettingsActivity.getSkipAheadListRight(this.outer.owner).getCheckedItemPosition()) {
                        case 0: {
                            skipAheadTimeIndex = 3;
                            break;
                        }
                        case 1: {
                            skipAheadTimeIndex = 4;
                            break;
                        }
                        case 2: {
                            skipAheadTimeIndex = 5;
                            break;
                        }
                    }
                }
            }
        }
        SettingsActivity.getSettings(this.outer.owner).setSkipAheadTime(skipAheadTimeIndex);
        // The index is looked up in times whichever of the three lists it came from.
        if (this.outer.owner.times[skipAheadTimeIndex].equalsIgnoreCase("custom")) {
            final String string = skipaheadText.getText().toString();
            // The label text ends in "sec", so "45sec" is shown as "45 sec" and stored as a custom
            // time of 45.
            SettingsActivity.getSkipAheadTimeText(this.outer.owner).setText(string.replace("sec", "") + " sec");
            SettingsActivity.getSkipAheadValueView(this.outer.owner).setVisibility(View.VISIBLE);
            SettingsActivity.getSettings(this.outer.owner).setCustomSkipAheadTime(Integer.parseInt(string.replace("sec", "")));
        }
        else {
            SettingsActivity.getSkipAheadValueView(this.outer.owner).setVisibility(View.VISIBLE);
            SettingsActivity.getSkipAheadTimeText(this.outer.owner).setText(this.outer.owner.times[skipAheadTimeIndex]);
        }
        // Save runs after both the index and, for a custom choice, the seconds are set, so one
        // save writes both.
        SettingsActivity.getSettings(this.outer.owner).save();
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_FORWARD_TIME_UPDATE_EVENT, null);
        OmnitureTracking.getInstance().trackMediaEvent(OmnitureEvents.MediaEvent.MEDIA_EVENT_STOP, DraraTecPlusApplication.getInstance().getCurrentLecture());
        OmnitureTracking.getInstance().trackMediaEvent(OmnitureEvents.MediaEvent.MEDIA_EVENT_PLAY, DraraTecPlusApplication.getInstance().getCurrentLecture());
    }
}
