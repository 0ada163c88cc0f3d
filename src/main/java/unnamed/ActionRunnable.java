/*
 * Wraps one deferred action as a Runnable: the type code picks which branch of run executes, value
 * holds the object the action works on, and field holds the int argument passed to it. run reads
 * all three fields, casts value to the type that branch expects, and most branches just hand field
 * to one call on that object. Two branches carry their own logic: an audio focus handler that
 * updates a session controller and a mode chooser, and a calendar branch that moves the grid
 * selection.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity$fetchAppPlans$1$1;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;

import java.lang.ref.Reference;

public final class ActionRunnable implements Runnable {
    /**
     * Codes 0 to 9 have their own cases in run; any other code falls to the default branch, which
     * treats value as a WatchlistFragment.
     */
    public final int type;
    public final Object value;
    public final int field;

    /**
     * Fixes the type at 3, so run passes field and the string to the app plans handler.
     */
    public ActionRunnable(int i, String str) {
        this.type = 3;
        this.field = i;
        this.value = str;
    }

    public ActionRunnable(int i, int i2, Object obj) {
        this.type = i2;
        this.value = obj;
        this.field = i;
    }

    /**
     * Fixes the type at 6, so run treats value as the calendar grid and field as the direction to
     * move the selection.
     */
    public ActionRunnable(MonthAdapter monthAdapter, MaterialCalendarGridView materialCalendarGridView, int i) {
        this.type = 6;
        this.value = materialCalendarGridView;
        this.field = i;
    }

    @Override
    public final void run() {
        int i = this.type;
        int i2 = 1;
        Object obj = this.value;
        int i3 = this.field;
        switch (i) {
            case 0:
                AVPlayerActivity.forwardCloseActivityResult((AVPlayerActivity) obj, i3);
                return;
            case 1:
                // i3 is the audio focus change type
                ModeChooser modeChooser = ((FocusHolder) obj).chooser;
                // Values -3 and -2 go to the pause handling below, -1 resets the chooser, 1
                // resumes, and any other value is only logged. These match the Android
                // AudioManager focus constants for gain, loss, transient loss and transient loss
                // where ducking is allowed.
                if (i3 != -3 && i3 != -2) {
                    if (i3 != -1) {
                        if (i3 != 1) {
                            Strings.logWithTag(i3, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        // On gain, the controller is updated with a second argument of 1 whether
                        // or not it is playing.
                        modeChooser.setMode(1);
                        PlayerListenerSet playerListenerSet = modeChooser.listenerSet;
                        if (playerListenerSet != null) {
                            SessionController sessionController = playerListenerSet.controller;
                            sessionController.updateState(1, 1, sessionController.isPlaying());
                            return;
                        }
                        return;
                    }
                    // On permanent loss, i2 becomes 2 only if the controller was playing, so a
                    // paused player reports 1. The chooser is reset even when no listener set is
                    // attached.
                    PlayerListenerSet playerListenerSet2 = modeChooser.listenerSet;
                    if (playerListenerSet2 != null) {
                        SessionController sessionController2 = playerListenerSet2.controller;
                        boolean isPlaying = sessionController2.isPlaying();
                        if (isPlaying) {
                            i2 = 2;
                        }
                        sessionController2.updateState(-1, i2, isPlaying);
                    }
                    modeChooser.reset();
                    return;
                }
                // For -3, the player is paused only when the pending request has type 1. Otherwise
                // the chooser switches to mode 3 and the controller is not touched.
                if (i3 != -2) {
                    FocusRequest focusRequest = modeChooser.request;
                    if (focusRequest == null || focusRequest.type != 1) {
                        modeChooser.setMode(3);
                        return;
                    }
                }
                // Reached for -2, or for -3 when the request type is 1. The controller gets 0 as
                // its first argument and the chooser is put in mode 2.
                PlayerListenerSet playerListenerSet3 = modeChooser.listenerSet;
                if (playerListenerSet3 != null) {
                    SessionController sessionController3 = playerListenerSet3.controller;
                    boolean isPlaying2 = sessionController3.isPlaying();
                    if (isPlaying2) {
                        i2 = 2;
                    }
                    sessionController3.updateState(0, i2, isPlaying2);
                }
                modeChooser.setMode(2);
                return;
            case 2:
                CourseFragment.setBottomSheetHeight((CourseFragment) obj, i3);
                return;
            case 3:
                LoginActivity$fetchAppPlans$1$1.handleAppPlans(i3, (String) obj);
                return;
            case 4:
                MainActivity.setSelectedTab2((MainActivity) obj, i3);
                return;
            case 5:
                MaterialButton materialButton = (MaterialButton) obj;
                int[] iArr = MaterialButton.m0;
                materialButton.setIconSize(i3);
                return;
            case 6:
                MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) obj;
                // Nothing happens unless the grid has focus. A field of 0 does nothing, 1 moves
                // forward, and any other value moves backward.
                if (materialCalendarGridView.hasFocus() && i3 != 0) {
                    MonthNavigator navigator = materialCalendarGridView.a();
                    if (i3 == 1) {
                        // The search starts one past the current position. For example, with
                        // current at 5, findNext(6) is called, and if it returns -1 the selection
                        // stays at 5.
                        int findNext = navigator.findNext(navigator.current() + 1);
                        if (findNext == -1) {
                            findNext = navigator.current();
                        }
                        materialCalendarGridView.setSelection(findNext);
                        return;
                    }
                    // The search starts one before the first position, and the selection falls
                    // back to the first position when no earlier one is found.
                    int findPrevious = navigator.findPrevious(navigator.first() - 1);
                    if (findPrevious == -1) {
                        findPrevious = navigator.first();
                    }
                    materialCalendarGridView.setSelection(findPrevious);
                    return;
                }
                return;
            case 7:
                ((MediaUtil) obj).onStatusChanged(i3);
                return;
            case 8:
                SearchFragment.updateSearchState((SearchFragment) obj, i3);
                return;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                View view = null;
                // The view is held weakly and may already have been cleared, so the call is made
                // only when the reference and its view both still exist.
                Reference reference = sideSheetBehavior.p;
                if (reference != null) {
                    view = (View) reference.get();
                }
                if (view != null) {
                    sideSheetBehavior.z(i3, view, false);
                    return;
                }
                return;
            default:
                WatchlistFragment.selectViewPagerPage((WatchlistFragment) obj, i3);
                return;
        }
    }
}
