/*
 * Shows the signed-in user's downloaded lectures grouped by course in an expandable list, switches
 * between an empty state, that list and a free-trial header, and removes downloads the user may no
 * longer keep. The download list comes from DownloadManagerService or, when offline, from the copy
 * kept in DraraTecPlusApplication, and is passed through
 * ExcludeUtil.excludeDownloadIfProductExists; only entries whose fileUri contains the current
 * userID count as the user's. refreshDownloads builds a new grouped adapter, updateStatus
 * refreshes the existing one in place, and tallyDownloads fills the count and size labels that the
 * Remove All dialog reads. EventBus events, delivered only between onStart and onStop, drive
 * refreshes, tallies, expand/collapse tracking and navigation into course details.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.models.CourseInfo
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.database.Download
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.androidnetworking.interfaces.ParsedRequestListener
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.LinkedHashMap

class DownloadsFragment : BaseFragment() {
    var collapseAllText: TextView? = null
    /**
     * The list currently shown. It is shared by refreshDownloads, updateStatus, tallyDownloads and
     * the delayed removal check, so whichever of them ran last decides what the others read.
     */
    var downloadList: List<Download>? = null
    var editDoneText: TextView? = null
    var params: ViewGroup.LayoutParams? = null
    private var controlBar: LinearLayout? = null
    private var downloadsControllerLayout: LinearLayout? = null
    private var downloadsLayout: LinearLayout? = null
    private var downloadsListView: ExpandableListView? = null
    private var downloadsSubscribedLayout: RelativeLayout? = null
    private var downloadsUnsubscribedLayout: RelativeLayout? = null
    private var expandableListAdapter: DownloadsExpandableListAdapter? = null
    private var lectureSizeTally: TextView? = null
    private var lectureTally: TextView? = null
    private var mDownloadHomeLayout: RelativeLayout? = null
    private var mRootView: View? = null
    private var mStartFreeTrialButton: FontFaceButton? = null
    private var removeAllButton: Button? = null
    private var signUpTodayLink: FontFaceTextView? = null
    private var startFreeTrialSubHeader: RelativeLayout? = null
    /**
     * Count of the user's downloads set by tallyDownloads; removeAllDialog uses it to pick the
     * singular or plural title.
     */
    private var totalDownloads = 0
    /**
     * Group indices the user has expanded; expandGroup, collapseGroup, expandAll and collapseAll
     * keep this list and collapseList from holding the same index.
     */
    private val expandedList = ArrayList<Int>()
    private val collapseList = ArrayList<Int>()
    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_downloads
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes, so fields such as mRootView and
        // the adapter carry over to the next onCreateView.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view tree is built only once; later calls return the cached mRootView unchanged, so
        // none of the setup below runs again.
        if (mRootView == null) {
            // Online, the service's list is used. Offline, the copy stored in the application is
            // preferred when it is non-empty, else the service list. Either way the result is
            // filtered by ExcludeUtil.
            val downloads = if (NetworkStateUtil.isNetworkOnline()) {
                ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
            } else {
                if (DraraTecPlusApplication.getInstance().storeDownloads != null && DraraTecPlusApplication.getInstance().storeDownloads.isNotEmpty())
                    ExcludeUtil.excludeDownloadIfProductExists(DraraTecPlusApplication.getInstance().storeDownloads)
                else
                    ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
            }
            downloadList = downloads
            // Stores the filtered list back into the application so later offline opens can use
            // it.
            DraraTecPlusApplication.getInstance().storeDownloads(downloads)
            // Starts per-download network lookups that may update lectureLimitedAccess after this
            // method returns.
            setLimitedAccessOnDownload(downloads)
            val handler = Handler(Looper.getMainLooper())

            // Runs two seconds later and reads the downloadList field at that time, so any refresh
            // in between decides what is checked. Nothing runs if the list is empty or the user is
            // not logged in.
            handler.postDelayed({
                if (!downloadList.isNullOrEmpty() && ConcatHelper.isUserLoggedIn()) {
                    checkDownloadsToRemove(downloadList, DraraTecPlusApplication.getInstance().appStateInfo.isEntitled)
                }
            }, 2000)
            mRootView = inflater.inflate(R.layout.fragment_downloads, container, false)
            mDownloadHomeLayout = mRootView?.findViewById(R.id.downloads_home_layout)
            mDownloadHomeLayout?.setBackgroundResource(R.drawable.create_account_background)
            startFreeTrialSubHeader = mRootView?.findViewById(R.id.start_free_trial_subheader)
            downloadsUnsubscribedLayout =
                mRootView?.findViewById(R.id.downloads_unsubscribed_layout)

            downloadsSubscribedLayout = mRootView?.findViewById(R.id.downloads_subscribed_layout)
            downloadsLayout = mRootView?.findViewById(R.id.downloads_layout)
            controlBar = mRootView?.findViewById(R.id.control_bar)
            downloadsControllerLayout = mRootView?.findViewById(R.id.downloads_controller_layout)
            downloadsListView = mRootView?.findViewById(R.id.downloads_listview)
            editDoneText = mRootView?.findViewById(R.id.edit_done_text)
            collapseAllText = mRootView?.findViewById(R.id.collapse_all)
            removeAllButton = mRootView?.findViewById(R.id.downloads_button_remove_all)
            signUpTodayLink = mRootView?.findViewById(R.id.sign_up_link)
            CoilHelper.setThemeBackground(baseActivity, downloadsListView)
            CoilHelper.setThemeBackground(baseActivity, controlBar)
            // The sign-up link opens LoginActivity with SUBSCRIBETAPPED set; REORDER_TO_FRONT
            // brings an existing instance forward instead of stacking a new one.
            signUpTodayLink?.setOnClickListener {
                val intent = Intent(baseActivity, LoginActivity::class.java)
                intent.putExtra("SUBSCRIBETAPPED", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                baseActivity.startActivity(intent)
            }
            val whiteTrashCan = UIUtil.textToDrawable(
                baseActivity,
                "fonts/fa-regular-400.otf",
                R.string.fa_trash_alt,
                R.color.white,
                18
            )
            val grayTrashCan = UIUtil.textToDrawable(
                baseActivity,
                "fonts/fa-regular-400.otf",
                R.string.fa_trash_alt,
                R.color.settings_gray,
                18
            )
            // A StateListDrawable uses the first state set that matches, so the order matters. A
            // pressed, enabled button matches the pressed entry before the enabled entry and shows
            // gray; an enabled, idle button falls to the white icon; a disabled one shows gray.
            val selector = StateListDrawable()
            selector.addState(
                intArrayOf(android.R.attr.state_selected),
                grayTrashCan
            )
            selector.addState(intArrayOf(android.R.attr.state_pressed), grayTrashCan)
            selector.addState(intArrayOf(android.R.attr.state_enabled), whiteTrashCan)
            selector.addState(
                intArrayOf(-android.R.attr.state_enabled),
                grayTrashCan
            )
            removeAllButton?.setCompoundDrawablesWithIntrinsicBounds(selector, null, null, null)
            lectureTally = mRootView?.findViewById(R.id.lecture_tally)
            lectureSizeTally = mRootView?.findViewById(R.id.lecture_size_tally)
            mStartFreeTrialButton = mRootView?.findViewById(R.id.btn_free_trial)
            // The button label comes from remote plan content, with "Start Free Trial" as the
            // fallback when no value is set.
            val buttonText: String = DraraTecPlusApplication.getInstance().getSubPlansContentValue(
                "sign_up_button_text",
                "Start Free Trial"
            )
            mStartFreeTrialButton?.text = buttonText
            mStartFreeTrialButton?.setOnClickListener { v ->
                FirebaseAnalyticsTracking.freeTrialEvent(context)
                val startFreeTrialintent = Intent(baseActivity, LoginActivity::class.java)
                startFreeTrialintent.putExtra("SUBSCRIBETAPPED", true)
                startFreeTrialintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                baseActivity.startActivity(startFreeTrialintent)
            }

            val showHeader = DraraTecPlusApplication.getInstance()
                .getGlobalEntitlementContentBooleanValue("header_signup_button", java.lang.Boolean.TRUE)

            // When ConfigFlagUtil.flag() is not 1 and showHeader is true, the trial header is
            // shown. When it is not 1 and showHeader is false, the layout keeps its inflated
            // visibilities. When it is 1, the list is built at once.
            if (ConfigFlagUtil.flag() != 1) {
                if (showHeader) {
                    downloadsUnsubscribedLayout?.visibility = View.VISIBLE
                    startFreeTrialSubHeader?.visibility = View.VISIBLE
                    downloadsSubscribedLayout?.visibility = View.GONE
                }
            } else {
                downloadsUnsubscribedLayout?.visibility = View.GONE
                startFreeTrialSubHeader?.visibility = View.GONE
                downloadsSubscribedLayout?.visibility = View.VISIBLE
                // refreshDownloads needs the views looked up above, so it has to follow them.
                refreshDownloads()
                if (null != baseActivity && !baseActivity.isFinishing) {
                    // The current pager position is read now and set again without animation two
                    // seconds later, so the pager ends on the tab it was on when this view was
                    // built.
                    if (null != (baseActivity as MainActivity).mViewPager) {
                        val currentTabPosition =
                            (baseActivity as MainActivity).mViewPager.currentItem
                        baseActivity.runOnUiThread {
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({
                                (baseActivity as MainActivity).mViewPager.setCurrentItem(currentTabPosition, false)
                            }, 2000)
                        }
                    }
                }
            }
        }
        return mRootView
    }

    /**
     * Only tablets react. The work is posted to the main looper so it runs after the current
     * configuration pass; the list view is looked up again, re-themed and the list rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (baseActivity.isTablet && mRootView != null) {
            Handler(Looper.getMainLooper()).post {
                if (baseActivity.isTablet) {
                    mRootView?.let { rootView ->
                        downloadsListView = rootView.findViewById(R.id.downloads_listview)
                        CoilHelper.setThemeBackground(baseActivity, downloadsListView)
                        refreshDownloads()
                    }
                }
            }
        }
    }

    /**
     * The coroutine is scoped to the view's lifecycle, so it is cancelled if the view is destroyed
     * during the two-second delay. The source choice matches onCreateView, and its result replaces
     * downloadList before the list is rebuilt.
     */
    private fun loadDownloadsInBackground() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            val ownData = if (NetworkStateUtil.isNetworkOnline()) {
                ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance().downloadsList)
            } else {
                val storeDownloads = DraraTecPlusApplication.getInstance().storeDownloads
                if (storeDownloads != null && storeDownloads.isNotEmpty()) {
                    ExcludeUtil.excludeDownloadIfProductExists(DraraTecPlusApplication.getInstance().storeDownloads)
                } else {
                    ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance().downloadsList)
                }
            }
            downloadList = ownData
            DraraTecPlusApplication.getInstance().storeDownloads(ownData)
            setLimitedAccessOnDownload(ownData)
            refreshDownloads()
        }
    }

    override fun onPause() {
        super.onPause()
        (baseActivity as? MainActivity)?.mHeaderLogo?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        (baseActivity as? MainActivity)?.title = "Downloads"
        (baseActivity as? MainActivity)?.mHeaderLogo?.visibility = View.GONE
        if (null != baseActivity) {
            (baseActivity as? MainActivity)?.mMainLayout?.background = null
        }
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.MANAGE_DOWNLOADS, null)
        // The background reload runs only when loadAllItems() returns true.
        if (DownloadManagerService.getInstance().loadAllItems()) {
            loadDownloadsInBackground()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Adapter expand state is restored only if an adapter already exists; on a first creation
        // it is null and nothing is restored.
        if (expandableListAdapter != null) expandableListAdapter?.restoreStates(savedInstanceState)
    }

    /**
     * Saves adapter state only when an adapter exists, mirroring onActivityCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (expandableListAdapter != null) expandableListAdapter?.saveStates(outState)
    }

    /**
     * Finds the user's downloads that must go and hands them to removeDownloads exactly once.
     * Downloads whose fileUri does not contain the userID are ignored. For an entitled user, each
     * download whose startDate is at least 30 days old triggers a product request, and the
     * download is removed if its endDate is before the time captured at entry. For a user who is
     * not entitled, a download is removed at once when its course is not owned and its
     * lectureLimitedAccess is 0.
     */
    fun checkDownloadsToRemove(downloads: List<Download>?, isEntitled: Boolean) {
        if (!downloads.isNullOrEmpty()) {
            // The same format parses each download's startDate and the current time, so both go
            // through identical rounding before they are compared.
            val format: DateFormat = SimpleDateFormat("MM/dd/yyyy'T'hh:mm:ss")
            val now = format.format(Date())
            // Captured once, so every response compares endDate against the time this check
            // started, not the time the response arrived.
            val calendar = Calendar.getInstance()
            val downloadsToRemove = ArrayList<Download>()
            var completedRequests = 0
            // Requests are only queued in the loop and fired after it. pendingRequests.size is
            // therefore final before any callback counts against it.
            val pendingRequests = ArrayList<() -> Unit>()
            for (download in downloads) {
                val url = DraraTecPlusApplication.getInstance().url.getBaseUrl() +
                        "/rest/V2/dlo_product_lite/{productId}".replace("{productId}", download.courseId.toString())
                if (download.fileUri != null) {
                    val fileUri: String = download.fileUri
                    val userId: String = DraraTecPlusApplication.getInstance().userID
                    if (fileUri.contains(userId)) {
                        if (isEntitled) {
                            try {
                                // A startDate that fails to parse throws and is caught below, so
                                // that download is skipped and never queued.
                                if (has30DaysPassed(format.parse(download.startDate).time, format.parse(now).time)) {
                                    pendingRequests.add {
                                        val builder = AndroidNetworking.get(url)
                                        builder.setTag("course_request")
                                        builder.build().getAsJSONObject(object : JSONObjectRequestListener {
                                            override fun onResponse(response: JSONObject) {
                                                // The response body is not read; only the download's
                                                // own endDate decides removal.
                                                if (download.endDate < calendar.timeInMillis) {
                                                    downloadsToRemove.add(download)
                                                }
                                                // Success and error both count toward completion, so
                                                // the last callback to return calls removeDownloads
                                                // with everything gathered. Example: with three
                                                // queued requests, removal runs when the counter
                                                // reaches 3.
                                                completedRequests++
                                                if (completedRequests == pendingRequests.size) {
                                                    removeDownloads(downloadsToRemove)
                                                }
                                            }

                                            override fun onError(error: ANError) {
                                                completedRequests++
                                                if (completedRequests == pendingRequests.size) {
                                                    removeDownloads(downloadsToRemove)
                                                }
                                            }
                                        })
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Entitled downloads never reach the ownership check below; they are
                            // handled only by the 30-day path.
                            continue
                        }
                        val courseOwned = DraraTecPlusApplication.getInstance()
                            .isCourseOwned(download.courseId.toString())
                        val limitedAccess = download.lectureLimitedAccess != 0
                        if (!courseOwned && !limitedAccess) {
                            downloadsToRemove.add(download)
                            Log.d("CHECK DOWNLOADS TO REMOVE", "Added to remove list directly: " + download.courseId)
                        }
                    }
                }
            }
            // Without queued requests the decision is already complete, so removal runs at once.
            // This includes the case where nothing was added to downloadsToRemove, which then only
            // logs.
            if (pendingRequests.isNotEmpty()) {
                for (request in pendingRequests) {
                    request.invoke()
                }
            } else {
                removeDownloads(downloadsToRemove)
            }
            return
        }
        Log.d("CHECK DOWNLOADS TO REMOVE", "Downloads list is empty or null")
    }

    /**
     * Removes each listed download from the service and from the application's stored list,
     * matching stored entries by downloadId, then saves that list back and empties the passed
     * list. An empty list only logs.
     */
    fun removeDownloads(downloadsToRemove: MutableList<Download>) {
        if (downloadsToRemove.isNotEmpty()) {
            val storeDownloads = DraraTecPlusApplication.getInstance().storeDownloads
            for (download in downloadsToRemove) {
                DownloadManagerService.getInstance().removeItem(download)
                // removeIf drops every stored entry with the same downloadId, so duplicates go
                // together.
                storeDownloads.removeIf { it.downloadId.equals(download.downloadId) }
                Log.e("CHECK DOWNLOADS TO REMOVE", "Removed : " + download.courseId)
            }
            downloadsToRemove.clear()
            DraraTecPlusApplication.getInstance().storeDownloads(storeDownloads)
            return
        }
        Log.d("CHECK DOWNLOADS TO REMOVE", "No downloads to remove")
    }

    fun has30DaysPassed(startDateMillis: Long, endDateMillis: Long): Boolean {
        // Whole days between the two times, truncated by integer division. Example: a difference
        // of 2,592,000,000 ms is 30 days, so true; 2,591,999,999 ms gives 29, so false.
        return (endDateMillis - startDateMillis) / 86400000L >= 30L
    }

    /**
     * Only runs when the application reports limited access. For each non-PDF download, while
     * online, it fetches the product and copies its limited_access value into that download's
     * lectureLimitedAccess, then redraws the list.
     */
    fun setLimitedAccessOnDownload(downloadsList: List<Download>?) {
        if (DraraTecPlusApplication.getInstance().hasLimitedAccess() && downloadsList != null) {
            var index = 0
            for (download in downloadsList) {
                val downloadId: String = download.downloadId
                // the product id sits between the first "_" and the last "-" of the download id
                val productId = downloadId.substring(downloadId.indexOf("_") + 1, downloadId.lastIndexOf("-"))
                if (!download.mediaType.equals("PDF", ignoreCase = true) && NetworkStateUtil.isNetworkOnline()) {
                    val builder = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + productId)
                    builder.addHeaders("Accept", "application/json")
                    builder.setPriority(Priority.HIGH)
                    // The tag is the download's position in downloadsList, so the response can
                    // find which entry to update.
                    builder.setTag(index)
                    val request = builder.build()
                    request.getAsParsed(object : TypeToken<JsonObject>() {}, object : ParsedRequestListener<JsonObject> {
                        override fun onResponse(response: JsonObject) {
                            val position = request.tag as Int
                            // The position is checked against the list size, and a response
                            // without limited_access changes nothing.
                            if (position < downloadsList.size && response.has("limited_access")) {
                                downloadsList[position].lectureLimitedAccess = response.get("limited_access").asInt
                                updateDownloadEvent()
                            }
                        }

                        override fun onError(error: ANError) {
                            // the stored limited-access value stays as it is
                        }
                    })
                }
                // The index advances for every download, PDFs and offline ones included, so each
                // tag stays equal to the entry's list position.
                index++
            }
        }
    }

    /**
     * Rebuilds the whole list view. With skipFiltering true, the current downloadList is kept
     * instead of being reloaded. Nothing happens unless the user is logged in. If downloads exist
     * but none belong to the user, the list is emptied and the subscribed empty state is shown.
     * Otherwise the downloads are grouped by course, the groups are ordered by end date, and a new
     * adapter is installed with every group expanded.
     */
    fun refreshDownloads(skipFiltering: Boolean = false) {
        if (ConcatHelper.isUserLoggedIn()) {
            if (!skipFiltering) {
                downloadList = if (NetworkStateUtil.isNetworkOnline()) {
                    ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
                } else {
                    resolveOfflineDownloads()
                }
            }
            // When downloadList is null or empty this block is skipped and execution falls through
            // to the layout switch below, leaving the subscribed empty state visible.
            if (downloadList != null && (downloadList?.size ?: 0) > 0 && DraraTecPlusApplication.getInstance().userID != null) {
                var hasUserDownloads = false
                for (download in downloadList!!) {
                    if (download.fileUri != null && download.fileUri.contains(
                            DraraTecPlusApplication.getInstance().userID!!
                        )
                    ) {
                        hasUserDownloads = true
                        break
                    }
                }
                if (!hasUserDownloads) {
                    downloadsListView!!.setAdapter(null as ExpandableListAdapter?)
                    downloadsLayout!!.visibility = View.GONE
                    downloadsSubscribedLayout!!.visibility = View.VISIBLE
                    return
                }
            }
            // Reached either with an empty list or with at least one of the user's downloads. The
            // trial views are hidden and edit mode is reset to "Edit" before any adapter exists.
            downloadsUnsubscribedLayout!!.visibility = View.GONE
            startFreeTrialSubHeader!!.visibility = View.GONE
            downloadsSubscribedLayout!!.visibility = View.VISIBLE
            editDoneText!!.text = "Edit"
            if (downloadList != null && (downloadList?.size ?: 0) > 0) {
                // A previous adapter is detached before the new one is attached.
                if (expandableListAdapter != null) downloadsListView!!.setAdapter(null as ExpandableListAdapter?)
                editDoneText!!.isEnabled = true
                collapseAllText!!.isEnabled = true
                removeAllButton!!.isEnabled = true
                downloadsSubscribedLayout!!.visibility = View.GONE
                downloadsLayout!!.visibility = View.VISIBLE
                // groups finds a course's bucket by title; groupedDownloads maps the same bucket
                // under a CourseInfo taken from the first download seen for that title. That first
                // download also supplies the endDate used for sorting.
                val groups = LinkedHashMap<String, ArrayList<Download>>()
                val groupedDownloads = LinkedHashMap<CourseInfo, MutableList<Download>>()
                for (download in downloadList ?: emptyList()) {
                    if (null != download && DraraTecPlusApplication.getInstance().userID != null && download.fileUri != null
                        && download.fileUri.contains(DraraTecPlusApplication.getInstance().userID!!)
                    ) {
                        var courseDownloads = groups[download.courseTitle]
                        if (null == courseDownloads) {
                            courseDownloads = ArrayList()
                            groups[download.courseTitle] = courseDownloads
                            val info = CourseInfo(
                                download.courseId.toString(), download.courseTitle,
                                download.courseLimitedAccess
                            )
                            info.endDate = download.endDate
                            groupedDownloads[info] = courseDownloads
                        }
                        courseDownloads.add(download)
                    }
                }
                // The tally reads downloadList, which was set above, so the labels match the list
                // being built.
                tallyDownloads()
                val keys: ArrayList<CourseInfo> = java.util.ArrayList(
                    groupedDownloads.keys
                )
                // Sorted ascending by endDate and then reversed, so the latest end date comes
                // first. Example: end dates 100, 300, 200 sort to 100, 200, 300 and end as 300,
                // 200, 100. Courses with equal end dates end up in the reverse of their insertion
                // order.
                Collections.sort(keys) { lhs: CourseInfo, rhs: CourseInfo ->
                    val lhsEnd = Date(lhs.endDate)
                    val rhsEnd = Date(rhs.endDate)
                    lhsEnd.compareTo(rhsEnd)
                }
                Collections.reverse(keys)
                expandableListAdapter =
                    RefreshDownloadsAdapter(keys, groupedDownloads, this@DownloadsFragment, baseActivity, downloadsListView!!)
                expandableListAdapter?.setEditMode(false)
                downloadsListView!!.setAdapter(expandableListAdapter)
                // Every group starts expanded.
                for (i in 0 until (expandableListAdapter?.groupCount ?: 0)) {
                    downloadsListView!!.expandGroup(i)
                }
                // The label text holds the toggle state: "Collapse All" collapses and re-enables
                // Remove All; any other text expands.
                collapseAllText!!.setOnClickListener {
                    if (collapseAllText!!.text.toString().equals("Collapse All", ignoreCase = true)) {
                        collapseAll()
                        removeAllButton!!.isEnabled = true
                    } else {
                        expandAll()
                    }
                }
                // Entering edit mode disables Remove All and expands every group. Leaving it turns
                // off edit mode and enables Remove All again.
                editDoneText!!.setOnClickListener {
                    if (editDoneText!!.text.toString().equals("Edit", ignoreCase = true)) {
                        editDoneText!!.text = "Done"
                        expandableListAdapter?.setEditMode(true)
                        removeAllButton!!.isEnabled = false
                        expandAll()
                    } else {
                        editDoneText!!.text = "Edit"
                        expandableListAdapter?.setEditMode(false)
                        removeAllButton!!.isEnabled = true
                    }
                }
                removeAllButton!!.setOnClickListener { removeAllDialog() }
                // The edit text was just set to "Edit", so this expands all groups unless the
                // collapse label already reads "Expand All", which keeps a collapse the user chose
                // earlier.
                if (editDoneText!!.text.toString().equals("Edit", ignoreCase = true)) {
                    if (!collapseAllText!!.text.toString().equals("Expand All", ignoreCase = true)) {
                        expandAll()
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation unless the user has turned the prompt off through the saved
     * preference. Either way the adapter removes every item and the Edit, Collapse and Remove All
     * controls are disabled.
     */
    private fun removeAllDialog() {
        if (baseActivity.getPreferences(Context.MODE_PRIVATE)
                .getBoolean("showremovealldialogconfirmation", true)
        ) {
            val customDialog = Dialog(baseActivity)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the Yes or Cancel buttons close the dialog.
            customDialog.setCancelable(false)
            customDialog.setContentView(R.layout.custom_remove_all_layout)
            // Exactly one download uses the singular title string. Both strings receive the count
            // and the current size label text.
            if (totalDownloads == 1) {
                val removeAllTitle = customDialog.findViewById<TextView>(R.id.title)
                val removeAllTitleString =
                    String.format(
                        resources.getString(R.string.remove_single_title),
                        totalDownloads,
                        lectureSizeTally!!.text.toString()
                    )
                removeAllTitle.text = removeAllTitleString
            } else {
                val removeAllTitle = customDialog.findViewById<TextView>(R.id.title)
                val removeAllTitleString =
                    String.format(
                        resources.getString(R.string.remove_all_title),
                        totalDownloads,
                        lectureSizeTally!!.text.toString()
                    )
                removeAllTitle.text = removeAllTitleString
            }
            val dontShowCheck = customDialog.findViewById<CheckBox>(R.id.dont_show_check)
            customDialog.findViewById<Button>(R.id.yes_button).setOnClickListener {
                // The preference is written only when the box is ticked, so later calls skip the
                // dialog and remove directly.
                if (dontShowCheck.isChecked) {
                    val sharedPref = baseActivity.getPreferences(Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putBoolean("showremovealldialogconfirmation", false)
                    editor.apply()
                }
                expandableListAdapter!!.removeAll()
                editDoneText!!.isEnabled = false
                collapseAllText!!.isEnabled = false
                removeAllButton!!.isEnabled = false
                customDialog.dismiss()
            }
            // Tapping the whole row flips the checkbox, not just the box itself.
            customDialog.findViewById<LinearLayout>(R.id.dont_show_again_check)
                .setOnClickListener { dontShowCheck.isChecked = !dontShowCheck.isChecked }
            customDialog.findViewById<Button>(R.id.cancel_button)
                .setOnClickListener { customDialog.dismiss() }
            customDialog.show()
        } else {
            expandableListAdapter!!.removeAll()
            editDoneText!!.isEnabled = false
            collapseAllText!!.isEnabled = false
            removeAllButton!!.isEnabled = false
        }
    }
    /**
     * Collapses each group not already recorded in collapseList and records it. expandedList is
     * cleared and the label switches to "Expand All", which is what the collapse-all listener
     * checks on its next tap.
     */
    private fun collapseAll() {
        if (null != expandableListAdapter) {
            val groupCount = expandableListAdapter?.groupCount
            for (i in 0 until groupCount!!) {
                if (!collapseList.contains(i)) {
                    downloadsListView!!.collapseGroup(i)
                    collapseList.add(i)
                }
            }
            expandedList.clear()
            collapseAllText!!.text = "Expand All"
        }
    }

    /**
     * Resets both tracking lists, then expands and records every group while the list view has an
     * adapter. The label switches to "Collapse All".
     */
    fun expandAll() {
        if (expandableListAdapter != null) {
            expandedList.clear()
            collapseList.clear()
            collapseAllText!!.text = "Collapse All"
            for (i in 0 until expandableListAdapter!!.groupCount) {
                if (null != downloadsListView!!.adapter) {
                    downloadsListView!!.expandGroup(i)
                    expandedList.add(i)
                }
            }
        }
    }

    private fun showOfflineMessage() {
        val title = getString(R.string.no_internet_connection)
        val message = getString(R.string.course_details_offline)
        val dialogInfo = SimpleErrorDialogInfo()
        dialogInfo.title = title
        dialogInfo.message = message
        showErrorDialog(dialogInfo)
    }

    /**
     * Decides between the free-trial header and the subscribed layout. When ConfigFlagUtil.flag()
     * is 1 or the header setting is off, the trial views are hidden and the subscribed layout is
     * shown unless the tally is already visible. Otherwise the unsubscribed layout shows only when
     * no download belongs to the user or the user is not logged in, and the trial sub-header is
     * always shown with its button label refreshed.
     */
    private fun showTrialHeader() {
        val status = ConfigFlagUtil.flag()
        val showHeader = DraraTecPlusApplication.getInstance()
            .getGlobalEntitlementContentBooleanValue("header_signup_button", java.lang.Boolean.TRUE)
        var hasInvalidDownloads = false

        // Example: flag() 2 with showHeader true continues below; flag() 1, or showHeader false,
        // returns here.
        if (!(status != 1 && showHeader)) {
            downloadsUnsubscribedLayout!!.visibility = View.GONE
            startFreeTrialSubHeader!!.visibility = View.GONE
            if (lectureTally!!.visibility != View.VISIBLE) downloadsSubscribedLayout!!.visibility =
                View.VISIBLE
            return
        }

        // Same source choice as onCreateView. The flag that follows is set when any download's
        // fileUri contains the userID.
        val downloads = if (NetworkStateUtil.isNetworkOnline()) {
            ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
        } else {
            val storeDownloads = DraraTecPlusApplication.getInstance().storeDownloads
            if (!storeDownloads.isNullOrEmpty()) {
                ExcludeUtil.excludeDownloadIfProductExists(DraraTecPlusApplication.getInstance().storeDownloads)
            } else {
                ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
            }
        }

        for (listDownloads in downloads) {
            val fileUri = listDownloads.fileUri ?: continue
            if (fileUri.contains(DraraTecPlusApplication.getInstance().userID!!)) {
                hasInvalidDownloads = true
                break
            }
        }

        if (downloads.isNotEmpty() && ConcatHelper.isUserLoggedIn() && hasInvalidDownloads) {
            downloadsUnsubscribedLayout!!.visibility = View.GONE
            if (lectureTally!!.visibility != View.VISIBLE) downloadsSubscribedLayout!!.visibility =
                View.VISIBLE
        } else {
            downloadsUnsubscribedLayout!!.visibility = View.VISIBLE
            downloadsSubscribedLayout!!.visibility = View.GONE
        }

        startFreeTrialSubHeader?.let {
            it.visibility = View.VISIBLE
            val buttonText: String =
                DraraTecPlusApplication.getInstance().getSubPlansContentValue(
                    "sign_up_button_text",
                    "Start Free Trial"
                )
            mStartFreeTrialButton!!.text = buttonText
        }
    }
    /**
     * Picks the stored application list over the service list when the stored one is non-empty and
     * at least as long, after both are filtered. Example: 3 service and 3 stored gives the stored
     * list; 4 and 3 gives the service list; an empty stored list always gives the service list.
     */
    fun resolveOfflineDownloads(): List<Download> {
        val firstList = DownloadManagerService.getInstance()?.downloadsList?.toMutableList() ?: mutableListOf()
        val secondList = DraraTecPlusApplication.getInstance().storeDownloads?.toMutableList() ?: mutableListOf()
        val first = ExcludeUtil.excludeDownloadIfProductExists(firstList) ?: emptyList()
        val second = ExcludeUtil.excludeDownloadIfProductExists(secondList) ?: emptyList()

        return if (second.isNotEmpty() && first.size <= second.size) second else first
    }
    /**
     * Calls showTrialHeader first, then counts the user's downloads and sums their
     * downloadedBytes. Example: two matching downloads of 1,000 and 2,500 bytes give "2 Downloads"
     * and a formatted size of 3,500 bytes; one gives "1 Download"; none gives "0 Downloads".
     */
    private fun tallyDownloads(downloads: List<Download>? = downloadList) {
        showTrialHeader()
        val currentUser = DraraTecPlusApplication.getInstance().userID
        var lectureSizeTally = 0L
        var downloadsCount = 0
        if (downloads != null && downloads.isNotEmpty() && currentUser != null) {
            for (download in downloads) {
                val fileUri = download.fileUri ?: continue
                if (fileUri.contains(currentUser)) {
                    lectureSizeTally += download.downloadedBytes.toLong()
                    downloadsCount++
                }
            }
        }
        // Stored for removeAllDialog's singular or plural title.
        totalDownloads = downloadsCount
        this.lectureTally?.text = when (downloadsCount) {
            1 -> "$downloadsCount Download"
            else -> "$downloadsCount Downloads"
        }
        this.lectureSizeTally?.text = StorageUtils.formatSize(lectureSizeTally)
    }

    /**
     * Hides the list when no download belongs to the user. An entitled user then sees the
     * subscribed empty state; anyone else gets the trial header logic. When a user download
     * exists, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkDownloadsEmpty(checkDownloadsEmpty: BusEvents.CheckDownloadsEmpty) {
        var hasInvalidDownloads = false
        val downloads = if (NetworkStateUtil.isNetworkOnline()) {
            ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
        } else {
            val storeDownloads = DraraTecPlusApplication.getInstance().storeDownloads
            if (!storeDownloads.isNullOrEmpty()) {
                ExcludeUtil.excludeDownloadIfProductExists(DraraTecPlusApplication.getInstance().storeDownloads)
            } else {
                ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
            }
        }

        for (listDownloads in downloads) {
            val fileUri = listDownloads.fileUri ?: continue
            if (fileUri.contains(DraraTecPlusApplication.getInstance().userID!!)) {
                hasInvalidDownloads = true
                break
            }
        }
        if (downloads.isEmpty() || !hasInvalidDownloads) {
            downloadsLayout!!.visibility = View.GONE
            if (DraraTecPlusApplication.getInstance().appStateInfo.isEntitled) {
                downloadsSubscribedLayout!!.visibility = View.VISIBLE
            } else {
                showTrialHeader()
            }
        }
    }

    /**
     * Runs only for a logged-in or entitled user. The in-place update runs first, so the
     * TallyLectures event posted next, which this fragment also receives, counts the refreshed
     * downloadList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloads(updateDownloads: BusEvents.UpdateDownloads) {
        if (ConcatHelper.isUserLoggedIn() || DraraTecPlusApplication.getInstance().appStateInfo.isEntitled) {
            updateStatus()
            GlobalBus.getBus().post(BusEvents.TallyLectures())
        }
    }

    /**
     * Bridges the bus event to the redraw in updateDownloadEvent().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloadEvent(updateDownloadEvents: BusEvents.UpdateDownloadEvents) {
        updateDownloadEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tallyLectures(tallyLectures: BusEvents.TallyLectures) {
        tallyDownloads()
    }

    /**
     * Acts only while the pager's current item is 3. With no adapter, or one with zero groups, it
     * does a full refreshDownloads. Otherwise it reloads downloadList and either shows the empty
     * state or regroups and sorts as refreshDownloads does, then feeds the existing adapter
     * through setData instead of replacing it.
     */
    fun updateStatus() {
        if (null != (baseActivity as MainActivity).mViewPager) {
            if ((baseActivity as MainActivity).mViewPager.currentItem == 3) {
                if (expandableListAdapter == null || expandableListAdapter?.groupCount == 0) {
                    refreshDownloads()
                } else {
                    downloadList = if (NetworkStateUtil.isNetworkOnline()) {
                        ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
                    } else {
                        val storeDownloads = DraraTecPlusApplication.getInstance().storeDownloads
                        if (!storeDownloads.isNullOrEmpty()) {
                            ExcludeUtil.excludeDownloadIfProductExists(DraraTecPlusApplication.getInstance().storeDownloads)
                        } else {
                            ExcludeUtil.excludeDownloadIfProductExists(DownloadManagerService.getInstance()?.downloadsList)
                        }
                    }
                    var hasInvalidDownloads = false
                    for (download in downloadList!!) {
                        val fileUri = download.fileUri ?: continue
                        if (fileUri.contains(DraraTecPlusApplication.getInstance().userID!!)) {
                            hasInvalidDownloads = true
                            break
                        }
                    }
                    if (downloadList!!.isEmpty() || !hasInvalidDownloads) {
                        downloadsListView!!.setAdapter(null as ExpandableListAdapter?)
                        downloadsLayout!!.visibility = View.GONE
                        downloadsSubscribedLayout!!.visibility = View.VISIBLE
                    } else {
                        downloadsUnsubscribedLayout!!.visibility = View.GONE
                        startFreeTrialSubHeader!!.visibility = View.GONE
                        if (downloadList!!.isEmpty() || !hasInvalidDownloads) downloadsSubscribedLayout!!.visibility =
                            View.VISIBLE
                        // Grouping, first-seen CourseInfo per title and newest-end-date-first
                        // order follow the same rules as refreshDownloads.
                        if (null != downloadList) {
                            val groups = LinkedHashMap<String, ArrayList<Download>>()
                            val groupedDownloads = LinkedHashMap<CourseInfo, MutableList<Download>>()
                            for (download in ExcludeUtil.excludeDownloadIfProductExists(downloadList)) {
                                if (null != download && download.fileUri != null && download.fileUri.contains(
                                        DraraTecPlusApplication.getInstance().userID!!
                                    )
                                ) {
                                    var courseDownloads = groups[download.courseTitle]
                                    if (null == courseDownloads) {
                                        courseDownloads = ArrayList()
                                        groups[download.courseTitle] = courseDownloads
                                        val info = CourseInfo(
                                            download.courseId.toString(),
                                            download.courseTitle, download.courseLimitedAccess
                                        )
                                        info.endDate = download.endDate
                                        groupedDownloads[info] = courseDownloads
                                    }
                                    courseDownloads.add(download)
                                }
                            }
                            val keys: MutableList<CourseInfo> =
                                ArrayList(groupedDownloads.keys)
                            keys.sortWith { lhs: CourseInfo, rhs: CourseInfo ->
                                val lhsEnd = Date(lhs.endDate)
                                val rhsEnd = Date(rhs.endDate)
                                lhsEnd.compareTo(rhsEnd)
                            }
                            keys.reverse()
                            expandableListAdapter!!.setData(keys, groupedDownloads)
                            val handler = Handler(Looper.getMainLooper())
                            // The change notification is posted to the main looper, so the list
                            // redraws on a later pass after setData.
                            handler.post { expandableListAdapter!!.notifyDataSetChanged() }
                        }
                    }
                }
            }
        }
    }
    /**
     * Redraws the visible rows without rebuilding the adapter, and only when there is at least one
     * group.
     */
    override fun updateDownloadEvent() {
        if ((expandableListAdapter?.groupCount ?: 0) > 0) {
            downloadsListView?.invalidateViews()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // The companion flag becomes true the first time the menu turns visible. This class never
        // sets it back to false.
        if (menuVisible && !visible) visible = menuVisible
        super.setMenuVisibility(menuVisible)
    }

    /**
     * In edit mode the label reads "Done" and the event is ignored, so Remove All stays disabled
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setRemoveAllEnabled(removeAllEnabled: BusEvents.RemoveAllEnabled) {
        if (editDoneText!!.text.toString().equals("Edit", ignoreCase = true)) {
            removeAllButton!!.isEnabled = removeAllEnabled.removeAllEnabled
        }
    }

    override fun onStart() {
        super.onStart()
        // Checks first because EventBus rejects registering the same subscriber twice. Between
        // onStart and onStop every @Subscribe method here can fire.
        if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        GlobalBus.getBus().unregister(this)
    }

    /**
     * Records a group as collapsed and drops it from expandedList. The index is removed as a
     * value, not as a position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collapseGroup(collapseGroup: BusEvents.CollapseGroup) {
        if (!collapseList.contains(collapseGroup.group)) collapseList.add(collapseGroup.group)
        if (expandedList.size > 0) expandedList.remove(collapseGroup.group)
    }

    /**
     * The mirror of collapseGroup: records the group as expanded and drops it from collapseList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun expandGroup(expandGroup: BusEvents.ExpandGroup) {
        if (!expandedList.contains(expandGroup.group)) expandedList.add(expandGroup.group)
        if (collapseList.size > 0) collapseList.remove(expandGroup.group)
    }

    /**
     * Clears the adapter and shows the subscribed empty state without reloading anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetDownloads(resetDownloads: BusEvents.ResetDownloads) {
        downloadsListView!!.setAdapter(null as ExpandableListAdapter?)
        downloadsLayout!!.visibility = View.GONE
        downloadsSubscribedLayout!!.visibility = View.VISIBLE
    }

    /**
     * Sticky events are also delivered when this fragment registers in onStart. The event is
     * removed after handling, so the same course is not opened again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showCourseDetails(showCourseDetails: BusEvents.ShowCourseDetails) {
        val showCourse = GlobalBus.getBus().getStickyEvent(
            BusEvents.ShowCourseDetails::class.java
        )
        showCourseDetailsfragment(showCourseDetails.sku)
        if (showCourse != null) GlobalBus.getBus().removeStickyEvent(showCourse)
    }

    /**
     * Same sticky handling as showCourseDetails, using the cached course response and SKU for the
     * offline course screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showOfflineCourseDetails(showOfflineCourseDetails: BusEvents.ShowOfflineCourseDetails) {
        val offlineCourse = GlobalBus.getBus().getStickyEvent(
            BusEvents.ShowOfflineCourseDetails::class.java
        )
        showOfflineCourseDetailsfragment(
            showOfflineCourseDetails.courseDetails,
            showOfflineCourseDetails.productSKU
        )
        if (offlineCourse != null) GlobalBus.getBus()
            .removeStickyEvent(offlineCourse)
    }

    /**
     * Only when attached. Replaces the home layout's content through the child fragment manager
     * and adds the change to the back stack, so Back returns to the downloads list. It then sets
     * MainActivity's downloadsCourseVisible.
     */
    fun showCourseDetailsfragment(productSKU: String?) {
        if (isAdded) {
            val fgm = childFragmentManager
            val ft = fgm.beginTransaction()
            ft.replace(
                R.id.downloads_home_layout,
                CourseFragment.newInstance(productSKU, "download"),
                "DOWNLOADSCOURSE"
            )
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ft.addToBackStack(null)
            ft.commit()
            (baseActivity as MainActivity).downloadsCourseVisible = true
        }
    }

    /**
     * Same transaction as showCourseDetailsfragment, but the CourseFragment is built from the
     * cached response for offline viewing.
     */
    fun showOfflineCourseDetailsfragment(courseDetailsResponse: String?, productSKU: String?) {
        if (isAdded) {
            val fgm = childFragmentManager
            val ft = fgm.beginTransaction()
            ft.replace(
                R.id.downloads_home_layout,
                CourseFragment.newOfflineInstance(courseDetailsResponse, productSKU),
                "DOWNLOADSCOURSE"
            )
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ft.addToBackStack(null)
            ft.commit()
            (baseActivity as MainActivity).downloadsCourseVisible = true
        }
    }

    /**
     * Unlike the course screens, this uses the activity's supportFragmentManager while still
     * targeting downloads_home_layout. The fragment tag is passed both to newInstance and to the
     * transaction.
     */
    fun showSearch() {
        if (isAdded) {
            val fgm = baseActivity.supportFragmentManager
            val ft = fgm.beginTransaction()
            ft.replace(
                R.id.downloads_home_layout,
                SearchFragment.newInstance(
                    13,
                    "DOWNLOADSSEARCH"
                ),
                "DOWNLOADSSEARCH"
            )
            ft.addToBackStack(null)
            ft.commit()
            (baseActivity as MainActivity).downloadsSearchVisible = true
        }
    }

    /**
     * Shows an already-added fragment through the activity's fragment manager instead of creating
     * a new one, and marks search as visible.
     */
    fun showSearch(fragment: androidx.fragment.app.Fragment) {
        if (isAdded) {
            val fgm = baseActivity.supportFragmentManager
            val ft = fgm.beginTransaction()
            ft.show(fragment)
            ft.commit()
            (baseActivity as MainActivity).downloadsSearchVisible = true
        }
    }

    companion object {
        var visible = false
            private set

        /**
         * Attaches an empty arguments bundle; the fragment reads no arguments in this class.
         */
        fun newInstance(): DownloadsFragment {
            val args = Bundle()
            val fragment = DownloadsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
