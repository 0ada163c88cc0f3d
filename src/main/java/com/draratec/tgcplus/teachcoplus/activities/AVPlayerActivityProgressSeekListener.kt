/*
 * Syncs playback with drags on the main progress bar, for both local playback and a connected Cast
 * session. When a drag starts, the tracking-touch flag is set and whichever player is running is
 * paused. setTrackPlaying records the pause so the release can resume playback. Progress changes
 * go to forwardUpdateProgressUi. On release, the listener seeks the remote client or the local
 * player, resumes if it had paused, aligns both bars and stores the lecture position. It then
 * reports progress with the "SEEK" tag, clears the tracking flag and may call markSeekMoved.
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
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.setTrackingTouch
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.startPlayback
import com.google.android.gms.cast.MediaSeekOptions

class AVPlayerActivityProgressSeekListener(private val activity: AVPlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Records the activity's progress value as it was when this callback fired, before any UI
        // update.
        oldprogress = getProgress(activity)
        // A progress of 0 is not forwarded, so dragging to the very start does not update the UI
        // through this path.
        if (progress > 0) {
            forwardUpdateProgressUi(activity, progress)
        }
    }

    var oldprogress = 0
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Stays true for the whole drag and is cleared near the end of onStopTrackingTouch.
        setTrackingTouch(activity, true)
        // The local player is only paused when Cast is disconnected. Otherwise the remote client
        // is checked, and only if it is non-null.
        if (!getCasty(activity).isConnected && getPlayer(activity).isPlaying()) {
            // Remembers that playback was running, so onStopTrackingTouch resumes it after the
            // seek.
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
            // In the Cast branch, the bar's own value becomes the activity's progress before
            // seeking.
            setProgress(activity, seekBar.progress)
            if (getRemoteMediaClient(activity) != null) {
                // Progress is in seconds and the Cast position is in milliseconds; for example, 90
                // becomes 90000.
                val duration = getProgress(activity) * 1000L
                getRemoteMediaClient(activity)!!
                    .seek(MediaSeekOptions.Builder().setPosition(duration).setIsSeekToInfinite(false).build())
                if (isTrackPlaying(activity)) {
                    getRemoteMediaClient(activity)!!.play()
                    setTrackPlaying(activity, false)
                }
            }
            // Both bars are set from the shared progress so they agree after a remote seek.
            activity.runOnUiThread { syncSeekBars(this) }

            // update cast progress
            DraraTecPlusApplication.getInstance().currentLecture.updatePosition(getProgress(activity))
        } else {
            // The local seek reuses the activity's progress, converted to Double, and does not
            // read seekBar.progress here.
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
        // At or past the duration (as Int), the duration is reported; otherwise -1 is passed. With
        // a duration of 1800, progress 1800 reports 1800 and 1799 reports -1.
        if (getProgress(activity) >= getPlayer(activity).getDuration().toInt()) {
            activity.updateLectureProgress(
                DraraTecPlusApplication.getInstance().currentLecture,
                getPlayer(activity).getDuration().toInt(),
                "SEEK"
            )
        } else {
            activity.updateLectureProgress(
                DraraTecPlusApplication.getInstance().currentLecture, -1,
                "SEEK"
            )
        }
        setTrackingTouch(activity, false)
        // Evaluated in both branches, so the Cast player's state is checked even when Cast is
        // disconnected.
        if (getPlayer(activity).isEnded() || !getCasty(
                activity
            ).getPlayer().isPlaying
        ) {
            markSeekMoved(activity)
        }
    }

    companion object {
        /**
         * Public wrapper so the runOnUiThread lambda can reach the private body.
         */
        fun syncSeekBars(listener: AVPlayerActivityProgressSeekListener) {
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
