/*
 * Handles the Wi-Fi-only streaming prompt for a selected lecture. OK only closes the dialog.
 * Cancel turns off the Wi-Fi-only setting, saves it and posts a download-preference event on the
 * global bus. It then opens the player at the selected lecture after a short delay.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

class PlayButtonWifiStreamingOffDialogListener internal constructor(private val errorDialog: SimpleErrorDialogFragment, private val fragment: CourseFragment, private val selectedLecture: BusEvents.SetSelectedLecture) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        errorDialog.dismiss()
    }

    override fun onDialogCancelClick(id: Int) {
        GlobalBus.getBus().postSticky(BusEvents.DownloadPreference("wifi-streaming-off"))
        AppSettingsPreferences.getInstance(fragment.baseActivity).isStreamWifiOnly = false
        // The flag is written before save(), so the stored setting already allows streaming before
        // the player is launched.
        AppSettingsPreferences.getInstance(fragment.baseActivity).save()
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            val intent = AVPlayerActivity.newInstance(fragment.baseActivity, fragment.mAdapter)
            intent.putExtra("lecturenumber", selectedLecture.selectedIndex)
            fragment.startActivity(intent)
        }
        // The player starts 200 ms later on the main thread, and the intent is built only then.
        // For example, a selectedIndex of 3 is passed as lecturenumber 3.
        mainHandler.postDelayed(myRunnable, 200)
    }

}
