/*
 * Shows the user's watchlist courses in a RecyclerView and switches between a course layout and an
 * empty-state layout. The list data arrives as GlobalBus events, delivered on the main thread.
 * Each handler replaces, merges into or trims courseWatchList and then pushes it to
 * WatchListCourseAdapter. The fragment is subscribed only between onStart and onStop. Sticky
 * handlers remove their event once handled, so each sticky event is applied once. Adding a course
 * sends a request through UserBusiness. Its OnAddToWatchlistRequest callback shows a confirmation
 * dialog on success and posts FetchWatchListEvent so the list is fetched again.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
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
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.WatchListCourseAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.AddCourseToWatchlist
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.ClearCourseLectureList
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.ClearWatchList
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.FetchWatchListEvent
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.PopulateCourse
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.PopulateCourseWatchlist
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.PopulateCourses
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.PopulateWatchlist
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.RemoveCourseFromWatchlist
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.ResetCourseLectureList
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.ResetWatchlistLayout
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.WatchListCourseClearEvent
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.WatchListCourseCountEvent
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.WatchListCourseEvent
import com.draratec.tgcplus.teachcoplus.utils.BusEvents.WatchListCourseUpdateEvent
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.dorririx.greatcoursesplus.models.Course

import java.io.IOException
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.business.user.UserBusiness
import draratec.com.framework.models.response.WatchlistItemsResponse

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import unnamed.ConcatHelper
import org.greenrobot.eventbus.Subscribe

/**
 * Shows the watchlist courses. The instance is retained across configuration changes, so both
 * lists outlive a rotation; the root view and adapter released in onDestroyView are rebuilt.
 */
class WatchCoursesFragment : BaseFragment() {
    private var mRootView: View? = null
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerAdapter: WatchListCourseAdapter? = null
    private var mLinearLayoutManager: NoBounceLinearLayoutManager? = null
    private var noCoursesLayout: LinearLayout? = null
    private var coursesLayout: LinearLayout? = null
    /**
     * Only ever reset or cleared in this class. Lifecycle and event handlers dereference it with
     * !!, so it must stay non-null after onCreate.
     */
    private var courseList: ArrayList<Course>? = null
    /**
     * Working copy of the watchlist that backs the adapter. Handlers either replace the reference
     * (PopulateCourse, PopulateCourses) or edit it in place (add, remove, clear).
     */
    private var courseWatchList: ArrayList<WatchlistItemsResponse>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_watchcourses

    /**
     * On tablets the RecyclerView is looked up again from the cached root after the change is
     * posted. The adapter is reattached only when it already holds at least one item.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (baseActivity.isTablet && mRootView != null) {
            // Posting defers the lookup and rebinding until the current configuration dispatch on
            // the main thread has finished.
            Handler(Looper.getMainLooper()).post {
                mRecyclerView = mRootView!!
                    .findViewById<View>(R.id.recycler_view) as RecyclerView?
                CoilHelper.setThemeBackground(
                    baseActivity,
                    mRecyclerView
                )
                mRecyclerView?.setHasFixedSize(true)
                if (mRecyclerAdapter != null && mRecyclerAdapter!!.itemCount > 0) {
                    mRecyclerView?.setAdapter(mRecyclerAdapter)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps both lists across activity recreation. Only the view
        // hierarchy is rebuilt.
        retainInstance = true
        // Both lists are created here, before any view or bus callback can run, because later code
        // uses them with !!.
        courseList = ArrayList()
        courseWatchList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated whenever no root is cached, with the current activity; the lists
        // survive view recreation.
        if (mRootView == null) {
            // Views are inflated with attachToRoot false; the fragment manager attaches the
            // returned root.
            mRootView = inflater.inflate(R.layout.fragment_watchcourses, container, false)
            val view = mRootView
            mRecyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView?
            CoilHelper.setThemeBackground(baseActivity, mRecyclerView)
            noCoursesLayout = mRootView?.findViewById<View>(R.id.no_courses_layout) as LinearLayout?
            coursesLayout = mRootView?.findViewById<View>(R.id.courses_layout) as LinearLayout?
            CoilHelper.setThemeBackground(baseActivity, noCoursesLayout)
            CoilHelper.setThemeBackground(baseActivity, coursesLayout)
            // The custom manager changes only how smooth scrolling computes its direction.
            mLinearLayoutManager = NoBounceLinearLayoutManager(baseActivity)
            mRecyclerView?.layoutManager = mLinearLayoutManager
            mRecyclerAdapter = WatchListCourseAdapter(baseActivity, mRecyclerView)
            mRecyclerView?.setHasFixedSize(true)
            mRecyclerView?.setAdapter(mRecyclerAdapter)
            // A retained list is rebound to the new adapter at once. When the list is non-empty,
            // the course layout replaces the empty layout without waiting for an event.
            mRecyclerAdapter?.updateItems(courseWatchList)
            if (courseWatchList!!.size > 0) {
                coursesLayout?.visibility = View.VISIBLE
                noCoursesLayout?.visibility = View.GONE
            }
            mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
            // Users with neither full nor limited access always see the empty layout, whatever the
            // list holds.
            if (ConcatHelper.hasFullAccess() || ConcatHelper.hasLimitedAccess()) {
            } else {
                coursesLayout?.visibility = View.GONE
                noCoursesLayout?.setVisibility(View.VISIBLE)
            }
        }

        // Return the Fragment's view onto the Activity.
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.WATCHLIST_PROGRAMS_SCREEN, null)
        // Each resume starts with a fresh courseList. courseWatchList is kept.
        courseList = ArrayList()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if an object registers twice, hence the check. Registering here also
        // delivers any pending sticky events to the sticky handlers below, after the views exist.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // While stopped, plain events are missed. Sticky ones are delivered again on the next
        // registration unless a handler removed them.
        GlobalBus.getBus().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the root is cleared. The next onCreateView then inflates a fresh layout and builds
        // a new adapter over the retained list.
        mRootView = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setResetCourseLectureList(resetCourseLectureList: ResetCourseLectureList) {
        // Lecture resets are ignored here. For courses, the local list and the application's
        // stored watchlist courses are both emptied, and a count of 0 is broadcast.
        if (!resetCourseLectureList.isLectures) {
            courseWatchList!!.clear()
            coursesLayout!!.visibility = View.GONE
            noCoursesLayout!!.visibility = View.VISIBLE
            DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
            GlobalBus.getBus().post(WatchListCourseCountEvent(courseWatchList!!.size))
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchListAddCourse(addCourseToWatchlist: AddCourseToWatchlist) {
        // The sticky copy is read first so that it can be removed after handling. Otherwise it
        // would be delivered again on every registration.
        val event = GlobalBus.getBus().getStickyEvent(AddCourseToWatchlist::class.java)
        val course = addCourseToWatchlist.watchListCourse
        // The resume lecture text is carried in the course's webUrl. addToWatchlist then stores it
        // as the course's resume text.
        course.webUrl = addCourseToWatchlist.getResumeLectureText()
        addCourseToWatchlist.getResumeLectureNumber()
        addToWatchlist(course)

        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    private fun addToWatchlist(course: Course) {
        // Builds the add request from the application's bearer token, user id and the course's
        // Magento id. The course must have courseMagentoID, contentClassification and courseSku
        // set, or the !! calls throw.
        val businessObject = UserBusiness(
            DraraTecPlusApplication.getInstance(),
            DraraTecPlusApplication.okHttpClient
        )
        val bearerToken: String = DraraTecPlusApplication.getInstance().getBearerToken()
        val paramsCustomerProductMap = HashMap<String, Any>()
        paramsCustomerProductMap["customer_id"] = DraraTecPlusApplication.getInstance().getUserID()
        paramsCustomerProductMap["product_id"] = course.courseMagentoID!!
        // The callback keeps the numeric product id for the refetch event and the content
        // classification for the dialog wording.
        val request = OnAddToWatchlistRequest(
            course.courseMagentoID!!.toInt(),
            course.contentClassification!!
        )
        // For SKUs containing "ZV" or "ZA", the resume text is keyed by a substring of
        // the SKU. All other SKUs use the whole SKU. substring throws if the index of "-" is
        // below the index of "V" plus one.
        if (course.courseSku!!.contains("ZV") || course.courseSku!!.contains("ZA")) DraraTecPlusApplication.getInstance()
            .storeWatchListCourseResumeText(
                course.courseSku!!
                    .substring(
                        course.courseSku!!.indexOf("V") + 1,
                        course.courseSku!!.indexOf("-")
                    ),
                course.webUrl
            ) else DraraTecPlusApplication.getInstance()
            .storeWatchListCourseResumeText(course.courseSku, course.webUrl)
        // Worked example of the key stored above: the SKU "PZV123-AB" has V at 2 and "-" at 6, so
        // the key is "123". The SKU "ZA55-1" has no V, so the start is -1+1=0 and the key is
        // "ZA55".
        val apiHandle = businessObject.addToWatchlist(bearerToken, paramsCustomerProductMap, request)

        // Associate the handle with the calling activity
        if (apiHandle != null && activity != null) DraraTecPlusApplication.getInstance()
            .addWebCall(apiHandle, activity?.javaClass?.name)
        // The analytics event is sent as soon as the request is issued, before any response
        // arrives.
        OmnitureTracking.getInstance().trackEvent(
            OmnitureEvents.ADD_TO_WATCHLIST,
            OmnitureTracking.getInstance().getBaseParamsForCourseWatchlistWithParams(course)
        )
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchList(watchlist: PopulateWatchlist?) {
        // Hides the loading view and rebinds the current courseWatchList. The event's own contents
        // are not read.
        val event = GlobalBus.getBus().getStickyEvent(PopulateWatchlist::class.java)
        (baseActivity as MainActivity).showHideLoadingView("Loading...", false)
        mRecyclerAdapter!!.updateItems(courseWatchList)
        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListCourseMode(watchListCourseMode: WatchListCourseEvent) {
        // Edit mode is forwarded straight to the adapter. The adapter must already exist, so this
        // needs the view to have been created.
        mRecyclerAdapter!!.setEditMode(watchListCourseMode.getEditMode())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListClearCourses(clearCourseLectureList: ClearCourseLectureList) {
        // For courses, the stored watchlist is overwritten with an empty list and the empty layout
        // is shown.
        if (!clearCourseLectureList.isLectures) {
            DraraTecPlusApplication.getInstance().storeWatchlistCourses(ArrayList<WatchlistItemsResponse>())
            coursesLayout!!.visibility = View.GONE
            noCoursesLayout!!.visibility = View.VISIBLE
            // The local lists are cleared and a count is broadcast only if the application's
            // watchlistCourses reads back empty after that store.
            if (DraraTecPlusApplication.getInstance().watchlistCourses.size == 0) {
                courseList!!.clear()
                courseWatchList!!.clear()
                DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
                GlobalBus.getBus().post(WatchListCourseCountEvent(courseWatchList!!.size))
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchListRemoveCourse(removeCourseFromWatchlist: RemoveCourseFromWatchlist) {
        // Removal has two parts: first the local copy is trimmed, then a server delete is
        // requested through the presenter fragment.
        val event = GlobalBus.getBus().getStickyEvent(RemoveCourseFromWatchlist::class.java)
        val course = removeCourseFromWatchlist.watchListCourse!!
        // Matching compares each item's productId with the course's productMagentoID parsed as
        // Int. Only the first match is removed, and the break avoids indexing past the shrunken
        // list.
        for (i in courseWatchList!!.indices) {
            if (courseWatchList!![i].productId == course.productMagentoID?.toInt()) {
                courseList!!.clear()
                courseWatchList!!.removeAt(i)
                OmnitureTracking.getInstance().trackEvent(
                    OmnitureEvents.REMOVE_FROM_WATCHLIST,
                    OmnitureTracking.getInstance().getBaseParamsForCourseWatchlistWithParams(course)
                )
                break
            }
        }
        // The WatchlistFragment is looked up through the pager adapter by its button id. This
        // handler therefore needs baseActivity to be a MainActivity whose pager holds that
        // fragment.
        val watchlistFragment: WatchlistFragment =
            (baseActivity as MainActivity).sectionsPagerAdapter
                .getItemByResId(R.id.watchlist_button) as WatchlistFragment
        val editWatchlistItemList: List<WatchlistItemsResponse> =
            watchlistFragment.getWatchlistItemList()!!
        val iterator = editWatchlistItemList.toMutableList().iterator()
        while (iterator.hasNext()) {
            val watchlistItemsResponse = iterator.next()
            if (watchlistItemsResponse.getProductId() == course.productMagentoID?.toInt()) {
                val itemId = watchlistItemsResponse.getItemId()
                // The item id of the first matching entry is passed to
                // deleteWatchlistCourseLecture together with the WatchlistFragment and the
                // course's content classification.
                val dataFragment: MainPresenterFragment = (baseActivity as MainActivity).dataFragment
                dataFragment.deleteWatchlistCourseLecture(
                    watchlistFragment,
                    itemId!!,
                    course.contentClassification,
                    false, false
                )
                iterator.remove()
                break
            }
        }

        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListUpdateCourses(watchListUpdateCourses: WatchListCourseUpdateEvent?) {
        // Rebinds the adapter to whatever courseWatchList currently holds. The event parameter
        // itself is not read.
        mRecyclerAdapter!!.updateItems(courseWatchList)
        // The course layout is shown only when the empty layout is showing and the list has
        // entries. When the list is empty, its size is posted and the empty layout is shown.
        if (noCoursesLayout!!.visibility == View.VISIBLE && courseWatchList!!.size > 0
        ) {
            coursesLayout!!.visibility = View.VISIBLE
            noCoursesLayout!!.visibility = View.GONE
        } else if (courseWatchList!!.size <= 0) {
            GlobalBus.getBus().post(WatchListCourseCountEvent(courseWatchList!!.size))
            coursesLayout!!.visibility = View.GONE
            noCoursesLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Same reset as the ClearCourseLectureList handler, but without the lecture check, so it
     * always empties the stored watchlist and shows the empty layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListClearCourses(resetWatchlistLayout: ResetWatchlistLayout?) {
        DraraTecPlusApplication.getInstance().storeWatchlistCourses(ArrayList<WatchlistItemsResponse>())
        coursesLayout!!.visibility = View.GONE
        noCoursesLayout!!.visibility = View.VISIBLE
        if (DraraTecPlusApplication.getInstance().watchlistCourses.size == 0) {
            courseList!!.clear()
            courseWatchList!!.clear()
            DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
            GlobalBus.getBus().post(WatchListCourseCountEvent(courseWatchList!!.size))
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListAddCourse(populateWatchlist: PopulateCourseWatchlist) {
        val event = GlobalBus.getBus().getStickyEvent(PopulateCourseWatchlist::class.java)
        val watchlistItemsResponse = populateWatchlist.watchlistItemsResponse
        // Upserts by courseId. A list [A, B] receiving a new B becomes [A, B'], keeping B's
        // position. Receiving C gives [A, B, C].
        var add = true
        val iterator = courseWatchList!!.listIterator()
        while (iterator.hasNext()) {
            if (iterator.next().courseId == watchlistItemsResponse.courseId) {
                add = false
                iterator.set(watchlistItemsResponse)
                break
            }
        }
        // The adapter is not refreshed here. The new entry shows after a later updateItems, such
        // as from WatchListCourseUpdateEvent.
        if (add) courseWatchList!!.add(watchlistItemsResponse)
        // The layouts swap only out of the empty state. A non-empty list while the course layout
        // is already visible changes nothing.
        if (noCoursesLayout!!.visibility == View.VISIBLE && courseWatchList!!.size > 0
        ) {
            coursesLayout!!.visibility = View.VISIBLE
            noCoursesLayout!!.visibility = View.GONE
        } else if (courseWatchList!!.size <= 0) {
            coursesLayout!!.visibility = View.GONE
            noCoursesLayout!!.visibility = View.VISIBLE
        }

        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListCourse(watchlist: PopulateCourse) {
        val event = GlobalBus.getBus().getStickyEvent(PopulateCourse::class.java)
        (baseActivity as MainActivity).showHideLoadingView("Loading...", false)
        // The event's list replaces the local reference, so later in-place edits act on that same
        // list object.
        courseWatchList = watchlist.courseItems
        if (courseWatchList != null && courseWatchList!!.size > 0) {
            // addItem is called only for a non-empty list. An empty one leaves the adapter and the
            // layouts as they were.
            mRecyclerAdapter!!.addItem(courseWatchList)
            if (noCoursesLayout!!.visibility == View.VISIBLE) {
                coursesLayout!!.visibility = View.VISIBLE
                noCoursesLayout!!.visibility = View.GONE
            }
        }
        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListCourses(watchlist: PopulateCourses) {
        val event = GlobalBus.getBus().getStickyEvent(PopulateCourses::class.java)
        // The loading view is hidden only while this fragment's menu is visible, which a pager
        // sets for the current page.
        if (isMenuVisible) {
            (baseActivity as MainActivity).showHideLoadingView("Loading...", false)
        }
        // Unlike PopulateCourse, an empty list here switches to the empty layout. A null list
        // makes the size checks throw.
        courseWatchList = watchlist.courseItems
        mRecyclerAdapter!!.updateItems(courseWatchList)
        if (noCoursesLayout!!.visibility == View.VISIBLE && courseWatchList?.size!! > 0
        ) {
            coursesLayout!!.visibility = View.VISIBLE
            noCoursesLayout!!.visibility = View.GONE
        } else if (courseWatchList?.size!! <= 0) {
            coursesLayout!!.visibility = View.GONE
            noCoursesLayout!!.visibility = View.VISIBLE
        }

        // Remove the event from the sticky cache
        if (event != null) GlobalBus.getBus().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListClearCourses(watchListClearCourses: WatchListCourseClearEvent?) {
        courseList!!.clear()
        // Hands the current courseWatchList, with false, to whoever handles ClearWatchList. This
        // list itself is not emptied here.
        GlobalBus.getBus().post(ClearWatchList(courseWatchList, false))
    }

    /**
     * OkHttp callback for the add request. mProductId feeds the refetch event and mContentType the
     * dialog text.
     */
    inner class OnAddToWatchlistRequest(private val mProductId: Int, contentType: String) :
        Callback {
        private val mContentType: String

        init {
            mContentType = contentType
        }

        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: Response) {
            val fragment = this@WatchCoursesFragment
            val request = this
            // The body is closed at once because only the status code is used. The code stays
            // readable after closing.
            response.body?.close()
            // All dialog and bus work is posted to the main looper, so views are touched only on
            // the UI thread.
            Handler(Looper.getMainLooper()).post {
                var errorDialogInfo = SimpleErrorDialogInfo()
                when (response.code) {
                    200 -> {
                        val preferences = fragment.baseActivity
                            .getPreferences(Context.MODE_PRIVATE)
                        // The confirmation shows unless the user has ticked "don't show". The flag
                        // lives in the activity's private preferences and defaults to true.
                        val confirmAdd: Boolean =
                            preferences.getBoolean("showaddcourseconfirm", true)
                        if (confirmAdd) {
                            Handler(Looper.getMainLooper()).post {
                                val confirmDialog = Dialog(fragment.baseActivity)
                                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                confirmDialog.setCancelable(false)
                                confirmDialog.setContentView(R.layout.custom_watchlist_layout)
                                var text: TextView =
                                    confirmDialog.findViewById<View>(R.id.title) as TextView
                                // When the content type equals "MDL" (any case), "Program" is
                                // shown. Otherwise the raw content type is used.
                                text.text = String.format(
                                    fragment.resources.getString(R.string.course_added_to_watchlist),
                                    if (request.mContentType.equals("MDL", ignoreCase = true)) "Program" else request.mContentType
                                )
                                text = confirmDialog.findViewById<View>(R.id.message) as TextView
                                text.text = String.format(
                                    fragment.resources.getString(R.string.course_added_to_your_watchlist),
                                    if (request.mContentType.equals("MDL", ignoreCase = true)) "Program" else request.mContentType
                                )
                                val dontShow =
                                    confirmDialog.findViewById<View>(R.id.dont_show_check) as CheckBox
                                val okButton = confirmDialog.findViewById<View>(R.id.ok_button) as Button
                                okButton.setOnClickListener {
                                    // The flag is written only on OK with the box ticked. From
                                    // then on, later successful adds skip the dialog.
                                    if (dontShow.isChecked) {
                                        val updateEditor = preferences.edit()
                                        updateEditor.putBoolean("showaddcourseconfirm", false)
                                        updateEditor.apply()
                                    }
                                    confirmDialog.dismiss()
                                }
                                confirmDialog.show()
                            }
                        }
                        // Posted on every 200, whether or not the dialog shows. The watchlist is
                        // then fetched again for the added product id.
                        GlobalBus.getBus().post(FetchWatchListEvent(request.mProductId))
                    }
                    // 400 and 403 show a generic message. Any exception while showing the dialog,
                    // such as a failed cast of the activity, is caught and printed.
                    400, 403 -> {
                        Handler().post {
                            try {
                                errorDialogInfo.setMessage("An unknown error occurred")
                                (fragment.activity as BaseActivity).showErrorDialog(errorDialogInfo)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    else -> {
                        // Any other status shows "Error". The safe cast skips the dialog when the
                        // fragment has no BaseActivity.
                        errorDialogInfo.setMessage(String.format(Locale.US, "Error"))
                        (fragment.activity as? BaseActivity)?.showErrorDialog(errorDialogInfo)
                    }
                }
            }
        }
    }

    inner class NoBounceLinearLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            // The scroller asks the layout manager for the scroll direction of the requested
            // position. Since targetPosition is set to that same position, both refer to one
            // target.
            val smoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(recyclerView.context) {
                    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                        return this@NoBounceLinearLayoutManager.computeScrollVectorForPosition(position)
                    }
                }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    companion object {
        /**
         * Gets a new instance of this Fragment.
         *
         * @return A new instance of `WatchCoursesFragment`.
         */
        fun newInstance(): WatchCoursesFragment {
            // The fragment is created with an empty arguments bundle and no parameters.
            val arguments = Bundle()
            val fragment = WatchCoursesFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
