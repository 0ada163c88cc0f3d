/*
 * Reacts to the two buttons of an error dialog raised for one lecture at one list position. Cancel
 * turns off Wi-Fi-only streaming: it posts a sticky DownloadPreference event, saves the setting,
 * then repeats the lecture click on the main thread 200 ms later. Ok only dismisses the dialog.
 * retryDownloadIfConnected runs handleLectureClick again only when NetworkStateUtil reports a
 * connection.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.os.Handler;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.dorririx.greatcoursesplus.models.Lecture;

class LecturesListAdapter$2
implements ISimpleErrorDialog {
    /**
     * The dialog, lecture and position are fixed at construction and reused by both button
     * handlers.
     */
    final SimpleErrorDialogFragment val$errorDialog;
    final Lecture val$lecture;
    final int val$position;
    final LecturesListAdapter this$0;

    public LecturesListAdapter$2(LecturesListAdapter lecturesListAdapter, SimpleErrorDialogFragment simpleErrorDialogFragment, Lecture lecture, int n) {
        this.val$errorDialog = simpleErrorDialogFragment;
        this.val$lecture = lecture;
        this.val$position = n;
        this.this$0 = lecturesListAdapter;
    }

    /**
     * Static entry point that forwards to the private retry for the given handler.
     */
    public static void invokeRetry(LecturesListAdapter$2 lecturesListAdapter$2, Lecture lecture, int n) {
        lecturesListAdapter$2.retryDownloadIfConnected(lecture, n);
    }

    private void retryDownloadIfConnected(Lecture lecture, int n) {
        if (NetworkStateUtil.isConnected(LecturesListAdapter.getMainActivity())) {
            LecturesListAdapter.handleLectureClick(this.this$0, lecture, n);
        }
    }

    @Override
    public void onDialogCancelClick(int n) {
        // Posting it as sticky lets subscribers that register later still receive the last
        // preference.
        GlobalBus.getBus().postSticky(new BusEvents.DownloadPreference("wifi-streaming-off"));
        AppSettingsPreferences.getInstance(LecturesListAdapter.getMainActivity()).setStreamWifiOnly(false);
        // save writes out the streaming change made on the line above.
        AppSettingsPreferences.getInstance(LecturesListAdapter.getMainActivity()).save();
        // Passes this handler, the lecture and the position to a LectureClickRunnable, which runs
        // on the main looper after 200 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new LectureClickRunnable(this, this.val$lecture, this.val$position), 200L);
    }

    @Override
    public void onDialogOkClick(int n) {
        this.val$errorDialog.dismiss();
    }
}
