/*
 * Reacts to the two buttons of an error dialog raised from a download click at one list position.
 * Cancel switches off Wi-Fi-only downloading in the app settings, sets the app state to use
 * cellular data, saves both, then replays the download start on the main thread 200 ms later. Ok
 * only dismisses the dialog. startDownload forwards the position to the enclosing handler's
 * downloadStartEvent.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.os.Handler;
import android.os.Looper;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;

class LecturesListAdapter$DownloadClickEventHandler$1
implements ISimpleErrorDialog {
    /**
     * The dialog and position are fixed at construction.
     */
    final SimpleErrorDialogFragment val$errorDialog;
    final int val$position;
    final LecturesListAdapter.DownloadClickEventHandler this$1;

    public LecturesListAdapter$DownloadClickEventHandler$1(LecturesListAdapter.DownloadClickEventHandler downloadClickEventHandler, SimpleErrorDialogFragment simpleErrorDialogFragment, int n) {
        this.val$errorDialog = simpleErrorDialogFragment;
        this.val$position = n;
        this.this$1 = downloadClickEventHandler;
    }

    /**
     * Static entry point that forwards to the private startDownload.
     */
    public static void invokeStartDownload(LecturesListAdapter$DownloadClickEventHandler$1 lecturesListAdapter$DownloadClickEventHandler$1, int n) {
        lecturesListAdapter$DownloadClickEventHandler$1.startDownload(n);
    }

    private void startDownload(int n) {
        this.this$1.downloadStartEvent(n);
    }

    @Override
    public void onDialogCancelClick(int n) {
        // The sticky event lets later subscribers still see that Wi-Fi-only downloading is off.
        GlobalBus.getBus().postSticky(new BusEvents.DownloadPreference("wifi-downloading-off"));
        AppSettingsPreferences.getInstance(LecturesListAdapter.getMainActivity()).setDownloadWifiOnly(false);
        AppSettingsPreferences.getInstance(LecturesListAdapter.getMainActivity()).save();
        // The cellular flag lives in the app state, which is saved separately from the settings
        // preferences.
        DraraTecPlusApplication.getInstance().getAppStateInfo().setUseCellularData(true);
        DraraTecPlusApplication.getInstance().saveAppStateInfo();
        AppSettingsPreferences.getInstance(LecturesListAdapter.getMainActivity()).save();
        // Passes this handler and the position to a DownloadClickRunnable, which runs on the main
        // looper after 200 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new DownloadClickRunnable(this, this.val$position), 200L);
    }

    @Override
    public void onDialogOkClick(int n) {
        this.val$errorDialog.dismiss();
    }
}
