/*
 * Builds and shows a borderless, non-cancelable dialog for picking the skip-back time, and hides
 * the settings layout while it is open. The dialog, its lists, the seek bar and the playback
 * preferences are all held on the SettingsActivity through static getters and setters. Each
 * listener therefore reads the current widgets at the moment it runs. On phones in landscape, a
 * left list and a right list replace the single list. A tap on any list moves the 0–22 seek bar to
 * the step whose label matches. The cancel_button listener turns the checked row into a stored
 * position, updates the settings text, saves the preferences and sends analytics events.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.widgets.StaticListView;

import unnamed.InsetsRequests;
import unnamed.ViewInsets;
import unnamed.ViewInsetsListeners;
import unnamed.WindowStyler;

/**
 * class to handle "back" time for video
 */
class SettingsActivity$6
        implements View.OnClickListener {
    /**
     * Activity that owns every widget and preference this listener touches; all reads and writes
     * go through its static accessors rather than local copies.
     */
    final SettingsActivity settings;

    public SettingsActivity$6(SettingsActivity settings) {
        this.settings = settings;
    }

    // Removes the insets listener from the dialog's decor view once the dialog is gone
    private void onDialogDismissed(DialogInterface dialog) {
        View decorView;
        // getWindow can return null, so the decor view is only looked up when a window exists.
        if (SettingsActivity.getSkipbackDialog(settings).getWindow() != null) {
            decorView = SettingsActivity.getSkipbackDialog(settings).getWindow().getDecorView();
        } else {
            decorView = null;
        }
        if (decorView != null) {
            ViewInsetsListeners.setInsetsListener(decorView, null);
        }
    }

    // Pads the view's top by the inset of type mask 519
    private static ViewInsets applyTopInset(View view, ViewInsets insets) {
        view.setPadding(0, insets.impl.getInsets(519).top, 0, 0);
        // The insets are returned as received; only the padding changes.
        return insets;
    }

    @Override
    public void onClick(View view) {
        // The settings layout stays hidden while the dialog is open; this method never makes it
        // visible again.
        SettingsActivity.getSettingsLayout(settings).setVisibility(View.GONE);
        SettingsActivity.setSkipbackDialog(settings, new Dialog(settings, R.style.BorderlessDialog));
        SettingsActivity.getSkipbackDialog(settings).setContentView(R.layout.dialog_skipback);
        // Back and outside touches cannot close the dialog; the shown way out is the dismiss call
        // in the cancel_button listener.
        SettingsActivity.getSkipbackDialog(settings).setCancelable(false);
        SettingsActivity.getSkipbackDialog(settings).setOnDismissListener(dialog -> onDialogDismissed(dialog));

        Window window = null;
        if (SettingsActivity.getSkipbackDialog(settings) != null) {
            window = SettingsActivity.getSkipbackDialog(settings).getWindow();
        }

        if (window != null) {
            View decorView = window.getDecorView();
            // Every time insets are applied, the decor view is padded at the top;
            // requestApplyInsets then triggers a first pass straight away.
            ViewInsetsListeners.setInsetsListener(decorView, (v, insets) -> applyTopInset(v, insets));
            InsetsRequests.requestApplyInsets(decorView);
        }

        SettingsActivity.setSkipbacktimeList(settings,
                (StaticListView) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipbacklist));
        SettingsActivity.setHorizontalbar(settings,
                (LinearLayout) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.horizontalbar));
        SettingsActivity.setSkipbackhorizontal(settings,
                (LinearLayout) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipbackhorizontal));
        SettingsActivity.setSkipbackListright(settings,
                (StaticListView) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipbacklistright));
        SettingsActivity.setSkipbackListleft(settings,
                (StaticListView) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipbacklistleft));
        final TextView skipbacktext = (TextView) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipbacktext);

        // Right landscape list: a tap first unchecks every left row, so only one side shows a
        // selection.
        SettingsActivity.getSkipbackListright(settings).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < SettingsActivity.getSkipbackListleft(settings).getChildCount(); i++) {
                    SettingsActivity.getSkipbackListleft(settings).setItemChecked(i, false);
                }
                // Labels carry a " sec" suffix, e.g. "30 sec" becomes "30", which is then compared
                // with each seek-bar step.
                String time = settings.timesright[position].replace(" sec", "");
                // Scans steps 0 to getMax, casting getCalculatedIncrement(i, false) to int and
                // comparing its string with the label. The first match wins, and if nothing
                // matches the seek bar is left as it was.
                for (int i = 0; i <= SettingsActivity.getSkipbacktimeCustom(settings).getMax(); i++) {
                    if (time.equalsIgnoreCase(String.valueOf((int) settings.getCalculatedIncrement(i, false)))) {
                        // A label of "10" always maps to step 0, whatever index matched.
                        if (time.equalsIgnoreCase("10")) {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(0);
                        } else {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(i);
                        }
                        break;
                    } else if (time.equalsIgnoreCase("Custom")) {
                        skipbacktext.setText(SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() + "sec");
                        int rawtime = SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() / 5;
                        // Stored seconds map to a step as value / 5 - 2 with integer division. For
                        // example, 30 gives 6 - 2 = 4, and 32 also gives 4.
                        SettingsActivity.getSkipbacktimeCustom(settings).setProgress(rawtime - 2);
                        break;
                    }
                }
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
            }
        });
        // Left landscape list mirrors the right one, but it clears the right list's checks and has
        // no "Custom" branch.
        SettingsActivity.getSkipbackListleft(settings).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < SettingsActivity.getSkipbackListright(settings).getChildCount(); i++) {
                    SettingsActivity.getSkipbackListright(settings).setItemChecked(i, false);
                }
                String time = settings.timesleft[position].replace(" sec", "");
                for (int i = 0; i <= SettingsActivity.getSkipbacktimeCustom(settings).getMax(); i++) {
                    if (time.equalsIgnoreCase(String.valueOf((int) settings.getCalculatedIncrement(i, false)))) {
                        if (time.equalsIgnoreCase("10")) {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(0);
                        } else {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(i);
                        }
                        break;
                    }
                }
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
            }
        });

        // Only phones change which lists are visible; on tablets the layout's own visibility is
        // kept.
        if (!settings.isTablet()) {
            if (settings.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                SettingsActivity.getSkipbacktimeList(settings).setVisibility(View.GONE);
                SettingsActivity.getHorizontalbar(settings).setVisibility(View.GONE);
                SettingsActivity.getSkipbackhorizontal(settings).setVisibility(View.VISIBLE);
                // The stored skip-back time is a list position, not seconds. Positions 0–2 are
                // left rows with the same index, and positions 3, 4 and 5 are right rows 0, 1 and
                // 2.
                if (SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime() <= 2) {
                    SettingsActivity.getSkipbackListleft(settings).setItemChecked(SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime(), true);
                } else {
                    // Stored positions above 5 check no right row.
                    switch (SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime()) {
                        case 3:
                            SettingsActivity.getSkipbackListright(settings).setItemChecked(0, true);
                            break;
                        case 4:
                            SettingsActivity.getSkipbackListright(settings).setItemChecked(1, true);
                            break;
                        case 5:
                            SettingsActivity.getSkipbackListright(settings).setItemChecked(2, true);
                            break;
                    }
                }
            } else if (settings.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                SettingsActivity.getSkipbackhorizontal(settings).setVisibility(View.GONE);
                SettingsActivity.getSkipbacktimeList(settings).setVisibility(View.VISIBLE);
                SettingsActivity.getHorizontalbar(settings).setVisibility(View.VISIBLE);
            }
        }

        // Single choice mode lets setItemChecked and getCheckedItemPosition track one row per
        // list. The left and right lists use the landscape row layout, and the portrait list uses
        // the standard one.
        SettingsActivity.getSkipbackListleft(settings).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        SettingsActivity.getSkipbackListleft(settings).setAdapter(new ArrayAdapter<String>(settings, R.layout.simple_list_single_choice_land, settings.timesleft));
        SettingsActivity.getSkipbackListright(settings).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        SettingsActivity.getSkipbackListright(settings).setAdapter(new ArrayAdapter<String>(settings, R.layout.simple_list_single_choice_land, settings.timesright));
        SettingsActivity.getSkipbacktimeList(settings).setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        SettingsActivity.getSkipbacktimeList(settings).setAdapter(new ArrayAdapter<String>(settings, R.layout.simple_list_single_choice, settings.times));
        // Portrait list: same label-to-step scan as the right list, including the "Custom"
        // restore, but it clears no other list.
        SettingsActivity.getSkipbacktimeList(settings).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String time = settings.times[position].replace(" sec", "");
                for (int i = 0; i <= SettingsActivity.getSkipbacktimeCustom(settings).getMax(); i++) {
                    if (time.equalsIgnoreCase(String.valueOf((int) settings.getCalculatedIncrement(i, false)))) {
                        if (time.equalsIgnoreCase("10")) {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(0);
                        } else {
                            SettingsActivity.getSkipbacktimeCustom(settings).setProgress(i);
                        }
                        break;
                    } else if (time.equalsIgnoreCase("Custom")) {
                        // Reset Scroller
                        skipbacktext.setText(SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() + "sec");
                        int rawtime = SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() / 5;
                        SettingsActivity.getSkipbacktimeCustom(settings).setProgress(rawtime - 2);
                        break;
                    }
                }
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
            }
        });

        // Shows the stored custom time before the seek bar is fetched, e.g. 30 displays "30sec".
        skipbacktext.setText(SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() + "sec");
        SettingsActivity.setSkipbacktimeCustom(settings,
                (SeekBar) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipback_custom));
        // Max 22 gives 23 steps, 0 through 22. Every scan loop in this method runs up to this
        // value.
        SettingsActivity.getSkipbacktimeCustom(settings).setMax(22);
        int rawtime = SettingsActivity.getPlaybackPreferences(settings).getCustomSkipBackTime() / 5;
        // setProgress clamps to 0–22, so a stored custom time below 10 lands on step 0.
        SettingsActivity.getSkipbacktimeCustom(settings).setProgress(rawtime - 2);
        SettingsActivity.getSkipbacktimeCustom(settings).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Step 0 always shows "10sec" without calling getCalculatedIncrement, which
                // matches the rule that a "10" label maps to step 0. Every change then passes the
                // shown text to checkTimeItem.
                if (progress == 0)
                    skipbacktext.setText("10sec");
                else
                    skipbacktext.setText((int) settings.getCalculatedIncrement(progress, false) + "sec");
                SettingsActivity.checkTimeItem(settings, skipbacktext.getText().toString());
            }

            // Touching the seek bar switches the selection to the custom row. Left checks are
            // cleared, and portrait row 5 and right row 2 are checked; right row 2 is the row that
            // stored position 5 maps to.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                for (int i = 0; i < SettingsActivity.getSkipbackListleft(settings).getChildCount(); i++) {
                    SettingsActivity.getSkipbackListleft(settings).setItemChecked(i, false);
                }
                SettingsActivity.getSkipbacktimeList(settings).setItemChecked(5, true);
                SettingsActivity.getSkipbackListright(settings).setItemChecked(2, true);
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The minus view's touch listener does the custom-row switch on ACTION_DOWN. Returning
        // false leaves the event unconsumed, so the click listener below still runs.
        LinearLayout skipbackminus = (LinearLayout) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipback_minus);
        skipbackminus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < SettingsActivity.getSkipbackListleft(settings).getChildCount(); i++) {
                        SettingsActivity.getSkipbackListleft(settings).setItemChecked(i, false);
                    }
                    SettingsActivity.getSkipbacktimeList(settings).setItemChecked(5, true);
                    SettingsActivity.getSkipbackListright(settings).setItemChecked(2, true);
                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
                }
                return false;
            }
        });
        skipbackminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = SettingsActivity.getSkipbacktimeCustom(settings).getProgress();
                // setProgress clamps, so pressing minus at step 0 stays at 0.
                SettingsActivity.getSkipbacktimeCustom(settings).setProgress(progress - 1);
                // The text is read after setProgress so that it holds the value the change
                // listener just wrote.
                SettingsActivity.checkTimeItem(settings, skipbacktext.getText().toString());
            }
        });
        LinearLayout skipbackplus = (LinearLayout) SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.skipback_plus);
        skipbackplus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < SettingsActivity.getSkipbackListleft(settings).getChildCount(); i++) {
                        SettingsActivity.getSkipbackListleft(settings).setItemChecked(i, false);
                    }
                    SettingsActivity.getSkipbacktimeList(settings).setItemChecked(5, true);
                    SettingsActivity.getSkipbackListright(settings).setItemChecked(2, true);
                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
                }
                return false;
            }
        });
        skipbackplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = SettingsActivity.getSkipbacktimeCustom(settings).getProgress();
                // Clamped at max, so pressing plus at step 22 stays at 22.
                SettingsActivity.getSkipbacktimeCustom(settings).setProgress(progress + 1);
                SettingsActivity.checkTimeItem(settings, skipbacktext.getText().toString());
            }
        });

        // Checks the stored position in the portrait list, then moves the seek bar to match that
        // row's label with the same scan as the list listeners.
        SettingsActivity.getSkipbacktimeList(settings).setItemChecked(SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime(), true);
        String selectedtime = settings.times[SettingsActivity.getSkipbacktimeList(settings).getCheckedItemPosition()].replace(" sec", "");
        for (int i = 0; i <= SettingsActivity.getSkipbacktimeCustom(settings).getMax(); i++) {
            if (selectedtime.equalsIgnoreCase(String.valueOf((int) settings.getCalculatedIncrement(i, false)))) {
                if (selectedtime.equalsIgnoreCase("10")) {
                    SettingsActivity.getSkipbacktimeCustom(settings).setProgress(0);
                } else {
                    SettingsActivity.getSkipbacktimeCustom(settings).setProgress(i);
                }
                break;
            }
        }

        // Landscape Mode Here
        if (!settings.isTablet() &&
                settings.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Repeats the landscape left/right check after the adapters are attached and takes the
            // label from the checked side. For example, stored 4 checks right row 1 and reads
            // timesright[1].
            if (SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime() <= 2) {
                SettingsActivity.getSkipbackListleft(settings).setItemChecked(SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime(), true);
                selectedtime = settings.timesleft[SettingsActivity.getSkipbackListleft(settings).getCheckedItemPosition()].replace(" sec", "");
            } else {
                switch (SettingsActivity.getPlaybackPreferences(settings).getSkipBackTime()) {
                    case 3:
                        SettingsActivity.getSkipbackListright(settings).setItemChecked(0, true);
                        break;
                    case 4:
                        SettingsActivity.getSkipbackListright(settings).setItemChecked(1, true);
                        break;
                    case 5:
                        SettingsActivity.getSkipbackListright(settings).setItemChecked(2, true);
                        break;
                }
                selectedtime = settings.timesright[SettingsActivity.getSkipbackListright(settings).getCheckedItemPosition()].replace(" sec", "");
            }
            for (int i = 0; i <= SettingsActivity.getSkipbacktimeCustom(settings).getMax(); i++) {
                if (selectedtime.equalsIgnoreCase(String.valueOf((int) settings.getCalculatedIncrement(i, false)))) {
                    if (selectedtime.equalsIgnoreCase("10")) {
                        SettingsActivity.getSkipbacktimeCustom(settings).setProgress(0);
                    } else {
                        SettingsActivity.getSkipbacktimeCustom(settings).setProgress(i);
                    }
                    break;
                }
            }
        }

        // Dismisses the dialog first, then works out and stores the chosen position from whichever
        // lists are in use.
        SettingsActivity.getSkipbackDialog(settings).findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.getSkipbackDialog(settings).dismiss();
                // Portrait and tablets use the portrait list's checked row as the position.
                int skipBackTimePosition = SettingsActivity.getSkipbacktimeList(settings).getCheckedItemPosition();
                if (!settings.isTablet() &&
                        settings.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // getCheckedItemPosition returns -1 when no row is checked, so the left list
                    // wins only if it holds a check.
                    if (SettingsActivity.getSkipbackListleft(settings).getCheckedItemPosition() > -1) {
                        skipBackTimePosition = SettingsActivity.getSkipbackListleft(settings).getCheckedItemPosition();
                    } else {
                        switch (SettingsActivity.getSkipbackListright(settings).getCheckedItemPosition()) {
                            case 0:
                                skipBackTimePosition = 3;
                                break;
                            case 1:
                                skipBackTimePosition = 4;
                                break;
                            case 2:
                                skipBackTimePosition = 5;
                                break;
                        }
                    }
                }
                SettingsActivity.getPlaybackPreferences(settings).setSkipBackTime(skipBackTimePosition);
                // When the row at that position is labeled "custom" in any case, the seconds come
                // from the seek bar text. For example, "45sec" becomes "45", which is shown as "45
                // sec" and saved as 45.
                if (settings.times[skipBackTimePosition].equalsIgnoreCase("custom")) {
                    String time = skipbacktext.getText().toString().replace("sec", "");
                    SettingsActivity.reloadLayout(settings);
                    SettingsActivity.getSkipbacktimeText(settings).setText(time + " sec");
                    SettingsActivity.getPlaybackPreferences(settings).setCustomSkipBackTime(Integer.parseInt(time));
                } else {
                    SettingsActivity.reloadLayout(settings);
                    SettingsActivity.getSkipbacktimeText(settings).setText(settings.times[skipBackTimePosition]);
                }
                // Saved only after both the position and, for custom, the custom seconds are set.
                SettingsActivity.getPlaybackPreferences(settings).save();
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.SKIP_BACK_TIME_UPDATE_EVENT, null);
                // A stop event followed by a play event is sent for the current lecture after the
                // change.
                OmnitureTracking.getInstance().trackMediaEvent(OmnitureEvents.MediaEvent.MEDIA_EVENT_STOP, DraraTecPlusApplication.getInstance().getCurrentLecture());
                OmnitureTracking.getInstance().trackMediaEvent(OmnitureEvents.MediaEvent.MEDIA_EVENT_PLAY, DraraTecPlusApplication.getInstance().getCurrentLecture());
            }
        });

        // Called just before show, alongside the insets listener that pads the top of the decor
        // view.
        WindowStyler.setDecorFitsSystemWindows(SettingsActivity.getSkipbackDialog(settings).getWindow(), false);
        SettingsActivity.getSkipbackDialog(settings).show();
    }
}
