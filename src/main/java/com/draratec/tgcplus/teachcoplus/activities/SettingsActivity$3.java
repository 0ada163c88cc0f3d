/*
 * Opens the playback-speed dialog when its view is clicked. It hides the settings layout, builds a
 * borderless dialog, stores the dialog and each of its views in the activity through static
 * setters, and then configures them. On phones the screen orientation chooses between one vertical
 * rate list (portrait) and a left/right pair of lists (landscape). The stored playback-rate index
 * chooses the checked row, and the seek bar is positioned first from the custom rate and then from
 * the checked preset. An insets listener on the dialog's decor view pads its top; the dismiss
 * listener removes it, and the dialog is shown only after all of this wiring is done.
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
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;
import com.draratec.tgcplus.teachcoplus.widgets.StaticListView;

import java.util.WeakHashMap;

import unnamed.ViewCompatState;
import unnamed.ViewInsetsListeners;
import unnamed.WindowInsetsCompat;
import unnamed.WindowInsetsHelper2;
import unnamed.WindowStyler;

class SettingsActivity$3 implements View.OnClickListener
{

    public SettingsActivity$3( SettingsActivity settingsactivity )
    {
        settingsActivity = settingsactivity;
    }

    @Override
    public void onClick( View view )
    {
        // Visibility 8 is View.GONE, so the settings layout stays hidden while the dialog is up.
        SettingsActivity.getSettingsLayout( settingsActivity ).setVisibility( 8 );
        // A new dialog is built on every click and replaces the one stored in the activity. Every
        // later lookup, including those in the dismiss handling, goes through
        // getPlaybackspeedDialog and so reaches this instance.
        SettingsActivity.setPlaybackspeedDialog( settingsActivity, new Dialog( settingsActivity, R.style.BorderlessDialog ) );
        SettingsActivity.getPlaybackspeedDialog( settingsActivity ).setContentView( R.layout.dialog_playbackrate );
        // Not cancelable, so the back key and touches outside the dialog do not close it; closing
        // is left to the listeners attached further down.
        SettingsActivity.getPlaybackspeedDialog( settingsActivity ).setCancelable(false);

        Window window;

        // Dismissing the dialog removes the decor view's insets listener, undoing the registration
        // made just below.
        SettingsActivity.getPlaybackspeedDialog( settingsActivity ).setOnDismissListener( new DialogInterface.OnDismissListener()
        {

            public void onDismiss( DialogInterface dialoginterface )
            {
                clearDecorInsetsListener( dialoginterface );
            }

        } );

        if ( SettingsActivity.getPlaybackspeedDialog( settingsActivity ) != null )
        {
            window =  SettingsActivity.getPlaybackspeedDialog( settingsActivity ).getWindow();
        } else
        {
            window = null;
        }
        if ( window != null )
        {
            // The lambda pads the decor view's top by the current insets. requestInsets then asks
            // for an insets pass so the listener runs with current values instead of waiting for
            // the next change.
            View view1 = window.getDecorView();
            WeakHashMap viewMap = ViewCompatState.viewMap;
            ViewInsetsListeners.setOnApplyInsetsListener( view1, ( insetsView, insets ) -> applyTopInsetPadding( insetsView, insets ) );
            WindowInsetsHelper2.requestInsets( view1 );

        }
        // Each view is looked up once and stored in the activity, so the nested listeners can
        // reach it through the static getters.
        SettingsActivity.setPlaybackrateText( settingsActivity, (TextView) SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.playbackratetext ) );
        SettingsActivity.setPlaybackSpeedRateList( settingsActivity, (StaticListView) SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.playbackspeedratelist ) );
        SettingsActivity.setHorizontalBar( settingsActivity, (LinearLayout) SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.horizontalbar ) );
        SettingsActivity.setPlaybackspeedrateHorizontal( settingsActivity, (LinearLayout) SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.playbackspeedratehorizontal ) );
        SettingsActivity.setPlaybackSpeedRateListRight( settingsActivity, (StaticListView)SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.playbackspeedratelistright ) );
        SettingsActivity.setPlaybackSpeedRateListLeft( settingsActivity, (StaticListView) SettingsActivity.getPlaybackspeedDialog( settingsActivity ).findViewById( R.id.playbackspeedratelistleft ) );
        SettingsActivity.getPlaybackSpeedRateListRight( settingsActivity ).setOnItemClickListener( new SettingsActivity$3$1( this ) );
        SettingsActivity.getPlaybackSpeedRateListLeft( settingsActivity ).setOnItemClickListener( new SettingsActivity$3$2( this ) );
        // Tablets skip this block and keep whatever visibility the layout declares.
        if (!settingsActivity.isTablet()) {
            final int orientation = settingsActivity.getResources().getConfiguration().orientation;
            // Orientation 2 is landscape. The single list and the horizontal bar are hidden (8 is
            // GONE) and the two-column row is shown (0 is VISIBLE).
            if (orientation == 2) {
                SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setVisibility(8);
                SettingsActivity.getHorizontalBar(settingsActivity).setVisibility(8);
                SettingsActivity.getPlaybackspeedrateHorizontal(settingsActivity).setVisibility(0);
                // Rate indices 0 to 2 are rows of the left list. Indices 3 to 6 map to right-list
                // rows 0 to 3, so index 5 checks right row 2; any other index checks nothing here.
                if (SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate() <= 2) {
                    SettingsActivity.getPlaybackSpeedRateListLeft(settingsActivity).setItemChecked(SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate(), true);
                }
                else {
                    switch (SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate()) {

                        case 3:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(0, true);
                            break;

                        case 4:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(1, true);
                            break;

                        case 5:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(2, true);
                            break;

                        case 6:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(3, true);
                            break;
                    }
                }
            }
            else if (orientation == 1) {
                // Orientation 1 is portrait, which does the reverse: the two-column row is hidden
                // and the single list and bar are shown.
                SettingsActivity.getPlaybackspeedrateHorizontal(settingsActivity).setVisibility(8);
                SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setVisibility(0);
                SettingsActivity.getHorizontalBar(settingsActivity).setVisibility(0);
            }
        }
        // Choice mode 1 is single choice, which setItemChecked and getCheckedItemPosition below
        // rely on. The two landscape columns use the _land row layout and the portrait list uses
        // the plain one.
        SettingsActivity.getPlaybackSpeedRateListLeft(settingsActivity).setChoiceMode(1);
        SettingsActivity.getPlaybackSpeedRateListLeft(settingsActivity).setAdapter(new ArrayAdapter(settingsActivity, R.layout.simple_list_single_choice_land, settingsActivity.ratesleft));
        SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setChoiceMode(1);
        SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setAdapter(new ArrayAdapter(settingsActivity, R.layout.simple_list_single_choice_land, settingsActivity.ratesright));
        SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setChoiceMode(1);
        SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setAdapter(new ArrayAdapter(settingsActivity, R.layout.simple_list_single_choice, settingsActivity.rates));
        // The label shows the stored custom rate with an x suffix, for example 1.25x.
        SettingsActivity.getPlaybackrateText(settingsActivity).setText(SettingsActivity.getPlaybackPreferences(settingsActivity).getCustomPlaybackRate() + "x");
        SettingsActivity.setPlaybackrateCustom(settingsActivity, (SeekBar)SettingsActivity.getPlaybackspeedDialog(settingsActivity).findViewById(R.id.playbackrate_custom));
        // With step 0 meaning 0.5x and 0.05 per step, a maximum of 30 spans 0.5x to 0.5 + 30 ×
        // 0.05 = 2.0x.
        SettingsActivity.getPlaybackrateCustom(settingsActivity).setMax(30);
        // Dividing by 0.05 counts 0.05 steps from zero, and the cast truncates. In exact
        // arithmetic a rate of 1.0 gives 20, and subtracting 10 places the thumb at step 10.
        final int n = (int)(SettingsActivity.getPlaybackPreferences(settingsActivity).getCustomPlaybackRate() / 0.05f);
        // progress 0 stands for a rate of 0.5x
        SettingsActivity.getPlaybackrateCustom(settingsActivity).setProgress(n - 10);
        // The minus and plus buttons each get both a touch listener and a click listener.
        SettingsActivity.getPlaybackrateCustom(settingsActivity).setOnSeekBarChangeListener(new SettingsActivity$3$3(this));
        final LinearLayout linearLayout = (LinearLayout)SettingsActivity.getPlaybackspeedDialog(settingsActivity).findViewById(R.id.playbackrate_minus);
        linearLayout.setOnTouchListener(new SettingsActivity$3$4(this));
        linearLayout.setOnClickListener(new SettingsActivity$3$5(this));
        final LinearLayout linearLayout2 = (LinearLayout)SettingsActivity.getPlaybackspeedDialog(settingsActivity).findViewById(R.id.playbackrate_plus);
        linearLayout2.setOnTouchListener(new SettingsActivity$3$6(this));
        linearLayout2.setOnClickListener(new SettingsActivity$3$7(this));
        SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setOnItemClickListener(new SettingsActivity$3$8(this));
        // The single list is checked from the stored rate index in every orientation, and its
        // label then drives the seek bar.
        SettingsActivity.getPlaybackSpeedRateList(settingsActivity).setItemChecked(SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate(), true);
        // The x is stripped, so 1.5x becomes 1.5. Steps 0 to max are scanned for the first whose
        // getCalculatedIncrement(i, true) prints the same text. A match on 0.5 forces step 0, and
        // if no step matches, the progress set from the custom rate stays.
        final String replace = settingsActivity.rates[SettingsActivity.getPlaybackSpeedRateList(settingsActivity).getCheckedItemPosition()].replace("x", "");
        for (int i = 0; i <= SettingsActivity.getPlaybackrateCustom(settingsActivity).getMax(); ++i) {
            if (replace.equalsIgnoreCase(String.valueOf(settingsActivity.getCalculatedIncrement(i, true)))) {
                if (replace.equalsIgnoreCase("0.5")) {
                    SettingsActivity.getPlaybackrateCustom(settingsActivity).setProgress(0);
                    break;
                }
                SettingsActivity.getPlaybackrateCustom(settingsActivity).setProgress(i);
                break;
            }
        }
        // In phone landscape the same sync is redone from the visible column, now after the
        // adapters are attached. The stored index picks a left row or a right row with the same
        // 3-to-6 mapping, and that row's label, not the single list's, sets the seek bar position.
        if (!settingsActivity.isTablet()) {
            final int orientation2 = settingsActivity.getResources().getConfiguration().orientation;
            if (orientation2 == 2) {
                String replace2;
                if (SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate() <= 2) {
                    SettingsActivity.getPlaybackSpeedRateListLeft(settingsActivity).setItemChecked(SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate(), true);
                    replace2 = settingsActivity.ratesleft[SettingsActivity.getPlaybackSpeedRateListLeft(settingsActivity).getCheckedItemPosition()].replace("x", "");
                }
                else {
                    switch (SettingsActivity.getPlaybackPreferences(settingsActivity).getPlaybackRate()) {

                        case 3:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(0, true);
                            break;

                        case 4:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(1, true);
                            break;

                        case 5:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(2, true);
                            break;

                        case 6:
                            SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).setItemChecked(3, true);
                            break;
                    }
                    replace2 = settingsActivity.ratesright[SettingsActivity.getPlaybackSpeedRateListRight(settingsActivity).getCheckedItemPosition()].replace("x", "");
                }
                for (int j = 0; j <= SettingsActivity.getPlaybackrateCustom(settingsActivity).getMax(); ++j) {
                    if (replace2.equalsIgnoreCase(String.valueOf(settingsActivity.getCalculatedIncrement(j, true)))) {
                        if (replace2.equalsIgnoreCase("0.5")) {
                            SettingsActivity.getPlaybackrateCustom(settingsActivity).setProgress(0);
                            break;
                        }
                        SettingsActivity.getPlaybackrateCustom(settingsActivity).setProgress(j);
                        break;
                    }
                }
            }
        }
        // The back button gets its text from a string resource and its click listener here.
        final FontFaceTextView fontFaceTextView = (FontFaceTextView)SettingsActivity.getPlaybackspeedDialog(settingsActivity).findViewById(R.id.cancel_button);
        fontFaceTextView.setText(settingsActivity.getResources().getString(R.string.fa_chevron_left_solid));
        fontFaceTextView.setOnClickListener(new SettingsActivity$3$9(this));
        final Window window2 = SettingsActivity.getPlaybackspeedDialog(settingsActivity).getWindow();

        // Fitting system windows is turned off for the dialog window; the top padding comes from
        // the decor-view insets listener registered above.
        WindowStyler.setFitsSystemWindows(window2, false);

        // Shown last, so views, adapters, checked rows and listeners are all in place before it
        // appears.
        SettingsActivity.getPlaybackspeedDialog( settingsActivity ).show();
    }

    /**
     * Adapter that the insets-listener lambda calls to reach setTopInsetPadding.
     */
    public static WindowInsetsCompat applyTopInsetPadding(View view, WindowInsetsCompat insets)
    {
        return setTopInsetPadding(view, insets);
    }

    /**
     * Static form of clearDecorInsetsListener that takes the owning listener as an explicit
     * argument.
     */
    public static void onDialogDismiss( SettingsActivity$3 owner, DialogInterface dialoginterface) {
        owner.clearDecorInsetsListener(dialoginterface);
    }

    /**
     * Reaches the decor view through the dialog stored in the activity; with no window there is
     * nothing to clear. Passing null as the listener removes the one set in onClick.
     */
    private void clearDecorInsetsListener(DialogInterface dialoginterface) {
        Object obj = null;
        if (SettingsActivity.getPlaybackspeedDialog(settingsActivity).getWindow() != null) {
            obj = SettingsActivity.getPlaybackspeedDialog(settingsActivity).getWindow().getDecorView();
        }
        if (obj != null) {
            WeakHashMap viewMap = ViewCompatState.viewMap;
            ViewInsetsListeners.setOnApplyInsetsListener((View)obj, null);
        }
    }

    /**
     * Sets only the top padding, from the top of the insets for type mask 519, and zeroes the
     * other three sides. It returns the same insets object it received.
     */
    private static WindowInsetsCompat setTopInsetPadding(View view, WindowInsetsCompat windowinsetscompat) {
        view.setPadding(0, windowinsetscompat.impl.getInsets(519).top, 0, 0);
        return windowinsetscompat;
    }

    /**
     * The activity whose static accessors hold the dialog, its views and the playback preferences.
     */
    final SettingsActivity settingsActivity;
}
