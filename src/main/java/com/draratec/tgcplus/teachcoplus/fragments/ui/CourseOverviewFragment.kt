/*
 * Shows a course's overview and its professors, loading professors one request at a time and
 * wiring an "also by" tray that navigates to another course. Course data arrives through GlobalBus
 * subscriber methods, and registration is tied to start, stop, pause, resume and hidden changes.
 * Incoming data goes to populateCourseDetails or getCourseOverview, which reset index and request
 * the first professor ID through requestProfessor. updateCourseProfessor and
 * clearUpdateCourseProfessor then advance index and request the next ID until index equals the ID
 * count, at which point the loading view is hidden. One ID fills the single-professor layout;
 * several fill the RecyclerView adapter.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.HomeListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.ProfessorListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.draratec.tgcplus.teachcoplus.widgets.FadeLineSpan
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTypeSpan
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView
import com.dorririx.greatcoursesplus.models.Course
import com.dorririx.greatcoursesplus.models.Product

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.configs.Configuration
import draratec.com.framework.models.response.ProfessorCourseResponse
import draratec.com.framework.utils.StringUtil

import androidx.recyclerview.widget.LinearSmoothScroller
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeNavigate
import org.greenrobot.eventbus.Subscribe

class CourseOverviewFragment : BaseFragment() {
    /**
     * Position in the course's professorProductIDs of the next expected professor response.
     * Populate methods set it to 0, and each professor callback adds one.
     */
    private var index = 0
    /**
     * Cached root view. Because of retainInstance, onCreateView reuses it and binds the lateinit
     * views only on the first inflation.
     */
    private var mRootView: View? = null
    private var poster: ImageView? = null
    /**
     * True while the overview text is expanded. Each click of fullOverviewButton flips it, and it
     * is not reset when new course text arrives.
     */
    var isOverviewClicked = false
    /**
     * True while the professor biography is expanded, flipped by each click of fullDetailsButton.
     */
    var isDetailsClicked = false
    private var courseDetailsResponse: Course? = null
    private lateinit var mRecyclerView: RecyclerView

    private var mRecyclerAdapter: ProfessorListAdapter? = null
    /**
     * Professors gathered while several IDs are shown in the RecyclerView. Only
     * updateCourseProfessor adds to it, and it is cleared before each new request chain.
     */
    private lateinit var professorList: ArrayList<ProfessorCourseResponse?>
    private lateinit var professorLayout: LinearLayout
    private lateinit var overviewSection: RelativeLayout
    private lateinit var courseOverview: LinearLayout
    private lateinit var overviewText: TextView
    private lateinit var courseTitle: TextView
    private lateinit var subtitle: TextView
    private lateinit var aboutTheProfessorHeader: RelativeLayout
    private lateinit var title: TextView
    private lateinit var fullPlusIcon: TextView
    private lateinit var fullOverviewPlusIcon: TextView
    private lateinit var description: TextView
    private lateinit var quote: TextView
    private lateinit var alsoByProfessorHeader: RelativeLayout
    private lateinit var alsoByText: TextView
    private lateinit var alsoByProfessorListView: HorizontalView
    private lateinit var fullDetailsButton: LinearLayout
    lateinit var fullOverviewButton: LinearLayout
    private lateinit var fullDetailsText: TextView
    private lateinit var fullOverviewText: TextView
    /**
     * Rebuilt for each professor from the non-negative IDs in professorCourses, then filtered by
     * ExcludeUtil before it reaches the tray adapter.
     */
    private lateinit var alsoByProfList: ArrayList<Product>


    override fun getLayoutResId(): Int {
        return R.layout.fragment_course_overview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so mRootView and the bound
        // views persist with it.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates and binds only once. A later call returns the cached hierarchy, so the
        // listeners and adapter below are attached a single time.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false)
            courseOverview = mRootView!!.findViewById<View>(R.id.course_overview) as LinearLayout
            CoilHelper.setThemeBackground(context, courseOverview)
            overviewSection = mRootView!!.findViewById<View>(R.id.overview_section) as RelativeLayout
            overviewText = mRootView!!.findViewById<View>(R.id.overview_text) as TextView
            courseTitle = mRootView!!.findViewById<View>(R.id.course_title) as TextView
            aboutTheProfessorHeader =
                mRootView!!.findViewById<View>(R.id.about_the_professor_header) as RelativeLayout
            professorLayout =
                mRootView!!.findViewById<View>(R.id.about_the_professor_layout) as LinearLayout
            alsoByProfList = ArrayList()

            title = mRootView!!.findViewById<View>(R.id.title) as TextView
            subtitle = mRootView!!.findViewById<View>(R.id.subtitle) as TextView
            poster = mRootView!!.findViewById<View>(R.id.poster) as ImageView
            description = mRootView!!.findViewById<View>(R.id.description_text) as TextView
            quote = mRootView!!.findViewById<View>(R.id.professor_quote) as TextView
            alsoByProfessorHeader =
                mRootView!!.findViewById<View>(R.id.also_by_professor_header) as RelativeLayout
            alsoByText = mRootView!!.findViewById<View>(R.id.also_by_text) as TextView
            alsoByProfessorListView =
                mRootView!!.findViewById<View>(R.id.also_by_professor) as HorizontalView
            fullDetailsButton = mRootView!!.findViewById(R.id.full_details_layout) as LinearLayout
            fullDetailsText = mRootView!!.findViewById(R.id.show_full_details) as TextView
            fullPlusIcon = mRootView!!.findViewById(R.id.full_plus_icon) as TextView
            // Toggles the biography. Collapsing sets 5 lines and re-adds the fading span from
            // CoilHelper. Expanding lifts the line limit and strips every FadeLineSpan so no fade
            // is drawn over full text.
            fullDetailsButton.setOnClickListener { // Code here to show larger description, similar to expand/collapse
                // Currently expanded, so this branch collapses it.
                if (isDetailsClicked) {
                    fullDetailsText.text = "Show Full Details"
                    description.maxLines = 5
                    description.text = SpannableStringBuilder().append(
                        description.text,
                        CoilHelper.setFadingLineSpan(),
                        51
                    )
                    fullPlusIcon.text = resources.getString(R.string.fa_plus_solid)
                } else {
                    fullDetailsText.text = "Collapse Details"
                    description.maxLines = Int.MAX_VALUE
                    val spannable = SpannableString(description.text)
                    // Copies the text into a new SpannableString first, because spans are removed
                    // from the copy and the copy is then set back on the TextView.
                    for (span in spannable.getSpans(
                        0,
                        description.text.length,
                        FadeLineSpan::class.java
                    )) spannable.removeSpan(span)
                    description.text = spannable
                    fullPlusIcon.text = resources.getString(R.string.fa_minus_solid)
                }
                isDetailsClicked = !isDetailsClicked
            }
            fullOverviewButton = mRootView!!.findViewById(R.id.full_overview_layout) as LinearLayout
            fullOverviewText = mRootView!!.findViewById(R.id.show_full_overview) as TextView
            fullOverviewPlusIcon = mRootView!!.findViewById(R.id.full_overview_plus_icon) as TextView
            // Same expand and collapse toggle as the biography, but for the course overview.
            // Whether this button is shown at all is decided in showOverviewExpander.
            fullOverviewButton.setOnClickListener { // Code here to show larger description, similar to expand/collapse
                if (isOverviewClicked) {
                    fullOverviewText.text = "Show Full Details"
                    overviewText.maxLines = 5
                    overviewText.text = SpannableStringBuilder().append(
                        overviewText.text,
                        CoilHelper.setFadingLineSpan(),
                        51
                    )
                    fullOverviewPlusIcon.text = resources.getString(R.string.fa_plus_solid)
                } else {
                    fullOverviewText.text = "Collapse Details"
                    overviewText.maxLines = Int.MAX_VALUE
                    val spannable = SpannableString(overviewText.text)
                    for (span in spannable.getSpans(
                        0,
                        overviewText.text.length,
                        FadeLineSpan::class.java
                    )) spannable.removeSpan(span)
                    overviewText.text = spannable
                    fullOverviewPlusIcon.text = resources.getString(R.string.fa_minus_solid)
                }
                isOverviewClicked = !isOverviewClicked
            }
            mRecyclerView = mRootView!!.findViewById<View>(R.id.recycler_view) as RecyclerView
            mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            // Uses the inner layout manager below, whose smooth scroll always aims at the
            // requested position.
            val mRecyclerViewlayoutManager: NoBounceLinearLayoutManager =
                NoBounceLinearLayoutManager(baseActivity)
            mRecyclerView.layoutManager = mRecyclerViewlayoutManager
            mRecyclerAdapter = ProfessorListAdapter(baseActivity)
            // Tells the RecyclerView that adapter changes do not change its own size, so it skips
            // a full relayout on item inserts.
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.adapter = mRecyclerAdapter
            // Starts empty. The populate methods clear it again before each professor request
            // chain.
            professorList = ArrayList()
        }
        return mRootView
    }

    /**
     * Hidden fragments stop receiving bus events. Showing the fragment again tracks the screen and
     * re-registers. The isRegistered guard matters because EventBus rejects registering the same
     * subscriber twice.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            GlobalBus.getBus().unregister(this)
        } else {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COURSE_OVERVIEW_SCREEN, null)
            if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
        }
    }

    /**
     * Runs on every view creation, so an offline start posts UpdateOfflinePage before any course
     * data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Online state check - if offline setup offline page
        if (!NetworkStateUtil.isNetworkOnline()) GlobalBus.getBus().post(BusEvents.UpdateOfflinePage())
    }

    /**
     * Unregisters on pause as well as on stop, so events posted while paused are not delivered
     * here.
     */
    override fun onPause() {
        GlobalBus.getBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registers again on resume only when the fragment is visible, matching the hidden branch
        // of onHiddenChanged.
        if (isVisible) {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.COURSE_OVERVIEW_SCREEN, null)
            if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
        }
    }

    /**
     * Registration here delivers any pending sticky MobilePopulateCourseDetails or
     * RefreshCourseDetails event straight away.
     */
    override fun onStart() {
        super.onStart()
        if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
    }

    /**
     * Pairs with onStart. Unregistering a subscriber that pause already removed is tolerated by
     * EventBus.
     */
    override fun onStop() {
        super.onStop()
        GlobalBus.getBus().unregister(this)
    }

    /**
     * Adds a one-shot pre-draw listener, so the line count is read after the new overview text has
     * been laid out. Each call adds its own listener, which removes itself on first use.
     */
    private fun showOverviewExpander(overviewText: TextView) {
        val observer = overviewText.viewTreeObserver
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Show the expander only when the overview runs past its collapsed height
                overviewText.viewTreeObserver.removeOnPreDrawListener(this)
                // Example: with maxLines 5 and a laid-out count of 8, 8 > 5 shows the button; a
                // count of 5 hides it.
                if (overviewText.lineCount > overviewText.maxLines) {
                    fullOverviewButton.visibility = View.VISIBLE
                } else {
                    fullOverviewButton.visibility = View.GONE
                }
                // Returning true lets the current frame draw as usual.
                return true
            }
        })
    }

    /**
     * Handles a PopulateCourseDetails event. It sets the overview text unconditionally and starts
     * professor loading only while the adapter is empty, so repeated events do not reload
     * professors. A null course in the event fails at the !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCourseOverview(populateCourseDetails: BusEvents.PopulateCourseDetails) {
        courseDetailsResponse = populateCourseDetails.courseDetailsResponse
        if (activity != null) (baseActivity as MainActivity).currentCourse = courseDetailsResponse
        // Unlike populateCourseDetails, this path neither hides the overview section for an empty
        // description nor checks the network.
        courseDetailsResponse!!.let { course ->
            overviewText.text = Html.fromHtml(course.description, Html.FROM_HTML_MODE_LEGACY)
            showOverviewExpander(overviewText)
            courseTitle.text = course.name
            // A null adapter also skips professor loading. That only happens before onCreateView
            // has run.
            if (mRecyclerAdapter != null && mRecyclerAdapter!!.itemCount == 0) {
                if (course.professorProductIDs != null && course.professorProductIDs!!.size > 0) {
                    aboutTheProfessorHeader.visibility = View.VISIBLE
                    mRecyclerAdapter!!.clearAll()
                    professorList.clear()
                    // One ID uses the single-professor layout; more than one uses the
                    // RecyclerView. updateCourseProfessor routes each response by which of the two
                    // is visible.
                    if (course.professorProductIDs!!.size == 1) {
                        mRecyclerView.visibility = View.GONE
                        professorLayout.visibility = View.VISIBLE
                    } else if (course.professorProductIDs!!.size > 1) {
                        professorLayout.visibility = View.GONE
                        mRecyclerView.visibility = View.VISIBLE
                    }
                    // The request starts at the first professor. An index past the end of the
                    // list is caught here and nothing is requested.
                    index = 0
                    // Starts the chain at ID 0. Later IDs are requested from updateCourseProfessor
                    // and clearUpdateCourseProfessor as index advances.
                    try {
                        requestProfessor(false, course.professorProductIDs!![index].professorProductID)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                } else {
                    aboutTheProfessorHeader.visibility = View.GONE
                    professorLayout.visibility = View.GONE
                    mRecyclerView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sticky, so a course posted before this fragment registered is still delivered on
     * registration. The sticky copy is fetched before handling so it can be removed afterward.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getCourseDetials(mobilePopulateCourseDetails: BusEvents.MobilePopulateCourseDetails) {
        val stickyEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.MobilePopulateCourseDetails::class.java)
        val courseDetailsResponse = mobilePopulateCourseDetails.courseDetailsResponse
        // A null course in the event throws here, before the sticky event is removed.
        populateCourseDetails(courseDetailsResponse!!)
        // Remove Event otherwise Sticky bus events store data
        if (stickyEvent != null) GlobalBus.getBus().removeStickyEvent(stickyEvent)
    }

    /**
     * Stores the course, shows or hides the overview by description, and, only when online, resets
     * the professor views and starts the request chain. Unlike getCourseOverview, it clears the
     * adapter without checking its item count, so each call reloads professors.
     */
    fun populateCourseDetails(pagedResponse: Course) {
        courseDetailsResponse = pagedResponse
        if(activity != null) (baseActivity as MainActivity).currentCourse = pagedResponse
        // A null or empty description hides both the section and the text, and the expander check
        // is skipped.
        if (pagedResponse.description != null && pagedResponse.description!!.isNotEmpty()) {
            val overviewWithHtml = Html.fromHtml(pagedResponse.description, Html.FROM_HTML_MODE_LEGACY)
            overviewSection.visibility = View.VISIBLE
            overviewText.visibility = View.VISIBLE
            overviewText.text = overviewWithHtml
            showOverviewExpander(overviewText)
        } else {
            overviewSection.visibility = View.GONE
            overviewText.visibility = View.GONE
        }
        courseTitle.text = pagedResponse.name
        // When offline, the professor views keep whatever state they already had.
        if (NetworkStateUtil.isNetworkOnline()) {
            // With no professor IDs the chain never starts, so the loading view is hidden here,
            // because no professor callback will reach the final index.
            if (courseDetailsResponse!!.professorProductIDs != null && courseDetailsResponse!!.professorProductIDs!!.size > 0) {
                aboutTheProfessorHeader.visibility = View.VISIBLE
                mRecyclerAdapter!!.clearAll()
                professorList.clear()
                if (courseDetailsResponse!!.professorProductIDs!!.size == 1) {
                    mRecyclerView.visibility = View.GONE
                    professorLayout.visibility = View.VISIBLE
                } else if (courseDetailsResponse!!.professorProductIDs!!.size > 1) {
                    professorLayout.visibility = View.GONE
                    mRecyclerView.visibility = View.VISIBLE
                }
                index = 0
                try {
                    requestProfessor(false, courseDetailsResponse!!.professorProductIDs!![index].professorProductID)
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            } else {
                (baseActivity as MainActivity?)!!.showHideLoadingView("Loading...", false)
                aboutTheProfessorHeader.visibility = View.GONE
                professorLayout.visibility = View.GONE
                mRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Sticky refresh request. It re-runs populateCourseDetails on the stored course with index
     * reset. If no course has arrived yet, the event is still removed, so nothing is refreshed
     * later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshCourseDetails(refreshCourseDetails: BusEvents.RefreshCourseDetails?) {
        if (courseDetailsResponse != null) {
            index = 0
            populateCourseDetails(courseDetailsResponse!!)
        }
        // Removing the sticky event prevents the refresh from running again on the next onStart
        // registration.
        if(refreshCourseDetails != null)
            GlobalBus.getBus().removeStickyEvent(refreshCourseDetails)
    }

    /**
     * Fills the single-professor layout: image, name line, institution, styled quote, collapsible
     * biography and the "also by" tray. It is used for the lone professor, or when the final list
     * holds one entry.
     */
    private fun populateProfessorDetails(professorItem: ProfessorCourseResponse) {
        val professorImageURL = Uri.parse(Tools.getProfessorImageUrl(professorItem.professorImage))
        // Loads the image into poster with no_image as both placeholder and error drawable. A null
        // poster skips loading.
        if (professorImageURL != null) {
            poster?.loadRemoteImage(
                professorImageURL.toString(),
                R.drawable.no_image,
                R.drawable.no_image,
                false
            )
        }
        // Joins name and qualification with ", ", for example name N and qualification Q give "N,
        // Q". With only a name the name alone is shown. With no name the previous title text
        // stays.
        if (!StringUtil.stringIsNullOrEmpty(professorItem.professorName) && !StringUtil.stringIsNullOrEmpty(professorItem.professorQualification)) {
            title.text = Html.fromHtml(professorItem.professorName + ", " + professorItem.professorQualification, Html.FROM_HTML_MODE_LEGACY)
        } else if (!StringUtil.stringIsNullOrEmpty(professorItem.professorName)) {
            title.text = Html.fromHtml(professorItem.professorName, Html.FROM_HTML_MODE_LEGACY)
        }
        if (!StringUtil.stringIsNullOrEmpty(professorItem.professorInstitution)) {
            subtitle.text = Html.fromHtml(professorItem.professorInstitution, Html.FROM_HTML_MODE_LEGACY)
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.text = ""
            subtitle.visibility = View.GONE
        }
        if (!StringUtil.stringIsNullOrEmpty(professorItem.professorQuote)) {
            // The offsets below are measured on the decoded plain text, so HTML tags in the raw
            // quote do not shift the span ranges.
            val htmlProfessorQuote =
                Html.fromHtml(professorItem.professorQuote, Html.FROM_HTML_MODE_LEGACY).toString()
            // The text is the opening mark, a space, the decoded quote and the closing mark, so it
            // is three characters longer than the decoded quote alone.
            // Example: quote "Hi" gives a five-character text; 0..2 takes the opening style, 2..4
            // the body style and 4..5 the closing style.
            val quoteText = "\u201c " + htmlProfessorQuote + "\u201d"
            // The opening and closing marks get the bold face, size 24 dp and a fixed color. The
            // body gets the light italic face at 20 dp and keeps the TextView's own color.
            val span = SpannableString(quoteText)
            val firstCharR = FontManager.getTypeface(baseActivity, R.font.gothic_a1_bold)
            val initialQuoteCharacterStyle =
                FontFaceTypeSpan("sans-serif", firstCharR)
            val initialQuoteCharacterSize = AbsoluteSizeSpan(24, true)
            val initialQuoteCharacterColor = ForegroundColorSpan(Color.parseColor("#22313C"))
            // 0..2 covers the opening mark and the following space.
            span.setSpan(initialQuoteCharacterStyle, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(initialQuoteCharacterSize, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(initialQuoteCharacterColor, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val quoteFontR = FontManager.getTypeface(baseActivity, R.font.zilla_slab_light_it)
            val quoteCharacterStyle =
                FontFaceTypeSpan("sans-serif", quoteFontR)
            val quoteCharacterSize = AbsoluteSizeSpan(20, true)
            // The body spans 2 up to length + 2, which ends right before the closing mark.
            span.setSpan(
                quoteCharacterStyle,
                2,
                htmlProfessorQuote.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                quoteCharacterSize,
                2,
                htmlProfessorQuote.length + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val lastQuoteCharacterStyletypeface = FontManager.getTypeface(baseActivity, R.font.gothic_a1_bold)
            val lastQuoteCharacterStyle =
                FontFaceTypeSpan("sans-serif", lastQuoteCharacterStyletypeface)
            val lastQuoteCharacterSize = AbsoluteSizeSpan(24, true)
            val lastQuoteCharacterColor = ForegroundColorSpan(Color.parseColor("#22313C"))
            // length + 2 up to length + 3 is the single closing mark at the end of the text.
            span.setSpan(
                lastQuoteCharacterStyle,
                htmlProfessorQuote.length + 2,
                htmlProfessorQuote.length + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                lastQuoteCharacterSize,
                htmlProfessorQuote.length + 2,
                htmlProfessorQuote.length + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                lastQuoteCharacterColor,
                htmlProfessorQuote.length + 2,
                htmlProfessorQuote.length + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            quote.text = span
            quote.visibility = View.VISIBLE
        } else {
            quote.text = ""
            quote.visibility = View.GONE
        }
        // An empty biography clears and hides the description instead of leaving the previous
        // professor's text.
        if (!StringUtil.stringIsNullOrEmpty(professorItem.professorBiography)) {
            description.visibility = View.VISIBLE
            description.text = Html.fromHtml(professorItem.professorBiography, Html.FROM_HTML_MODE_LEGACY)
            // Starts collapsed with the fading span, to match the biography toggle's collapsed
            // state. isDetailsClicked is not reset, so the toggle label may still reflect an
            // earlier expansion.
            description.text = SpannableStringBuilder().append(
                description.text,
                CoilHelper.setFadingLineSpan(),
                51
            )
            // Makes links decoded from the biography HTML respond to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
        } else {
            description.text = ""
            description.visibility = View.GONE
        }
        // The header shows only when the list is non-empty and holds no -1. Example: courses [12,
        // -1, 40] hide the header, yet the loop below still builds a tray of 12 and 40.
        if (professorItem.professorCourses.size > 0 && !professorItem.professorCourses.contains(
                -1
            )
        ) {
            alsoByProfessorHeader.visibility = View.VISIBLE
            // Prefers the course's instructorTitle for the "By This" label and falls back to the
            // professor's own title. If neither is set, the label keeps its earlier text.
            if (courseDetailsResponse!!.instructorTitle != null && courseDetailsResponse?.instructorTitle!!.isNotEmpty()) {
                alsoByText.text = "By This " + courseDetailsResponse?.instructorTitle
            } else if (professorItem.professorTitle.length > 1 && professorItem.professorTitle.isNotEmpty()) {
                alsoByText.text = "By This " + professorItem.professorTitle
            }
        } else {
            alsoByProfessorHeader.visibility = View.GONE
        }
        // An empty course list leaves the previous tray adapter and click listener in place.
        if (professorItem.professorCourses.size > 0) {
            alsoByProfList.clear()
            for (catID in professorItem.professorCourses) {
                // Any negative ID is skipped, not just -1.
                if (catID > -1) {
                    val productToAdd = Product("alsoby")
                    productToAdd.courseID = catID.toString()
                    alsoByProfList.add(productToAdd)
                }
            }
            // The adapter gets the filtered list, and the click handler re-filters alsoByProfList
            // to map the clicked position to a course ID.
            val horizontalAdapter = HomeListAdapter(
                baseActivity!!,
                ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList)
            )
            // Caps the tray with the trayLimit from the base URL configuration.
            horizontalAdapter.setLimit(Configuration.getBaseURLS().trayLimit)
            alsoByProfessorListView.adapter = horizontalAdapter
            alsoByProfessorListView.onItemClickListener =
                AdapterView.OnItemClickListener { _: AdapterView<*>?, view: View?, position: Int, id: Long ->
                    val navHost = (baseActivity as MainActivity).navController
                    // A null courseID gives a null skuID, which is then passed on as the string
                    // "null".
                    val skuID =
                        ExcludeUtil.excludeAlsoByIfProductExists(alsoByProfList)[position].courseID?.toInt()

                    // Checking if we're in the search tray.
                    if ((baseActivity as MainActivity?)!!.mActionText.text.toString().isNotEmpty()) {
                        // Check is category tray active.
                        if (!(baseActivity as MainActivity?)!!.catSearchVisible) {
                            // Pops the current destination first, so the action looked up below
                            // comes from the screen underneath.
                            navHost.popBackStack()
                            val actionID =
                                getAction(navHost.currentDestination!!.label.toString())
                            // A 0 from getAction means no label matched. The back stack has
                            // already been popped, and the handler returns without navigating.
                            if (actionID != 0) {
                                val bundle = Bundle()
                                bundle.putString(
                                    "nav",
                                    (baseActivity as MainActivity?)!!.mActionText.text.toString()
                                )
                                bundle.putString("productSKU", skuID.toString())
                                bundle.putString("tag", "CATCOURSE")
                                navHost.safeNavigate(
                                    navHost.currentDestination!!.id,
                                    actionID,
                                    bundle
                                )
                                (baseActivity as MainActivity?)!!.catCourseVisible = true
                            }
                            // Returns on both outcomes of this search path, so the activity
                            // restart below runs only outside an active search or while the
                            // category search is visible.
                            return@OnItemClickListener
                        }
                    }

                    // Default case to restart mainactivity.
                    val intent = Intent(baseActivity, MainActivity::class.java)
                    // Passes the course to MainActivity as the PRODUCTSKU extra.
                    intent.putExtra("PRODUCTSKU", skuID.toString())
                    // With this flag, a MainActivity already in the task is brought to the front
                    // instead of a new instance being stacked on top.
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    baseActivity!!.startActivity(intent)
                }
        }
    }

    /**
     * Maps a navigation destination label to the action that opens the course screen. The first
     * substring match in this order wins, so a label containing FormatsFragment returns the
     * formats action.
     */
    private fun getAction(label: String): Int {
        // Returning the action id here.
        if (label.contains("BrowseFragment"))
            return R.id.action_browseFragment_to_courseFragment
        else if (label.contains("SubjectFragment"))
            return R.id.action_subjectFragment_to_courseFragment
        else if (label.contains("SubjectChildFragment"))
            return R.id.action_subjectChildFragment_to_courseFragment
        else if (label.contains("SubjectSubChildFragment"))
            return R.id.action_subjectSubChildFragment_to_courseFragment
        else if (label.contains("FormatsFragment"))
            return R.id.action_formatsFragment_to_courseFragment
        else if (label.contains("CollectionsFragment"))
            return R.id.action_collectionsFragment_to_courseFragment
        else if (label.contains("CollectionsChildFragment"))
            return R.id.action_collectionsChildFragment_to_courseFragment
        else if (label.contains("CollectionsSubChildFragment"))
            return R.id.action_collectionsSubChildFragment_to_courseFragment
        // 0 tells the tray click handler that no course action applies to this destination.
        return 0
    }

    /**
     * Delegates the fetch to MainActivity's dataFragment, passing this fragment. Every shown
     * caller passes clearItems as false. Casting fails if the host is not a MainActivity.
     */
    fun requestProfessor(clearItems: Boolean, professorID: String?) {
        (baseActivity as MainActivity?)!!.dataFragment.getProfessor(
            this,
            clearItems,
            professorID
        )
    }

    /**
     * Handles one professor response. In list mode it adds the response to professorList and the
     * adapter; otherwise it fills the single layout. It then advances index and either finishes or
     * requests the next ID.
     */
    fun updateCourseProfessor(pagedResponse: ProfessorCourseResponse) {
        if (mRecyclerView.visibility == View.VISIBLE) {
            professorList.add(pagedResponse)
            mRecyclerAdapter!!.addItem(pagedResponse, courseDetailsResponse!!.instructorTitle)
        } else {
            populateProfessorDetails(pagedResponse)
        }
        // Example with 3 IDs: responses move index to 1, 2 and 3. The first two request IDs[1] and
        // IDs[2], and the third equals the size, so the loading view is hidden.
        index++
        if (index == courseDetailsResponse!!.professorProductIDs!!.size) {
            (baseActivity as MainActivity?)!!.showHideLoadingView("Loading...", false)
            // If list mode ends up holding a single professor, it switches to the single layout
            // and shows that entry there.
            if (mRecyclerView.visibility == View.VISIBLE) {
                if (professorList.size == 1) {
                    mRecyclerView.visibility = View.GONE
                    professorLayout.visibility = View.VISIBLE
                    professorList[0]?.let { populateProfessorDetails(it) }
                }
            }
        } else {
            // If index has already passed the size, for example 4 with 3 IDs, the lookup throws.
            // The exception is caught and printed, and no request is made.
            try {
                requestProfessor(
                    false,
                    courseDetailsResponse!!.professorProductIDs!![index].professorProductID
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Variant of updateCourseProfessor that replaces the adapter contents with one item instead of
     * appending. A null response, when the adapter is empty or the course has one ID, hides all
     * professor views. This path never adds to professorList.
     */
    fun clearUpdateCourseProfessor(pagedResponse: ProfessorCourseResponse?) {
        if (pagedResponse == null && (mRecyclerAdapter!!.itemCount == 0 || courseDetailsResponse!!.professorProductIDs!!.size == 1)) {
            aboutTheProfessorHeader.visibility = View.GONE
            professorLayout.visibility = View.GONE
            mRecyclerView.visibility = View.GONE
        } else if (mRecyclerView.visibility == View.VISIBLE) {
            // The adapter is cleared before adding, so list mode shows only this response.
            mRecyclerAdapter!!.clearAll()
            mRecyclerAdapter!!.addItem(pagedResponse, courseDetailsResponse!!.instructorTitle)
        } else {
            populateProfessorDetails(pagedResponse!!)
        }
        // Advances index even when the response was null, so the chain continues with the next ID,
        // or ends at the count, just as in updateCourseProfessor.
        index++
        if (index == courseDetailsResponse!!.professorProductIDs!!.size) {
            (baseActivity as MainActivity?)!!.showHideLoadingView("Loading...", false)
            if (mRecyclerView.visibility == View.VISIBLE) {
                if (professorList.size == 1) {
                    mRecyclerView.visibility = View.GONE
                    professorLayout.visibility = View.VISIBLE
                    professorList[0]?.let { populateProfessorDetails(it) }
                }
            }
        } else {
            // The same index-past-the-end case as in updateCourseProfessor is caught and printed
            // here.
            try {
                requestProfessor(
                    false,
                    courseDetailsResponse!!.professorProductIDs!![index].professorProductID
                )
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inner class, so each instance keeps a reference to the enclosing fragment.
     */
    inner class NoBounceLinearLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        /**
         * Builds a fresh scroller for each call and starts it on this layout manager.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(recyclerView.context) {
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        // Always computes the scroll direction for the requested position,
                        // ignoring the targetPosition argument. Both are the same value because
                        // targetPosition is set to position below.
                        return this@NoBounceLinearLayoutManager.computeScrollVectorForPosition(position)
                    }
                }
            // The scroller needs its target position before startSmoothScroll, which reads it to
            // find the destination.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        private const val TAG = "CourseOverviewFragment"

        /**
         * Creates the fragment with an empty arguments bundle. Nothing is read from the bundle in
         * this class.
         */
        @JvmStatic
        fun newInstance(): CourseOverviewFragment {
            val args = Bundle()
            val fragment = CourseOverviewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
