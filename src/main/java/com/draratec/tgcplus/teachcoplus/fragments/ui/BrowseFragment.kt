/*
 * Shows the browse screen as two RecyclerView lists, subjects and formats, each sorted by item
 * position. When offline, the browse data comes from a stored JSON copy, with the application's
 * browse screen as fallback; otherwise it comes from the configuration. onCreateView and
 * onConfigurationChanged both pick the landscape layout only on tablets in landscape, look up the
 * views and then call initializeSubjects, which creates fresh adapters. onResume styles the
 * toolbar and header and moves accessibility focus to the subjects title after a delay.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.BrowseListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.utils.AppLocalSvodStore
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView

import draratec.com.framework.configs.Configuration
import draratec.com.framework.models.data.Browse

import androidx.recyclerview.widget.RecyclerView.State as RecyclerViewState
import androidx.recyclerview.widget.RecyclerView.SmoothScroller as SmoothScrollAction
import androidx.recyclerview.widget.LinearSmoothScroller as SnapSmoothScroller

class BrowseFragment : BaseFragment() {

    /**
     * Root returned from onCreateView; it is the same view that getView later hands to
     * onConfigurationChanged.
     */
    private var view: View? = null

    private var mSubjectsLinearLayoutManager: NoBounceLinearLayoutManager? = null
    private var subjectsTextView: FontFaceTextView? = null
    private var subjectsRecyclerView: RecyclerView? = null
    private var mSubjectsListAdapter: BrowseListAdapter? = null
    private var formatsLayout: LinearLayout? = null
    private var mFormatsLinearLayoutManager: NoBounceLinearLayoutManager? = null
    private var formatsRecyclerView: RecyclerView? = null
    private var mFormatsListAdapter: BrowseListAdapter? = null
    /**
     * initializeSubjects resets this only when one of its source branches applies; otherwise the
     * earlier value is kept.
     */
    private var browseScreen: Configuration.BrowseScreen? = null

    override fun getLayoutResId(): Int {
        if (baseActivity.isTablet && baseActivity.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.fragment_browse_land
        }
        return R.layout.fragment_browse_port
    }

    private fun initializeSubjects() {
        // The offline path applies only when the application already holds a browse screen, which
        // serves as the fallback for every failure below.
        if (DraraTecPlusApplication.getInstance().getBrowseScreen() != null && !NetworkStateUtil.isNetworkOnline()) {
            // offline: use the browse screen stored as json, if any
            val appLocalSvodStore = AppLocalSvodStore
            val storedSvodType = appLocalSvodStore.getType(DraraTecPlusApplication.getInstance())

            // Without a stored type, the stored JSON is not read at all.
            if (storedSvodType.isNullOrEmpty()) {
                browseScreen = DraraTecPlusApplication.getInstance().getBrowseScreen()
            } else {
                val storedJson = appLocalSvodStore.getBrowseScreenJson(DraraTecPlusApplication.getInstance())
                if (storedJson == null || storedJson.isBlank()) {
                    browseScreen = DraraTecPlusApplication.getInstance().getBrowseScreen()
                } else {
                    try {
                        val gson = com.google.gson.Gson()
                        // Malformed JSON or a type mismatch throws, and the catch falls back to
                        // the application's browse screen.
                        browseScreen = gson.fromJson(
                            storedJson,
                            Configuration.BrowseScreen::class.java
                        ) as Configuration.BrowseScreen
                    } catch (e: Exception) {
                        browseScreen = DraraTecPlusApplication.getInstance().getBrowseScreen()
                    }
                }
            }
        } else if (DraraTecPlusApplication.getConfiguration() != null) {
            // Reached when online or when the application holds no browse screen.
            browseScreen = DraraTecPlusApplication.getConfiguration().getBrowseScreen()
        }
        // New manager and adapter objects are made on each call, so a reload never reuses the
        // previous adapter's items.
        mSubjectsLinearLayoutManager = NoBounceLinearLayoutManager(baseActivity)
        mSubjectsListAdapter = BrowseListAdapter(baseActivity)

        // Hide the formats section when there are no formats
        if (browseScreen != null && browseScreen!!.getFormats()?.size == 0)
        {
            // When none of the three tablet flags is set, INVISIBLE keeps the empty formats area's
            // space; otherwise GONE removes it. A null formats list leaves the layout as it is,
            // since null == 0 is false.
            if (!baseActivity.isTablet && !baseActivity.isBigTablet && !BaseActivity.bIsTablet) {
                formatsLayout?.visibility = View.INVISIBLE
            } else {
                formatsLayout?.visibility = View.GONE
            }
        }

        // Without a browse screen, neither RecyclerView gets an adapter and both stay empty.
        if (DraraTecPlusApplication.getConfiguration() != null && browseScreen != null) {
            val subjectsList: MutableList<Browse>? = browseScreen?.getSubjects()
            // Sorted in place by ascending item position, so positions 3, 1, 2 come out as 1, 2,
            // 3.
            subjectsList?.sortWith { o1, o2 -> o1.getItemPosition() - o2.getItemPosition() }

            mSubjectsListAdapter!!.addItems(subjectsList)
            mSubjectsListAdapter!!.setHasStableIds(false)
            // These !! calls throw unless the lookups before this call found both RecyclerViews in
            // the current layout.
            subjectsRecyclerView!!.layoutManager = mSubjectsLinearLayoutManager
            subjectsRecyclerView!!.adapter = mSubjectsListAdapter

            mFormatsLinearLayoutManager = NoBounceLinearLayoutManager(baseActivity)
            mFormatsListAdapter = BrowseListAdapter(baseActivity)

            val formatsList: MutableList<Browse>? = browseScreen?.formats
            formatsList?.sortWith { o1, o2 -> o1.getItemPosition() - o2.getItemPosition() }

            mFormatsListAdapter!!.addItems(formatsList)
            mFormatsListAdapter!!.setHasStableIds(false)
            formatsRecyclerView!!.layoutManager = mFormatsLinearLayoutManager
            formatsRecyclerView!!.adapter = mFormatsListAdapter
        }
    }

    private fun populateViewForOrientation(
        inflater: LayoutInflater,
        viewGroup: ViewGroup
    ) {
        // Clearing the old children first keeps the new layout from being stacked on the previous
        // one.
        viewGroup.removeAllViewsInLayout()

        val subView: View
        if (baseActivity.isTablet && baseActivity.getResources()
                .getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        ) {
            // With a root given, inflate attaches the layout to viewGroup and returns viewGroup
            // itself, so the lookups search the newly added children.
            subView = inflater.inflate(R.layout.fragment_browse_land, viewGroup)
            subjectsRecyclerView = subView.findViewById<View>(R.id.subjects_recycler_view) as RecyclerView?
            formatsRecyclerView = subView.findViewById<View>(R.id.formats_recycler_view) as RecyclerView?
            formatsLayout = subView.findViewById<View>(R.id.formats_layout) as LinearLayout?
        } else {
            subView = inflater.inflate(R.layout.fragment_browse_port, viewGroup)
            subjectsRecyclerView = subView.findViewById<View>(R.id.subjects_recycler_view) as RecyclerView?
            formatsRecyclerView = subView.findViewById<View>(R.id.formats_recycler_view) as RecyclerView?
            formatsLayout = subView.findViewById<View>(R.id.formats_layout) as LinearLayout?
        }
        subjectsTextView = subView.findViewById(R.id.subjects_title_textview)
        // Binds fresh adapters to the new RecyclerViews, since the old views were removed.
        initializeSubjects()
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        val inflater = LayoutInflater.from(baseActivity)
        // The cast assumes the root returned from onCreateView is a ViewGroup.
        val viewGroup = getView() as ViewGroup
        populateViewForOrientation(inflater, viewGroup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same tablet-and-landscape test as getLayoutResId; when isTablet is false, the portrait
        // layout is used in either orientation.
        if (baseActivity.isTablet && baseActivity.getResources()
                .getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
        ) {
            view = inflater.inflate(R.layout.fragment_browse_land, container, false)
        } else {
            view = inflater.inflate(R.layout.fragment_browse_port, container, false)
        }

        subjectsTextView = view?.findViewById(R.id.subjects_title_textview)
        subjectsRecyclerView = view?.findViewById<View>(R.id.subjects_recycler_view) as RecyclerView?
        formatsRecyclerView = view?.findViewById<View>(R.id.formats_recycler_view) as RecyclerView?
        formatsLayout = view?.findViewById<View>(R.id.formats_layout) as LinearLayout?

        initializeSubjects()

        return (view)
    }

    override fun onPause() {
        super.onPause()
        // The header logo is hidden when leaving, just as onResume hides it when arriving.
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).mHeaderLogo?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        (baseActivity as MainActivity).mToolBar.setBackgroundColor(resources.getColor(R.color.colorBackground,null))

        (Handler(Looper.getMainLooper())).postDelayed(
            { // Move the accessibility focus to the subjects title
                if (subjectsTextView != null) {
                    // Runs on the main thread 500 ms after onResume. focusableInTouchMode is set
                    // first because requestFocus does nothing in touch mode for a view that is not
                    // focusable in that mode.
                    subjectsTextView!!.isFocusableInTouchMode = true
                    subjectsTextView!!.requestFocus()
                    subjectsTextView!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }, 500
        )
        // Tracked on every resume, unlike the About Us screen, which checks isVisible first.
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.BROWSE_SCREEN, null)
        // Show the browse header
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).showBrowseHeader()
        }
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).setMainBackground("mainbackground")
        }
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).mHeaderLogo?.visibility = View.GONE
        }
    }

    /**
     * Vertical LinearLayoutManager (the default orientation) whose smooth scroll aligns the target
     * item to an edge chosen from the scroll direction.
     */
    inner class NoBounceLinearLayoutManager(context: Context) :
        LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerViewState,
            position: Int
        ) {
            val context: Context = recyclerView.context
            val linearSmoothScroller: SmoothScrollAction = object : SnapSmoothScroller(context) {
                // -1 is SNAP_TO_START and 1 is SNAP_TO_END. With item 4 first visible, a target of
                // 10 lands at the start edge, while a target of 2 or 4 lands at the end edge.
                override fun getHorizontalSnapPreference(): Int {
                    // snap to start when scrolling forward, to end otherwise
                    return if (position > this@NoBounceLinearLayoutManager.findFirstVisibleItemPosition()) {
                        -1
                    } else {
                        1
                    }
                }

                // The vertical preference reuses the same rule, so the behavior holds for either
                // list orientation.
                override fun getVerticalSnapPreference(): Int = getHorizontalSnapPreference()
            }
            // The scroller needs its target position set before startSmoothScroll runs it.
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }
}
