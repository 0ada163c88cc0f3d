/*
 * Handles the Wi-Fi-only streaming prompt for the course's opening lecture. OK only closes the
 * dialog. Cancel disables the Wi-Fi-only setting, saves it, posts a download-preference event, and
 * then opens the player at the first lecture after a delay.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

class PlayFirstLectureDialogListener internal constructor(private val errorDialog: SimpleErrorDialogFragment, private val fragment: CourseFragment) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        errorDialog.dismiss()
    }

    override fun onDialogCancelClick(id: Int) {
        GlobalBus.getBus().postSticky(BusEvents.DownloadPreference("wifi-streaming-off"))
        AppSettingsPreferences.getInstance(fragment.baseActivity).streamWifiOnly = false
        // Saving right after the assignment persists the change before the delayed launch below
        // runs.
        AppSettingsPreferences.getInstance(fragment.baseActivity).save()

        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            val intent = AVPlayerActivity.newInstance(fragment.baseActivity, fragment.mAdapter)
            // The index is always 0 here, whereas the sibling listeners take it from a bus event.
            intent.putExtra("lecturenumber", 0)
            fragment.startActivity(intent)
        }
        // The runnable reads fragment.mAdapter only when it fires, 200 ms from now, not at click
        // time.
        mainHandler.postDelayed(myRunnable, 200)
    }

}
