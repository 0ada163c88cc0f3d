/*
 * Handles the Wi-Fi-only streaming prompt on the course screen. OK closes the dialog. Cancel turns
 * off and saves the Wi-Fi-only setting, posts a download-preference event, and after a delay opens
 * the player through the fragment's host activity. The launch happens only if the adapter and
 * activity still exist at that point.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

class WifiStreamingOffDialogListener internal constructor(private val errorDialog: SimpleErrorDialogFragment, private val fragment: CourseFragment) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        errorDialog.dismiss()
    }

    override fun onDialogCancelClick(id: Int) {
        GlobalBus.getBus().postSticky(BusEvents.DownloadPreference("wifi-streaming-off"))
        AppSettingsPreferences.getInstance(fragment.baseActivity).isStreamWifiOnly = false
        AppSettingsPreferences.getInstance(fragment.baseActivity).save()
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable {
            // Both null checks run when the runnable fires, 200 ms later. By then the fragment may
            // no longer be attached, and fragment.activity would return null. In that case nothing
            // is launched.
            if (fragment.mAdapter != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val intent = AVPlayerActivity.newInstance(activity, fragment.mAdapter)
                    // The lecture number is fixed at 1 here, whereas
                    // PlayFirstLectureDialogListener passes 0.
                    intent.putExtra("lecturenumber", 1)
                    activity.startActivity(intent)
                }
            }
        }
        mainHandler.postDelayed(myRunnable, 200)
    }

}
