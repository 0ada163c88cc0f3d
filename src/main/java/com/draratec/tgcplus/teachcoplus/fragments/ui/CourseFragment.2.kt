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
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.Dialogs
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.dorririx.greatcoursesplus.models.Course
import com.dorririx.greatcoursesplus.models.Lecture
import com.dorririx.greatcoursesplus.models.Product
import draratec.com.framework.models.database.Download
import draratec.com.framework.utils.FileUtils
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.DelayedFragmentAction
import unnamed.JsonHelper
import unnamed.Strings

class CourseFragment : BaseFragment() {

    private var courseDetailsResponse: Course? = null
    private var sku: String? = null
    private var productSKU: String? = null
    private var courseJSON: String? = null
    private var watchlistIcon: TextView? = null
    private var playButton: Button? = null
    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null
    var mAdapter: LecturesListAdapter? = null

    // Strips the "ZV"/"ZA" prefix and the "-..." suffix from a product SKU.
    private fun normalizeSkuOrCourse(product: Product): String {
        // Falls back to courseId, then to "", so this never returns null.
        var sku = product.sku ?: product.courseId ?: ""
        if (sku.startsWith("ZV") || sku.startsWith("ZA")) {
            try {
                // For "ZV1234-L01", start is 1 (the V of the prefix), rest is "1234-L01" and the
                // result is "1234". When there is no '-', indexOf gives -1, substring throws, and
                // the catch leaves the SKU unchanged.
                val start = if (sku.startsWith("ZV")) sku.indexOf('V') else sku.indexOf('A')
                val rest = sku.substring(start + 1)
                sku = rest.substring(0, rest.indexOf('-'))
            } catch (e: Exception) {
            }
        }
        return sku
    }

    private fun onCourseDetailsResponseHeader() {
        (baseActivity as? MainActivity)?.apply { mShareIcon?.visibility = View.GONE }
        // Signed in, subscribed, and membership status 1 make the toolbar and category text
        // transparent over the course header.
        if (ConcatHelper.isSignedIn() && ConcatHelper.isSubscribed() && ConfigFlagUtil.getMembershipStatus() == 1) {
            (baseActivity as? MainActivity)?.mToolBar?.setBackgroundColor(
                baseActivity.resources.getColor(
                    R.color.transparent,
                    null
                )
            )
            (baseActivity as? MainActivity)?.mCategoriesText?.setTextColor(
                baseActivity.resources.getColor(
                    R.color.transparent,
                    null
                )
            )
        }
        (baseActivity as? MainActivity)?.showCourseToggleHeader()
        (baseActivity as? MainActivity)?.showCourseDetailsHeader()
        // Removing BELOW lets the main content start at the top of the parent instead of under the
        // toolbar. This is only done for the same state that made the toolbar transparent.
        if (ConcatHelper.isSignedIn() && ConcatHelper.isSubscribed() && ConfigFlagUtil.getMembershipStatus() == 1) {
            val relativeLayoutParams = (baseActivity as? MainActivity)?.mMainContent?.layoutParams as? RelativeLayout.LayoutParams
            relativeLayoutParams?.removeRule(RelativeLayout.BELOW)
        }
        (baseActivity as? MainActivity)?.setHeaderText("")
    }

    private fun popBackStackOnCourseReady() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun popBackStackOnCourseReadyAlt() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun startFreeTrial(view: View) {
        FirebaseAnalyticsTracking.freeTrialEvent(context)
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
    }

    private fun toggleWatchlist(v: View?) {
        // The dialog only appears when the user is neither signed in nor subscribed. A subscribed
        // but signed-out state matches neither branch, and nothing happens.
        if (!ConcatHelper.isSignedIn()
            && !ConcatHelper.isSubscribed()
        ) {
            val dialog = Dialog(baseActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_unauth_layout)
            val message = resources.getString(R.string.watchlist_message)
            val modalContentValue =
                (DraraTecPlusApplication.getInstance()).getGlobalEntitlementContentValue(
                    "program_page_watchlist_modal_app",
                    message
                )
            val messagetxt = dialog.findViewById<TextView>(R.id.message)
            messagetxt.text = modalContentValue

            val startTrial = dialog.findViewById<Button>(R.id.trial_button)
            startTrial.text = (DraraTecPlusApplication.getInstance())
                .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
            startTrial.setOnClickListener { startFreeTrialFromDialog(dialog, it) }
            val signin = dialog.findViewById<Button>(R.id.signin_button)
            signin.setOnClickListener { signInFromDialog(dialog, it) }
            val closeButton = dialog.findViewById<Button>(R.id.cancel_button)
            closeButton.setOnClickListener { closeUnauthDialog(dialog, it) }
            dialog.show()
        } else if (ConcatHelper.isSignedIn()) {
            if (NetworkStateUtil.isNetworkOnline()) {
                // The icon's tag drives the toggle. It is flipped at once after each event is
                // posted, so the next tap sends the opposite request.
                if ((watchlistIcon?.tag.toString() == "ADD")) {
                    val text = playButton?.text.toString()
                    if (courseDetailsResponse != null) {
                        // Lecture items are never added. The icon then stays on "ADD" and nothing
                        // is posted.
                        if (courseDetailsResponse!!.contentClassification != "Lecture") {
                            GlobalBus.getBus().postSticky(
                                BusEvents.AddCourseToWatchlist(
                                    courseDetailsResponse,
                                    text,
                                    text.substring(text.indexOf(" "))
                                )
                            )
                            watchlistIcon?.text =
                                resources.getString(R.string.fa_minus_circle_solid)
                            watchlistIcon?.tag = "REMOVE"
                        }
                    }
                } else {
                    GlobalBus.getBus().postSticky(
                        BusEvents.RemoveCourseFromWatchlist(
                            courseDetailsResponse
                        )
                    )
                    watchlistIcon?.text = resources.getString(R.string.fa_plus_circle_solid)
                    watchlistIcon?.tag = "ADD"
                }
            } else Dialogs.showNoNetworkWatchlistManagement(baseActivity)
        }
    }

    private fun postAddRemoveWatchlist(view: View) {
        GlobalBus.getBus().post(BusEvents.AddRemoveWatchlist(watchlistIcon))
    }

    private fun checkStreamAccessAndPlay() {
        val streamAccess = presenterFragment.getStreamAccess()
        // The trailer is identified by the literal English button label, so access checks are
        // skipped only when the label matches exactly.
        if (!streamAccess.isAllowed && playButton?.text.toString() != "Watch Trailer") {

            if (ConfigFlagUtil.getMembershipStatus() == 2 ){
                val models = Strings.createErrorDialogInfo(11, false)
                models.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                models.message = getString(R.string.attempt_to_play_lecture_membership_paused__message) + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate
                models.setOkText("Close")
                showErrorDialog(models)
            }else if ( ConfigFlagUtil.getMembershipStatus() == 3 && DraraTecPlusApplication.getInstance().appStateInfo.regSource == "Roku"){
                val models = Strings.createErrorDialogInfo(11, false)
                models.title = getString(R.string.apphold_roku_title)
                models.message = getString( R.string.apphold_roku_msg  )
                models.setOkText(getString(R.string.close))
                showErrorDialog(models)
            }else{
                val streamAccess1 = streamAccess.message
                // An empty denial message leaves the page without any dialog.
                if (streamAccess1 == "") {
                    baseActivity.onBackPressedDispatcher.onBackPressed()
                    return
                } else if (streamAccess1 == "Start Free Trial") {
                    val dialog = Dialog(baseActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_unauth_layout)
                    val message = resources.getString(R.string.play_message)
                    val modalContentValue =
                        (DraraTecPlusApplication.getInstance()).getGlobalEntitlementContentValue(
                            "program_page_player_modal_app",
                            message
                        )
                    val messagetxt = dialog.findViewById<TextView>(R.id.message)
                    messagetxt.text = modalContentValue

                    val startTrial = dialog.findViewById<Button>(R.id.trial_button)
                    startTrial.text = (DraraTecPlusApplication.getInstance())
                        .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                    startTrial.setOnClickListener { openSubscribeLoginFromPlayer(dialog, it) }
                    val signin = dialog.findViewById<Button>(R.id.signin_button)
                    if (!ConcatHelper.isSignedIn()) {
                        signin.visibility = View.VISIBLE
                        signin.setOnClickListener { openSignInLoginFromPlayer(dialog, it) }
                    } else {
                        // A signed-in user gets no sign-in button, so the dialog is shrunk to
                        // 270dp high and centred to fit the remaining buttons.
                        val lp = WindowManager.LayoutParams()
                        lp.copyFrom(dialog.window!!.attributes)
                        lp.height = UIUtil.dpToPx(baseActivity, 270f).toInt()
                        lp.gravity = Gravity.CENTER
                        dialog.window!!.attributes = lp
                        signin.visibility = View.GONE
                    }
                    val closeButton = dialog.findViewById<Button>(R.id.cancel_button)
                    closeButton.setOnClickListener { closePlayerDialog(dialog, it) }
                    dialog.show()
                    return
                } else {
                    val models = Strings.createErrorDialogInfo(11, false)
                    models.title = getString(R.string.access_denied)
                    models.message = streamAccess.message
                    models.setOkText(getString(R.string.close))
                    val instance = SimpleErrorDialogFragment.newInstance(models)
                    instance.setOkButtonListener(GoBackOnOkListener(instance, this))
                    baseActivity.showCustomFragmentDialog(instance)
                }
            }

            // Every denied path ends here, so the play logic below only runs for allowed access or
            // a trailer.
            return
        }
        // && binds tighter than ||. A trailer therefore plays whatever the access result, while
        // "Allow View Only" access never starts the player.
        if (streamAccess.isAllowed && streamAccess.message != "Allow View Only" || playButton?.text.toString() == "Watch Trailer") {
            if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                if (!NetworkStateUtil.isConnectedWifi(baseActivity)) {
                    // A completed download of the first lecture can be played without Wi-Fi.
                    val jsonHelper = JsonHelper()
                    jsonHelper.configure()
                    // Each call parses the course again from courseJSON. course.lectures must be
                    // non-null or the loop throws.
                    val course = jsonHelper.build().parse(Course::class.java, courseJSON) as Course
                    for (lecture: Lecture in course.lectures!!) {
                        // lectureNumber is a String, and only the lecture numbered "1" is checked
                        // for a download.
                        if (lecture.lectureNumber == "1") {
                            val download: Download? = DownloadManagerService.getInstance()
                                .getDownloadById(FileUtils.getLectureName(lecture))
                            if (download != null && download.status == 8) {
                                // Hands off to DelayedFragmentAction after 200 ms. The return
                                // stops the Wi-Fi dialog from also being shown.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    DelayedFragmentAction(
                                        this,
                                        0
                                    ), 200
                                )
                                return
                            }
                        }
                    }
                    val modals = SimpleErrorDialogInfo()
                    modals.message = baseActivity.getString(R.string.streaming_requires_wifi_text)
                    modals.setIsTwoButtonDialog(true)
                    modals.setOkText("Close")
                    modals.setCancelId(0)
                    modals.setCancelText("Change Setting")
                    modals.title = baseActivity.getString(R.string.streaming_requires_wifi)
                    val instance = SimpleErrorDialogFragment.newInstance(modals)
                    // The dialog cannot be dismissed by tapping outside it, so one of its two
                    // buttons must be used.
                    instance.isCancelable = false
                    instance.setOkButtonListener(
                        StartPlayerOnOkListener(
                            instance,
                            this
                        )
                    )
                    baseActivity.showCustomFragmentDialog(instance)
                    return
                }
                // An existing lecture adapter starts playback at lecture 1. Without one, only a
                // trailer can play, at lecture 0.
                if (mAdapter != null) {
                    AVPlayerActivity.newInstance(baseActivity, mAdapter).apply {
                        putExtra("lecturenumber", 1)
                        startActivity(this)
                    }
                } else if (playButton?.text.toString() == "Watch Trailer") {
                    try {
                        // The trailer adapter comes from the first pager page. A missing pager or
                        // a page of another type navigates back, leaving mAdapter null so no
                        // player starts.
                        val CourseLectureFragmentAdapter = mCourseLectureFragmentAdapter!!
                        val currentFragment = CourseLectureFragmentAdapter.getItem(0)
                                as LectureListFragment
                        mAdapter = currentFragment.mRecyclerAdapter
                    } catch (ignored: Exception) {
                        baseActivity.onBackPressedDispatcher.onBackPressed()
                    }
                    if (mAdapter != null) {
                        AVPlayerActivity.newInstance(baseActivity, mAdapter).apply {
                            putExtra("lecturenumber", 0)
                            startActivity(this)
                        }
                    }
                }
            } else {
                // Without the Wi-Fi-only setting, mAdapter is passed as it is, and the trailer
                // lookup above is not done.
                activity?.let {
                    AVPlayerActivity.newInstance(it, mAdapter).apply {
                        putExtra("lecturenumber", 1)
                        it.startActivity(this)
                    }
                }
            }
        }
    }

    private fun exitPipThenPlay(view: View) {
        GlobalBus.getBus().post(BusEvents.ExitPIP())
        val handler = Handler(Looper.getMainLooper())
        // Waits 2 s after asking picture-in-picture to close, then runs the full access check
        // again.
        handler.postDelayed({ checkStreamAccessAndPlay() }, 2000)
    }

    private fun openSubscribeLoginFromReady(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    private fun openSignInLoginFromReady(dialog: Dialog, view: View) {
        // Rebuilds a full lecture SKU from the bare course number, the reverse of
        // normalizeSkuOrCourse: "1234" becomes "ZV1234-L01".
        LoginPresenterFragment.setSKU("ZV" + productSKU + "-L01")
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        // Sign-in opens with NEW_TASK, while subscribe paths reorder to front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    private fun dismissReadyDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun startFreeTrialFromDialog(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        dialog.dismiss()
    }

    private fun signInFromDialog(dialog: Dialog, view: View) {
        // Unlike the player and ready dialogs, this passes the stored sku as it is, without adding
        // a prefix or suffix.
        LoginPresenterFragment.setSKU(sku)
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        dialog.dismiss()
    }

    private fun closeUnauthDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun closePlayerDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun openSubscribeLoginFromPlayer(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    private fun openSignInLoginFromPlayer(dialog: Dialog, view: View) {
        LoginPresenterFragment.setSKU("ZV" + productSKU + "-L01")
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }
}
