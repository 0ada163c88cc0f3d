/*
 * Builds and shows the skip-ahead time dialog when its settings row is clicked. onClick creates a
 * non-cancelable dialog and stores it, its lists, bars and seek bar on the SettingsActivity
 * through static setters, then wires nested click, touch and seek listeners that later read those
 * same fields back. The decor view gets an InsetsDispatcher with index 3, which calls
 * applyTopInsetPadding here, and the dialog gets a DismissDispatcher with index 2, which calls
 * onDialogDismiss here to clear that listener again. Preselected rows and the seek bar position
 * come from the saved skip-ahead index and custom time.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.widgets.StaticListView;

import java.util.WeakHashMap;

import unnamed.bm6;
import unnamed.ql6;
import unnamed.sl6;
import unnamed.sx4;
import unnamed.zt6;

class SettingsActivity$7 implements View.OnClickListener
{
    final SettingsActivity owner;

    public SettingsActivity$7(final SettingsActivity owner) {
        this.owner = owner;
    }

    /**
     * Static entry reached from InsetsDispatcher's default branch; it returns the same insets
     * object it was given.
     */
    public static zt6 applyTopInsetPadding(final View v, final zt6 insets) {
        return setTopPaddingFromInsets(v, insets);
    }

    /**
     * Static entry reached from DismissDispatcher for index 2.
     */
    public static void onDialogDismiss(final SettingsActivity$7 listener, final DialogInterface dialogInterface) {
        listener.clearDecorInsetsListener(dialogInterface);
    }

    // Removes the insets listener from the dialog's decor view once the dialog is gone.
    private void clearDecorInsetsListener(final DialogInterface dialogInterface) {
        View decorView = null;
        // The window can be null, in which case there is no decor view and nothing to clear.
        if (SettingsActivity.getSkipAheadDialog(this.owner).getWindow() != null) {
            decorView = SettingsActivity.getSkipAheadDialog(this.owner).getWindow().getDecorView();
        }
        if (decorView != null) {
            final WeakHashMap viewStates = bm6.a;
            // Passing null for the same decor view undoes the registration made with the
            // InsetsDispatcher in onClick.
            sl6.k(decorView, null);
        }
    }

    // Pads the view's top by the top inset of the given insets.
    private static zt6 setTopPaddingFromInsets(final View v, final zt6 insets) {
        // Only the top padding comes from the insets; left, right and bottom are set to 0,
        // replacing any padding from the layout.
        v.setPadding(0, insets.a.f(519).b, 0, 0);
        return insets;
    }

    @Override
    public void onClick(final View v) {
        // The settings screen's value label is hidden while the dialog is open;
        // SettingsActivity$7$9 shows it again when the choice is confirmed.
        SettingsActivity.getSkipAheadValueView(this.owner).setVisibility(View.GONE);
        // Each click builds a new dialog and replaces the stored one, so every nested listener
        // reads the dialog from the latest click.
        SettingsActivity.setSkipAheadDialog(this.owner, new Dialog(this.owner, R.style.BorderlessDialog));
        SettingsActivity.getSkipAheadDialog(this.owner).setContentView(R.layout.dialog_skipahead);
        // Back presses and outside taps do not close it; the cancel_button handler set near the
        // end dismisses it, and that handler also saves the selection.
        SettingsActivity.getSkipAheadDialog(this.owner).setCancelable(false);
        SettingsActivity.getSkipAheadDialog(this.owner).setOnDismissListener(new DismissDispatcher(this, 2));
        Window window = null;
        if (SettingsActivity.getSkipAheadDialog(this.owner) != null) {
            window = SettingsActivity.getSkipAheadDialog(this.owner).getWindow();
        }
        if (window != null) {
            final View decorView = window.getDecorView();
            final InsetsDispatcher listener = new InsetsDispatcher(3);
            final WeakHashMap viewStates = bm6.a;
            sl6.k(decorView, listener);
            ql6.c(decorView);
        }
        // These views must be stored before any listener that reads them through the
        // SettingsActivity getters can fire.
        SettingsActivity.setSkipAheadList(this.owner, (StaticListView)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipaheadlist));
        SettingsActivity.setHorizontalBar(this.owner, (LinearLayout)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.horizontalbar));
        SettingsActivity.setSkipAheadHorizontal(this.owner, (LinearLayout)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipaheadhorizontal));
        SettingsActivity.setSkipAheadListRight(this.owner, (StaticListView)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipaheadlistright));
        SettingsActivity.setSkipAheadListLeft(this.owner, (StaticListView)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipaheadlistleft));
        final TextView skipaheadText = (TextView)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipaheadtext);
        SettingsActivity.getSkipAheadListRight(this.owner).setOnItemClickListener(new SettingsActivity$7$1(this, skipaheadText));
        SettingsActivity.getSkipAheadListLeft(this.owner).setOnItemClickListener(new SettingsActivity$7$2(this));
        // Only phones switch layouts: landscape shows the split left and right lists, portrait the
        // single list with its bar. On a tablet the layout's own visibility is left unchanged.
        if (!this.owner.isTablet()) {
            final int orientation = this.owner.getResources().getConfiguration().orientation;
            if (orientation == 2) {
                SettingsActivity.getSkipAheadList(this.owner).setVisibility(View.GONE);
                SettingsActivity.getHorizontalBar(this.owner).setVisibility(View.GONE);
                SettingsActivity.getSkipAheadHorizontal(this.owner).setVisibility(View.VISIBLE);
                // Saved indices 0 to 2 are also rows 0 to 2 of the left list.
                if (SettingsActivity.getSettings(this.owner).getSkipAheadTime() <= 2) {
                    SettingsActivity.getSkipAheadListLeft(this.owner).setItemChecked(SettingsActivity.getSettings(this.owner).getSkipAheadTime(), true);
                }
                else {
                    // entries 3 to 5 of times are rows 0 to 2 of the right-hand list
                    switch (SettingsActivity.getSettings(this.owner).getSkipAheadTime()) {
                        case 3: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(0, true);
                            break;
                        }
                        case 4: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(1, true);
                            break;
                        }
                        case 5: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(2, true);
                            break;
                        }
                    }
                }
            }
            else if (orientation == 1) {
                // 1 is Configuration.ORIENTATION_PORTRAIT: the split lists are hidden and the
                // single list with its bar is shown.
                SettingsActivity.getSkipAheadHorizontal(this.owner).setVisibility(View.GONE);
                SettingsActivity.getSkipAheadList(this.owner).setVisibility(View.VISIBLE);
                SettingsActivity.getHorizontalBar(this.owner).setVisibility(View.VISIBLE);
            }
        }
        // 1 is ListView.CHOICE_MODE_SINGLE, which gives the single checked row that
        // SettingsActivity$7$9 reads through getCheckedItemPosition.
        SettingsActivity.getSkipAheadListLeft(this.owner).setChoiceMode(1);
        // The left, right and full lists are backed by the owner's timesleft, timesright and times
        // arrays; the split lists use a separate landscape row layout.
        SettingsActivity.getSkipAheadListLeft(this.owner).setAdapter(new ArrayAdapter(this.owner, R.layout.simple_list_single_choice_land, this.owner.timesleft));
        SettingsActivity.getSkipAheadListRight(this.owner).setChoiceMode(1);
        SettingsActivity.getSkipAheadListRight(this.owner).setAdapter(new ArrayAdapter(this.owner, R.layout.simple_list_single_choice_land, this.owner.timesright));
        SettingsActivity.getSkipAheadList(this.owner).setChoiceMode(1);
        SettingsActivity.getSkipAheadList(this.owner).setAdapter(new ArrayAdapter(this.owner, R.layout.simple_list_single_choice, this.owner.times));
        SettingsActivity.getSkipAheadList(this.owner).setOnItemClickListener(new SettingsActivity$7$3(this, skipaheadText));
        // The label is written without a space, for example "30sec"; SettingsActivity$7$9 strips
        // "sec" from it before parsing.
        skipaheadText.setText(SettingsActivity.getSettings(this.owner).getCustomSkipAheadTime() + "sec");
        SettingsActivity.setSkipAheadSeekBar(this.owner, (SeekBar)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipahead_custom));
        SettingsActivity.getSkipAheadSeekBar(this.owner).setMax(22);
        // The start step is the custom time divided by 5, minus 2: 30 seconds gives 30 / 5 - 2 =
        // 4, 10 gives 0 and 120 gives 22, the max. Integer division drops the remainder, so 33
        // also gives 4.
        SettingsActivity.getSkipAheadSeekBar(this.owner).setProgress(SettingsActivity.getSettings(this.owner).getCustomSkipAheadTime() / 5 - 2);
        SettingsActivity.getSkipAheadSeekBar(this.owner).setOnSeekBarChangeListener(new SettingsActivity$7$4(this, skipaheadText));
        final LinearLayout linearLayout = (LinearLayout)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipahead_minus);
        // The minus and plus areas each get a touch listener and a click listener; the plus click
        // handler is SettingsActivity$7$8.
        linearLayout.setOnTouchListener(new SettingsActivity$7$5(this));
        linearLayout.setOnClickListener(new SettingsActivity$7$6(this, skipaheadText));
        final LinearLayout linearLayout2 = (LinearLayout)SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.skipahead_plus);
        linearLayout2.setOnTouchListener(new SettingsActivity$7$7(this));
        linearLayout2.setOnClickListener(new SettingsActivity$7$8(this, skipaheadText));
        // The portrait list is checked at the saved index in every orientation, and its entry
        // drives the first seek bar placement.
        SettingsActivity.getSkipAheadList(this.owner).setItemChecked(SettingsActivity.getSettings(this.owner).getSkipAheadTime(), true);
        final String replace = this.owner.times[SettingsActivity.getSkipAheadList(this.owner).getCheckedItemPosition()].replace(" sec", "");
        // move the seek bar to the step matching the selected time
        int i = 0;
        // Each step i is turned into an int through getCalculatedIncrement and compared as text
        // with the entry minus " sec"; a match on "10" always puts progress at 0. An entry such as
        // "custom" never equals a digit string, so the loop runs past the max and the progress set
        // from the custom time stays.
        while (i <= SettingsActivity.getSkipAheadSeekBar(this.owner).getMax()) {
            if (replace.equalsIgnoreCase(String.valueOf((int)this.owner.getCalculatedIncrement(i, false)))) {
                if (replace.equalsIgnoreCase("10")) {
                    SettingsActivity.getSkipAheadSeekBar(this.owner).setProgress(0);
                    break;
                }
                SettingsActivity.getSkipAheadSeekBar(this.owner).setProgress(i);
                break;
            }
            else {
                ++i;
            }
        }
        // On a landscape phone this second pass runs after the adapters are attached: it checks
        // the matching split-list row again and places the seek bar from that row's text instead
        // of the portrait entry.
        if (!this.owner.isTablet()) {
            final int orientation2 = this.owner.getResources().getConfiguration().orientation;
            String replace2 = null;
            if (orientation2 == 2) {
                if (SettingsActivity.getSettings(this.owner).getSkipAheadTime() <= 2) {
                    SettingsActivity.getSkipAheadListLeft(this.owner).setItemChecked(SettingsActivity.getSettings(this.owner).getSkipAheadTime(), true);
                    replace2 = this.owner.timesleft[SettingsActivity.getSkipAheadListLeft(this.owner).getCheckedItemPosition()].replace(" sec", "");
                }
                else {
                    switch (SettingsActivity.getSettings(this.owner).getSkipAheadTime()) {
                        case 3: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(0, true);
                            break;
                        }
                        case 4: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(1, true);
                            break;
                        }
                        case 5: {
                            SettingsActivity.getSkipAheadListRight(this.owner).setItemChecked(2, true);
                            break;
                        }
                    }
                    // When the right list has no checked row the position is negative and replace2
                    // stays null, so the loop below is skipped and the earlier seek bar position
                    // stays.
                    final int rightPosition = SettingsActivity.getSkipAheadListRight(this.owner).getCheckedItemPosition();
                    if (rightPosition >= 0) {
                        replace2 = this.owner.timesright[rightPosition].replace(" sec", "");
                    }
                }
                // Same step matching as the portrait loop, with the null check ending it at once
                // when no row text was found.
                for (int j = 0; replace2 != null && j <= SettingsActivity.getSkipAheadSeekBar(this.owner).getMax(); ++j) {
                    if (replace2.equalsIgnoreCase(String.valueOf((int)this.owner.getCalculatedIncrement(j, false)))) {
                        if (replace2.equalsIgnoreCase("10")) {
                            SettingsActivity.getSkipAheadSeekBar(this.owner).setProgress(0);
                            break;
                        }
                        SettingsActivity.getSkipAheadSeekBar(this.owner).setProgress(j);
                        break;
                    }
                }
            }
        }
        // The cancel_button handler, SettingsActivity$7$9, dismisses the dialog and saves
        // whichever rows are checked.
        SettingsActivity.getSkipAheadDialog(this.owner).findViewById(R.id.cancel_button).setOnClickListener(new SettingsActivity$7$9(this, skipaheadText));
        sx4.n(SettingsActivity.getSkipAheadDialog(this.owner).getWindow(), false);
        // show comes last, after every view is configured and every listener attached.
        SettingsActivity.getSkipAheadDialog(this.owner).show();
    }
}
