/*
 * Shows the user's watchlisted lectures in a RecyclerView and keeps that list in step with events
 * posted on GlobalBus. The shared state is lectureWatchList. Sticky populate events replace or
 * feed it, and clear, reset and update events rewrite it and switch between the lectures layout
 * and the empty layout. refreshWatchlist copies per-lecture progress from the stored
 * continue-watching response into it before giving it to the adapter. Each onResume fetches
 * lecture progress over the network, stores it, and runs that same refresh. Adding a lecture goes
 * through addToWatchlist, whose OkHttp callback hops to the main thread for a confirmation dialog
 * and a FetchWatchListEvent. Removing one drops it locally and asks MainActivity's data fragment
 * to delete the matching WatchlistFragment item.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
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

import com.androidnetworking.error.ANError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.WatchListLectureAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.dorririx.greatcoursesplus.models.Lecture

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import draratec.com.framework.business.user.UserBusiness
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.ProductResponse
import draratec.com.framework.models.response.WatchlistItemsResponse

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.Subscribe
import unnamed.ConcatHelper

/**
 * Several handlers cast baseActivity to MainActivity and read its coursePresenterFragment,
 * sectionsPagerAdapter or dataFragment, so this fragment only works while hosted by MainActivity.
 */
class WatchLecturesFragment : BaseFragment() {
    private var mRootView: View? = null
    private var mLinearLayoutManager: NoBounceLinearLayoutManager? = null
    private var mRecyclerAdapter: WatchListLectureAdapter? = null
    private var lectureList: ArrayList<Lecture?>? = null
    /**
     * The list shown by the adapter. Some handlers mutate it in place, others replace the
     * reference with the list carried by an event, and refreshWatchlist swaps it for the adapter's
     * own lectures list.
     */
    private var lectureWatchList: ArrayList<WatchlistItemsResponse?>? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Private preferences file "PRODUCTSPROGRESS". setWatchListAddLecture reads its "PRODUCTS"
     * entry as a JSON ProductResponse to find a lecture's progress.
     */
    private var mProgressPrefs: SharedPreferences? = null
    private var noLecturesLayout: LinearLayout? = null
    private var lecturesLayout: LinearLayout? = null

    override fun getLayoutResId(): Int = R.layout.fragment_watchlectures

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the lists across configuration changes; the root view and
        // adapter released in onDestroyView are rebuilt in onCreateView.
        retainInstance = true
        lectureList = ArrayList()
        lectureWatchList = ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned on every onCreateView, including when the cached root is reused, so it always
        // comes from the current activity.
        mProgressPrefs =
            baseActivity.getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE)

        // Inflate the layout for this fragment
        if (mRootView == null) {
            // This runs whenever no root is cached, building the views and adapter with the
            // current activity.
            mRootView = inflater.inflate(R.layout.fragment_watchlectures, container, false)
            mRecyclerView = mRootView!!.findViewById(R.id.recycler_view)
            CoilHelper.setThemeBackground(baseActivity, mRecyclerView)
            noLecturesLayout = mRootView!!.findViewById(R.id.no_lectures_layout)
            lecturesLayout = mRootView!!.findViewById(R.id.lectures_layout)
            CoilHelper.setThemeBackground(baseActivity, noLecturesLayout)
            CoilHelper.setThemeBackground(baseActivity, lecturesLayout)

            // use a linear layout manager
            mLinearLayoutManager = NoBounceLinearLayoutManager(baseActivity)
            mRecyclerView?.setLayoutManager(mLinearLayoutManager)
            // The new adapter is handed the retained lectureWatchList right away, so rows kept
            // across recreation reappear without waiting for a bus event.
            mRecyclerAdapter = WatchListLectureAdapter(baseActivity, mRecyclerView)
            mRecyclerView?.setHasFixedSize(true)
            mRecyclerView?.setAdapter(mRecyclerAdapter)
            mRecyclerAdapter?.updateItems(lectureWatchList)
            // Only a non-empty list switches to the lectures layout here. With an empty list both
            // layouts keep the visibility they were inflated with.
            if (lectureWatchList!!.size > 0) {
                lecturesLayout?.visibility = View.VISIBLE
                noLecturesLayout?.visibility = View.GONE
            }
            mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Tracks whether a drag or fling is in progress. onScrolled also fires after
                // layout passes while the state is idle, and those calls must not hide the mini
                // player.
                private var isScrolling = false
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: a downward drag reports dy > 0 with a non-idle state, so
                    // CastMiniPlayer(false) is posted on each such callback. Upward scrolls (dy <
                    // 0) never post. The subscriber check skips posting when nobody listens for
                    // the event.
                    if (dy > 0 && isScrolling && GlobalBus.getBus()
                            .hasSubscriberForEvent(BusEvents.CastMiniPlayer::class.java)
                    ) {
                        val mSyncEventBus = GlobalBus.getBus()
                        mSyncEventBus.post(BusEvents.CastMiniPlayer(false))
                    }
                }
            })
            // Users who are neither logged in nor guests see the empty layout from the start; this
            // is checked whenever the root is inflated.
            if (!ConcatHelper.isUserLoggedIn() && !ConcatHelper.hasLimitedAccess()) {
                lecturesLayout?.visibility = View.GONE
                noLecturesLayout?.visibility = View.VISIBLE
            }
        }
        return mRootView
    }

    override fun onResume() {
        super.onResume()
        val trackingObject = OmnitureTracking.getInstance()
        trackingObject.trackScreen(OmnitureScreens.WATCHLIST_EPISODES_SCREEN, null)
        // Each resume resets lectureList and requests progress with false ("not yet loaded"). The
        // request therefore goes out on every resume while the user is logged in and online.
        lectureList = ArrayList()
        requestWatchlistLectureProgress(false)
    }

    override fun onStart() {
        super.onStart()
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check. On
        // registration, any pending sticky events for the sticky handlers below are delivered at
        // once.
        if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        // While unregistered, non-sticky events are missed. The sticky ones survive until the next
        // onStart, which is why each sticky handler removes its own event once handled, so it is
        // not replayed.
        GlobalBus.getBus().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cached root makes the next onCreateView inflate fresh views and a fresh
        // adapter, fed from the retained lists.
        mRootView = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only on tablets with a live root. The post defers the rebind until after the
        // current configuration callback returns, and setUpRecyclerView re-finds the RecyclerView
        // without rebuilding the adapter.
        if (baseActivity.isTablet && mRootView != null) {
            val handler = Handler(Looper.getMainLooper())
            handler.post { setUpRecyclerView(this) }
        }
    }

    fun publishLectureProgress() {
        // Redraws every row from the adapter's current data without changing it. Requires
        // onCreateView to have run, since the adapter is dereferenced with !!.
        mRecyclerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Set Watch list Mode
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListLectureMode(watchListMode: BusEvents.WatchListLectureEvent) {
        // Forwards the event's editMode flag straight to the adapter. Rows read it there, and no
        // list or layout state changes here.
        mRecyclerAdapter!!.editMode = watchListMode.editMode
    }

    /**
     * Clear course from Watch List
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setClearCourses(clearCourseList: BusEvents.ClearCourseLectureList) {
        // Only events flagged as lectures are handled. Events for courses pass through untouched.
        if (clearCourseList.isLectures) {
            // The empty list is stored first, so the size check below reads the store just
            // written. When it reports zero, the local lists are cleared, the stored lectures are
            // removed, and a count of 0 is posted.
            DraraTecPlusApplication.getInstance().storeWatchlistLectures(ArrayList())
            lecturesLayout!!.visibility = View.GONE
            noLecturesLayout!!.visibility = View.VISIBLE
            if (DraraTecPlusApplication.getInstance().watchlistLectures.size == 0) {
                lectureList!!.clear()
                lectureWatchList!!.clear()
                DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
                GlobalBus.getBus().post(
                    BusEvents.WatchListLectureCountEvent(
                        lectureWatchList!!.size
                    )
                )
            }
        }
    }

    /**
     * Reset the Watch List layout and clear the stored lectures
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListClearCourses(resetWatchlistLayout: BusEvents.ResetWatchlistLayout?) {
        // Same sequence as setClearCourses but with no lectures flag. It runs on every
        // ResetWatchlistLayout, even one posted with a null payload.
        DraraTecPlusApplication.getInstance().storeWatchlistLectures(ArrayList())
        lecturesLayout!!.visibility = View.GONE
        noLecturesLayout!!.visibility = View.VISIBLE
        if (DraraTecPlusApplication.getInstance().watchlistLectures.size == 0) {
            lectureList!!.clear()
            lectureWatchList!!.clear()
            DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
            GlobalBus.getBus().post(
                BusEvents.WatchListLectureCountEvent(
                    lectureWatchList!!.size
                )
            )
        }
    }

    /**
     * Set the current Course Selected
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setCurrentLectureItem(currentLectureEvent: BusEvents.SetWatchlistLecture) {
        // Passes the selected index to the adapter unchanged. No bounds check is made against
        // lectureWatchList here.
        mRecyclerAdapter!!.setCurrentLectureIndex(currentLectureEvent.selectedIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setResetCourseLectureList(resetLectureList: BusEvents.ResetCourseLectureList) {
        // Unlike the clear handlers, this neither touches the application's stored lectures nor
        // calls the adapter. It empties the local list, shows the empty layout and posts a count
        // of 0.
        if (resetLectureList.isLectures) {
            lectureWatchList!!.clear()
            lecturesLayout!!.visibility = View.GONE
            noLecturesLayout!!.visibility = View.VISIBLE
            GlobalBus.getBus().post(
                BusEvents.WatchListLectureCountEvent(
                    lectureWatchList!!.size
                )
            )
        }
    }

    /**
     * Clear Watch List for Lectures
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListClearLectures(clearWatchList: BusEvents.WatchListLectureClearEvent?) {
        lectureList!!.clear()
        // The live lectureWatchList reference, not a copy, goes out with the true flag. The list
        // itself is not emptied here, only lectureList.
        GlobalBus.getBus().post(
            BusEvents.ClearWatchList(
                lectureWatchList,
                true
            )
        )
    }

    /**
     * Update adapter (lectures) list and the visible layout
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setWatchListUpdateLectures(updateList: BusEvents.WatchListLectureUpdateEvent?) {
        // The list is re-pushed first, then a layout is chosen. With the empty layout showing and
        // items present, it switches to the list. With zero items, it shows the empty layout and
        // posts count 0. With items and the list already showing, nothing more happens.
        mRecyclerAdapter!!.updateItems(lectureWatchList)
        if (noLecturesLayout!!.visibility == View.VISIBLE && lectureWatchList!!.size > 0) {
            lecturesLayout!!.visibility = View.VISIBLE
            noLecturesLayout!!.visibility = View.GONE
        } else if (lectureWatchList!!.size == 0) {
            GlobalBus.getBus().post(BusEvents.WatchListLectureCountEvent(lectureWatchList!!.size))
            lecturesLayout!!.visibility = View.GONE
            noLecturesLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Add item to lecture list and watchlist
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchListAddLecture(watchListLectureEvent: BusEvents.AddLectureToWatchlist) {
        val eventBus = GlobalBus.getBus()
        // The sticky copy is fetched before any work so it can be removed at the end. Otherwise
        // the same add would be replayed on the next register and sent to the server again.
        val stickyEvent =
            eventBus.getStickyEvent(BusEvents.AddLectureToWatchlist::class.java)

        val mainActivity = baseActivity as MainActivity
        val coursePresenterFragment = mainActivity.coursePresenterFragment
        val access = coursePresenterFragment!!.streamAccess
        val gson = Gson()
        // Gson returns null for the empty-string default, so a missing "PRODUCTS" entry just skips
        // the progress lookup below.
        val productsIn = gson.fromJson(
            mProgressPrefs!!.getString("PRODUCTS", ""),
            ProductResponse::class.java
        )

        if (ConcatHelper.isUserLoggedIn() && productsIn != null) {
            val products = productsIn.products
            for (product in products) {
                // A product's progress is copied when streaming is allowed and not view-only, or
                // when the app has limited access and the product has lectureLimitedAccess == 1.
                // Its lectureId must also contain the lecture's SKU. contains is a substring test,
                // so SKU "12" also matches an id containing "112". The first match wins because of
                // the break.
                if (((access.isAllowed && !access.message.contains("Allow View Only")) || (DraraTecPlusApplication.getInstance()
                        .hasLimitedAccess() && product.lectureLimitedAccess == 1)) && product.lectureId.contains(
                        watchListLectureEvent.watchListLecture.lecture_sku!!
                    )
                ) {
                    watchListLectureEvent.watchListLecture.progress = product.progress!!
                    break
                }
            }
        }

        val watchListLecture = watchListLectureEvent.watchListLecture
        // The add request is sent whether or not any progress was found.
        addToWatchlist(watchListLecture)
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Remove item from courses and watch list
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchListRemoveLecture(removeLectureFromwatchlist: BusEvents.RemoveLectureFromWatchlist) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent =
            eventBus.getStickyEvent(BusEvents.RemoveLectureFromWatchlist::class.java)
        val watchLectureItem = removeLectureFromwatchlist.watchListLecture
        // productId is compared with lectureMagentoID parsed by Integer.valueOf, which throws on
        // non-numeric text. A null ID compares against null. Example: ID "105" matches productId
        // 105. Only the first match is removed, and the break right after removeAt stops the loop
        // from reading past the shrunken list.
        for (i in lectureWatchList!!.indices) {
            if (lectureWatchList!![i]!!.productId == if (watchLectureItem.lectureMagentoID != null) Integer.valueOf(
                    watchLectureItem.lectureMagentoID
                ) else null
            ) {
                lectureList!!.clear()
                lectureWatchList!!.removeAt(i)
                val dataTracking = OmnitureTracking.getInstance()
                    .getBaseParamsForLectureWatchlistWithParams(watchLectureItem)
                OmnitureTracking.getInstance()
                    .trackEvent(OmnitureEvents.REMOVE_FROM_WATCHLIST, dataTracking)
                break
            }
        }
        val mainActivity = baseActivity as MainActivity
        // The watchlist tab is fetched from MainActivity's pager by its button id and cast to
        // WatchlistFragment. The delete request is made on its behalf.
        val item =
            mainActivity.sectionsPagerAdapter.getItemByResId(R.id.watchlist_button)
        val watchlistFragment = item as WatchlistFragment
        if (watchlistFragment.getWatchlistItemList() != null) {
            // Walks a mutable copy of WatchlistFragment's list, matching on the same parsed
            // lectureMagentoID rule as above.
            val watchlistIter = watchlistFragment.getWatchlistItemList()!!
                .toMutableList().iterator()
            while (watchlistIter.hasNext()) {
                val watchlistItemsResponse = watchlistIter.next()
                if (watchlistItemsResponse.productId == if (watchLectureItem.lectureMagentoID != null) Integer.valueOf(
                        watchLectureItem.lectureMagentoID
                    ) else null
                ) {
                    val itemId = watchlistItemsResponse.itemId
                    val mainActivity1 = baseActivity as MainActivity
                    val mDataFragment = mainActivity1.dataFragment
                    // Passes the matched item's itemId, which must be non-null, and the lecture's
                    // content classification along with two boolean flags to the data fragment.
                    mDataFragment!!.deleteWatchlistCourseLecture(
                        watchlistFragment,
                        itemId!!, watchLectureItem.content_classification, false, true
                    )
                    watchlistIter.remove()
                    break
                }
            }
        }
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListLecture(watchList: BusEvents.PopulateLecture) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent = eventBus.getStickyEvent(BusEvents.PopulateLecture::class.java)
        val mainActivity = baseActivity as MainActivity
        mainActivity.showHideLoadingView("Loading...", false)
        // The event's list replaces the local reference even when it is null or empty. In that
        // case the adapter and layouts are left as they were. Non-empty lists go through addItem
        // rather than updateItems.
        lectureWatchList = watchList.lectureItems
        if (lectureWatchList != null && lectureWatchList!!.size > 0) {
            mRecyclerAdapter!!.addItem(lectureWatchList)
            if (noLecturesLayout!!.visibility == View.VISIBLE) {
                lecturesLayout!!.visibility = View.VISIBLE
                noLecturesLayout!!.visibility = View.GONE
            }
        }
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchList(watchList: BusEvents.PopulateWatchlist?) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent = eventBus.getStickyEvent(BusEvents.PopulateWatchlist::class.java)
        val mainActivity = baseActivity as MainActivity
        mainActivity.showHideLoadingView("Loading...", false)
        // Re-pushes the existing list unchanged. The event carries no items of its own.
        mRecyclerAdapter!!.updateItems(lectureWatchList)
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListAddLecture(populateWatchlist: BusEvents.PopulateLectureWatchlist?) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent = eventBus.getStickyEvent(BusEvents.PopulateLectureWatchlist::class.java)
        // Re-applies stored progress to the adapter's current lectures rather than loading a new
        // list.
        refreshWatchlist()
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun watchListLectures(watchList: BusEvents.PopulateLectures) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent = eventBus.getStickyEvent(BusEvents.PopulateLectures::class.java)
        // The loading view is only touched while this fragment reports its menu as visible.
        if (isMenuVisible) {
            val mainActivity = baseActivity as MainActivity
            mainActivity.showHideLoadingView("Loading...", false)
        }
        // The event must carry a non-null list, because the size checks below use !!. Example: 0
        // items shows the empty layout. 3 items with the empty layout showing switches to the
        // list. 3 items with the list already showing changes nothing.
        lectureWatchList = watchList.lectureItems
        mRecyclerAdapter!!.updateItems(lectureWatchList)
        if (noLecturesLayout!!.visibility == View.VISIBLE && lectureWatchList?.size!! > 0) {
            lecturesLayout!!.visibility = View.VISIBLE
            noLecturesLayout!!.visibility = View.GONE
        } else {
            if (lectureWatchList?.size!! <= 0) {
                lecturesLayout!!.visibility = View.GONE
                noLecturesLayout!!.visibility = View.VISIBLE
            }
        }
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    /**
     * OkHttp callback for the add request. It carries the product id for the FetchWatchListEvent
     * and the content type used in the dialog's text.
     */
    inner class OnAddToWatchlistRequest(
        private val mProductId: Int,
        private val mContentType: String
    ) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {}
        override fun onResponse(call: Call, response: Response) {
            // The body is read once on the OkHttp thread, since a response body can only be
            // consumed once. Everything that touches views or the bus is then posted to the main
            // thread.
            val responseString = response.body!!.string()
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                handleAddResponse(
                    response,
                    this@WatchLecturesFragment,
                    this@OnAddToWatchlistRequest,
                    responseString
                )
            }
        }

        private fun handleAddResponse(
            response: Response,
            fragment: WatchLecturesFragment,
            request: OnAddToWatchlistRequest,
            responseString: String?
        ) {
            val errorInfo = SimpleErrorDialogInfo()
            // Only 200 and 400/401/403 are handled. Any other status code produces no dialog and
            // no event.
            when (response.code) {
                200 -> {
                    val preferences = fragment.baseActivity.getPreferences(Context.MODE_PRIVATE)
                    // The key defaults to true. A true value means the confirmation dialog is
                    // shown, until the user ticks the checkbox in handleDialogOk.
                    val dontShowConfirm = preferences.getBoolean(
                        "showaddlectureconfirm",
                        true
                    )
                    if (dontShowConfirm) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            showAddConfirmDialog(
                                fragment,
                                request,
                                preferences
                            )
                        }
                    }
                    // Posted after every 200, whether or not the dialog is shown, so the watchlist
                    // is fetched again for this product.
                    GlobalBus.getBus().post(
                        BusEvents.FetchWatchListEvent(
                            request.mProductId
                        )
                    )
                }

                400, 401, 403 -> try {
                    // Error bodies are read as JSON with a "message" field. A parse failure, a
                    // missing key, or a detached fragment whose activity is null all land in the
                    // catch, and then no dialog appears.
                    val reader = JSONObject(responseString)
                    errorInfo.message = reader.getString("message")
                    (fragment.activity as BaseActivity?)!!.showErrorDialog(errorInfo)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        private fun showAddConfirmDialog(
            fragment: WatchLecturesFragment,
            request: OnAddToWatchlistRequest,
            preferences: SharedPreferences
        ) {
            val alertDialog = Dialog(fragment.baseActivity)
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the OK button in handleDialogOk can close it. The title and
            // message both format the content type into string resources.
            alertDialog.setCancelable(false)
            alertDialog.setContentView(R.layout.custom_watchlist_layout)
            val titleTextView = alertDialog.findViewById<TextView>(R.id.title)
            titleTextView.text = String.format(
                fragment.resources.getString(R.string.lecture_added_to_watchlist),
                request.mContentType
            )
            val messageText = alertDialog.findViewById<TextView>(R.id.message)
            messageText.text = String.format(
                fragment.resources.getString(R.string.lecture_added_to_your_watchlist),
                request.mContentType
            )
            val checkView = alertDialog.findViewById<CheckBox>(R.id.dont_show_check)
            val ok = alertDialog.findViewById<Button>(R.id.ok_button)
            ok.setOnClickListener { v ->
                handleDialogOk(
                    checkView,
                    preferences,
                    alertDialog,
                    v
                )
            }
            alertDialog.show()
        }

        private fun handleDialogOk(
            checkView: CheckBox?,
            preferences: SharedPreferences,
            alertDialog: Dialog,
            v: View?
        ) {
            // A ticked box stores false under the key read in handleAddResponse, so later
            // successful adds skip the dialog. apply writes the change in the background.
            if (checkView!!.isChecked) {
                val edit = preferences.edit()
                edit.putBoolean("showaddlectureconfirm", false)
                edit.apply()
            }
            alertDialog.dismiss()
        }
    }

    /**
     * Request the Lecture Progress data for the user
     */
    private fun requestWatchlistLectureProgress(IsProgressLoaded: Boolean) {
        val isConnectedOnline = NetworkStateUtil.isNetworkOnline()
        // Sends the request only when logged in, online and not already loaded. On success the
        // parsed ProductResponse is re-serialized to JSON, stored as continue-watching data, and
        // read back by refreshWatchlist. On error nothing is stored and the list stays as it was.
        if (ConcatHelper.isUserLoggedIn() && isConnectedOnline && !IsProgressLoaded) {
            val request =
                AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL)
            request.addHeaders("Accept", "application/json")
            request.addHeaders("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().bearerToken)
            request.setPriority(Priority.HIGH)
            request.build().getAsOkHttpResponseAndParsed(
                object : TypeToken<ProductResponse>() {},
                object : OkHttpResponseAndParsedRequestListener<ProductResponse> {
                    override fun onError(anError: ANError) {}
                    override fun onResponse(
                        okHttpResponse: Response,
                        response: ProductResponse
                    ) {
                        val progressData = Gson().toJson(response)
                        DraraTecPlusApplication.getInstance()
                            .storeContinueWatching(progressData)
                        refreshWatchlistLectureProgress()
                    }
                })
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun requestWatchlistLectureProgress(progress: BusEvents.RequestWatchlistLectureProgress?) {
        // Acts only while resumed. Otherwise the sticky event is left in place and the fetch in
        // onResume covers the request.
        if (isResumed) {
            val eventBus = GlobalBus.getBus()
            val stickyEvent =
                eventBus.getStickyEvent(BusEvents.RequestWatchlistLectureProgress::class.java)
            requestWatchlistLectureProgress(false)
            if (stickyEvent != null) {
                eventBus.removeStickyEvent(stickyEvent)
            }
        }
    }

    fun refreshWatchlistLectureProgress() {
        // Public entry point used by the progress request's success callback.
        refreshWatchlist()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshWatchlistLectureProgress(refreshWatchlistLectureProgress: BusEvents.RefreshWatchlistLectureProgress?) {
        val eventBus = GlobalBus.getBus()
        val stickyEvent =
            eventBus.getStickyEvent(BusEvents.RefreshWatchlistLectureProgress::class.java)
        // Unlike the handler above, this fetches whatever the fragment's resume state.
        requestWatchlistLectureProgress(false)
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent)
        }
    }

    private fun refreshWatchlist() {
        // The adapter's list is taken as the source of truth. Changes made through the adapter are
        // thus kept, and the progress edits below go to the same objects.
        if (mRecyclerAdapter != null) {
            lectureWatchList = mRecyclerAdapter!!.lectures
        }
        val mainActivity = baseActivity as MainActivity
        val coursePresenterFragment = mainActivity.coursePresenterFragment
        val access = coursePresenterFragment!!.streamAccess
        if (lectureWatchList != null && lectureWatchList!!.size > 0) {
            val response = DraraTecPlusApplication.getInstance().continueWatching
            if (response != null) {
                val products = response.products
                val size = lectureWatchList!!.size
                // Every lecture is checked against every product, at a cost of lectures ×
                // products. The same access and SKU-substring rule as setWatchListAddLecture
                // applies, but with no break, so a later match overwrites an earlier one. Example:
                // two matching products with progress 30 then 80 leave 80.
                for (i in 0 until size) {
                    for (product in products) {
                        if (((access.isAllowed && !access.message.contains("Allow View Only")) || (DraraTecPlusApplication.getInstance()
                                .hasLimitedAccess() && product.lectureLimitedAccess == 1)) && product.lectureId.contains(
                                lectureWatchList!![i]!!.productSku
                            )
                        ) {
                            lectureWatchList!![i]!!.progress = product.progress!!
                        }
                    }
                }
            }
            // Runs even when no continue-watching response is stored. The adapter then gets the
            // list with its progress unchanged. Nothing is pushed for a null or empty list.
            mRecyclerAdapter!!.updateItems(lectureWatchList)
        }
    }

    private fun addToWatchlist(selectedLecture: Lecture) {
        // Sends customer_id and product_id with the bearer token. lectureMagentoID must be numeric
        // because the callback gets it through toInt, and content_classification must be non-null.
        val userBusiness = UserBusiness(
            DraraTecPlusApplication.getInstance(),
            DraraTecPlusApplication.okHttpClient
        )
        val bearer = DraraTecPlusApplication.getInstance().bearerToken
        val params: MutableMap<String, Any> = HashMap()
        params["customer_id"] = DraraTecPlusApplication.getInstance().userID
        params["product_id"] = selectedLecture.lectureMagentoID!!
        val response = userBusiness.addToWatchlist(
            bearer,
            params, OnAddToWatchlistRequest(
                selectedLecture.lectureMagentoID!!.toInt(),
                selectedLecture.content_classification!!
            )
        )
        // The returned call is registered under the activity's class name only while the fragment
        // is attached.
        if (response != null && activity != null) {
            DraraTecPlusApplication.getInstance().addWebCall(
                response,
                baseActivity.javaClass.name
            )
        }
        val dataTracking = OmnitureTracking.getInstance()
            .getBaseParamsForLectureWatchlistWithParams(selectedLecture)
        // The add event is tracked as soon as the request is sent, before any response arrives.
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.ADD_TO_WATCHLIST, dataTracking)
    }

    fun clearLectureItems() {
        // Public reset of the list, adapter and layouts. Unlike the bus reset handlers, it posts
        // no count event and leaves the application's stored lectures alone.
        lectureWatchList!!.clear()
        mRecyclerAdapter!!.updateItems(lectureWatchList)
        lecturesLayout!!.visibility = View.GONE
        noLecturesLayout!!.visibility = View.VISIBLE
    }

    inner class NoBounceLinearLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        /**
         * Builds a LinearSmoothScroller aimed at the position and lets this layout manager compute
         * its scroll direction, then starts the scroll.
         */
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val context = recyclerView.context
            val linearSmoothScroller = object : LinearSmoothScroller(context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
                    this@NoBounceLinearLayoutManager.computeScrollVectorForPosition(position)
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle. All state is filled in later by the
         * lifecycle and bus events.
         */
        fun newInstance(): WatchLecturesFragment {
            val args = Bundle()

            val fragment = WatchLecturesFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Set Up Recycler View
         */
        private fun setUpRecyclerView(fragment: WatchLecturesFragment) {
            // Needs a non-null cached root. It re-finds the RecyclerView and reapplies the
            // background and fixed size, but keeps the existing layout manager and adapter.
            fragment.mRecyclerView = fragment.mRootView!!.findViewById(R.id.recycler_view)
            CoilHelper.setThemeBackground(
                fragment.baseActivity,
                fragment.mRecyclerView
            )
            fragment.mRecyclerView?.setHasFixedSize(true)

            // The adapter is reattached only when it holds at least one item. With zero items, the
            // RecyclerView keeps whatever adapter it already has.
            if (fragment.mRecyclerAdapter != null && fragment.mRecyclerAdapter!!.itemCount > 0) {
                fragment.mRecyclerView?.setAdapter(fragment.mRecyclerAdapter)
            }
        }
    }
}
