package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Course
import unnamed.ActionRunnable
import unnamed.AppBarOffsetListener
import unnamed.ClickHandler
import unnamed.ConfigFlagUtil
import unnamed.CourseClickListener
import unnamed.DelayedFragmentAction
import unnamed.ExpandRunnable
import unnamed.JsonHelper
import unnamed.UserDetailsUtil

class CourseFragment : BaseFragment() {

    private var mTag: String? = null
    private var mRootView: View? = null
    private var coursePageRoot: LinearLayout? = null
    private var viewPager: NoSwipeViewPager? = null
    private var partnerLogo: ImageView? = null
    private var playButton: Button? = null
    private var watchlistButton: LinearLayout? = null
    private var watchlistIcon: TextView? = null
    private var overviewText: TextView? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private var bottomSheetCoordinator: CoordinatorLayout? = null
    private var recommendationsRecyclerView: RecyclerView? = null
    var bottomSheet: LinearLayout? = null
    private var poster: ImageView? = null
    private var playLectureSplash: ImageView? = null
    private var actionsPanel: LinearLayout? = null
    private var actionsPanel1: LinearLayout? = null
    private var actionsPanel2: LinearLayout? = null
    private var bottomSheetImage: ImageView? = null
    private var actionsPanelResources: LinearLayout? = null
    private var courseTitle: TextView? = null
    private var courseDescription: TextView? = null
    private var courseGuidebookLayout: LinearLayout? = null
    private var guidebookIcon: TextView? = null
    private var courseGuidebookLink: TextView? = null
    private var pdfProgressBar: ProgressBar? = null
    private var transcriptLayout: LinearLayout? = null
    private var transcriptIcon: TextView? = null
    private var transcriptLink: TextView? = null
    private var transcriptProgressBar: ProgressBar? = null
    private var mFirstLoad: Boolean? = null
    /**
     * Runnables posted here always run on the UI thread, so they may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var productSKU : String? = null
    private var courseDetailsResponse: Course? = null
    private var expandTrigger: LinearLayout? = null
    private var widgetFunc : String? = null
    private var pSKU: String? = null
    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null
    private var courseJSON : String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (baseActivity as MainActivity).mToolBar.visibility = View.VISIBLE
        // The presenter needs this back-reference before the course request or setCourseDetails
        // calls below.
        this.presenterFragment.baseFragment = this
        (baseActivity as MainActivity).setCurrentCourse(null)

        val boldTypeface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_bold)
        val regTypeface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_regular)

        var bundle = this.arguments
        // Arguments are consumed once and cleared below, so a later onCreateView on the same
        // instance neither re-requests details nor re-parses the JSON.
        if (bundle != null) {
            this.mTag = bundle.getString("tag")
            if (mTag != null) {
                (baseActivity as MainActivity).mActionText.text = bundle.getString("nav")
            }
            // Online, course details are requested from the presenter by trimmed SKU; offline, the
            // course is parsed from the "courseJSON" argument instead, so that argument must be
            // present when there is no network.
            if (NetworkStateUtil.isNetworkOnline()) {
                widgetFunc = bundle.getString("widgetFunc")
                productSKU = bundle.getString("productSKU")
                // Precondition: the bundle carries a non-null "productSKU", and a "ZV"/"ZA" SKU
                // has a "-" after its prefix, or substring throws. The prefix and everything from
                // the last "-" are dropped, e.g. "ZV1234-A" gives "1234"; other SKUs pass through
                // unchanged.
                pSKU = if (productSKU!!.startsWith("ZV")) {
                    productSKU!!.substring(productSKU!!.indexOf("V") + 1, productSKU!!.lastIndexOf("-"))
                } else if (productSKU!!.startsWith("ZA")) {
                    productSKU!!.substring(productSKU!!.indexOf("A") + 1, productSKU!!.lastIndexOf("-"))
                } else {
                    productSKU!!
                }
                setProductSKU(pSKU)
                presenterFragment.requestCourseDetails(pSKU)
            } else {
                widgetFunc = bundle.getString("widgetFunc")
                courseJSON = bundle.getString("courseJSON")
                productSKU = bundle.getString("productSKU")
                // Same SKU trimming as the online branch, e.g. "ZA56-7" gives "56", so both paths
                // key the course the same way.
                pSKU = if (productSKU!!.startsWith("ZV")) {
                    productSKU!!.substring(productSKU!!.indexOf("V") + 1, productSKU!!.lastIndexOf("-"))
                } else if(productSKU!!.startsWith("ZA")){
                    productSKU!!.substring(productSKU!!.indexOf("A") + 1, productSKU!!.lastIndexOf("-"))
                } else {
                    productSKU!!
                }
                setProductSKU(pSKU)
                val jsonHelper = JsonHelper()
                jsonHelper.configure()
                // Throws if the parsed value is not a Course; the result is handed to both the
                // presenter and the activity so either can read it without a request.
                courseDetailsResponse = jsonHelper.create().fromJson(Course::class.java, courseJSON) as Course
                presenterFragment.setCourseDetails(courseDetailsResponse)
                (baseActivity as MainActivity).setCurrentCourse(courseDetailsResponse)
            }
            //clear the initial arguments
            this.arguments = null
        }


        // The root view is kept across onCreateView calls; inflation, view lookups and listener
        // wiring run only the first time, while the bottom-sheet setup after this block runs on
        // every call.
        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.fragment_course, container, false)
            mFirstLoad = true
            coursePageRoot = mRootView?.findViewById(R.id.course_page_root)
            val signUpView = mRootView?.findViewById<RelativeLayout>(R.id.start_free_trial_subheader)
            val headerButtonValue = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue("header_signup_button", true)
            val appVariant = ConfigFlagUtil.getAppVariant()
            // The sign-up subheader is hidden whenever the "header_signup_button" flag is false or
            // the app variant is 1, regardless of user state.
            if(!headerButtonValue || appVariant == 1){
                signUpView?.setVisibility(View.GONE)
            } else {
                // True unless both user checks hold; a non-null nav tag also keeps the subheader
                // hidden.
                if (!UserDetailsUtil.isPlusEam() || !UserDetailsUtil.isEamPlusPlus()) {
                    if(mTag != null){
                        signUpView?.visibility = View.GONE
                    } else {
                        signUpView?.visibility = View.VISIBLE
                        val signUpButton = mRootView?.findViewById<FontFaceButton>(R.id.btn_free_trial)
                        val signUpText = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                        signUpButton?.text = signUpText
                        signUpButton?.setOnClickListener(CourseClickListener(this, 0))
                    }
                }
            }
            viewPager = mRootView?.findViewById(R.id.viewPager)
            mCourseLectureFragmentAdapter = if (mTag != null) {
                CourseLectureFragmentPagerAdapter(this, mTag, baseActivity)
            } else {
                CourseLectureFragmentPagerAdapter(this, baseActivity)
            }
            this.viewPager?.adapter = mCourseLectureFragmentAdapter
            this.viewPager?.disableScroll(true)
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate their fragments.
            this.viewPager?.offscreenPageLimit = 3
            partnerLogo = mRootView?.findViewById(R.id.partner_logo)
            playButton = mRootView?.findViewById(R.id.hero_play_button)
            watchlistButton = mRootView?.findViewById(R.id.course_watchlist)
            watchlistIcon = mRootView?.findViewById(R.id.watchlist_icon)
            watchlistIcon?.tag = "ADD"

            mainHandler.post(checkRunnable)

            playLectureSplash = mRootView?.findViewById(R.id.playlecturesplash)

            if (baseActivity.isTablet) {
                overviewText = mRootView?.findViewById(R.id.overview_text)
                if (baseActivity.isTablet && mRootView != null) {

                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        val outMetrics = DisplayMetrics()
                        val display = baseActivity.windowManager.defaultDisplay
                        display.getMetrics(outMetrics)

                        val width = outMetrics.widthPixels

                        // Text takes two-thirds of the screen width with integer division, e.g.
                        // 1000 px gives 1000 - 333 = 667 px.
                        overviewText?.layoutParams?.width = width - (width / 3)
                        overviewText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        overviewText?.requestLayout()

                    } else {
                        // Portrait tablets use a fixed 600 dp width instead of a fraction of the
                        // screen.
                        overviewText?.layoutParams?.width = UIUtil.dpToPx(baseActivity, 600f).toInt()
                        overviewText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        overviewText?.requestLayout()

                    }

                } else {
                    if (mRootView != null) {
                        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            tabsStrip?.layoutParams?.height = UIUtil.dpToPx(getBaseActivity(), 45f).toInt()
                            tabsStrip?.requestLayout()

                        } else {
                            tabsStrip?.layoutParams?.height = UIUtil.dpToPx(getBaseActivity(), 83f).toInt()
                            tabsStrip?.requestLayout()
                        }
                    }
                }

                poster = mRootView?.findViewById(R.id.poster)
            }

            if (baseActivity.isTablet || baseActivity.isBigTablet) {
                playButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)

            } else {
                playButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
            }

            actionsPanel = mRootView?.findViewById(R.id.actions_panel)
            actionsPanel1 = mRootView?.findViewById(R.id.actions_panel1)
            actionsPanel2 = mRootView?.findViewById(R.id.actions_panel2)

            //Resource Panel Initialization
            courseTitle  = mRootView?.findViewById(R.id.course_title)
            courseDescription  = mRootView?.findViewById(R.id.course_description)
            actionsPanelResources = mRootView?.findViewById<LinearLayout>(R.id.actions_panel_resources)
            courseGuidebookLayout = mRootView?.findViewById(R.id.course_guidebook)
            guidebookIcon = mRootView?.findViewById(R.id.course_guidebook_icon)
            courseGuidebookLink  = mRootView?.findViewById(R.id.course_guidebook_link)
            pdfProgressBar = mRootView?.findViewById(R.id.pdf_progress_bar)
            // Progress is expressed on a 0..100 scale.
            pdfProgressBar?.max = 100
            transcriptLayout = mRootView?.findViewById(R.id.transcript)
            transcriptIcon = mRootView?.findViewById(R.id.transcript_icon)
            transcriptLink  = mRootView?.findViewById(R.id.transcript_link)
            transcriptProgressBar = mRootView?.findViewById(R.id.transcript_progress_bar)
            transcriptProgressBar?.max = 100

            watchlistButton?.apply {
                if (baseActivity.isTablet) {
                    setOnClickListener(CourseClickListener(this@CourseFragment, 1))
                } else {
                    setOnClickListener(CourseClickListener(this@CourseFragment, 2))
                }
            }

            playButton?.apply {
                setOnClickListener(CourseClickListener(this@CourseFragment, 3))
            }

            tabsStrip = mRootView?.findViewById(R.id.tabs)
            tabsStrip?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            tabsStrip?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Posted so the action runs after this view hierarchy has been laid out.
            coursePageRoot?.post(DelayedFragmentAction(this, 1))
            tabsStrip?.setViewPager(viewPager)
            CoilHelper.setThemeBackground(context, tabsStrip)
            // The first tab starts bold to match currentItem 0, before any page selection fires.
            if(tabsStrip?.getTabAt(0)!=null)
                (tabsStrip?.getTabAt(0) as TextView).typeface = boldTypeface
            if(!UserDetailsUtil.isPlusEam() || !UserDetailsUtil.isEamPlusPlus()){

                mRootView?.findViewById<View>(R.id.no_click_toolbar)?.layoutParams?.height = UIUtil.dpToPx(baseActivity, 85f).toInt()
            }

            val appBarLayout = mRootView?.findViewById<AppBarLayout>(R.id.app_toolbar_layout)
            appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Bolds the selected tab and sets the rest to regular; the loop bound is the
                // pager's attached child count, not the adapter's page count.
                override fun onPageSelected(position: Int) {
                    val count: Int = viewPager!!.childCount
                    for (i in 0 until count) {
                        if (viewPager!!.currentItem == i) {
                            if (tabsStrip?.getTabAt(i) != null)
                                (tabsStrip?.getTabAt(i) as TextView).typeface = boldTypeface
                        } else {
                            if (tabsStrip?.getTabAt(i) != null)
                                (tabsStrip?.getTabAt(i) as TextView).typeface = regTypeface
                        }
                    }
                }
            })
            viewPager?.currentItem = 0

        }

        bottomSheet = mRootView?.findViewById(R.id.bottom_sheet)
        bottomSheetCoordinator = mRootView?.findViewById(R.id.bottom_sheet_rec)
        recommendationsRecyclerView = mRootView?.findViewById(R.id.recommendationsRecyclerView)

        // Requires the layout to contain bottom_sheet; the !! throws otherwise.
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        expandTrigger = mRootView?.findViewById(R.id.expand_trigger)
        bottomSheetImage = mRootView?.findViewById(R.id.iv_bottom_sheet)
        val windowHeight = Resources.getSystem().displayMetrics.heightPixels
        if (baseActivity.isTablet || baseActivity.isBigTablet) {
            val orientation = resources.configuration.orientation
        }

        val targetHeight = bottomSheetTargetHeightInPx
        // Posted so the target height is applied after the sheet is attached and measured.
        bottomSheet?.post( ActionRunnable(targetHeight, 2, this) )

        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // 3 is BottomSheetBehavior.STATE_EXPANDED: the arrow points down, toward
                    // collapsing.
                    3 -> {
                        bottomSheetImage?.setImageResource(R.drawable.ic_triangle_down)
                    }
                    // 4 is BottomSheetBehavior.STATE_COLLAPSED: the arrow points up, toward
                    // expanding.
                    4 -> {
                        bottomSheetImage?.setImageResource(R.drawable.ic_triangle_up)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        }
        // Registered on each view creation, so the arrow icon follows the sheet state from now on.
        sheetBehavior.addBottomSheetCallback(callback)
        expandTrigger?.post(ExpandRunnable(8, sheetBehavior, this) )
        expandTrigger?.setOnClickListener( ClickHandler( 4, sheetBehavior ) )
        sheetBehavior.J(false)

        return mRootView
    }
}
