/*
 * Handles the Wi-Fi-only streaming prompt when a specific lecture is played. OK just dismisses the
 * dialog. Cancel clears and saves the Wi-Fi-only setting, posts a download-preference event, and
 * then launches the player at the requested lecture after a delay.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

class PlayLectureWifiStreamingOffDialogListener internal constructor(private val errorDialog: SimpleErrorDialogFragment, private val fragment: CourseFragment, private val playLecture: BusEvents.SetPlayLecture) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        errorDialog.dismiss()
    }

    override fun onDialogCancelClick(id: Int) {
        GlobalBus.getBus().postSticky(BusEvents.DownloadPreference("wifi-streaming-off"))
        AppSettingsPreferences.getInstance(fragment.baseActivity).isStreamWifiOnly = false
        AppSettingsPreferences.getInstance(fragment.baseActivity).save()
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            val intent = AVPlayerActivity.newInstance(fragment.baseActivity, fragment.mAdapter)
            // The index comes from the SetPlayLecture event that was captured at construction. An
            // event with lectureIndex 5 opens the player at lecturenumber 5.
            intent.putExtra("lecturenumber", playLecture.lectureIndex)
            fragment.startActivity(intent)
        }
        // The 200 ms delay runs on the main looper, so startActivity is called on the UI thread.
        mainHandler.postDelayed(myRunnable, 200)
    }

}
