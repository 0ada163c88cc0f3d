package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.models.StreamAccess
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.Dialogs
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.utils.FileUtils
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.DialogButtonClickListener
import unnamed.DelayedPlayLectureRunnable
import unnamed.DismissDialogClickListener
import unnamed.AutoSignUpClickListener
import com.draratec.tgcplus.teachcoplus.fragments.ui.FragmentDispatchRunnable
import unnamed.SelectLectureRunnable
import unnamed.Strings

class CourseFragment : BaseFragment() {

    private var playButton: Button? = null
    var mAdapter: LecturesListAdapter? = null
    private var sku: String? = null
    private var productSKU: String? = null
    private var watchlistIcon: TextView? = null

    fun playLectureFromButton(playLecture: BusEvents.SetSelectedLecture) {
        // Access checks run when the device is connected or whenever the user is signed out. Only
        // a signed-in user without a connection falls through to the downloaded-copy branch at the
        // bottom.
        if (NetworkStateUtil.isConnected(baseActivity) || !ConcatHelper.isUserSignedIn()) {
            // if no error we will attempt to display the video
            //determines if lecture is allowed to be played
            val streamAccess: StreamAccess = presenterFragment.streamAccess
            if (!streamAccess.isAllowed || streamAccess.message.contains("Allow View Only")) {
                // Index 0 and a "Watch Trailer" button label skip these dialogs and reach the play
                // check below. A null playButton turns into the text "null", so it counts as not a
                // trailer.
                if (playLecture.selectedIndex > 0 && !playButton?.text.toString().contains("Watch Trailer")) {
                    // Account state 2 shows the membership-paused dialog, with the next billing
                    // date appended after a space.
                    if (ConfigFlagUtil.accountState() == 2) {
                        val info = Strings.errorDialogInfo(11, false)
                        info.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                        info.message = (getString(R.string.attempt_to_play_lecture_membership_paused__message)
                                + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate)
                        info.okText = "Close"
                        showErrorDialog(info)
                    } else if (ConfigFlagUtil.accountState() == 3
                            && DraraTecPlusApplication.getInstance().appStateInfo.regSource.contains("Roku")) {
                        val info = Strings.errorDialogInfo(11, false)
                        info.title = getString(R.string.apphold_roku_title)
                        info.message = getString(R.string.apphold_roku_msg)
                        info.okText = getString(R.string.close)
                        showErrorDialog(info)
                    } else if (streamAccess.message.contains("")) {
                        baseActivity.onBackPressedDispatcher.onBackPressed()
                    } else if (streamAccess.message.contains("Start Free Trial")) {
                        val dialog = Dialog(baseActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.custom_unauth_layout)
                        // The resource string is the fallback when the entitlement content has no
                        // "program_page_player_modal_app" value.
                        val default = resources.getString(R.string.play_message)
                        val formattedString = DraraTecPlusApplication.getInstance()
                            .getGlobalEntitlementContentValue("program_page_player_modal_app", default)
                        val message = dialog.findViewById<View>(R.id.message) as TextView
                        message.setText(formattedString)
                        val tryButton = dialog.findViewById<View>(R.id.trial_button) as Button
                        // The button label falls back to "Start Free Trial" when the plans content
                        // has no "sign_up_button_text" value.
                        val trialCont = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                        tryButton.setText(trialCont)
                        // Code 1 is passed with the fragment so the listener can call back into
                        // it. The lecture path uses a different code.
                        tryButton.setOnClickListener(DialogButtonClickListener(this, dialog, 1))
                        val signin = dialog.findViewById<View>(R.id.signin_button) as Button
                        // Signed-out users get a visible sign-in button that carries playLecture,
                        // so the login flow knows which lecture was chosen.
                        if (!ConcatHelper.isUserSignedIn()) {
                            signin.setVisibility(View.VISIBLE)
                            signin.setOnClickListener(AutoSignUpClickListener(this, playLecture, dialog, 0))
                        } else {
                            // When the user is signed in, the sign-in button is hidden and the
                            // dialog is fixed at 270 dp and centred. copyFrom keeps all the other
                            // existing window attributes.
                            val layoutParams = WindowManager.LayoutParams()
                            val window_params = dialog.window!!.attributes
                            layoutParams.copyFrom(window_params)
                            layoutParams.height = UIUtil.dpToPx(baseActivity, 270f).toInt()
                            layoutParams.gravity = Gravity.CENTER
                            dialog.window!!.attributes = layoutParams
                            signin.setVisibility(View.GONE)
                        }
                        dialog.findViewById<Button>(R.id.cancel_button)
                            .setOnClickListener(DismissDialogClickListener(dialog, 2))
                        dialog.show()
                    } else if (streamAccess.message.contains("Allow View Only")) {
                        Dialogs.showUnAuthDialog(playLecture.lecture, baseActivity)
                    } else {
                        //Add Dialog for stream message
                        val info = Strings.errorDialogInfo(11, false)
                        info.title = getString(R.string.access_denied)
                        info.message = streamAccess.message
                        info.okText = getString(R.string.close)
                        val mErrorDialog = SimpleErrorDialogFragment.newInstance(info)
                        // On the access-denied dialog, ok runs PlayButtonGoBackListener rather
                        // than a plain dismiss.
                        mErrorDialog.okButtonListener = PlayButtonGoBackListener(mErrorDialog, this)
                        baseActivity.showCustomFragmentDialog(mErrorDialog)
                    }
                    // Every dialog branch ends here, so the play block below is never reached
                    // after a dialog is shown.
                    return
                }
            }
            // && binds tighter than ||, so this plays when access is allowed and not view-only, or
            // for index 0, or whenever the button reads "Watch Trailer", whatever the access
            // state.
            if (streamAccess.isAllowed && !streamAccess.message.contains("Allow View Only") || (playLecture.selectedIndex == 0 || playButton?.text.toString().contains("Watch Trailer"))) {
                if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                    //wifi or cellular?
                    if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                        //wifi
                        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        // The trailer label forces index 0, so the trailer plays even if another
                        // lecture was selected.
                        if (playButton?.text.toString().contains("Watch Trailer")) {
                            playLecture.selectedIndex = 0
                        }
                        // The player receives the index under the "lecturenumber" extra, and the
                        // same key is used on every play path.
                        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                        startActivity(lectureIntent)
                    } else {
                        // not on wifi: play only a lecture that is fully downloaded
                        val lecsDS = playLecture.lecture.course?.lectures
                        // Looks through the course's lectures for one whose lectureNumber contains
                        // the selected index as text.
                        for (course in lecsDS!!) {
                            if (course.lectureNumber.contains(playLecture.selectedIndex.toString())) {
                                val lectureName = FileUtils.getLectureName(course)
                                val download = DownloadManagerService.getInstance().getDownloadById(lectureName)
                                if (download != null) {
                                    // Only a download with status 8 is played here. Any other
                                    // status, or no record, falls through to the Wi-Fi dialog.
                                    if (download.status == 8) {
                                        // Playback is deferred 200 ms on the main thread. The
                                        // return keeps the Wi-Fi dialog from also showing.
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            SelectLectureRunnable(
                                                this,
                                                playLecture,
                                                1
                                            ), 200
                                        )
                                        return
                                    }
                                }
                            }
                        }
                        // Reached when no lecture matching the selected index has a status-8
                        // download.
                        val errorInfo = SimpleErrorDialogInfo()
                        errorInfo.message = baseActivity.getString(R.string.streaming_requires_wifi_text)
                        errorInfo.setIsTwoButtonDialog(true)
                        errorInfo.okText = "Close"
                        errorInfo.cancelId = 0
                        errorInfo.cancelText = "Change Setting"
                        errorInfo.title = baseActivity.getString(R.string.streaming_requires_wifi)
                        val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                        // The dialog is not cancelable, so it closes only through its buttons. The
                        // ok listener receives playLecture so it can retry the selection.
                        mErrorDialog.setCancelable(false)
                        mErrorDialog.okButtonListener = PlayButtonSelectLectureListener(mErrorDialog, this, playLecture)
                        baseActivity.showCustomFragmentDialog(mErrorDialog)
                    }
                } else {
                    //Stream wifi or cellular
                    if (NetworkStateUtil.isConnected(baseActivity)) { // wifi or cellular?
                        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                        startActivity(lectureIntent)
                    } else {
                        // With no connection, any download record for this lecture's name is
                        // enough to play. The Wi-Fi-only branch above instead requires status 8.
                        val lectureName = FileUtils.getLectureName(playLecture.lecture)
                        val download = DownloadManagerService.getInstance().getDownloadById(lectureName)
                        if (download != null) {
                            //play it
                            val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                            lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                            startActivity(lectureIntent)
                        } else {
                            //display dialog
                            val errorInfo = SimpleErrorDialogInfo()
                            // Id 6 with a cancelable two-button dialog. The ok button, labelled
                            // "Downloads", goes through PlayButtonDownloadsListener.
                            errorInfo.id = 6
                            errorInfo.setIsTwoButtonDialog(true)
                            errorInfo.title = "No internet connection"
                            errorInfo.message = "Only episodes that you have downloaded to this device are available."
                            errorInfo.okText = "Downloads"
                            errorInfo.cancelText = "Cancel"
                            errorInfo.cancelId = 0
                            val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                            mErrorDialog.setCancelable(true)
                            mErrorDialog.okButtonListener = PlayButtonDownloadsListener(this, mErrorDialog)
                            baseActivity.showCustomFragmentDialog(mErrorDialog)
                        }
                    }
                }
            }
        } else {
            // offline: play the lecture if it was downloaded
            val lectureName = FileUtils.getLectureName(playLecture.lecture)
            // Same rule as the cellular branch: any download record for the lecture name starts
            // the player. Otherwise the offline downloads message is shown.
            if (DownloadManagerService.getInstance().getDownloadById(lectureName) != null) {
                val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                startActivity(lectureIntent)
                return
            }
            showOfflineGoToDownloadsMessage()
        }
    }

    fun openLoginForSubscribeFromButton(unAuth_gif_dialog: Dialog, subscribe: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        // REORDER_TO_FRONT brings an existing LoginActivity to the front instead of stacking a new
        // one. The unauth dialog is dismissed after the activity is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun openLoginForSignInFromButton(playLecture: BusEvents.SetSelectedLecture, unAuth_gif_dialog: Dialog, signInView: View) {
        val sku = productSKU
        // A one-digit nonzero index goes through Strings.withPrefix with "0" before being joined.
        // Index 0 sends the bare SKU and marks the app as playing a trailer.
        if (playLecture.selectedIndex.toString().length == 1 && playLecture.selectedIndex != 0) {
            val selectedIndex = Strings.withPrefix(playLecture.selectedIndex, "0")
            LoginPresenterFragment.setSKU("ZV$sku-L$selectedIndex")
        } else if (playLecture.selectedIndex.toString().length > 1) {
            // Multi-digit indexes are used as they are. For example, SKU "123" with index 12 gives
            // "ZV123-L12".
            LoginPresenterFragment.setSKU("ZV" + sku + "-L" + playLecture.selectedIndex)
        } else {
            LoginPresenterFragment.setSKU(sku)
            DraraTecPlusApplication.getInstance().trailer = (true)
        }
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        // The sign-in path starts LoginActivity with NEW_TASK instead, after the SKU and trailer
        // flag have been set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun dismissDialogFromButton(unAuth_gif_dialog: Dialog, b: View) {
        unAuth_gif_dialog.dismiss()
    }

    /**
     * Starts the player with no access, network or download check.
     */
    fun startPlayerForLecture(playLecture: BusEvents.SetSelectedLecture) {
        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
        startActivity(lectureIntent)
    }

    /**
     * The PiP exit event is posted before playback is scheduled. DelayedPlayLectureRunnable then
     * runs on the main thread 2000 ms later.
     */
    fun onPlayLectureClick(playLecture: BusEvents.SetPlayLecture, view: View) {
        // leave picture-in-picture before starting the player
        GlobalBus.getBus().post(BusEvents.ExitPIP())

        // start playback after a delay
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedPlayLectureRunnable(
                this,
                playLecture,
                0
            ), 2000
        )
    }

    /**
     * Unlike playLectureFromButton, this path has no sign-in or connection check, and in
     * Wi-Fi-only mode it has no downloaded-copy fallback.
     */
    private fun playLectureWithAccessCheck(playLecture: BusEvents.SetPlayLecture) {
        //determines if lecture is allowed to be played
        val streamAccess: StreamAccess = presenterFragment.streamAccess
        // a trailer may still be played without access
        if (!streamAccess.isAllowed
                && !(playLecture.lectureIndex <= 0 && playButton!!.text.toString().contains("Watch Trailer"))) {
            if (ConfigFlagUtil.accountState() == 2) {
                val info = Strings.errorDialogInfo(11, false)
                info.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                info.message = (getString(R.string.attempt_to_play_lecture_membership_paused__message)
                        + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate)
                info.okText = "Close"
                showErrorDialog(info)
            } else if (ConfigFlagUtil.accountState() == 3
                    && DraraTecPlusApplication.getInstance().appStateInfo.regSource.contains("Roku")) {
                val info = Strings.errorDialogInfo(11, false)
                info.title = getString(R.string.apphold_roku_title)
                info.message = getString(R.string.apphold_roku_msg)
                info.okText = getString(R.string.close)
                showErrorDialog(info)
            } else if (streamAccess.message.contains("")) {
                baseActivity.onBackPressedDispatcher.onBackPressed()
            } else if (streamAccess.message.contains("Start Free Trial")) {
                val dialog = Dialog(baseActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.custom_unauth_layout)
                val default = resources.getString(R.string.play_message)
                val formattedString = DraraTecPlusApplication.getInstance()
                        .getGlobalEntitlementContentValue("program_page_player_modal_app", default)
                val message = dialog.findViewById<View>(R.id.message) as TextView
                message.setText(formattedString)
                val tryButton = dialog.findViewById<View>(R.id.trial_button) as Button
                val trialCont = DraraTecPlusApplication.getInstance()
                        .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                tryButton.setText(trialCont)
                // The codes 5, 1 and 4 given to these listeners differ from the 1, 0 and 2 used in
                // playLectureFromButton. They tell the two callers apart, so keep each set
                // consistent with its path.
                tryButton.setOnClickListener(DialogButtonClickListener(this, dialog, 5))
                val signin = dialog.findViewById<View>(R.id.signin_button) as Button
                if (!ConcatHelper.isUserSignedIn()) {
                    signin.setVisibility(View.VISIBLE)
                    signin.setOnClickListener(AutoSignUpClickListener(this, playLecture, dialog, 1))
                } else {
                    val layoutParams = WindowManager.LayoutParams()
                    val window_params = dialog.window!!.attributes
                    layoutParams.copyFrom(window_params)
                    layoutParams.height = UIUtil.dpToPx(baseActivity, 270f).toInt()
                    layoutParams.gravity = Gravity.CENTER
                    dialog.window!!.attributes = layoutParams
                    signin.visibility = View.GONE
                }
                dialog.findViewById<Button>(R.id.cancel_button)
                    .setOnClickListener(DismissDialogClickListener(dialog, 4))
                dialog.show()
            } else {
                //Add Dialog for stream message
                val info = Strings.errorDialogInfo(11, false)
                info.title = getString(R.string.access_denied)
                info.message = streamAccess.message
                info.okText = getString(R.string.close)
                val mErrorDialog = SimpleErrorDialogFragment.newInstance(info)
                mErrorDialog.okButtonListener = PlayLectureGoBackListener(mErrorDialog, this)
                baseActivity.showCustomFragmentDialog(mErrorDialog)
            }
            return
        }

        // Playback starts only when access is allowed and not view-only, or for index 0.
        if (streamAccess.isAllowed && !streamAccess.message.contains("Allow View Only") || playLecture.lectureIndex == 0) {
            if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                //wifi or cellular?
                if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                    //wifi
                    val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                    lectureIntent.putExtra("lecturenumber", playLecture.lectureIndex)
                    startActivity(lectureIntent)
                } else {
                    val errorInfo = SimpleErrorDialogInfo()
                    errorInfo.message = baseActivity.getString(R.string.streaming_requires_wifi_text)
                    errorInfo.setIsTwoButtonDialog(true)
                    errorInfo.okText = "Close"
                    errorInfo.cancelId = 0
                    errorInfo.cancelText = "Change Setting"
                    errorInfo.title = baseActivity.getString(R.string.streaming_requires_wifi)
                    val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                    mErrorDialog.setCancelable(false)
                    mErrorDialog.okButtonListener = PlayLectureListener(mErrorDialog, this, playLecture)
                    baseActivity.showCustomFragmentDialog(mErrorDialog)
                }
            } else {
                //else stream any wifi cellular
                val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                lectureIntent.putExtra("lecturenumber", playLecture.lectureIndex)
                startActivity(lectureIntent)
            }
        }
    }

    fun openLoginForSubscribeFromLecture(unAuth_gif_dialog: Dialog, subscribe: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun openLoginForSignInFromLecture(playLecture: BusEvents.SetPlayLecture, unAuth_gif_dialog: Dialog, signInView: View) {
        val sku = productSKU
        // Same SKU rule as the button path, keyed on lectureIndex instead of selectedIndex.
        if (playLecture.lectureIndex.toString().length == 1 && playLecture.lectureIndex != 0) {
            val selectedIndex = Strings.withPrefix(playLecture.lectureIndex, "0")
            LoginPresenterFragment.setSKU("ZV$sku-L$selectedIndex")
        } else if (playLecture.lectureIndex.toString().length > 1) {
            LoginPresenterFragment.setSKU("ZV" + sku + "-L" + playLecture.lectureIndex)
        } else {
            LoginPresenterFragment.setSKU(sku)
            DraraTecPlusApplication.getInstance().trailer = (true)
        }
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun dismissDialogFromLecture(unAuth_gif_dialog: Dialog, b: View) {
        unAuth_gif_dialog.dismiss()
    }

    private fun setProductSKU(sKU: String) {
        this.sku = sKU
    }

    /**
     * A null or empty watchlist resets the icon to the add state. A non-empty list is handed to
     * FragmentDispatchRunnable with code 9 after 500 ms.
     */
    private fun setWatchlistStatus() {
        val list: ArrayList<WatchlistItemsResponse>? = DraraTecPlusApplication.getInstance().watchlistCourses
        if (list != null && list.size > 0) {
            Handler(Looper.getMainLooper()).postDelayed(
                FragmentDispatchRunnable(
                    9, this, list),
                500
            )
        } else {
            watchlistIcon!!.setEnabled(true)
            watchlistIcon!!.setText(baseActivity.getString(R.string.fa_plus_circle_solid))
            // The "ADD" tag records the icon's state separately from its displayed glyph.
            watchlistIcon!!.setTag("ADD")
        }
    }
}
