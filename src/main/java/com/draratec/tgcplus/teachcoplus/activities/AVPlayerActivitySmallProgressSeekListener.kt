/*
 * Handles drags on the small progress bar and follows the same pause, seek and resume flow as the
 * main bar's listener. Starting a drag pauses the local player or the Cast remote client and
 * records through setTrackPlaying that playback was running. Releasing the bar seeks, resumes if
 * needed, aligns both bars and stores the lecture position. Unlike the main listener, it never
 * sets the tracking-touch flag, and it always reports progress with -1.
 */
package com.draratec.tgcplus.teachcoplus.activities

import android.widget.SeekBar
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.forwardUpdateProgressUi
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getCasty
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getPlayer
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getProgress
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getProgressBarControl
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getProgressBarSmallControl
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getRemoteMediaClient
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.invokeResetFadeControls
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.isTrackPlaying
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.markSeekMoved
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.setProgress
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.setTrackPlaying
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.startPlayback
import com.google.android.gms.cast.MediaSeekOptions

class AVPlayerActivitySmallProgressSeekListener(private val activity: AVPlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Captures the activity's progress before forwarding the new value to the UI.
        oldprogress = getProgress(activity)
        // A progress of 0 is skipped, so reaching the start by dragging does not refresh the UI
        // from here.
        if (progress > 0) {
            forwardUpdateProgressUi(activity, progress)
        }
    }

    var oldprogress = 0
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Pauses the local player only when Cast is disconnected; otherwise pauses the remote
        // client if one exists and is playing.
        if (!getCasty(activity).isConnected && getPlayer(activity).isPlaying()) {
            // Set only when something was actually paused, so the release resumes only in that
            // case.
            setTrackPlaying(activity, true)
            getPlayer(activity).pause()
        } else if (getRemoteMediaClient(activity) != null && getRemoteMediaClient(activity)!!.isPlaying()) {
            setTrackPlaying(activity, true)
            getRemoteMediaClient(activity)!!.pause()
        }
        invokeResetFadeControls(activity)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val connected = getCasty(activity).isConnected
        if (connected) {
            // With Cast connected, the small bar's value is copied into the shared progress before
            // the seek.
            setProgress(activity, seekBar.progress)
            if (getRemoteMediaClient(activity) != null) {
                // Converts seconds to the milliseconds the Cast seek expects; for example, 45
                // becomes 45000.
                val duration = getProgress(activity) * 1000L
                getRemoteMediaClient(activity)!!
                    .seek(MediaSeekOptions.Builder().setPosition(duration).setIsSeekToInfinite(false).build())
                if (isTrackPlaying(activity)) {
                    getRemoteMediaClient(activity)!!.play()
                    setTrackPlaying(activity, false)
                }
            }
            // Both bars are aligned to the same progress value after a remote seek.
            activity.runOnUiThread { syncSeekBars(this) }

            // update cast progress
            DraraTecPlusApplication.getInstance().currentLecture.updatePosition(getProgress(activity))
        } else {
            // The local seek uses the shared progress, not this bar's value.
            getPlayer(activity).seek(getProgress(activity).toDouble())
            if (isTrackPlaying(activity)) {
                startPlayback(activity)
                setTrackPlaying(activity, false)
            }
            getProgressBarControl(activity).setProgress(getProgress(activity))
            getProgressBarSmallControl(activity).setProgress(getProgress(activity))

            //update local progress
            DraraTecPlusApplication.getInstance().currentLecture.updatePosition(getProgress(activity))
        }
        // Always passes -1, so releasing at the end of the track does not report the duration as
        // the main listener does.
        activity.updateLectureProgress(DraraTecPlusApplication.getInstance().currentLecture, -1, "SEEK")
        // markSeekMoved runs when the local player has ended or the Cast player is not playing.
        if (getPlayer(activity).isEnded() || !getCasty(activity).getPlayer().isPlaying) {
            markSeekMoved(activity)
        }
    }

    companion object {
        /**
         * Public wrapper so the UI-thread lambda can reach the private body.
         */
        fun syncSeekBars(listener: AVPlayerActivitySmallProgressSeekListener) {
            listener.syncSeekBarsBody()
        }
    }

    private fun syncSeekBarsBody() {
        getProgressBarControl(activity).setProgress(getProgress(activity))
        getProgressBarSmallControl(activity).setProgress(
            getProgress(activity)
        )
    }
}
