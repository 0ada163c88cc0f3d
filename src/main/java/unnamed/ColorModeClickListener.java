/*
 * Handles clicks in the custom color mode dialog, choosing the behaviour by the action id given at
 * construction. Action 0 saves the selected preset index, pushes the chosen text and background
 * colors into the viewer's preferences through the settings dialog's controls fragment, logs
 * analytics when a selection index is set, and closes the dialog; any other action just closes it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.dialog.CustomColorModeDialogFragment;

public final class ColorModeClickListener implements View.OnClickListener {
    public final int actionId;
    public final CustomColorModeDialogFragment fragment;

    public ColorModeClickListener(CustomColorModeDialogFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        CustomColorModeDialogFragment fragment = this.fragment;
        switch (actionId) {
            case 0:
                // Apply the selected preset, or just close when nothing is selected
                if (fragment.m.d < 0) {
                    fragment.dismiss();
                    return;
                }
                fragment.O();
                Context context = fragment.getContext();
                int selectedIndex = fragment.m.d;
                // The selected index is stored before the colors are applied, so it is kept even
                // when the listener or activity below is missing.
                SharedPreferences.Editor editor = NotificationHelper.getPreferences(context).edit();
                editor.putInt("pref_color_mode_selected_preset", selectedIndex);
                editor.apply();
                TabModificationListener tabModificationListener = fragment.a;
                if (tabModificationListener != null) {
                    int bgColor = fragment.h;
                    int textColor = fragment.g;
                    // The listener's target is cast without a check, so it must be a
                    // ViewerSettingsDialog or a ClassCastException is thrown.
                    ViewerSettingsDialog viewerSettingsDialog = (ViewerSettingsDialog) tabModificationListener.target;
                    com.soldebex.pdf.controls.j controlsFragment = viewerSettingsDialog.controlsFragment;
                    if (controlsFragment != null) {
                        FragmentActivity activity = controlsFragment.getActivity();
                        if (activity != null) {
                            // Text color, background color and the mode value 4 are each written
                            // through a separate editor and apply() call, so they are queued as
                            // three asynchronous commits.
                            SharedPreferences.Editor editor2 = NotificationHelper.getPreferences(activity).edit();
                            editor2.putInt("pref_color_mode_custom_textcolor", textColor);
                            editor2.apply();
                            SharedPreferences.Editor editor3 = NotificationHelper.getPreferences(activity).edit();
                            editor3.putInt("pref_color_mode_custom_bgcolor", bgColor);
                            editor3.apply();
                            SharedPreferences.Editor editor4 = NotificationHelper.getPreferences(activity).edit();
                            editor4.putInt("pref_color_mode", 4);
                            editor4.apply();
                            if (4 != NotificationHelper.getColorMode(activity)) {
                                AnalyticsTracker.getInstance().getClass();
                            }
                            controlsFragment.o1();
                        }
                    }
                }
                // Analytics runs only when the fragment holds a selection index of 0 or more, and
                // the parameter map gets apply_selection set to "true".
                if (fragment.x > -1) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int selectionIndex = fragment.x;
                    int bgColor = fragment.h;
                    int textColor = fragment.g;
                    boolean colorCheck = CustomColorModeDialogFragment.N(bgColor, textColor);
                    AnalyticsUtil.colorModeParams(1, selectionIndex, bgColor, textColor, colorCheck).put("apply_selection", String.valueOf(true));
                    tracker.getClass();
                }
                // The dialog closes whether or not the colors could be applied.
                fragment.dismiss();
                return;
            default:
                fragment.dismiss();
                return;
        }
    }
}
