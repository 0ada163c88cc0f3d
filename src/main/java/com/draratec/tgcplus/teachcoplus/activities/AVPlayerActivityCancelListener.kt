/*
 * Handles the two buttons of the streaming error dialog shown over the player. OK dismisses the
 * dialog, puts the audio/video toggle back to the activity's original position and completes the
 * choice through the done button. Cancel turns off Wi-Fi-only streaming and, 200 ms later on the
 * main thread, rebuilds the media item, switches the toggle screen and saves the stream state.
 * Whether or not a connection is reported, the same three rebuild steps run.
 */
package com.draratec.tgcplus.teachcoplus.activities

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.forwardToggleScreen
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getAudioVideoSwitch
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getDoneButton
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getOriginalPos
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.invokeSaveStreamState
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.rebuildMedia
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.setAudio
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil

import androidx.media3.common.MediaItem

/**
 * detachPlayer is not used here; it is passed unchanged to rebuildMedia.
 */
class AVPlayerActivityCancelListener(private val activity: AVPlayerActivity, private val errorDialog: SimpleErrorDialogFragment, private val sourceConfiguration: MediaItem, private val detachPlayer: Boolean) : ISimpleErrorDialog {
    override fun onDialogOkClick(i: Int) {
        errorDialog.dismiss()
        getAudioVideoSwitch(activity).setCheckedTogglePosition(getOriginalPos(activity))
        // A position of 0 passes true to setAudio and any other position passes false, so audio
        // mode follows the restored toggle.
        setAudio(activity, getOriginalPos(activity) == 0)
        // Runs the done button's own click listener, so the same completion path runs as when the
        // user taps it.
        getDoneButton(activity).performClick()
    }

    override fun onDialogCancelClick(i: Int) {
        // Posted as sticky so subscribers that register after this point still receive the new
        // preference.
        GlobalBus.getBus()
            .postSticky(BusEvents.DownloadPreference("wifi-streaming-off"))
        // The change only persists once save() is called on the same preferences instance.
        AppSettingsPreferences.getInstance(activity).setStreamWifiOnly(false)
        AppSettingsPreferences.getInstance(activity).save()
        val handler = Handler(Looper.getMainLooper())
        // The rebuild runs on the main looper after 200 ms. The posted lambda keeps this listener
        // and its activity reachable until it runs.
        handler.postDelayed(
            { handleCancelDialog(this, sourceConfiguration, detachPlayer) },
            200L
        )
    }

    companion object {
        /**
         * Public entry point for the delayed lambda; it forwards to the private body.
         */
        fun handleCancelDialog(
            listener: AVPlayerActivityCancelListener,
            mediaItem: MediaItem,
            detachPlayer: Boolean
        ) {
            listener.handleCancelDialogBody(mediaItem, detachPlayer)
        }
    }

    private fun handleCancelDialogBody(mediaItem: MediaItem, detachPlayer: Boolean) {
        val connected = NetworkStateUtil.isConnected(activity)
        if (connected) {

            rebuildMedia(activity, mediaItem, detachPlayer)
            forwardToggleScreen(activity)
            // A video id of "0", compared ignoring case, skips saving the stream state.
            if (!DraraTecPlusApplication.getInstance().currentLecture.getVideoId()
                    .equals("0", ignoreCase = true)
            ) {
                // Saves the toggle position as it stands after rebuildMedia and
                // forwardToggleScreen have run.
                invokeSaveStreamState(activity, getAudioVideoSwitch(activity).getCheckedTogglePosition())
            }
        } else {
            rebuildMedia(activity, mediaItem, detachPlayer)
            forwardToggleScreen(activity)
            if (!DraraTecPlusApplication.getInstance().currentLecture.getVideoId()
                    .equals("0", ignoreCase = true)
            ) {
                invokeSaveStreamState(activity, getAudioVideoSwitch(activity).getCheckedTogglePosition())
            }
        }
    }
}
