package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.models.StreamAccess
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Course
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.DelayedFragmentAction
import unnamed.DialogButtonClickListener
import unnamed.DismissDialogClickListener
import unnamed.Strings

class CourseFragment : BaseFragment() {

    private var courseTitle: TextView? = null
    private var courseDescription: TextView? = null
    private var actionsPanel: LinearLayout? = null
    private var actionsPanel1: LinearLayout? = null
    private var actionsPanel2: LinearLayout? = null
    private var courseGuidebookLayout: LinearLayout? = null
    private var transcriptLayout: LinearLayout? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private var playLectureSplash: ImageView? = null
    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null
    private var productSKU: String? = null
    private var widgetFunc: String? = null
    private var courseDetailsResponse: Course? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps fields such as courseDetailsResponse, productSKU and
        // widgetFunc across configuration changes, so onCourseReady can still read the course
        // after a rotation.
        retainInstance = true
    }
    
    fun onCourseDetailsResponse(courseDetails: Course?) {
        if (courseDetails==null) {
            (baseActivity as? MainActivity)?.run {
                onBackPressedDispatcher?.onBackPressed()
            }
            (baseActivity as? MainActivity)?.noCourseFoundMessage()
        } else {
            // post() queues the action on the main looper, so it runs only after this method
            // returns, even when this is called on the main thread.
            Handler(Looper.getMainLooper()).post(DelayedFragmentAction(this, 4))

            this.courseDetailsResponse = courseDetails
            Log.i("CourseFragment", courseDetails.courseID!!)

            // update actionsPanel
            val courseGuidebookPath: String? = presenterFragment.getCourseGuidebookPath()
            // Throws if the presenter has no stream access yet, so stream access must be loaded
            // before course details are delivered.
            val streamAccess = presenterFragment.getStreamAccess()!!
            if (streamAccess.isAllowed == true &&
                !streamAccess.message.contains("Allow View Only") &&
                courseGuidebookPath != null
            ) {
                courseGuidebookLayout?.visibility = View.VISIBLE
                courseGuidebookLayout?.setOnClickListener(
                    GuideBookClickListener(
                        courseDetails.courseID!!,
                        courseDetails.name!!,
                        courseGuidebookPath
                    )
                )
            } else {
                courseGuidebookLayout?.visibility = View.GONE
            }

            // This must stay after the access check: with config flag 1, any guidebook path shows
            // the button again, even if access was denied or is view-only.
            if (ConfigFlagUtil.getConfigFlag() == 1 && courseGuidebookPath != null) {
                courseGuidebookLayout?.visibility = View.VISIBLE
                courseGuidebookLayout?.setOnClickListener(
                    GuideBookClickListener(
                        courseDetails.courseID!!,
                        courseDetails.name!!,
                        courseGuidebookPath
                    )
                )
            }

            // Show the Guidebook button in offline mode if it is available
            if (!NetworkStateUtil.isNetworkOnline()) {
                // When offline, the button is made visible whenever a path exists, whatever the
                // stream access says; no click listener is set here.
                if (courseGuidebookPath != null) {
                    courseGuidebookLayout?.visibility = View.VISIBLE
                }
            }

            updatePDFIcon("guidebook_")

            // Populate the course image, title and description from the Course object
            val courseImageUri: Uri? =
                Uri.parse(Tools.getImageUrl(courseDetails.courseID + "/swatch/" + courseDetails.courseImageFilename))
            if (courseImageUri != null) {
                // Blocked URLs are skipped, and the splash keeps whatever image it already shows.
                if (!Tools.isBlockedUrl(courseImageUri.toString())) {
                    playLectureSplash?.loadRemoteImage(courseImageUri.toString(),
                        R.drawable.no_image,
                        R.drawable.no_image,
                        false)
                }
            }

            // Every occurrence of this two-character sequence becomes a single space before HTML
            // parsing. Neither character is a regex metacharacter, so the regex matches literally.
            courseTitle!!.setText(
                Html.fromHtml(
                    courseDetails.name!!.replace("\u00e2\u20ac".toRegex(), " "),
                    Html.FROM_HTML_MODE_LEGACY
                )
            )
            courseDescription!!.setText(
                Html.fromHtml(
                    courseDetails.description!!.replace(
                        "\u00e2\u20ac".toRegex(),
                        " "
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            )

            // Hide the second tab when the course has no instructors (and, on phones,
            // no wondrium description either).
            if (baseActivity.isTablet) {
                // use event bus to communicate
                if (courseDetails.professorProductIDs!=null) {
                    // On tablets the details go over the bus only when at least one instructor
                    // exists. A null or empty list hides tab 1 instead.
                    if (courseDetails.professorProductIDs!!.size > 0) {
                        GlobalBus.getBus().post(
                            BusEvents.PopulateCourseDetails(courseDetails)
                        )
                    } else {
                        this.tabsStrip!!.getTabAt(1).visibility = View.GONE
                    }
                } else {
                    this.tabsStrip!!.getTabAt(1).visibility = View.GONE
                }
            } else {
                // On phones tab 1 is hidden only when there are no instructors and no wondrium
                // description.
                if ((courseDetails.professorProductIDs==null ||
                    courseDetails.professorProductIDs!!.size <= 0) &&
                    (courseDetails.wondriumDescription == null ||
                    courseDetails.wondriumDescription!!.length == 0)) {
                    this.tabsStrip!!.getTabAt(1).visibility = View.GONE
                } else {
                    // A sticky post stays on the bus, so a subscriber that registers after this
                    // call still receives the details.
                    GlobalBus.getBus().postSticky(
                        BusEvents.MobilePopulateCourseDetails(
                            courseDetails
                        )
                    )
                }
            }

            // Gives every lecture a back-reference to its course. Throws if lectures is null.
            for (n in 0 until courseDetails.lectures!!.size) {
                courseDetails.lectures!!.get(n).course = courseDetails
            }

            // Populate the lecture list fragment while offline
            if (!NetworkStateUtil.isNetworkOnline()) {

                // Only SKUs starting with "ZV" or "ZA" are passed to the list; all others pass
                // null. productSKU must be set before this runs or !! throws.
                if (productSKU!!.startsWith("ZV") || productSKU!!.startsWith("ZA")) {
                    // The list is filled only if the first pager fragment is already added.
                    // Otherwise this call does nothing.
                    if (mCourseLectureFragmentAdapter!!.getItem(0).isAdded()) {
                        (mCourseLectureFragmentAdapter!!.getItem(0) as LectureListFragment).populateList(
                            courseDetails.lectures,
                            productSKU, widgetFunc
                        )

                    }
                } else {
                    if (mCourseLectureFragmentAdapter!!.getItem(0).isAdded()) {
                        (mCourseLectureFragmentAdapter!!.getItem(0) as LectureListFragment).populateList(
                            courseDetails.lectures,
                            null, widgetFunc
                        )
                    }
                }
            }
        }
    }

    /**
     * Needs onCourseDetailsResponse to have stored the course first: showing the guidebook or
     * transcript dereferences courseDetailsResponse with !!.
     */
    fun onCourseReady(streamAccess: StreamAccess) {
        val courseGuidebookPath: String? = presenterFragment.getCourseGuidebookPath()
        if (streamAccess.isAllowed == true &&
                !streamAccess.message.contains("Allow View Only") &&
            courseGuidebookPath != null
        ) {
            courseGuidebookLayout!!.visibility = View.VISIBLE
            courseGuidebookLayout!!.setOnClickListener(
                GuideBookClickListener(
                    this.courseDetailsResponse!!.courseID!!,
                    this.courseDetailsResponse!!.name!!,
                    courseGuidebookPath
                )
            )
        } else {
            courseGuidebookLayout!!.visibility = View.GONE
        }

        if (ConfigFlagUtil.getConfigFlag() == 1 && courseGuidebookPath != null) {
            courseGuidebookLayout!!.visibility = View.VISIBLE
            courseGuidebookLayout!!.setOnClickListener(
                GuideBookClickListener(
                    this.courseDetailsResponse!!.courseID!!,
                    this.courseDetailsResponse!!.name!!,
                    courseGuidebookPath
                )
            )
        }

        // transcript
        val transcriptPath: String? = presenterFragment.getTranscriptPath()
        if (transcriptPath==null) {
            transcriptLayout!!.visibility = View.GONE
        } else {
            transcriptLayout!!.visibility = View.VISIBLE
            // The transcript reuses GuideBookClickListener, with the transcript path in place of
            // the guidebook path.
            transcriptLayout!!.setOnClickListener(
                GuideBookClickListener(
                    this.courseDetailsResponse!!.courseID!!,
                    this.courseDetailsResponse!!.name!!,
                    transcriptPath
                )
            )
        }

        // check for 1 panel or 2 panel condition and reset weight of panels as required
        if (actionsPanel1!=null && actionsPanel2!=null) {
            // Both sub-panels exist only in some layouts. If both buttons are hidden, the whole
            // second panel is hidden.
            if (courseGuidebookLayout!!.visibility==View.GONE &&
                transcriptLayout!!.visibility==View.GONE) {
                actionsPanel2!!.visibility = View.GONE
            } else {
                actionsPanel2!!.visibility = View.VISIBLE

                if ((courseGuidebookLayout!!.visibility==View.VISIBLE) &&
                    (transcriptLayout!!.visibility==View.VISIBLE)) {
                    // 2 panel
                    actionsPanel!!.orientation = LinearLayout.VERTICAL
                    // Two children of weight 1 in a weightSum of 2 split the vertical space
                    // evenly.
                    actionsPanel!!.weightSum = 2.0f
                    val para = actionsPanel1!!.layoutParams as LinearLayout.LayoutParams
                    para.weight = 1.0f
                    actionsPanel1!!.layoutParams = para
                    actionsPanel1!!.weightSum = 3.0f
                    // The same LayoutParams object is shared by both panels, so a later change to
                    // para affects both.
                    actionsPanel2!!.layoutParams = para
                    actionsPanel2!!.weightSum = 3.0f
                } else {
                    // single panel
                    actionsPanel!!.orientation = LinearLayout.HORIZONTAL
                    // Width 0 lets the weights decide width: panel 1 gets 2 of 3 parts and panel 2
                    // gets 1.
                    actionsPanel!!.weightSum = 3.0f
                    var para = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f
                    )
                    actionsPanel1!!.layoutParams = para
                    actionsPanel1!!.weightSum = 2.0f
                    para = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                    )
                    // This margin is in raw pixels, not dp.
                    para.leftMargin = 10
                    actionsPanel2!!.layoutParams = para
                    actionsPanel2!!.weightSum = 1.0f
                }
            }
        } else {
            // Starts at 4 and drops by one for each hidden button. For example, only the
            // transcript hidden gives 3, and both hidden gives 2.
            var weight = 4
            if (courseGuidebookLayout!!.visibility==View.GONE) {
                weight--
            }
            if (transcriptLayout!!.visibility==View.GONE) {
                weight--
            }
            actionsPanel!!.weightSum=weight.toFloat()
        }

        updatePDFIcon("transcript_")

        // Populate the lecture list fragment
        val courseDetails: Course? = presenterFragment.getCourseDetails()
        if (productSKU!!.startsWith("ZV") || productSKU!!.startsWith("ZA")) {
            if (mCourseLectureFragmentAdapter!!.getItem(0).isAdded()) {
                (mCourseLectureFragmentAdapter!!.getItem(0) as LectureListFragment)
                    .populateList(
                        courseDetails?.lectures,
                        productSKU,
                        widgetFunc)
            }
        } else {
            if (mCourseLectureFragmentAdapter!!.getItem(0).isAdded()) {
                (mCourseLectureFragmentAdapter!!.getItem(0) as LectureListFragment)
                    .populateList(
                        courseDetails?.lectures,
                        null,
                        widgetFunc)
            }
        }

        // Restriction dialogs are considered only when access is denied, the course is loaded and
        // the app reports limited access.
        if (courseDetailsResponse != null && !streamAccess.isAllowed) {
            if (DraraTecPlusApplication.getInstance()
                    .hasLimitedAccess()
            ) {
                var isLimitedAccessCourse = false
                // Only the value 1 marks a limited-access course; null and any other value count
                // as not limited.
                val courseLimitedAccess = courseDetailsResponse!!.courseLimitedAccess
                if (courseLimitedAccess != null) {
                    if (courseLimitedAccess == 1) {
                        isLimitedAccessCourse = true
                    }
                }

                // before going further, check if this is for an mdl course only where it
                // is getting restricted to users
                val mdlRestricted = courseDetailsResponse?.isCourseMdlOnly == true

                // Limited-access courses skip both the error dialog and the sign-up modal.
                if (!isLimitedAccessCourse) {
                    // if "Start Free Trial" message is not coming back, just show the
                    // access denied message
                    if (!streamAccess.message.contains("Start Free Trial")) {
                        val info = Strings.createErrorDialogInfo(11, false)
                        info.title = getString(R.string.access_denied)
                        info.message = streamAccess.message
                        info.okText = getString(R.string.close)
                        showErrorDialog(info)

                        Handler(Looper.getMainLooper()).post(
                            DelayedFragmentAction(
                                this, 2
                            )
                        )

                        return
                    } else {
                        // start free trial message coming back: offer the sign up modal
                        if (widgetFunc?.contains("CW") == true &&
                            !ConcatHelper.hasSubscription() &&
                            !mdlRestricted
                        ) {
                            val dialog = Dialog(baseActivity)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            // Back presses and outside touches do not dismiss it; only the dialog
                            // buttons close it.
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.custom_unauth_layout)
                            val dialogMessageDefault = resources.getString(R.string.play_message)
                            // The server-provided entitlement text is used, with the play_message
                            // resource as the fallback.
                            val message =
                                DraraTecPlusApplication.getInstance()
                                    .getGlobalEntitlementContentValue(
                                        "program_page_player_modal_app",
                                        dialogMessageDefault
                                    )
                            val dialogMessage = dialog.findViewById<TextView>(R.id.message)
                            dialogMessage.text = message
                            val trialButton = dialog.findViewById<Button>(R.id.trial_button)
                            trialButton.text =
                                DraraTecPlusApplication.getInstance()
                                    .getSubPlansContentValue(
                                        "sign_up_button_text",
                                        "Start Free Trial"
                                    )
                            trialButton.setOnClickListener(
                                DialogButtonClickListener(
                                    this,
                                    dialog,
                                    3
                                )
                            )
                            val buttonSignin = dialog.findViewById<Button>(R.id.signin_button)
                            if (!ConcatHelper.isSignedIn()) {
                                buttonSignin.visibility = View.VISIBLE
                                buttonSignin.setOnClickListener(
                                    DialogButtonClickListener(
                                        this,
                                        dialog,
                                        6
                                    )
                                )
                            } else {
                                // For signed-in users the sign-in button is hidden and the window
                                // is fixed at 270dp tall and centered. copyFrom keeps the other
                                // existing window attributes.
                                val params: WindowManager.LayoutParams =
                                    WindowManager.LayoutParams()
                                params.copyFrom(dialog.window!!.getAttributes())
                                params.height = UIUtil.dpToPx(baseActivity, 270F).toInt()
                                params.gravity = Gravity.CENTER
                                dialog.window!!.attributes = params
                                buttonSignin.visibility = View.GONE
                            }
                            val cancelButton = dialog.findViewById<Button>(R.id.cancel_button)
                            cancelButton.setOnClickListener(
                                DismissDialogClickListener(
                                    dialog,
                                    5
                                )
                            )
                            dialog.show()

                            // Queued after show(), so action 6 runs once the dialog is already
                            // displayed.
                            Handler(Looper.getMainLooper()).post(
                                DelayedFragmentAction(
                                    this, 6
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
