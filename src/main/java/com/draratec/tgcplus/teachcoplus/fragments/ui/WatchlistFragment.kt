/*
 * Shows the signed-in user's watchlist as two tabs, courses and lectures, and keeps those tabs in
 * step with the server list. A GET to the watchlist URL with the bearer token fills
 * `watchlistItemList`. Each item goes to the course list if its format contains "p" and to the
 * lecture list otherwise. The two lists are posted as sticky PopulateCourses/PopulateLectures bus
 * events for the page fragments. Count events coming back on the bus rewrite the tab titles and
 * enable or disable the remove-all button and the Edit/Done toggles. Bulk deletes map product ids
 * to server item ids, send one DELETE per item, and count the replies in a MultiTaskHandler before
 * refetching. The course and lecture lists live in the companion object, so every instance shares
 * them. Bus handlers only run between onStart and onStop.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.Dialogs
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.models.response.WatchlistResponse

import okhttp3.Response
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import com.androidnetworking.common.Priority
import com.androidnetworking.interfaces.StringRequestListener

/**
 * A fragment that keeps its view and state across configuration changes, because retainInstance is
 * set and the root view is inflated only once.
 */
class WatchlistFragment : BaseFragment() {
    private var viewPager: NoSwipeViewPager? = null
    private var mRootView: View? = null
    private var mWatchlistRemoveAllButton: Button? = null
    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null
    private var mWatchlistMainLayout: RelativeLayout? = null
    private var mStartFreeTrialButton: FontFaceButton? = null
    private var startFreeTrialSubHeader: RelativeLayout? = null
    private var signUpTodayLink: FontFaceTextView? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private var mControlBar: LinearLayout? = null
    private var editDoneCourseText: TextView? = null
    private var editDoneLectureText: TextView? = null
    /**
     * The last item list the server returned. The delete paths use it to turn a product id into
     * the server's item id. While it is null or empty, each requestWatchlist variant first checks
     * for an activity, a retry container and a network connection.
     */
    private var watchlistItemList: List<WatchlistItemsResponse>? = null
    /**
     * The items picked for deletion by the last ClearWatchList event. Both the batch delete and
     * the one-by-one delete read from this list.
     */
    private var watchlistItemsResponses: ArrayList<WatchlistItemsResponse?>? = null
    /**
     * Cursor for the one-by-one delete path. While it is non-zero, count events leave the tab
     * titles alone and keep the remove and edit controls disabled. It goes back to 0 once the last
     * item has been handled.
     */
    private var itemindex = 0
    /**
     * Which kind of list was cleared last: true for lectures. It is passed in
     * ResetCourseLectureList once the deletes finish.
     */
    private var isLectures = false
    /**
     * Item count from the last full rebuild on the fragment-less fetch path. A reply of the same
     * non-zero size re-filters the existing lists instead of rebuilding them.
     */
    private var oldListSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with every field including mRootView, when the activity is
        // recreated. That is why onCreateView can hand back the view it already built.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val basierBold = FontManager.getTypeface(baseActivity, R.font.basier_circle_bold)
        val basierRegular = FontManager.getTypeface(baseActivity, R.font.basier_circle_regular)
        // The view is built only on the first call. Later calls return the same view, so the
        // listeners below are never attached twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_watchlist, container, false)
            startFreeTrialSubHeader = mRootView!!.findViewById(R.id.start_free_trial_subheader)
            mWatchlistMainLayout = mRootView!!.findViewById(R.id.watchlist_main_layout)
            mControlBar = mRootView!!.findViewById(R.id.control_bar)
            CoilHelper.setThemeBackground(baseActivity, mControlBar)
            mWatchlistMainLayout?.setBackgroundResource(R.drawable.create_account_background)

            val watchListUnsub = mRootView!!.findViewById<View>(R.id.watchlist_unsubscribed_layout)
            val watchListSub = mRootView!!.findViewById<View>(R.id.watchlist_layout)

            mStartFreeTrialButton = mRootView!!.findViewById(R.id.btn_free_trial)
            // The button label comes from subscription-plan content, with "Start Free Trial" used
            // when that content has no value.
            val startTrialText = DraraTecPlusApplication.getInstance().getSubPlansContentValue(
                "sign_up_button_text",
                "Start Free Trial"
            )
            mStartFreeTrialButton?.text = startTrialText
            mStartFreeTrialButton?.setOnClickListener {
                FirebaseAnalyticsTracking.freeTrialEvent(context)
                val intent = Intent(baseActivity, LoginActivity::class.java)
                // REORDER_TO_FRONT brings an existing LoginActivity forward rather than stacking a
                // new one. The extra is read by that activity.
                intent.putExtra("SUBSCRIBETAPPED", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                baseActivity!!.startActivity(intent)
            }

            signUpTodayLink = mRootView!!.findViewById(R.id.sign_up_link)
            signUpTodayLink?.setOnClickListener {
                val intent = Intent(baseActivity, LoginActivity::class.java)
                intent.putExtra("SUBSCRIBETAPPED", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                baseActivity!!.startActivity(intent)
            }

            viewPager = mRootView!!.findViewById(R.id.viewPager)
            // Titles start at zero counts. Several checks later decide whether anything can be
            // removed by searching the tab text for "COURSES (0)" or "LECTURES (0)", so these
            // labels and the ones written by the count handlers must keep this exact format.
            val titles = arrayOf("COURSES (0)", "LECTURES (0)")
            mCourseLectureFragmentAdapter = CourseLectureFragmentPagerAdapter(
                this, baseActivity, titles
            )

            viewPager?.adapter = mCourseLectureFragmentAdapter
            // Keeps both pages alive, so each page fragment can receive bus events even while it
            // is not shown.
            viewPager?.offscreenPageLimit = 2
            viewPager?.disableScroll(true)

            tabsStrip = mRootView!!.findViewById(R.id.tabs)
            CoilHelper.setThemeBackground(baseActivity, tabsStrip)
            tabsStrip?.setViewPager(viewPager)
            (tabsStrip!!.getTabAt(0) as TextView).typeface = basierBold
            mWatchlistRemoveAllButton = mRootView!!.findViewById(R.id.watchlist_button_remove_all)

            val icon = UIUtil.textToDrawable(
                baseActivity,
                "fonts/fa-regular-400.otf",
                R.string.fa_trash_alt, R.color.white, 18
            )
            val iconDisabled = UIUtil.textToDrawable(
                baseActivity,
                "fonts/fa-regular-400.otf",
                R.string.fa_trash_alt, R.color.settings_gray, 18
            )
            // Set up the new stateful Drawable
            val iconStateful = StateListDrawable()
            iconStateful.addState(intArrayOf(android.R.attr.state_selected), iconDisabled)
            iconStateful.addState(intArrayOf(android.R.attr.state_pressed), iconDisabled)
            iconStateful.addState(intArrayOf(android.R.attr.state_enabled), icon)
            iconStateful.addState(intArrayOf(-android.R.attr.state_enabled), iconDisabled)

            mWatchlistRemoveAllButton?.setCompoundDrawablesWithIntrinsicBounds(
                iconStateful, null, null, null
            )
            mWatchlistRemoveAllButton?.setOnClickListener { onRemoveAllClicked(it) }

            editDoneCourseText = mRootView!!.findViewById(R.id.edit_done_course_text)
            editDoneLectureText = mRootView!!.findViewById(R.id.edit_done_lecture_text)
            // Both toggles start enabled. Page selection and the count events later switch them
            // off when a list is empty.
            editDoneCourseText?.setEnabled(true)
            editDoneLectureText?.setEnabled(true)

            if (editDoneCourseText != null) {
                editDoneCourseText!!.setOnClickListener { onCourseEditClick(this, it) }
            }
            editDoneLectureText?.setOnClickListener { onLectureEditClick(this, it) }

            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // Makes the selected tab bold and the other tab regular. It then relabels the
                // remove-all button for the current page and shows only that page's Edit/Done
                // toggle. The button and toggle are enabled unless the page's tab title still
                // reads zero. Example: switching to page 1 while the tab says "LECTURES (3)"
                // enables both.
                override fun onPageSelected(position: Int) {
                    val childCount =
                        if (viewPager != null) viewPager!!.childCount else null!!
                    for (i in 0..<childCount) {
                        if (position == i) {
                            if (tabsStrip?.getTabAt(i) != null) (tabsStrip!!.getTabAt(i) as TextView).typeface =
                                basierBold
                        } else if (tabsStrip?.getTabAt(i) != null) (tabsStrip!!.getTabAt(i) as TextView).typeface =
                            basierRegular
                    }
                    if (position == 0) {
                        mWatchlistRemoveAllButton?.text = "Remove All Courses"
                        editDoneCourseText?.visibility = View.VISIBLE
                        editDoneLectureText?.visibility = View.GONE
                        if ((tabsStrip!!.getTabAt(0) as TextView).text.toString().contains("COURSES (0)")) {
                            mWatchlistRemoveAllButton?.isEnabled = false
                            editDoneCourseText?.isEnabled = false
                        } else {
                            mWatchlistRemoveAllButton?.isEnabled = true
                            editDoneCourseText?.isEnabled = true
                        }
                    } else {
                        mWatchlistRemoveAllButton?.text = "Remove All Lectures"
                        editDoneLectureText?.visibility = View.VISIBLE
                        editDoneCourseText?.visibility = View.GONE
                        if ((tabsStrip!!.getTabAt(1) as TextView).text.toString().contains("LECTURES (0)")) {
                            mWatchlistRemoveAllButton?.isEnabled = false
                            editDoneLectureText?.isEnabled = false
                        } else {
                            mWatchlistRemoveAllButton?.isEnabled = true
                            editDoneLectureText?.isEnabled = true
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            viewPager?.currentItem = 0
            //check for header button
            val headerSignUp = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue(
                "header_signup_button", true)
            // A user with neither full nor limited access sees the unsubscribed layout and has
            // every watchlist control disabled. With access, the layouts are switched only when
            // the header flag is off. Otherwise they keep the visibility the layout file gives
            // them.
            if (!ConcatHelper.hasFullAccess() && !ConcatHelper.hasLimitedAccess()) {
                mWatchlistRemoveAllButton?.isEnabled = false
                editDoneCourseText?.isEnabled = false
                editDoneLectureText?.isEnabled = false
                watchListSub?.visibility = View.GONE
                watchListUnsub?.visibility = View.VISIBLE
            } else if (!headerSignUp) {
                startFreeTrialSubHeader?.visibility = View.GONE
                watchListSub?.visibility = View.VISIBLE
                watchListUnsub?.visibility = View.GONE
            }
        }
        return mRootView
    }

    override fun onDestroyView() {
        // Empties the course and lecture lists. They live in the companion object, so this clears
        // them for every instance, not only this one.
        clearItems()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        (baseActivity as? MainActivity)?.mHeaderLogo?.setVisibility(View.GONE)
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_watchlist

    /**
     * On tablets the current page is selected again after a rotation, so onPageSelected reapplies
     * fonts and control states. For page 1 the pager moves to 0 and then back to 1. For page 0
     * both calls target 0.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (baseActivity != null && !baseActivity!!.isFinishing) {
            if (baseActivity!!.isTablet || baseActivity!!.isBigTablet) {
                if (viewPager != null) {
                    val currentItem = viewPager!!.currentItem
                    baseActivity!!.runOnUiThread { selectViewPagerPage(this, currentItem) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = baseActivity as? MainActivity
        mainActivity?.title = "Watchlist"
        mainActivity?.mHeaderLogo?.setVisibility(View.GONE)
        // Tracking, the loading view and the refresh are skipped when the fragment is resumed
        // while hidden.
        if (isVisible) {
            if (mainActivity != null) {
                mainActivity.mMainLayout?.setBackground(null)
            }
            with(OmnitureTracking.getInstance()) {
                trackScreen(OmnitureScreens.WATCHLIST_SCREEN, null)
            }
            if (DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn && NetworkStateUtil.isNetworkOnline()) {
                mainActivity?.retryContainer?.visibility = View.GONE
                mainActivity?.progressContainer?.visibility = View.VISIBLE
                // The loading message appears only when no server list is held and both tab titles
                // show non-zero counts, that is, when earlier counts exist but the items have not
                // been fetched yet.
                if ((watchlistItemList == null) || (watchlistItemList?.size == 0)) {
                    if (NetworkStateUtil.isNetworkOnline() && !(tabsStrip!!.getTabAt(0) as TextView).text.toString()
                            .contains("COURSES (0)") && !(tabsStrip!!.getTabAt(1) as TextView).text.toString().contains(
                            "LECTURES (0)"
                        )
                    ) {
                        mainActivity?.showHideLoadingView("Loading...", true)
                    }
                }
                // Users with limited access get a sticky RefreshContinueWatching event half a
                // second after resume.
                if (ConcatHelper.hasLimitedAccess()) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { postRefreshContinueWatching() },
                        500
                    )
                }
            }
            showTrialHeader()
            // The loading view is hidden one second after resume whether or not the fetch has
            // returned.
            Handler(Looper.getMainLooper()).postDelayed(
                { hideLoadingView(mainActivity) }, 1000
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // The check prevents a second registration, which the bus would reject. onStop
        // unregisters, so the @Subscribe handlers here only receive events while the fragment is
        // started.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        GlobalBus.getBus().unregister(this)
    }

    /**
     * A config flag of 1 always hides the trial sub-header. Otherwise the header_signup_button
     * content decides, and a shown header also gets its button text refreshed.
     */
    private fun showTrialHeader() {
        if (ConfigFlagUtil.flag() == 1) {
            startFreeTrialSubHeader?.visibility = View.GONE
        } else {
            val headerSignUp = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue(
                "header_signup_button", true)
            if (!headerSignUp) {
                startFreeTrialSubHeader?.visibility = View.GONE
            } else if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader?.visibility = View.VISIBLE
                val startTrialText = DraraTecPlusApplication.getInstance().getSubPlansContentValue(
                    "sign_up_button_text", "Start Free Trial"
                )
                mStartFreeTrialButton!!.text = startTrialText
            }
        }
    }

    /**
     * Empties the shared course lists and the application's stored courses, then tells the bus.
     * ClearCourseLectureList(false) marks courses, and the sticky ClearCourses stays available to
     * later subscribers.
     */
    private fun cleanUpCourses() {
        watchListCourseItems?.clear()
        watchListCourseItem?.clear()
        DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
        GlobalBus.getBus().post(BusEvents.ClearCourseLectureList(false))
        GlobalBus.getBus().postSticky(BusEvents.ClearCourses())
    }

    /**
     * The lecture counterpart of cleanUpCourses. ClearCourseLectureList(true) marks lectures.
     */
    private fun cleanUpLectures() {
        watchListLectureItems?.clear()
        watchListLectureItem?.clear()
        DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
        GlobalBus.getBus().post(BusEvents.ClearCourseLectureList(true))
        GlobalBus.getBus().postSticky(BusEvents.ClearLectures())
    }

    /**
     * Clears only the shared lists. No events are posted and the application's stored lists are
     * left alone.
     */
    private fun clearItems() {
        watchListCourseItems?.clear()
        watchListCourseItem?.clear()
        watchListLectureItem?.clear()
        watchListLectureItems?.clear()
    }

    /**
     * Seeds the shared course and lecture lists from the application's cached watchlist, replacing
     * a null or empty cache with a new empty list. It then fetches the server list at HIGH
     * priority. Only a successful reply reaches updateWatchlist, and errors are dropped.
     */
    fun requestWatchlist() {
        watchListCourseItems = DraraTecPlusApplication.getInstance().watchlistCourses as ArrayList<WatchlistItemsResponse?>?
        if (watchListCourseItems == null || watchListCourseItems!!.size == 0) {
            watchListCourseItems = ArrayList()
        }
        watchListLectureItems = DraraTecPlusApplication.getInstance().watchlistLectures as ArrayList<WatchlistItemsResponse?>?
        if (watchListLectureItems == null || watchListLectureItems!!.size == 0) {
            watchListLectureItems = ArrayList()
        }
        // Before any server list is held, a fetch needs a MainActivity with a retry container and
        // an online network. Once a list is held, only the network check further down applies.
        if (watchlistItemList == null || watchlistItemList!!.size == 0) {
            if (baseActivity == null) {
                return
            }
            if ((baseActivity as MainActivity?)!!.retryContainer == null || !NetworkStateUtil.isNetworkOnline()) {
                return
            }
        }
        if (NetworkStateUtil.isNetworkOnline()) {
            val bearerToken = DraraTecPlusApplication.getInstance().bearerToken
            val requestBuilder = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL)
            requestBuilder.addHeaders("Authorization", "Bearer $bearerToken")
            requestBuilder.setPriority(Priority.HIGH)
            val getRequest = requestBuilder.build()
            getRequest.getAsOkHttpResponseAndParsed(object : TypeToken<WatchlistResponse?>() {},
                object : OkHttpResponseAndParsedRequestListener<WatchlistResponse> {
                    override fun onResponse(okHttpResponse: Response, pagedResponse: WatchlistResponse) {
                        if (okHttpResponse.isSuccessful) {
                            updateWatchlist(pagedResponse)
                        }
                    }

                    override fun onError(anError: ANError) {
                    }
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearWatchList(clearWatchListEvent: BusEvents.ClearWatchList) {
        watchlistItemsResponses = clearWatchListEvent.courseLectureWatchlist
        isLectures = clearWatchListEvent.isLectures
        if (isLectures) {
            cleanUpLectures()
            GlobalBus.getBus().postSticky(BusEvents.WatchListCleared(false, true))
        } else {
            cleanUpCourses()
            GlobalBus.getBus().postSticky(BusEvents.WatchListCleared(true, false))
        }
        deleteWatchlist()
    }

    /**
     * Turns each selected product id into the server item id of the first matching entry in
     * watchlistItemList. Products with no entry are skipped. Example: selected products 5 and 9,
     * and the server list holds only product 5 as item 101. That gives keys [101], so the handler
     * waits for one task.
     */
    private fun deleteWatchlist() {
        val watchlistkeyitems: MutableList<Any?> = ArrayList()
        for (watchlistListRespionse in watchlistItemsResponses!!) {
            val productId = watchlistListRespionse!!.productId
            for (watchListResponse in watchlistItemList!!) {
                if (watchListResponse.productId == productId) {
                    watchlistkeyitems.add(watchListResponse.itemId)
                    break
                }
            }
        }
        deleteMultiTaskHandler.setNumberOfTasks(watchlistkeyitems.size)
        for (i in watchlistkeyitems.indices) {
            // One DELETE task is started per key. Each task reports to deleteMultiTaskHandler when
            // its request finishes.
            DeleteWatchlistTask(watchlistkeyitems[i] as Int, true, null).execute()
        }
    }

    /**
     * Runs once every delete task has reported, whether the task succeeded or failed. It posts a
     * sticky WatchListCleared(false, false), resets the page lists and refetches with no fragment.
     * Two seconds later it posts a sticky RequestWatchList.
     */
    val deleteMultiTaskHandler: MultiTaskHandler = object : MultiTaskHandler() {
        override fun onAllTasksCompleted() {
            GlobalBus.getBus().postSticky(BusEvents.WatchListCleared(false, false))
            GlobalBus.getBus().post(BusEvents.ResetCourseLectureList(isLectures))
            requestWatchlist(null)
            Handler(Looper.getMainLooper()).postDelayed(
                { postRequestWatchListOnComplete() }, 2000
            )
        }
    }

    private fun postRequestWatchListOnComplete() {
        postRequestWatchListSticky()
    }

    /**
     * The reply is treated as success if its text contains "true" anywhere. The refetch then runs
     * two seconds later.
     */
    fun refreshWatchlistItems(pagedResponse: String) {
        if (pagedResponse.contains("true")) {
            Handler(Looper.getMainLooper()).postDelayed(
                { requestWatchlistFromFragment(this) }, 2000)
        }
    }

    /**
     * Advances the one-by-one delete after a reply containing "true". Example with two selected
     * items: the first call moves itemindex to 1 and deletes item 1. The next call moves it to 2,
     * which is past the end, so itemindex resets to 0 and the same finishing events as
     * deleteMultiTaskHandler are posted.
     */
    fun clearRefreshWatchlistItems(pagedResponse: String) {
        if (pagedResponse.contains("true")) {
            itemindex++
            if (itemindex < watchlistItemsResponses!!.size) deleteWatchlistItem(itemindex) else {
                itemindex = 0
                GlobalBus.getBus().postSticky(BusEvents.WatchListCleared(false, false))
                GlobalBus.getBus().post(BusEvents.ResetCourseLectureList(isLectures))
                requestWatchlist(null)
                Handler(Looper.getMainLooper()).postDelayed(
                    { postRequestWatchListSticky() }, 2000)
            }
        }
    }

    private fun deleteWatchlistItem(index: Int) {
        val productId = watchlistItemsResponses!![index]!!.productId
        val match = watchlistItemList!!.firstOrNull { it.productId == productId }
        // Each confirmed delete comes back to clearRefreshWatchlistItems, which sends the next; an
        // item with no server entry is passed over.
        if (match != null) (baseActivity as MainActivity).dataFragment.deleteWatchlistCourseLecture(this, match.itemId as Int, true, null)
        else clearRefreshWatchlistItems("true")
    }

    fun clearUpdateWatchlist(pagedResponse: WatchlistResponse) {
    }

    /**
     * Rebuilds both shared lists from the reply: an item whose format contains "p" is a course,
     * any other item is a lecture. watchlistItemList is always replaced. The populate events go
     * out only when the reply holds at least one item, so an empty or null list leaves the pages
     * unchanged here.
     */
    fun updateWatchlist(pagedResponse: WatchlistResponse) {
        watchListCourseItems = ArrayList<WatchlistItemsResponse?>()
        watchListLectureItems = ArrayList<WatchlistItemsResponse?>()
        watchlistItemList = pagedResponse.items
        var i = 0
        if (watchlistItemList != null && (watchlistItemList!!.size > 0)) {
            while (i < watchlistItemList!!.size) {
                if (watchlistItemList!![i].format.contains("p")) {
                    watchListCourseItems!!.add(watchlistItemList!![i])
                } else {
                    watchListLectureItems!!.add(watchlistItemList!![i])
                }
                i++
            }

            postPopulateCourses()
            postPopulateLectures()
        }
    }

    /**
     * Adds one item to the matching shared list by the same "p" rule. Null is ignored.
     * updateWatchlist or requestWatchlist() must have created the lists first.
     */
    fun updateData(watchlistItemsResponse: WatchlistItemsResponse?) {
        if (watchlistItemsResponse != null) {
            if (watchlistItemsResponse.format.contains("p")) watchListCourseItems!!.add(
                watchlistItemsResponse
            ) else watchListLectureItems!!.add(watchlistItemsResponse)
        }
    }

    /**
     * Sticky, so the last course list stays on the bus for subscribers that ask for sticky
     * delivery after it was posted.
     */
    private fun postPopulateCourses() {
        GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(watchListCourseItems))
    }

    private fun postPopulateLectures() {
        GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(watchListLectureItems))
    }

    /**
     * Fetches only for a logged-in user. An event that names a fragment goes to the fragment-aware
     * fetch. Every other event, whatever its productId, calls requestWatchlist().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchWatchlistEvent(fetchWatchListEvent: BusEvents.FetchWatchListEvent) {
        if (DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn) {
            if (fetchWatchListEvent.fragment != null) {
                requestWatchlist(fetchWatchListEvent.fragment as BaseFragment?)
                return
            }
            if (fetchWatchListEvent.productId != -1) {
                requestWatchlist()
                return
            }
            requestWatchlist()
        }
    }

    /**
     * Fetches at IMMEDIATE priority and applies the reply through updateWatchlist. A
     * DigitalLibraryFragment caller also gets the reply to set up its folders. Without a caller,
     * the reply's size decides between re-filtering the current lists and rebuilding them. Errors
     * are dropped.
     */
    fun requestWatchlist(fragment: BaseFragment?) {
        if (watchlistItemList == null || watchlistItemList!!.size == 0) {
            if (baseActivity == null) {
                return
            }
            if ((baseActivity as MainActivity?)!!.retryContainer == null || !NetworkStateUtil.isNetworkOnline()) {
                return
            }
        }
        if (NetworkStateUtil.isNetworkOnline()) {
            val bearerToken = DraraTecPlusApplication.getInstance().bearerToken
            val requestBuilder = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL)
            requestBuilder.addHeaders("Authorization", "Bearer $bearerToken")
            requestBuilder.setPriority(Priority.IMMEDIATE)
            val getRequest = requestBuilder.build()
            getRequest.getAsOkHttpResponseAndParsed(object : TypeToken<WatchlistResponse?>() {},
                object : OkHttpResponseAndParsedRequestListener<WatchlistResponse> {
                    override fun onResponse(
                        okHttpResponse: Response,
                        pagedResponse: WatchlistResponse
                    ) {
                        if (okHttpResponse.isSuccessful) {
                            updateWatchlist(pagedResponse)
                            if (fragment is DigitalLibraryFragment) (fragment as? DigitalLibraryFragment)?.initFoldersAndListeners(
                                pagedResponse
                            )
                            if (fragment == null && pagedResponse.items != null) {
                                // Example: oldListSize 4 and the server returns 4 items, so the
                                // current lists are filtered against the reply. If it returns 3,
                                // the else branch rebuilds the lists and sets oldListSize to 3.
                                if (pagedResponse.items.size == oldListSize && pagedResponse.items.size != 0) {
                                    val nWatchListCourses = ArrayList<WatchlistItemsResponse?>()
                                    val nWatchListLectures = ArrayList<WatchlistItemsResponse?>()
                                    var i = 0
                                    if (watchListCourseItems != null) {
                                        // A course item is kept once for each server entry with
                                        // the same product id. The post inside the loop fires
                                        // after the last item, so an empty course list posts
                                        // nothing here.
                                        for (courseItemsResponse in watchListCourseItems!!) {
                                            for (watchListResponse in pagedResponse.items) {
                                                if (watchListResponse!!.productId == courseItemsResponse!!.productId) nWatchListCourses.add(
                                                    courseItemsResponse
                                                )
                                            }
                                            i++
                                            if (i == watchListCourseItems!!.size)
                                                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(nWatchListCourses))
                                        }
                                    }
                                    i = 0
                                    if (watchListLectureItems != null) {
                                        // Same filtering for lectures. The counter i is reset
                                        // above so the post fires after the last lecture.
                                        for (lectureItemsResponse in watchListLectureItems!!) {
                                            for (watchListResponse in pagedResponse.items) {
                                                if (watchListResponse!!.productId == lectureItemsResponse!!.productId) nWatchListLectures.add(
                                                    lectureItemsResponse
                                                )
                                            }
                                            i++
                                            if (i == watchListLectureItems!!.size)
                                                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(nWatchListLectures))
                                        }
                                    }
                                } else {
                                    // Rebuilds the lists with the same "p" rule as
                                    // updateWatchlist. updateWatchlist already posted non-empty
                                    // lists, so only an empty reply is posted here, which clears
                                    // both pages.
                                    oldListSize = pagedResponse.items.size
                                    watchListCourseItems = ArrayList<WatchlistItemsResponse?>()
                                    watchListLectureItems = ArrayList<WatchlistItemsResponse?>()
                                    if (okHttpResponse.isSuccessful && pagedResponse.items != null) {
                                        var i = 0
                                        while (i < pagedResponse.items.size) {
                                            if (pagedResponse.items[i]!!.format.contains("p")) {
                                                watchListCourseItems!!.add(pagedResponse.items[i])
                                            } else {
                                                watchListLectureItems!!.add(pagedResponse.items[i])
                                            }
                                            i++
                                        }
                                    }
                                    if (pagedResponse.items.size == 0) {
                                        postPopulateCourses()
                                        postPopulateLectures()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(anError: ANError) {
                    }
                })
        }
    }

    /**
     * Starts new, empty single-item course and lecture lists, then runs the same guarded
     * HIGH-priority fetch as requestWatchlist() without seeding from the cache.
     */
    fun requestWatchlist(productid: Int) {
        watchListCourseItem = ArrayList<WatchlistItemsResponse?>()
        watchListLectureItem = ArrayList<WatchlistItemsResponse?>()
        if (watchlistItemList == null || watchlistItemList!!.size == 0) {
            if (baseActivity == null) {
                return
            }
            if ((baseActivity as MainActivity?)!!.retryContainer == null || !NetworkStateUtil.isNetworkOnline()) {
                return
            }
        }
        if (NetworkStateUtil.isNetworkOnline()) {
            val bearerToken = DraraTecPlusApplication.getInstance().bearerToken
            val requestBuilder = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL)
            requestBuilder.addHeaders("Authorization", "Bearer $bearerToken")
            requestBuilder.setPriority(Priority.HIGH)
            val getRequest = requestBuilder.build()
            getRequest.getAsOkHttpResponseAndParsed(
                object : TypeToken<WatchlistResponse?>() {},
                object : OkHttpResponseAndParsedRequestListener<WatchlistResponse> {
                    override fun onResponse(okHttpResponse: Response, pagedResponse: WatchlistResponse) {
                        if (okHttpResponse.isSuccessful) {
                            updateWatchlist(pagedResponse)
                        }
                    }

                    override fun onError(anError: ANError) {
                    }
                })
        }
    }

    /**
     * Shows a search fragment that is already added, through the activity's fragment manager, and
     * records that the watchlist search is visible.
     */
    fun showSearch(addFreeSearch: Fragment?) {
        if (isAdded) {
            val fragmentTransaction = baseActivity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(addFreeSearch!!)
            fragmentTransaction.commit()
            if (baseActivity is MainActivity) {
                (baseActivity as MainActivity).watchSearchVisible = true
            }
        }
    }

    /**
     * Replaces the watchlist content with a course fragment in this fragment's child manager under
     * the tag WATCHCOURSE. The back-stack entry lets Back return to the list.
     */
    fun showCourseDetailsfragment(productSKU: String, widgetContent: String?) {
        if (isAdded) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            val courseDetailsfragment = CourseFragment.newInstance(productSKU, widgetContent)
            fragmentTransaction.replace(R.id.watchlist_main_layout, courseDetailsfragment, "WATCHCOURSE")
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack(null).commit()
            (baseActivity as MainActivity?)!!.watchCourseVisible = true
        }
    }

    fun showCourseDetailsfragment(productSKU: String) {
        showCourseDetailsfragment(productSKU, null)
    }

    /**
     * Unlike the course details, search is placed through the activity's fragment manager. It uses
     * a new SearchFragment tagged WATCHSEARCH and is added to the back stack.
     */
    fun showSearch() {
        if (isAdded) {
            val fragmentTransaction = baseActivity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(
                R.id.watchlist_main_layout,
                SearchFragment.newInstance(12, "WATCHSEARCH"), "WATCHSEARCH"
            )
            fragmentTransaction.addToBackStack(null).commit()
            if (baseActivity is MainActivity) {
                (baseActivity as MainActivity).watchSearchVisible = true
            }
        }
    }

    /**
     * Offline, only the no-network dialog appears. Page 1 removes lectures and any other page
     * removes courses. If the saved preference still allows the prompt, a confirmation dialog runs
     * first. Otherwise the items are removed at once, and that path records no analytics event.
     */
    private fun onRemoveAllClicked(view: View) {
        if (NetworkStateUtil.isNetworkOnline()) {
            // getPreferences is the activity's own private preference file, so the "don't show
            // again" choices belong to that activity.
            val settings = baseActivity!!.getPreferences(Context.MODE_PRIVATE)
            val allowLecture = settings.getBoolean("showwatchlistremovealllecture", true)
            val allowCourse = settings.getBoolean("showwatchlistremoveallcourse", true)
            if (viewPager != null && viewPager!!.currentItem == 1) {
                if (allowLecture) {
                    val dialog = Dialog(baseActivity!!)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The dialog cannot be cancelled, so only its two buttons close it.
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_remove_course_lecture_watchlist_layout)
                    val text = dialog.findViewById<TextView>(R.id.message)
                    text.setText(R.string.remove_watchlist_lecture_message)
                    val dontShowCheck = dialog.findViewById<CheckBox>(R.id.dont_show_check)
                    val yesBtn = dialog.findViewById<Button>(R.id.yes_button)
                    yesBtn.setOnClickListener { confirmRemoveLectures(dontShowCheck, settings, dialog, it) }
                    val dontShowAgain = dialog.findViewById<LinearLayout>(R.id.dont_show_again_check)
                    dontShowAgain.setOnClickListener { toggleLectureDontShowCheck(dontShowCheck, it) }
                    val noBtn = dialog.findViewById<Button>(R.id.cancel_button)
                    noBtn.setOnClickListener { dismissLectureDialog(dialog, it) }
                    dialog.show()
                } else {
                    DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
                    GlobalBus.getBus().post(BusEvents.WatchListLectureClearEvent())
                    GlobalBus.getBus().post(BusEvents.WatchListLectureUpdateEvent())
                    GlobalBus.getBus().postSticky(BusEvents.UpdateWatchListLectures(null))
                }
            } else {
                if (allowCourse) {
                    val dialog = Dialog(baseActivity!!)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(false)
                    dialog.setContentView(R.layout.custom_remove_course_lecture_watchlist_layout)
                    val text = dialog.findViewById<TextView>(R.id.message)
                    text.setText(R.string.remove_watchlist_course_message)
                    val dontShowCheck = dialog.findViewById<CheckBox>(R.id.dont_show_check)
                    val yesBtn = dialog.findViewById<Button>(R.id.yes_button)
                    yesBtn.setOnClickListener { confirmRemoveCourses(dontShowCheck, settings, dialog, it) }
                    val dontShowAgain = dialog.findViewById<LinearLayout>(R.id.dont_show_again_check)
                    dontShowAgain.setOnClickListener { toggleCourseDontShowCheck(dontShowCheck, it) }
                    val noBtn = dialog.findViewById<Button>(R.id.cancel_button)
                    noBtn.setOnClickListener { dismissCourseDialog(dialog, it) }
                    dialog.show()
                } else {
                    DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
                    DraraTecPlusApplication.getInstance().removeAllWatchListCourseResumeText()
                    GlobalBus.getBus().post(BusEvents.WatchListCourseClearEvent())
                    GlobalBus.getBus().post(BusEvents.WatchListCourseUpdateEvent())
                }
            }
        } else {
            Dialogs.showNoNetworkWatchlistManagement(baseActivity)
        }
    }

    /**
     * Writes the course count into tab 0 unless a one-by-one delete is running. On the courses
     * page: a count of zero disables the controls, resets the toggle to Edit and turns off edit
     * mode. A non-zero count enables the controls when no delete is running, and keeps them
     * disabled while one is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListCourseItemCount(watchListCourseCountEvent: BusEvents.WatchListCourseCountEvent) {
        if (itemindex == 0) (tabsStrip!!.getTabAt(0) as TextView).text =
            "COURSES (" + watchListCourseCountEvent.watchListCourseCount + ")"
        if (viewPager!!.currentItem == 0) {
            if (watchListCourseCountEvent.watchListCourseCount == 0) {
                mWatchlistRemoveAllButton!!.isEnabled = false
                editDoneCourseText!!.isEnabled = false
                editDoneCourseText!!.text = "Edit"
                GlobalBus.getBus().post(BusEvents.WatchListCourseEvent(false))
            } else if (itemindex == 0) {
                mWatchlistRemoveAllButton!!.isEnabled = true
                editDoneCourseText!!.isEnabled = true
            } else {
                mWatchlistRemoveAllButton!!.isEnabled = false
                editDoneCourseText!!.isEnabled = false
                editDoneCourseText!!.text = "Edit"
            }
        }
    }

    /**
     * The lecture counterpart of the course count handler, acting on tab 1 and the lectures page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListLectureItemCount(watchListLectureCountEvent: BusEvents.WatchListLectureCountEvent) {
        if (itemindex == 0) (tabsStrip!!.getTabAt(1) as TextView).text =
            "LECTURES (" + watchListLectureCountEvent.watchListLectureCount + ")"
        if (viewPager!!.currentItem == 1) {
            if (watchListLectureCountEvent.watchListLectureCount == 0) {
                mWatchlistRemoveAllButton!!.isEnabled = false
                editDoneLectureText!!.isEnabled = false
                editDoneLectureText!!.text = "Edit"
                GlobalBus.getBus().post(BusEvents.WatchListLectureEvent(false))
            } else if (itemindex == 0) {
                mWatchlistRemoveAllButton!!.isEnabled = true
                editDoneLectureText!!.isEnabled = true
            } else {
                mWatchlistRemoveAllButton!!.isEnabled = false
                editDoneLectureText!!.isEnabled = false
                editDoneLectureText!!.text = "Edit"
            }
        }
    }

    fun getWatchlistItemList(): List<WatchlistItemsResponse>? {
        return watchlistItemList
    }

    fun setWatchlistItemList(watchlistItemList: List<WatchlistItemsResponse>?) {
        this.watchlistItemList = watchlistItemList
    }

    /**
     * Sends a DELETE for one item id to the V1 watchlist URL. The request is asynchronous, so
     * doInBackground returns before the reply. Success and error both call taskComplete, so the
     * handler's count is reached even when some deletes fail.
     */
    inner class DeleteWatchlistTask(
        private val mProductId: Int,
        private val bClearItems: Boolean,
        private val bIsLectures: Boolean?
    ) : AsyncIO<Any, Void?>() {

        override fun doInBackground(vararg params: Any): Void? {
            val requestBuilder = AndroidNetworking.delete(
                DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_V1_URL + "/" + mProductId
            )
            requestBuilder.addHeaders(
                "Authorization",
                "Bearer " + DraraTecPlusApplication.getInstance().bearerToken
            )
            requestBuilder.setPriority(Priority.HIGH)
            val deleteRequest = requestBuilder.build()
            deleteRequest.getAsString(object : StringRequestListener {
                override fun onResponse(response: String) {
                    deleteMultiTaskHandler.taskComplete()
                }

                override fun onError(anError: ANError) {
                    val errorResponse = anError.response
                    deleteMultiTaskHandler.taskComplete()
                }
            })
            return null
        }
    }

    /**
     * State kept here is shared by every instance and outlives any single fragment view. Handlers
     * that need a fragment take it as an argument.
     */
    companion object {
        private var watchListCourseItem: ArrayList<WatchlistItemsResponse?>? = null
        private var watchListLectureItem: ArrayList<WatchlistItemsResponse?>? = null
        private var watchListCourseItems: ArrayList<WatchlistItemsResponse?>? = null
        private var watchListLectureItems: ArrayList<WatchlistItemsResponse?>? = null
        private val watchListItems = ArrayList<String>()
        /**
         * Posts both shared lists and a sticky PopulateLectureWatchlist once all of its tasks have
         * reported.
         */
        private val multiTaskHandler: MultiTaskHandler = object : MultiTaskHandler() {
            override fun onAllTasksCompleted() {
                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(watchListCourseItems))
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(watchListLectureItems))
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectureWatchlist())
            }
        }

        fun newInstance(): WatchlistFragment {
            val bundle = Bundle()
            val watchlistFragment = WatchlistFragment()
            watchlistFragment.arguments = bundle
            return watchlistFragment
        }

        /**
         * Moving to the previous page first makes the pager fire a real page change when it
         * returns to position. Example: position 1 goes to 0 and then to 1.
         */
        private fun selectViewPagerPage(watchlistFragment: WatchlistFragment, position: Int) {
            watchlistFragment.viewPager!!.setCurrentItem(Math.max(position - 1, 0), false)
            watchlistFragment.viewPager!!.setCurrentItem(position, false)
        }

        private fun hideLoadingView(activity: MainActivity?) {
            activity?.showHideLoadingView("Loading...", false)
        }

        private fun dismissLectureDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        /**
         * A ticked checkbox saves false under "showwatchlistremovealllecture", so the next
         * remove-all skips the prompt. The lectures are then removed from the application, the
         * clear, update and sticky update events are posted, and the removal is tracked.
         */
        private fun confirmRemoveLectures(
            dontShowCheck: CheckBox, settings: SharedPreferences, dialog: Dialog,
            view: View
        ) {
            if (dontShowCheck.isChecked) {
                val editor = settings.edit()
                editor.putBoolean("showwatchlistremovealllecture", false)
                editor.apply()
            }
            DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
            GlobalBus.getBus().post(BusEvents.WatchListLectureClearEvent())
            GlobalBus.getBus().post(BusEvents.WatchListLectureUpdateEvent())
            GlobalBus.getBus().postSticky(BusEvents.UpdateWatchListLectures(null))
            OmnitureTracking.getInstance().trackEvent(
                OmnitureEvents.REMOVE_ALL_FROM_WATCHLIST, null
            )
            dialog.dismiss()
        }

        private fun dismissCourseDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        /**
         * Same as the lecture path, but it also removes the stored course resume text.
         */
        private fun confirmRemoveCourses(
            dontShowCheck: CheckBox, settings: SharedPreferences, dialog: Dialog,
            view: View
        ) {
            if (dontShowCheck.isChecked) {
                val editor = settings.edit()
                editor.putBoolean("showwatchlistremoveallcourse", false)
                editor.apply()
            }
            DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
            DraraTecPlusApplication.getInstance().removeAllWatchListCourseResumeText()
            GlobalBus.getBus().post(BusEvents.WatchListCourseClearEvent())
            GlobalBus.getBus().post(BusEvents.WatchListCourseUpdateEvent())
            OmnitureTracking.getInstance().trackEvent(
                OmnitureEvents.REMOVE_ALL_FROM_WATCHLIST, null
            )
            dialog.dismiss()
        }

        /**
         * Works only while the lectures page is current. Text containing "Edit" switches to "Done"
         * and posts true to enter edit mode. Any other text switches back to "Edit" and posts
         * false.
         */
        private fun onLectureEditClick(fragment: WatchlistFragment, view: View) {
            if (fragment.viewPager != null && fragment.viewPager!!.currentItem == 1) {
                if (fragment.editDoneLectureText?.text.toString().contains("Edit")) {
                    fragment.editDoneLectureText?.text = "Done"
                    GlobalBus.getBus().post(BusEvents.WatchListLectureEvent(true))
                } else {
                    fragment.editDoneLectureText?.text = "Edit"
                    GlobalBus.getBus().post(BusEvents.WatchListLectureEvent(false))
                }
            }
        }

        /**
         * The course counterpart: it works only on page 0 and posts WatchListCourseEvent.
         */
        private fun onCourseEditClick(fragment: WatchlistFragment, view: View) {
            if (fragment.viewPager != null && fragment.viewPager!!.currentItem == 0) {
                if (fragment.editDoneCourseText?.text.toString().contains("Edit")) {
                    fragment.editDoneCourseText?.text = "Done"
                    GlobalBus.getBus().post(BusEvents.WatchListCourseEvent(true))
                } else {
                    fragment.editDoneCourseText?.text = "Edit"
                    GlobalBus.getBus().post(BusEvents.WatchListCourseEvent(false))
                }
            }
        }

        /**
         * Tapping the whole "don't show again" row flips the checkbox, so the row works as one
         * large target.
         */
        private fun toggleCourseDontShowCheck(dontShowCheck: CheckBox, view: View) {
            dontShowCheck.isChecked = !dontShowCheck.isChecked
        }

        private fun toggleLectureDontShowCheck(dontShowCheck: CheckBox, view: View) {
            dontShowCheck.isChecked = !dontShowCheck.isChecked
        }

        private fun postRefreshContinueWatchingSticky() {
            GlobalBus.getBus().postSticky(BusEvents.RefreshContinueWatching())
        }

        private fun postRefreshContinueWatching() {
            postRefreshContinueWatchingSticky()
        }

        private fun postRequestWatchListSticky() {
            GlobalBus.getBus().postSticky(BusEvents.RequestWatchList())
        }

        /**
         * The cast selects the fragment overload of requestWatchlist, the fetch that takes the
         * fragment-less re-filter or rebuild path.
         */
        private fun requestWatchlistFromFragment(fragment: WatchlistFragment) {
            fragment.requestWatchlist(null as BaseFragment?)
        }
    }
}
