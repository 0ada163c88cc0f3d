/*
 * Drives the home tab. It asks the activity's dataFragment and several HTTP endpoints for the tray
 * order, the home page, continue-watching progress, recommendations, the MDL course list and the
 * watchlist, and turns each answer into rows of horizontally scrolling product lists. Answers
 * arrive through the update* callbacks, onTagResponse and event-bus subscribers, and most of them
 * post to the main looper before they touch views. Rows go mainly into a TrayAdapter behind a
 * RecyclerView, with trayContainer and certonaContainer as plain LinearLayouts alongside it. Tray
 * order, recommendations and watchlist items live in companion fields shared by every instance,
 * and mFirstLoad decides whether a resume clears cached data and shows the loading screen.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseListener
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CategoryListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.HomeListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.HomeMdlListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.HomeWatchListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.TrayAdapter
import com.draratec.tgcplus.teachcoplus.adapters.TrayItem
import com.draratec.tgcplus.teachcoplus.adapters.TrayRow
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.bottomsheets.RemoveContinueWatchingBottomSheet
import com.draratec.tgcplus.teachcoplus.handlers.MultiTaskHandler
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CWRestartManager
import com.draratec.tgcplus.teachcoplus.utils.CertonaWorker
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.SDCardTools
import com.draratec.tgcplus.teachcoplus.utils.SortHelper
import com.draratec.tgcplus.teachcoplus.utils.SvodUrlResolver
import com.draratec.tgcplus.teachcoplus.utils.TokenWorker
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView
import com.draratec.tgcplus.teachcoplus.widgets.StaticGridView
import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import com.dorririx.greatcoursesplus.models.config.TTCConfig
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Response
import draratec.com.framework.configs.Configuration
import draratec.com.framework.constants.BaseEnums
import draratec.com.framework.constants.CWActionType
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.CategoryResponse
import draratec.com.framework.models.response.HomeResponse
import draratec.com.framework.models.response.LectureResponse
import draratec.com.framework.models.response.MdlResponse
import draratec.com.framework.models.response.ProductResponse
import draratec.com.framework.models.response.RecommendationResponse
import draratec.com.framework.models.response.ResonanceResponse
import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.models.response.WatchlistResponse
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.TextFormat
import unnamed.UrlConfig
import okhttp3.Call
import androidx.navigation.NavOptions
import com.draratec.tgcplus.teachcoplus.utils.APIHelpers.Watch.safeOptionsNavigate

@kotlin.Suppress("DEPRECATION")
class DigitalLibraryFragment : BaseFragment() {
    /**
     * Set by requestContinueWatchingTray from its leavingCategory argument. updateContinueWatching
     * and onCallFailed read it to choose between reloading the trays and only hiding the loading
     * view, so a stale true value keeps causing reloads until the next request resets it.
     */
    private var bLeavingCategory = false
    internal var certonaContainer: LinearLayout? = null
    /**
     * Widget id of the continue-watching tray. getContinueWatchingWidgetOrder writes it as a side
     * effect, and the continue-watching click handlers put it into their tracking ids.
     */
    private var cntinueWatchingWidgetID = 0
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Sort order of the continue-watching tray taken from the tray order, or -1 when the order has
     * no such tray.
     */
    private var continueWatchingWidgetOrder = 0
    internal var continuewatchingIndex = 0
    internal var courseHeaderView: TextView? = null
    internal var courseTwoWayView: HorizontalView? = null
    internal var cwtLoading = false
    internal var gridList: ArrayList<StaticGridView>? = null
    internal var gridView: StaticGridView? = null
    internal var homeCourseWatchListAdapter: HomeWatchListAdapter? = null
    var homeLayout: RelativeLayout? = null
    internal var homeLectureWatchListAdapter: HomeWatchListAdapter? = null
    internal var homeListAdapter: HomeListAdapter? = null
    internal var homeMdlListAdapter: HomeMdlListAdapter? = null
    internal var isCoursesCleared = false
    internal var isLecturesCleared = false
    /**
     * Guards loadMoreTrays against re-entry; that method sets it and clears it again within the
     * same call.
     */
    private var isLoading = false
    @JvmField
    internal var layoutInflater: LayoutInflater? = null
    internal var lectureHeaderView: TextView? = null
    internal var lectureTwoWayView: HorizontalView? = null
    private var loadRunnable: Runnable? = null
    /**
     * Number of homeTraysOrder entries already passed to addStage. stageRecommendation reads 0 as
     * "trays not laid out yet". Nothing in this class resets it when a new home page arrives.
     */
    internal var loadedCount = 0
    /**
     * Null until onCreate sets it to true, so every mFirstLoad!! read needs onCreate to have run
     * first. updateHomePage clears it after the first home page, and a ResetFirstLoad event sets
     * it again.
     */
    private var mFirstLoad: Boolean? = null
    var mLoadingScreen: RelativeLayout? = null
    internal var mMdlContentView: HorizontalView? = null
    internal var mMdlHeaderView: TextView? = null
    private var mRootView: View? = null
    private var mStartFreeTrialButton: FontFaceButton? = null
    /**
     * SKU to open once a subcategory page is built. updateSubCategoryPage opens it after 500 ms
     * and then sets it to an empty string, which means that nothing is pending.
     */
    var productSKU: String? = null
    var rowIndex = 0
    private var startFreeTrialSubHeader: RelativeLayout? = null
    internal var trayAdapter: TrayAdapter? = null
    internal var trayContainer: LinearLayout? = null
    internal lateinit var trayItem: TrayItem
    private var trayRecyclerView: RecyclerView? = null
    internal var trays: List<Tray>? = null
    /**
     * Trays of homeTraysOrder not yet staged. loadMoreTrays computes it again on each call.
     */
    private var remaining = 100
    private var cntinueWatchingContainerIndex = -1
    /**
     * ArrayAdapter instances that setRefreshTrialHeader refreshes when the trial header changes.
     * updateHomePage empties it. Every element must be an ArrayAdapter, or the cast there throws
     * ClassCastException.
     */
    internal val adapterList: ArrayList<Any> = ArrayList()

    /**
     * ConnectivityManager calls this on its own thread when a network with internet capability
     * appears, so the work is posted to the main-thread handler. The MDL courses are requested
     * again only for a logged-in user, while the fragment is resumed and after the first load. The
     * registration lasts from onStart to onStop.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            handler.post {
                if (ConcatHelper.isUserLoggedIn() && isResumed && !mFirstLoad!!) {
                    (baseActivity as MainActivity).dataFragment.getMDLCourses(
                        this@DigitalLibraryFragment,
                        BaseEnums.MDL_SORT.purchase_date_desc, 1, "", 2
                    )
                }
            }
        }
    }

    // Completes once every continue watching lecture request has answered
    private val continueWatchingTaskHandler: MultiTaskHandler = object : MultiTaskHandler() {
        override fun taskCallback() {
            homeListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Counts down one task for each recommended product request. getProductWithToken reports every
     * answer through updateCertona, and taskComplete can also count one down. When the count
     * reaches zero, the items collected in recommendedCertonaHomeItems are laid out as trays.
     */
    internal val recommendTaskHandler: MultiTaskHandler = object : MultiTaskHandler() {
        override fun taskCallback() {
            displayHomeRecommendedTrays(recommendedCertonaHomeItems)
        }
    }

    /**
     * Counts down one task for each watchlist item request made by getRequestWithToken. When every
     * request has answered, the course and lecture lists are posted as sticky events, so
     * subscribers that register later still receive them.
     */
    internal val multiTaskHandler: MultiTaskHandler = object : MultiTaskHandler() {
        override fun taskCallback() {
            GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(watchListCourseItems))
            GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(watchListLectureItems))
        }
    }

    /**
     * Main-looper handler shared by the tray debounce and the deep-link waits. onPause clears only
     * the messages tagged with deepLinkToken, so a pending debounce still runs.
     */
    private val handler = Handler(Looper.getMainLooper())
    // Tags the deep link waits posted from onResume, so onPause can cancel them.
    private val deepLinkToken = Any()

    /**
     * Collapses a burst of calls into one loadMoreTrays run. Each call cancels the pending
     * runnable and posts a new one, so three calls made 50 ms apart give a single run 150 ms after
     * the last call.
     */
    private fun debounceLoadTrays() {
        loadRunnable?.let { handler.removeCallbacks(it) }
        loadRunnable = Runnable { loadMoreTrays() }
        handler.postDelayed(loadRunnable!!, 150) // Debounce: wait 150ms
    }

    /**
     * Lays out one tray for each stored recommendation design whose scheme matches at least one
     * recommended item. Each tray keeps, in the order of result, only the items with its scheme,
     * and the tray is added to certonaContainer. A null or empty result, or an application with no
     * designs, adds nothing and leaves the old trays in place.
     */
    internal fun displayHomeRecommendedTrays(result: ArrayList<WatchlistItemsResponse>?) {
        if (result != null && result.size > 0) {
            if (certonaContainer!!.childCount > 0) {
                baseActivity?.runOnUiThread {
                    // Like the addView calls below, the clear runs at once on the UI thread and is
                    // posted otherwise, so the old trays go before the new ones are added.
                    certonaContainer!!.removeAllViews()
                }
            }
            val recommendations = DraraTecPlusApplication.getInstance().recommendationDesigns
            if (recommendations != null && recommendations.size > 0) {
                var recommendationIndex = 0

                for (currentRec in recommendations) {
                    val trayTitle = currentRec.trayTitle
                    val trayScheme = currentRec.scheme!!
                    val sortOrder = currentRec.widgetSortOrder!!
                    // widgetSortOrder is a one-based number held as text, so "3" gives 2. A value
                    // that is not numeric throws NumberFormatException, and a null scheme or sort
                    // order throws at the !! above.
                    val sortOrderInt = Integer.parseInt(sortOrder) - 1
                    val trayWidgetID = currentRec.widgetID
                    // One-based position of the design. It is stored in the tray view's tag and
                    // later added to the tracking offset of clicks in that tray.
                    recommendationIndex = recommendationIndex + 1
                    val trayItems = ArrayList<WatchlistItemsResponse>()
                    val iterator = result.iterator()
                    while (iterator.hasNext()) {
                        val recommendedCourse = iterator.next()
                        if (trayScheme.equals(recommendedCourse.scheme, ignoreCase = true)) {
                            trayItems.add(recommendedCourse)
                        }
                        // The tray is built once the last recommendation has been checked
                        if (!iterator.hasNext() && trayItems.size > 0) {
                            val view = layoutInflater!!.inflate(R.layout.tray_layout, null)
                            view.tag = recommendationIndex
                            val tray = view as LinearLayout
                            val trayName = tray.findViewById<TextView>(R.id.tray_name)
                            trayName.text = trayTitle
                            trayName.tag = trayScheme
                            // Zero width with weight 1.5 makes the title share the row by weight
                            // rather than by the width of its text.
                            val name = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                            name.weight = 1.5f
                            trayName.layoutParams = name
                            // The tray layout's second child is the horizontal product list, so
                            // the layout must keep that child order.
                            val trayHorizontalView = tray.getChildAt(1) as HorizontalView
                            trayHorizontalView.adapter =
                                HomeWatchListAdapter(Objects.requireNonNull(baseActivity), trayItems)
                            trayHorizontalView.tag = trayWidgetID
                            trayHorizontalView.onItemClickListener =
                                AdapterView.OnItemClickListener { _, _, position, _ ->
                                    if (NetworkStateUtil.isNetworkOnline()) {
                                        // productSku!! needs every recommended item to carry a
                                        // SKU. A SKU containing neither "ZV" nor "ZA" sets the
                                        // trailer flag before the details open.
                                        val productSku = (trayHorizontalView.getItemAtPosition(position) as WatchlistItemsResponse).productSku!!
                                        if (!productSku.contains("ZV") && !productSku.contains("ZA")) {
                                            DraraTecPlusApplication.getInstance().setTrailer(true)
                                        }
                                        DraraTecPlusApplication.getInstance().setSubCategory("")
                                        val mainActivity = baseActivity as MainActivity
                                        // The offset counts the continue container's children plus
                                        // this tray's position when certonaContainer is visible.
                                        // Example: title "Top Picks", widget id 12, a continue
                                        // container with 2 children, tag 1, sort order text "3",
                                        // position 0 and SKU "ABC" give "Top+Picks_12_2_2_0_ABC",
                                        // because 2 + 1 − 1 = 2.
                                        var containerOffset = 0
                                        mainActivity.setCallingTab(0)
                                        val trayText = trayName.text.toString().replace(" ", "+")
                                        val trayLabel = trayName.text.toString().replace(" ", "_")
                                        if (getContinueContainer() != null) {
                                            containerOffset = getContinueContainer()!!.childCount
                                        }
                                        if (certonaContainer!!.visibility == View.VISIBLE) {
                                            containerOffset += view.tag as Int
                                        }
                                        val trackingId = trayText + "_" + trayHorizontalView.tag + "_" +
                                                (containerOffset - 1) + "_" + sortOrderInt + "_" + position +
                                                "_" + productSku
                                        OmnitureTracking.getInstance().trackCertonaEvent(trackingId, trayLabel)
                                        showCourseDetailsfragment(productSku)
                                    } else {
                                        showOfflineMessage()
                                    }
                                }
                            // Nothing is added once the activity is finishing, so no view goes
                            // into the container of a screen that is closing.
                            if (baseActivity != null && !baseActivity!!.isFinishing) {
                                baseActivity!!.runOnUiThread {
                                    certonaContainer!!.addView(view)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds an image row for a tray that has an image name. Phones get the URL from
     * Tools.getImage11Url, and tablets, big or not, the one from Tools.getImage41Url, both built
     * from widgetImageName. A tap opens the tray's web link in a WebDialogFragment when online and
     * the link is a non-empty valid URL; every other tap goes to navigateJumboTron.
     */
    internal fun displayJumboTron(tray: Tray) {
        val orientationImageUrl: Uri
        if (!baseActivity!!.isTablet() && !baseActivity!!.isBigTablet()) {
            val sUrl: String = Tools.getImage11Url(tray.widgetImageName)!!
            orientationImageUrl = Uri.parse(sUrl)
        } else {
            val sUrl: String = Tools.getImage41Url(tray.widgetImageName)!!
            orientationImageUrl = Uri.parse(sUrl)
        }
        trayAdapter?.addImage(orientationImageUrl.toString(), View.OnClickListener {
            if (NetworkStateUtil.isNetworkOnline()) {
                // When online, widgetLinkWebview must not be null, or !! throws.
                val webUrl = tray.widgetLinkWebview!!
                if (webUrl.length > 0 && URLUtil.isValidUrl(tray.widgetLinkWebview)) {
                    if (!baseActivity!!.isFinishing) {
                        val transaction = baseActivity!!.supportFragmentManager.beginTransaction()
                        WebDialogFragment.newInstance(tray.widgetLinkWebview, true).show(transaction, "webview")
                    }
                    return@OnClickListener
                }
            }
            navigateJumboTron(tray)
        })
        // Posted, so the scroll runs after the RecyclerView has taken the new row; this keeps the
        // list at its top.
        trayRecyclerView?.post {
            (trayRecyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * True only when getExternalFilesDirs reports at least two storage roots and the first two are
     * non-null. Android returns null entries for storage that is not mounted, so a removed card
     * gives false.
     */
    private fun externalMemoryAvailable(): Boolean {
        val externalDirs = baseActivity!!.getExternalFilesDirs(null)
        var result = false

        if ((externalDirs.size >= 2)) {
            if ((externalDirs[0] != null) && (externalDirs[1] != null)) {
                result = true
            }
        }
        return result
    }

    /**
     * Fetches one recommended product with the given token and tags the request with the scheme.
     * Whether it succeeds or fails, updateCertona is called exactly once, so
     * recommendTaskHandler's count moves down by one for each request.
     */
    private fun getProductWithToken(url: String, scheme: String, bearerToken: String) {
        val anRequest = AndroidNetworking.get(url)
            .addHeaders("Accept", "application/json")
            .addHeaders("Authorization", "Bearer $bearerToken")
            .setPriority(Priority.HIGH)
            .setTag(scheme)
            .build()

        anRequest.getAsParsed(ProductWatchlistType(),
            object : ParsedRequestListener<WatchlistItemsResponse> {
                override fun onResponse(response: WatchlistItemsResponse) {
                    updateCertona(response)
                }

                override fun onError(anError: ANError) {
                    updateCertona(null)
                }
            })
    }

    /**
     * Fetches one watchlist item and lets the HTTP cache answer with data up to 86400 seconds, one
     * day, old. The request is tagged with its sequence. Like getProductWithToken, it calls
     * updateData once in every case and passes null on error, so multiTaskHandler completes even
     * when requests fail.
     */
    private fun getRequestWithToken(url: String, sequence: Int, bearerToken: String) {
        val anRequest = AndroidNetworking.get(url)
            .addHeaders("Accept", "application/json")
            .addHeaders("Authorization", "Bearer $bearerToken")
            .setPriority(Priority.HIGH)
            .setCacheControl(CacheControl.Builder().maxAge(86400, TimeUnit.SECONDS).build())
            .setTag(sequence)
            .build()

        anRequest.getAsParsed(RequestWatchlistType(),
            object : ParsedRequestListener<WatchlistItemsResponse> {
                override fun onResponse(response: WatchlistItemsResponse) {
                    updateData(response)
                }

                override fun onError(anError: ANError) {
                    updateData(null)
                }
            })
    }

    /**
     * Acts on the deep-link extras of the activity's intent 1500 ms after it is called. onResume
     * itself schedules this call 5000 ms after resuming, so a link is handled about 6.5 s after
     * the screen resumes. Both posts carry deepLinkToken, so a pause before then cancels them and
     * the extras wait for the next resume.
     */
    private fun loadDeepLink() {
        val mainActivity = baseActivity as MainActivity
        val intent = mainActivity.intent
        if (intent != null) {
            HandlerCompat.postDelayed(handler, {
                val extras = intent.extras
                if (extras != null) {
                    val sku = extras.getString("sku")
                    val category = extras.getString("category")
                    val name = extras.getString("name")
                    val webview = extras.getString("webview")
                    val tab = extras.getString("tab")
                    // A sku wins over a category: when both are present, only the course details
                    // open. A SKU that ExcludeUtil excludes shows the activity's no-course message
                    // instead.
                    if (sku != null) {
                        if (ExcludeUtil.excludeIfDeepLinkExists(sku)) {
                            mainActivity.noCourseFoundMessage()
                        } else {
                            showCourseDetailsfragment(sku)
                        }
                    } else if (category != null) {
                        // This inner post has no token, so once the outer wait has run, a pause no
                        // longer stops the category page from opening.
                        Handler(Looper.getMainLooper()).post {
                            getContinueContainer()?.removeAllViews()
                            if (certonaContainer != null) {
                                certonaContainer!!.visibility = View.GONE
                            }
                            // Clears the home trays, keeping only the continue container that was
                            // emptied just above, and marks the home tab as showing a subcategory.
                            // That mark makes refreshContinueWatching and the continue-watching
                            // request in onResume skip their work.
                            removeAllTrayExceptContinueWatching()
                            mainActivity.setShowHomeSubCategory(true)
                            mainActivity.showSubCategoryHeader()
                            mainActivity.mViewPager.setCurrentItem(0)
                            (baseActivity as MainActivity).setCallingTab(0)
                            productSKU = ""
                            DraraTecPlusApplication.getInstance().setSubCategory(category)
                            DraraTecPlusApplication.getInstance().setProductName(category)
                            // The analytics map holds the display name when the link gives one,
                            // and otherwise the raw category value, which also becomes the header
                            // text.
                            val map = HashMap<String, Any>()
                            if (name != null) {
                                (baseActivity as MainActivity).setHomeHeaderText(name)
                                map["category"] = name
                            } else {
                                (baseActivity as MainActivity).setHomeHeaderText(category)
                                map["category"] = category
                            }
                            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.CATEGORIES_SCREEN, map)
                            getCategories(category)
                        }
                    }
                    // A tab is chosen only when both tab and webview extras are present. A webview
                    // extra alone clicks tab index 4. Names are compared ignoring case, and an
                    // unknown name clicks nothing.
                    if (tab != null && webview != null) {
                        (baseActivity as MainActivity).setCallingTab(0)
                        if (tab.equals("home", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[0].tabView.performClick()
                        } else if (tab.equals("browse", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[1].tabView.performClick()
                        } else if (tab.equals("watchlist", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[3].tabView.performClick()
                        } else if (tab.equals("downloads", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
                        } else if (tab.equals("purchases", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[2].tabView.performClick()
                        } else if (tab.equals("more", ignoreCase = true)) {
                            (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
                        }
                    } else if (webview != null) {
                        (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
                    }
                    // Removing the extras and writing the intent back makes the link one-shot, so
                    // later resumes do not open it again.
                    intent.removeExtra("sku")
                    intent.removeExtra("category")
                    intent.removeExtra("name")
                    intent.removeExtra("webview")
                    intent.removeExtra("tab")
                    baseActivity!!.intent = intent
                }
            }, deepLinkToken, 1500)
        }
    }

    /**
     * Adds every tray not yet loaded through addStage.
     */
    private fun loadMoreTrays() {
        if (isLoading) return

        isLoading = true
        // Example: with 8 trays in the order and none loaded, remaining and batchSize are 8,
        // indexes 0 to 7 are staged and loadedCount becomes 8. The next call finds remaining 0,
        // stages nothing and only hides the loading views. If the order shrinks to 5 while 8 are
        // loaded, batchSize is −3, the range is empty and loadedCount drops to 5.
        remaining = homeTraysOrder!!.size - loadedCount
        if (remaining <= 0) {
            isLoading = false
        }

        val batchSize = min(homeTraysOrder!!.size, remaining)
        // lifecycleScope dispatches on Dispatchers.Main.immediate, and this method runs from the
        // main-thread debounce. The block therefore runs at once without suspending and reads
        // loadedCount before it is raised below.
        lifecycleScope.launch {
            val trayOrder = homeTraysOrder ?: return@launch
            val start = loadedCount
            for (index in start until start + batchSize) {
                // getOrNull ends the loop instead of throwing when an index lies past the end of
                // the order.
                val tray = trayOrder.getOrNull(index) ?: break
                addStage(tray)
            }
        }
        mLoadingScreen!!.visibility = View.GONE
        (baseActivity as MainActivity).showHideLoadingView(
            baseActivity!!.getString(R.string.view_loading_text),
            false
        )
        loadedCount += batchSize
        isLoading = false
    }

    /**
     * An image tray becomes a jumbotron. Continue watching has its own row. A tray whose widget id is
     * that of a recommendation (personal or cohort) becomes a row of the courses the recommendation
     * service gave, under its title; it is staged again when that answer comes after the trays.
     * Any other tray of the order becomes a course row with the products the home page gave the tray
     * of its widget id.
     */
    internal fun addStage(tray: Tray) {
        if (!tray.widgetImageName.isNullOrEmpty()) {
            displayJumboTron(tray)
            return
        }
        if (tray.widgetFunction.equals("continue-watching", ignoreCase = true)) return
        // Recommendation widget ids are text while tray ids are numbers, hence the toString. The
        // personal recommendation is checked before the cohort one, so when both share an id the
        // personal one wins.
        val recommendation = listOfNotNull(recommendationPersonalItem, recommendationCohortItem)
            .firstOrNull { it.widgetId == tray.widgetId.toString() }
        // A recommendation supplies its own courses. Any other tray takes the products of the
        // home-page tray with the same widget id, and a tray with no products gets no row.
        val products = recommendation?.courses ?: trays?.firstOrNull { it.widgetId == tray.widgetId }?.products
        if (products.isNullOrEmpty()) return
        // sortProducts is called for its effect on the list itself, which is the list held by the
        // recommendation or the home response.
        SortHelper.sortProducts(products)
        // Only the product list view is kept from the inflated tray. The TrayItem carries that
        // view and its title separately.
        val list = layoutInflater!!.inflate(R.layout.tray_layout, null).findViewById<HorizontalView>(R.id.product_list)
        list.tag = tray.widgetId
        list.adapter = CategoryListAdapter(baseActivity, products)
        list.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            if (NetworkStateUtil.isNetworkOnline()) {
                (baseActivity as MainActivity).setCallingTab(0)
                showCourseDetailsfragment((parent.getItemAtPosition(position) as Product).sku)
            } else {
                showOfflineMessage()
            }
        }
        val item = TrayItem(recommendation?.widgetTitle ?: tray.widgetTitle, tray.widgetFunction, true, false, list)
        // For a recommendation, refreshRow first tries the row whose list tag equals this widget
        // id, and a new row is appended only when it returns false. Other trays are always
        // appended.
        if (recommendation == null || !trayAdapter!!.refreshRow({ it.product?.tag == tray.widgetId }, item)) {
            addTrayItemToContainer(item)
        }
    }

    /** Stages the recommendation's tray when the home trays were laid out before its answer came. */
    private fun stageRecommendation(recommendedResponse: RecommendationResponse) {
        // While loadedCount is 0 the trays are not staged yet, and loadMoreTrays will reach this
        // tray later and find the stored recommendation itself.
        if (loadedCount == 0) return
        homeTraysOrder?.firstOrNull { it.widgetId.toString() == recommendedResponse.widgetId }?.let { addStage(it) }
    }

    /**
     * Requests the home page only when connected and either on first load or visible. The inner
     * test can return only while the first load is still pending and the fragment is hidden; a
     * continue-watching list that is already filled then leaves the page unrequested.
     */
    private fun loadTrays(isConnected: Boolean) {
        if ((mFirstLoad!! || isVisible) && isConnected) {
            if (homeListAdapter != null) {
                if (homeListAdapter!!.products.size != 0 && !isVisible) {
                    return
                }
            }
            requestHomePage(false)
        }
    }

    /**
     * Follows a jumbotron link. Type "program" opens the course details for widgetLinkId.
     * "collection", "format" and "subject" reset the navigation to the graph's start, click tab
     * index 1 and open the matching browse screen. "screen", "category" and any other type do
     * nothing. widgetViewAll opens as a course only when online and the link id or type is empty.
     */
    private fun navigateJumboTron(jumboTronTray: Tray) {
        if (NetworkStateUtil.isNetworkOnline()) {
            // widgetLinkId!! and widgetLinkType!! throw when the tray lacks them, even when the
            // other link fields are set.
            val widgetLinkId = jumboTronTray.widgetLinkId!!
            if (widgetLinkId.length != 0) {
                val widgetLinkType = jumboTronTray.widgetLinkType!!
                if (widgetLinkType.length != 0) {
                    if (jumboTronTray.widgetLinkType.equals("program", ignoreCase = true)) {
                        (baseActivity as MainActivity).setCallingTab(0)
                        showCourseDetailsfragment(jumboTronTray.widgetLinkId)
                        return
                    }
                    if (!jumboTronTray.widgetLinkType.equals("screen", ignoreCase = true) &&
                        !jumboTronTray.widgetLinkType.equals("category", ignoreCase = true) &&
                        (jumboTronTray.widgetLinkType.equals("collection", ignoreCase = true) ||
                                jumboTronTray.widgetLinkType.equals("format", ignoreCase = true) ||
                                jumboTronTray.widgetLinkType.equals("subject", ignoreCase = true))
                    ) {
                        val type = jumboTronTray.widgetLinkType
                        // "/formats" is stripped before "/format", so "x/formats" becomes "x" and
                        // not "xs". Example: "ancient-history/subject" gives navLink
                        // "ancient-history" and a title made by TextFormat.toTitleCase from
                        // "ancient history".
                        val headerTitle = TextFormat.toTitleCase(
                            jumboTronTray.widgetLinkId!!
                                .replace("/subject", "")
                                .replace("/formats", "")
                                .replace("/format", "")
                                .replace("/collection", "")
                                .replace("-", " ")
                        )
                        val navLink =
                            jumboTronTray.widgetLinkId!!
                                .replace("/subject", "")
                                .replace("/formats", "")
                                .replace("/format", "")
                                .replace("/collection", "")
                        val navController = (baseActivity as MainActivity).navController
                        val nav = APIHelpers.Watch
                        val currentDestinationId = navController.currentDestination!!.id
                        val graphDestinationId = navController.graph.startDestinationId
                        val popUpToId = navController.graph.startDestinationId
                        // Pops back to the graph's start destination inclusively and then
                        // navigates to it again, so browsing starts from a fresh stack. A value of
                        // -1 for every animation means no animation.
                        val overPopUp = NavOptions.Builder()
                            .setLaunchSingleTop(false)
                            .setPopUpTo(popUpToId, true)
                            .setEnterAnim(-1)
                            .setExitAnim(-1)
                            .setPopEnterAnim(-1)
                            .setPopExitAnim(-1)
                            .build()
                        navController.safeOptionsNavigate(currentDestinationId, graphDestinationId, null, overPopUp)
                        (baseActivity as MainActivity).mTabsList[1].tabView.performClick()
                        // The second navigation pops back to browseFragment but keeps it, so the
                        // detail screen sits directly above browse.
                        val options = NavOptions.Builder()
                            .setLaunchSingleTop(false)
                            .setPopUpTo(R.id.browseFragment, false)
                            .setEnterAnim(-1)
                            .setExitAnim(-1)
                            .setPopEnterAnim(-1)
                            .setPopExitAnim(-1)
                            .build()
                        val args1 = Bundle()
                        args1.putString("action", navLink)
                        args1.putString("title", headerTitle)

                        DraraTecPlusApplication.getInstance().navHome(true)
                        DraraTecPlusApplication.getInstance().setSubCategory(headerTitle)
                        if (type.equals("collection", ignoreCase = true)) {
                            // The logo name is the link with hyphens and spaces removed, so
                            // "ancient-history" becomes "ancienthistory". The format and subject
                            // screens get the same value as "icon".
                            args1.putString("logo", navLink.replace("-", "").replace(" ", ""))
                            navController.safeOptionsNavigate(
                                navController.currentDestination!!.id,
                                R.id.action_browseFragment_to_collectionsFragment,
                                args1,
                                options
                            )
                            return
                        }
                        if (type.equals("format", ignoreCase = true)) {
                            args1.putString("icon", navLink.replace("-", "").replace(" ", ""))
                            navController.safeOptionsNavigate(
                                navController.currentDestination!!.id,
                                R.id.action_browseFragment_to_formatsFragment,
                                args1,
                                options
                            )
                            return
                        }
                        if (type.equals("subject", ignoreCase = true)) {
                            args1.putString("icon", navLink.replace("-", "").replace(" ", ""))
                            navController.safeOptionsNavigate(
                                navController.currentDestination!!.id,
                                R.id.action_browseFragment_to_subjectFragment,
                                args1,
                                options
                            )
                            return
                        }
                    }
                    return
                }
            }
        }

        if (NetworkStateUtil.isNetworkOnline()) {
            // widgetViewAll!! throws when it is null here. An empty value does nothing.
            val widgetViewAll = jumboTronTray.widgetViewAll!!
            if (widgetViewAll.length != 0) {
                (baseActivity as MainActivity).setCallingTab(0)
                showCourseDetailsfragment(jumboTronTray.widgetViewAll)
            }
        }
    }

    /**
     * Asks the server to drop one course from continue watching. It needs a course id and a
     * non-null userTgcToken, although the request itself is authorised with the application's
     * bearer token. The path comes from the stored configuration JSON. A successful status
     * requests the row again with justUpdate true, which leads to clearUpdateContinueWatching, and
     * errors are only logged.
     */
    private fun performRemoveRequest(selectedProduct: Product) {
        val courseId = selectedProduct.courseID?.toString()
        if (courseId != null) {
            val userTgcToken = DraraTecPlusApplication.getInstance().appStateInfo.userTgcToken
            if (userTgcToken != null) {
                val m2ApiUrl = DraraTecPlusApplication.getInstance().url.m2ApiUrl
                val context: Context = DraraTecPlusApplication.getInstance()
                val sharedPreferences = context.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE)
                var removePath: String? = null
                val prefConfig = sharedPreferences.getString("prefConfig", null)
                val config = GsonBuilder().create().fromJson(prefConfig, TTCConfig::class.java)
                if (config != null) {
                    val urls = config.TTCConfigUrls
                    if (urls != null) {
                        removePath = urls.removeProgressUrl
                    }
                }
                val fullUrl = m2ApiUrl + removePath
                val params = JSONObject()
                params.put("course_id", courseId)

                Log.d("CW_REMOVE", "url = $fullUrl")
                Log.d("CW_REMOVE", "courseId = $courseId")
                Log.d("CW_REMOVE", "token empty = " + userTgcToken.isEmpty())
                Log.d(
                    "CW_REMOVE",
                    "m2webBaseUrl = " + Configuration.getBaseURLS().m2webBaseUrl
                )
                Log.d(
                    "CW_REMOVE",
                    "m2ApiUrl = " + DraraTecPlusApplication.getInstance().url.m2ApiUrl
                )

                val mRequest = AndroidNetworking.post(fullUrl)
                    .addHeaders(
                        "Authorization",
                        "Bearer " + DraraTecPlusApplication.getInstance().bearerToken
                    )
                    .addJSONObjectBody(params)
                    .setPriority(Priority.HIGH)
                    .build()
                mRequest.getAsOkHttpResponse(object : OkHttpResponseListener {

                    override fun onError(anError: ANError) {
                        Log.d("CW_REMOVE", "errorCode = " + anError.errorCode)
                        Log.d("CW_REMOVE", "errorDetail = " + anError.errorDetail)
                        Log.d("CW_REMOVE", "errorBody = " + anError.errorBody)
                    }

                    override fun onResponse(response: okhttp3.Response) {
                        Log.d("CW_REMOVE", "success code = " + response.code)
                        // The body is never read, so the response is closed at once. isSuccessful
                        // looks only at the status code, so reading it after close still works.
                        response.close()
                        if (response.isSuccessful) {
                            requestContinueWatchingTray(true, false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Keeps the first item of each SKU, ignoring case, in input order. Throws when list is null.
     */
    internal fun removeDuplicates(list: ArrayList<WatchlistItemsResponse>?): ArrayList<WatchlistItemsResponse> {
        return ArrayList(list!!.distinctBy { it.productSku?.lowercase() })
    }

    internal fun showOfflineMessage() {
        val title = baseActivity!!.getString(R.string.no_internet_connection)
        val message = baseActivity!!.getString(R.string.course_details_offline)
        val info = SimpleErrorDialogInfo()
        info.setTitle(title)
        info.setMessage(message)
        showErrorDialog(info)
    }

    /**
     * Returns early when the state is saved, because showing a dialog after onSaveInstanceState
     * throws IllegalStateException. An existing sheet with the same tag is removed with commitNow
     * first, so it is gone before the new one is shown and only one sheet exists.
     */
    private fun showRemoveContinueWatchingSheet(product: Product) {
        val fragmentManager = parentFragmentManager
        if (fragmentManager.isStateSaved) {
            return
        }
        val existingSheet = fragmentManager.findFragmentByTag("RemoveContinueWatchingBottomSheet")
        if (existingSheet != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(existingSheet)
            transaction.commitNow()
        }
        RemoveContinueWatchingBottomSheet(product) { selectedProduct, type ->
            var sku = selectedProduct.lectureSku
            if (sku == null) {
                sku = selectedProduct.courseID
            }
            when (type) {
                CWActionType.RESUME -> {
                    (baseActivity as MainActivity).setCallingTab(0)
                    (baseActivity as MainActivity).searchDriven = false
                    showCourseDetailsfragment(sku, "CW")
                }

                CWActionType.REMOVE -> performRemoveRequest(selectedProduct)

                CWActionType.RESTART -> {
                    // The restart flag is raised before the course opens in the same "CW" mode
                    // used for resume; the flag is the only difference between the two actions.
                    CWRestartManager.shouldRestartCWLecture = true
                    (baseActivity as MainActivity).setCallingTab(0)
                    (baseActivity as MainActivity).searchDriven = false
                    showCourseDetailsfragment(sku, "CW")
                }

                CWActionType.DETAILS -> showCourseDetailsfragment(sku, "DETAILS")

                else -> {}
            }
        }.show(fragmentManager, "RemoveContinueWatchingBottomSheet")
    }

    /**
     * Schedules the recommendation worker every 1439 minutes for logged-in users. KEEP leaves an
     * already queued work of the same unique name alone, so repeated calls do not reset its timer.
     * A failed run is retried with linear backoff starting at 10 s.
     */
    private fun startCertonaWorker() {
        if (ConcatHelper.isUserLoggedIn()) {
            val request = PeriodicWorkRequest.Builder(
                CertonaWorker::class.java,
                1439,
                TimeUnit.MINUTES
            )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .addTag("Certona")
                .build()
            val instance = DraraTecPlusApplication.getInstance()
            WorkManager.getInstance(instance).enqueueUniquePeriodicWork(
                "Certona", ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }

    /**
     * Schedules TokenWorker every 59 minutes under its own unique name, with the default backoff.
     * KEEP again leaves an existing schedule untouched. updateHomePage calls this 2000 ms after
     * the first home page.
     */
    private fun startTokenWorker() {
        if (ConcatHelper.isUserLoggedIn()) {
            val request = PeriodicWorkRequest.Builder(
                TokenWorker::class.java,
                59,
                TimeUnit.MINUTES
            )
                .addTag("Token")
                .build()
            val instance = DraraTecPlusApplication.getInstance()
            WorkManager.getInstance(instance).enqueueUniquePeriodicWork(
                "Token", ExistingPeriodicWorkPolicy.KEEP, request
            )
        }
    }

    fun addTrayItemToContainer(trayItem: TrayItem) {
        trayAdapter?.addTray(trayItem)
    }

    /**
     * Sticky subscriber: on registration EventBus delivers the last ClearCourses event, and
     * removing that event at the end stops it from being delivered again at the next register.
     * watchListCourseItems and homeCourseWatchListAdapter must both be set, or the !! throws
     * before the event is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun clearCourses(clearCourses: BusEvents.ClearCourses?) {
        val clearCoursesEvent = GlobalBus.getBus().getStickyEvent(
            BusEvents.ClearCourses::class.java
        )

        watchListCourseItems!!.clear()

        if (courseHeaderView != null) {
            courseHeaderView!!.visibility = View.GONE
        }
        if (courseTwoWayView != null) {
            courseTwoWayView!!.visibility = View.GONE
        }

        homeCourseWatchListAdapter!!.clear()

        GlobalBus.getBus().removeStickyEvent(clearCoursesEvent)
    }

    /**
     * Only hides the loading view; the category response itself is not used.
     */
    fun clearUpdateCategoryPage(result: CategoryResponse?) {
        (baseActivity as MainActivity).showHideLoadingView(
            baseActivity!!.getString(R.string.view_loading_text),
            false
        )
    }

    /**
     * Rebuilds the continue-watching row from progress data that were explicitly refreshed (tag
     * PROGRESS_CLEAR_ITEMS_TRUE). It matches updateContinueWatching except that it never goes on
     * to load trays, and after adding a new row it also scrolls to the top. Without continue
     * watching in the app state, or with no products, the row is removed. Every path that returns
     * or finishes posts RefreshWatchlistLectureProgress.
     */
    fun clearUpdateContinueWatching(result: ProductResponse) {
        var trayContainer1 = getContinueContainer()

        if (!DraraTecPlusApplication.getInstance().appStateInfo.isHasContinueWatching) {
            trayAdapter?.removeItem { item: TrayItem -> item.trayName == "Continue Watching" }
            GlobalBus.getBus().postSticky(BusEvents.RefreshWatchlistLectureProgress())
            return
        }
        if (result.products != null && result.products.size > 0) {
            if (trayContainer1 == null) {
                val view = layoutInflater!!.inflate(R.layout.tray_layout, null)
                trayContainer1 = view as LinearLayout
            }

            val list = result.products
            for (i in 0 until list.size) {
                // Every product is marked as a continue-watching course before display, whatever
                // type the response gave it.
                list[i].type = "course"
                list[i].continueWatching = true
            }
            // Most recently watched first
            list.sortWith { product, product1 ->
                try {
                    // The format is "yyyy-MM-dd HH:mm:ss". A null parse result counts as time 1,
                    // that is oldest, and a parse exception makes the pair compare equal. product1
                    // is compared against product, which gives descending order.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val date = format.parse(product1.lastWatched.toString())
                    val time = date?.time ?: 1L
                    val date1 = format.parse(product.lastWatched.toString())
                    time.compareTo(date1?.time ?: 1L)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }

            val tempList = ArrayList<Product>()
            val compareTo = ArrayList<String>()
            for (product in list) {
                // Example: courseID "ZA77-2" becomes "77", the text between the first "A" and the
                // first "-". Without a "-", indexOf gives −1, substring throws, and the catch
                // keeps everything after the "A", so "ZA77" also becomes "77".
                if (product.courseID!!.contains("ZA")) {
                    try {
                        product.courseID = product.courseID!!
                            .substring(product.courseID!!.indexOf("A") + 1, product.courseID!!.indexOf("-"))
                    } catch (e: Exception) {
                        product.courseID = product.courseID!!
                            .substring(product.courseID!!.indexOf("A") + 1)
                    }
                }
                // Keeps the first entry, which is the most recent, for each course id and skips
                // ids that ExcludeUtil excludes. The size check comes after those skips, so at
                // most 20 entries are kept.
                if (compareTo.contains(product.courseID) ||
                    ExcludeUtil.excludeIfContinueWatchingExists(product.lectureSku) ||
                    ExcludeUtil.excludeIfContinueWatchingExists(product.courseID)
                ) {
                    continue
                }
                if (tempList.size >= 20) {
                    break
                }
                compareTo.add(product.courseID!!)
                tempList.add(product)
            }

            val trayName = trayContainer1.findViewById<TextView>(R.id.tray_name)
            trayName.text = "Continue Watching"
            // trayItem is replaced on each rebuild. Its row is found by the name "Continue
            // Watching" in refreshRow, moveRow and removeItem.
            trayItem = TrayItem("", "", true, false, null)
            trayItem.trayName = "Continue Watching"
            val name = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            name.weight = 1.5f
            trayName.layoutParams = name

            val trayHorizontalView = trayContainer1.getChildAt(1) as HorizontalView
            // continueWatchingItems is a fresh list before any request goes out, so
            // publishContinueWatching always finds a list to add to.
            continueWatchingItems = ArrayList()
            // The task count equals the number of requests made below. publishContinueWatching
            // counts answers down, and homeListAdapter is refreshed once all have come in.
            continueWatchingTaskHandler.setNumberOfTasks(tempList.size)

            var index = 0
            for (course in tempList) {
                val lectureSku = course.lectureSku!!
                // A lecture SKU containing "L" is looked up as a lecture, and otherwise the course
                // id is used. lectureSku!! needs every kept product to have one.
                val sku: String = if (lectureSku.contains("L")) course.lectureSku!! else course.courseID!!
                val url = DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + sku
                APIHelpers.Watch.getContinueWatching(
                    url, index, course,
                    DraraTecPlusApplication.getInstance().bearerToken!!, this
                )
                index++
            }

            // The adapter's callback opens the action sheet for the chosen product.
            homeListAdapter =
                HomeListAdapter(Objects.requireNonNull(baseActivity), tempList) { product ->
                    showRemoveContinueWatchingSheet(product)
                }
            trayHorizontalView.adapter = homeListAdapter

            trayHorizontalView.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    if (NetworkStateUtil.isNetworkOnline()) {
                        val sku = tempList[position].lectureSku!!
                        if (!sku.contains("ZV") && !sku.contains("ZA")) {
                            DraraTecPlusApplication.getInstance().setTrailer(true)
                        }
                        DraraTecPlusApplication.getInstance().setSubCategory("")
                        (baseActivity as MainActivity).setCallingTab(0)
                        (baseActivity as MainActivity).searchDriven = false
                        val trayText = trayName.text.toString().replace(" ", "+")
                        val trayLabel = trayName.text.toString().replace(" ", "_")
                        // Example: with widget id 7, cntinueWatchingContainerIndex at its initial
                        // -1, position 0 and SKU "ABC", the id is
                        // "Continue+Watching_25_7_-1_0_ABC".
                        val trackingId = trayText + "_25_" + cntinueWatchingWidgetID + "_" +
                                cntinueWatchingContainerIndex + "_" + position + "_" + sku
                        OmnitureTracking.getInstance().trackCertonaEvent(trackingId, trayLabel)
                        showCourseDetailsfragment(sku, "CW")
                    } else {
                        showOfflineMessage()
                    }
                }
            trayItem.product = trayHorizontalView
            // The row list changes only while the fragment is resumed. A refresh that arrives in
            // the background still replaces homeListAdapter and its list view, but no row is
            // added.
            if (isResumed) {
                if (trayAdapter != null) {
                    // refreshRow replaces an existing row. Only when it finds none is the item
                    // appended and, 2000 ms later, moved to continuewatchingIndex with the list
                    // scrolled to the top.
                    if (!trayAdapter!!.refreshRow({ item: TrayItem -> item.trayName == "Continue Watching" }, trayItem)) {
                        trayItem.showTrayTitle = true
                        addTrayItemToContainer(trayItem)
                        Handler(Looper.getMainLooper()).postDelayed({
                            trayAdapter?.moveRow(continuewatchingIndex) { item: TrayItem -> item.trayName == "Continue Watching" }
                            (trayRecyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                        }, 2000)
                    }
                }
            }
        } else {
            trayAdapter?.removeItem { item: TrayItem -> item.trayName == "Continue Watching" }
        }

        GlobalBus.getBus().postSticky(BusEvents.RefreshWatchlistLectureProgress())
    }

    fun clearUpdateHomePage(result: HomeResponse) {
        // Forwards the answer to updateHomePage unchanged.
        updateHomePage(result)
    }

    /**
     * Observes the login call on the main thread, since LiveData.observe must be called there.
     * Without a view model nothing happens. OnTokenObserver handles the answer.
     */
    fun fetchBearerToken(email: String, password: String) {
        val observer = OnTokenObserver()
        Handler(Looper.getMainLooper()).post {
            val viewModel = mainViewModel ?: return@post
            viewModel.postLogin(email, password).observe(this, observer)
        }
    }

    /**
     * Online, shows the loading text and requests the subcategory page. Offline, shows a
     * cancellable two-button dialog whose OK clicks tab index 4 and whose cancel closes it.
     */
    fun getCategories(subcategory: String?) {
        if (NetworkStateUtil.isNetworkOnline()) {
            val loadingText = DraraTecPlusApplication.getInstance().getString(R.string.digital_library_loading)
            requestCategoryPage(true, false, subcategory, loadingText)
            return
        }
        val info = SimpleErrorDialogInfo()
        info.setId(6)
        info.setIsTwoButtonDialog(true)
        info.setTitle("No internet connection")
        info.setMessage("Only episodes that you have downloaded to this device are available.")
        info.setOkText("Downloads")
        info.setCancelText("Cancel")
        info.setCancelId(0)
        val errorDialog = SimpleErrorDialogFragment.newInstance(info)
        errorDialog.isCancelable = true
        errorDialog.setOkButtonListener(object : ISimpleErrorDialog {
            override fun onDialogCancelClick(i: Int) {
                errorDialog.dismiss()
            }

            override fun onDialogOkClick(i: Int) {
                (baseActivity as MainActivity).setCallingTab(0)
                (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
            }
        })
        baseActivity!!.showCustomFragmentDialog(errorDialog)
    }

    /**
     * Looks through trayContainer's children for the tray whose title text equals "Continue
     * Watching", ignoring case. A child that is not a LinearLayout, or whose lookup throws, is
     * logged and skipped. Returns null when nothing matches; trayContainer must be set.
     */
    fun getContinueContainer(): LinearLayout? {
        val childCount = trayContainer!!.childCount

        for (index in 0 until childCount) {
            try {
                val tp = trayContainer!!.getChildAt(index).findViewById<TextView>(R.id.tray_name)
                if (tp != null && tp.text.toString().equals("Continue Watching", ignoreCase = true)) {
                    return trayContainer!!.getChildAt(index) as LinearLayout
                }
            } catch (e: Exception) {
                Log.d("FINDING CONTINUE WATCHING CONTAINER", e.toString())
            }
        }
        return null
    }

    /**
     * Same search as getContinueContainer, returning the child's index, or -1 when no child
     * matches.
     */
    fun getContinueContainerIndex(): Int {
        val childCount = trayContainer!!.childCount

        for (index in 0 until childCount) {
            try {
                val tp = trayContainer!!.getChildAt(index).findViewById<TextView>(R.id.tray_name)
                if (tp != null && tp.text.toString().equals("Continue Watching", ignoreCase = true)) {
                    return index
                }
            } catch (e: Exception) {
                Log.d("FINDING CONTINUE WATCHING CONTAINER", e.toString())
            }
        }
        return -1
    }

    /**
     * Returns the sort order of the first continue-watching tray in the order and stores its
     * widget id in cntinueWatchingWidgetID on the way. Returns -1 when there is none.
     * homeTraysOrder must be set, or !! throws.
     */
    fun getContinueWatchingWidgetOrder(): Int {
        for (tray in homeTraysOrder!!) {
            val widgetFunction = tray.widgetFunction
            if (widgetFunction != null && widgetFunction.equals("continue-watching", ignoreCase = true)) {
                cntinueWatchingWidgetID = tray.widgetId
                return tray.widgetSortOrder
            }
        }
        return -1
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_digital_library
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getNetworkIsConnected(network: BusEvents.NetworkIsConnected) {
        // Requests the MDL courses when either the event or a fresh check reports a connection,
        // the fragment is resumed and the first load is over. The sticky event is then removed, so
        // it is not delivered again at the next register.
        val networkEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.NetworkIsConnected::class.java)

        if ((network.isConnected || NetworkStateUtil.isConnected(baseActivity)) && isResumed) {
            if (!mFirstLoad!!) {
                (baseActivity as MainActivity).dataFragment.getMDLCourses(
                    this@DigitalLibraryFragment,
                    BaseEnums.MDL_SORT.purchase_date_desc, 1, "", 2
                )
            }
        }

        if (networkEvent != null) {
            GlobalBus.getBus().removeStickyEvent(networkEvent)
        }
    }

    /**
     * The user id comes from the first filter of the first filter group, so an answer with empty
     * lists throws. The method then asks for a download listener through the bus and creates the
     * local folders. The SD card folder is created only when that storage option is on and a
     * second storage root exists.
     */
    fun initFoldersAndListeners(pagedResponse: WatchlistResponse) {
        DraraTecPlusApplication.getInstance()
            .setUserID(pagedResponse.searchCriteria.filterGroups[0].filters[0].value)
        GlobalBus.getBus().post(BusEvents.RegisterDownloadListener())
        DraraTecPlusApplication.getInstance().generateLocalFolders()
        if (DraraTecPlusApplication.getInstance().appStateInfo.useSDCardStorage && externalMemoryAvailable()) {
            SDCardTools.createSDCardDir()
        }
    }

    /**
     * Hides the loading view after a failed call. When trayContainer holds at most one child and
     * the continue-watching adapter is missing or empty, the trays load. Otherwise, after the
     * first load and without a category being left, it stops there; in the remaining cases the
     * trays load.
     */
    override fun onCallFailed(call: Call?, e: Exception?) {
        (baseActivity as MainActivity).showHideLoadingView(
            baseActivity!!.getString(R.string.view_loading_text),
            false
        )
        val isNetworkOnline = NetworkStateUtil.isNetworkOnline()
        if (trayContainer!!.childCount <= 1) {
            if (homeListAdapter == null) {
                loadTrays(isNetworkOnline)
                return
            }
            if (homeListAdapter!!.isEmpty) {
                loadTrays(isNetworkOnline)
                return
            }
        }
        if (!mFirstLoad!! && !bLeavingCategory) {
            (baseActivity as MainActivity).showHideLoadingView(
                baseActivity!!.getString(R.string.view_loading_text),
                false
            )
            return
        }
        loadTrays(isNetworkOnline)
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this object across configuration changes, so fields such as
        // mFirstLoad and mRootView survive them. That is why the flag is set only while it is
        // still null.
        retainInstance = true

        if (mFirstLoad == null) {
            mFirstLoad = true
        }

        // Taken from the activity and used by every tray inflation in this class, so onCreate must
        // run before any of them.
        layoutInflater =
            baseActivity!!.getSystemService("layout_inflater") as LayoutInflater
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view and the TrayAdapter are created only on the first call, and later calls
        // return the same view with the rows already built.
        if (mRootView == null) {
            DraraTecPlusApplication.getInstance().isStoredConfiguration()

            mRootView = inflater.inflate(R.layout.fragment_digital_library, container, false)

            homeLayout = mRootView!!.findViewById<RelativeLayout>(R.id.home_layout)
            mLoadingScreen = mRootView!!.findViewById<RelativeLayout>(R.id.loading_view)
            certonaContainer =
                mRootView!!.findViewById<LinearLayout>(R.id.certona_container)
            certonaContainer!!.visibility = View.GONE
            trayContainer = mRootView!!.findViewById<LinearLayout>(R.id.tray_container)
            trayRecyclerView =
                mRootView!!.findViewById<RecyclerView>(R.id.tray_recyclerview)
            if (trayRecyclerView != null) {
                trayRecyclerView!!.layoutManager = LinearLayoutManager(context)
            }
            trayAdapter = TrayAdapter(ArrayList<TrayRow>())
            trayRecyclerView?.adapter = trayAdapter

            startFreeTrialSubHeader =
                mRootView!!.findViewById<RelativeLayout>(R.id.start_free_trial_subheader)
            mStartFreeTrialButton =
                mRootView!!.findViewById<FontFaceButton>(R.id.btn_free_trial)
            val trialButtonText = DraraTecPlusApplication.getInstance()
                .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
            mStartFreeTrialButton!!.text = trialButtonText
            // Opens the login screen with the SUBSCRIBETAPPED extra. REORDER_TO_FRONT brings an
            // existing login activity forward instead of stacking a new one.
            mStartFreeTrialButton!!.setOnClickListener {
                FirebaseAnalyticsTracking.freeTrialEvent(context)
                val intent = Intent(baseActivity, LoginActivity::class.java)
                intent.putExtra("SUBSCRIBETAPPED", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                baseActivity!!.startActivity(intent)
            }
            showTrialHeader()
        }

        return mRootView
    }

    override fun onDataReceived(result: String?, tag: Int, changed: String?) {
        super.onDataReceived(result, tag, changed)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bus registration made in onStart or onResume ends only here, so sticky and normal
        // events are also received while the fragment is stopped.
        GlobalBus.getBus().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading screen so that it is not still showing when the tab returns.
        mLoadingScreen!!.visibility = View.GONE
        // A deep link not yet acted on keeps its extras and is read again after the next resume.
        handler.removeCallbacksAndMessages(deepLinkToken)
    }

    override fun onResume() {
        super.onResume()
        (baseActivity as MainActivity).title = "Home"
        baseActivity!!.getMessage()
        DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn

        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }

        // On first load, the loading screen shows and the application's cached watchlist courses,
        // lectures and new recommendations are cleared before fresh data arrive.
        if (mFirstLoad!!) {
            mLoadingScreen!!.visibility = View.VISIBLE
            DraraTecPlusApplication.getInstance().removeAllWatchListCourses()
            DraraTecPlusApplication.getInstance().removeAllWatchListLectures()
            DraraTecPlusApplication.getInstance().removeAllNewRecommendation()
        }
        // Online, the tray order is requested now and the MDL courses 1000 ms later. Offline, the
        // stored order is applied at once.
        if (NetworkStateUtil.isNetworkOnline()) {
            (baseActivity as MainActivity).dataFragment
                .getHomeTraysOrder(
                    this,
                    DraraTecPlusApplication.getInstance().hasLimitedAccess()
                )
            Handler(Looper.getMainLooper()).postDelayed({
                (baseActivity as MainActivity).dataFragment.getMDLCourses(
                    this@DigitalLibraryFragment,
                    BaseEnums.MDL_SORT.purchase_date_desc, 1, "", 2
                )
            }, 1000)
        } else if (DraraTecPlusApplication.getInstance().traysOrder != null) {
            updateHomeTraysOrder(DraraTecPlusApplication.getInstance().traysOrder!!)
        }

        // Logged out, empty lists are posted so watchlist screens clear. Logged in and online,
        // cached lists are posted and then refreshed by requestWatchlist. Logged in and offline,
        // cached lists are kept without posting, an open subcategory page is left by a back press,
        // and the recommendation trays are shown.
        if (!ConcatHelper.isUserLoggedIn()) {
            watchListCourseItems = ArrayList()
            watchListLectureItems = ArrayList()
            GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(watchListCourseItems))
            GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(watchListLectureItems))
        } else if (NetworkStateUtil.isNetworkOnline()) {
            if (DraraTecPlusApplication.getInstance().watchlistCourses != null) {
                watchListCourseItems =
                    DraraTecPlusApplication.getInstance().watchlistCourses as ArrayList<WatchlistItemsResponse>?
                GlobalBus.getBus().postSticky(BusEvents.PopulateCourses(watchListCourseItems))
            } else {
                GlobalBus.getBus()
                    .postSticky(BusEvents.PopulateCourses(ArrayList<WatchlistItemsResponse>()))
            }
            if (DraraTecPlusApplication.getInstance().watchlistLectures != null) {
                watchListLectureItems =
                    DraraTecPlusApplication.getInstance().watchlistLectures as ArrayList<WatchlistItemsResponse>?
                GlobalBus.getBus().postSticky(BusEvents.PopulateLectures(watchListLectureItems))
            } else {
                GlobalBus.getBus()
                    .postSticky(BusEvents.PopulateLectures(ArrayList<WatchlistItemsResponse>()))
            }
            requestWatchlist()
        } else if (ConcatHelper.isUserLoggedIn()) {
            if (DraraTecPlusApplication.getInstance().watchlistCourses != null) {
                watchListCourseItems =
                    DraraTecPlusApplication.getInstance().watchlistCourses as ArrayList<WatchlistItemsResponse>?
            }
            if (DraraTecPlusApplication.getInstance().watchlistLectures != null) {
                watchListLectureItems =
                    DraraTecPlusApplication.getInstance().watchlistLectures as ArrayList<WatchlistItemsResponse>?
            }
            if ((baseActivity as MainActivity).showHomeSubCategory()) {
                baseActivity!!.onBackPressedDispatcher.onBackPressed()
                (baseActivity as MainActivity).setShowHomeSubCategory(false)
            }
            showCertona()
        }

        // Logged out, the stored recommendations are dropped. Online, they are requested. Offline,
        // the copies kept by the application are applied, each only when present.
        if (!ConcatHelper.isUserLoggedIn()) {
            recommendationCohortItem = null
            recommendationPersonalItem = null
        } else if (NetworkStateUtil.isNetworkOnline()) {
            (baseActivity as MainActivity).dataFragment.getRecommendationsTray(this)
        } else {
            if (DraraTecPlusApplication.getInstance().recommendationPersonalTrays != null) {
                updateRecommendationPersonalTrays(
                    DraraTecPlusApplication.getInstance().recommendationPersonalTrays!!
                )
            }
            if (DraraTecPlusApplication.getInstance().recommendationCohortTrays != null) {
                updateRecommendationCohortTrays(
                    DraraTecPlusApplication.getInstance().recommendationCohortTrays!!
                )
            }
        }

        showTrialHeader()

        baseActivity!!.setCurrentFragment(this@DigitalLibraryFragment)

        // A visible HOMECOURSE child, the course details opened by showCourseDetailsfragment, ends
        // the method here. No tracking, continue-watching refresh or deep-link check then runs
        // while it covers the home screen.
        val homeScreenFragment: Fragment?
        if (isAdded) {
            homeScreenFragment = childFragmentManager.findFragmentByTag("HOMECOURSE")
            if (homeScreenFragment != null && homeScreenFragment.isVisible) {
                return
            }
        } else {
            homeScreenFragment = null
        }

        if (isVisible && (homeScreenFragment == null || !homeScreenFragment.isVisible)) {
            DraraTecPlusApplication.getInstance().isStoredConfiguration()
            // The home screen is tracked unless the resume comes from an active, search-driven
            // view.
            if (!(baseActivity as MainActivity).searchDriven ||
                !DraraTecPlusApplication.getInstance().activeSearch
            ) {
                OmnitureTracking.getInstance().trackScreen(OmnitureScreens.HOME_SCREEN, null)
            }
        }

        // Continue watching is requested only when the home page is the pager's current item and
        // neither a subcategory nor an active search is showing. Offline, the stored home page is
        // shown instead.
        if (NetworkStateUtil.isNetworkOnline()) {
            if (activity != null && (baseActivity as MainActivity).mViewPager != null &&
                (baseActivity as MainActivity).mViewPager.currentItem == 0 &&
                (homeScreenFragment == null || !homeScreenFragment.isVisible)
            ) {
                if (!(baseActivity as MainActivity).showHomeSubCategory()) {
                    if (!(baseActivity as MainActivity).searchDriven || !DraraTecPlusApplication.getInstance().activeSearch) {
                        DraraTecPlusApplication.getInstance().setFirstLoad(false)
                        requestContinueWatchingTray(false, false)
                    }
                }
            }
        } else {
            if (DraraTecPlusApplication.getInstance().continueWatching != null &&
                NetworkStateUtil.isNetworkOnline()
            ) {
                activity?.runOnUiThread {
                    updateContinueWatching(DraraTecPlusApplication.getInstance().continueWatching)
                }
            }

            if (DraraTecPlusApplication.getInstance().homePage != null) {
                updateHomePage(DraraTecPlusApplication.getInstance().homePage!!)
            }
        }
        // Tagged with deepLinkToken so that onPause can cancel it. loadDeepLink adds its own 1500
        // ms wait.
        HandlerCompat.postDelayed(handler, { loadDeepLink() }, deepLinkToken, 5000)
    }

    /**
     * Registers for bus events before any data can arrive, and for networks with internet
     * capability. onStop unregisters the network callback, so each start is paired with one stop.
     */
    override fun onStart() {
        super.onStart()
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }
        connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onStop() {
        super.onStop()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Handles the continue-watching progress answer. The parsed response is written back as JSON
     * to the "PRODUCTSPROGRESS" preferences and to the application. It then goes on the UI thread
     * to clearUpdateContinueWatching for the TRUE tag, or to updateContinueWatching for the FALSE
     * tag. Any parse or view error is caught and dropped.
     */
    override fun onTagResponse(response: String?, tag: String?, statusCode: Int, url: String?) {
        super.onTagResponse(response, tag, statusCode, url)
        try {
            if ((tag == "PROGRESS_CLEAR_ITEMS_TRUE")
                || (tag == "PROGRESS_CLEAR_ITEMS_FALSE")
            ) {
                (baseActivity as MainActivity).showHideLoadingView(
                    baseActivity!!.getString(R.string.view_loading_text),
                    false
                )
                val gson = Gson()
                val result = gson.fromJson(response, ProductResponse::class.java)
                val productString = gson.toJson(result)
                val editor = baseActivity!!.getSharedPreferences(
                    "PRODUCTSPROGRESS", Context.MODE_PRIVATE
                ).edit()
                editor.putString("PRODUCTS", productString)
                editor.apply()

                DraraTecPlusApplication.getInstance().storeContinueWatching(productString)
                if (!tag!!.endsWith("TRUE")) {
                    activity?.runOnUiThread { updateContinueWatching(result) }
                } else {
                    activity?.runOnUiThread { clearUpdateContinueWatching(result!!) }
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Adds one lecture answer, skipping nulls, and counts one task down. continueWatchingItems
     * must already have been created by one of the row builders, or the !! throws.
     */
    fun publishContinueWatching(result: LectureResponse?) {
        if (result != null) {
            continueWatchingItems!!.add(result)
        }
        continueWatchingTaskHandler.taskComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshContinueWatching(refreshContinueWatching: BusEvents.RefreshContinueWatching?) {
        // Refreshes continue watching when online and not on a subcategory page, then removes the
        // sticky event so it is not delivered again.
        val refreshContinueWatchingEvent = GlobalBus.getBus().getStickyEvent(
            BusEvents.RefreshContinueWatching::class.java
        )

        if (NetworkStateUtil.isNetworkOnline()) {
            if (!(baseActivity as MainActivity).showHomeSubCategory()) {
                requestContinueWatchingTray(true, false)
            }
        }

        if (refreshContinueWatchingEvent != null) {
            GlobalBus.getBus().removeStickyEvent(refreshContinueWatchingEvent)
        }
    }

    /**
     * Removes every trayContainer child except the continue-watching one. The rows held by
     * trayAdapter are not touched.
     */
    fun removeAllTrayExceptContinueWatching() {
        val continueContainer = getContinueContainer()
        if (trayContainer != null) {
            val childCount = trayContainer!!.childCount
            // Walk backwards so removals do not shift the children still to be checked
            for (i in childCount - 1 downTo 0) {
                val childView = trayContainer!!.getChildAt(i)
                if (childView != continueContainer) {
                    trayContainer!!.removeView(childView)
                }
            }
        }
    }

    fun requestCategoryPage(
        showLoadingScreen: Boolean,
        clearItems: Boolean,
        subcategory: String?,
        dialogText: String?
    ) {
        if (showLoadingScreen) {
            if (baseActivity == null) {
                return
            }
            // With a loading screen, the retry container must exist, or nothing is requested.
            // Without one, the request goes out straight away.
            if ((baseActivity as MainActivity).retryContainer == null) {
                return
            }
            (baseActivity as MainActivity).retryContainer.visibility = View.GONE
            (baseActivity as MainActivity).progressContainer.visibility = View.VISIBLE
            (baseActivity as MainActivity).showHideLoadingView(dialogText, true)
        }
        (baseActivity as MainActivity).dataFragment.getCategoryPage(this, subcategory, clearItems)
    }

    /**
     * Not sticky: an event posted while this fragment is not registered is lost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestCertona(requestCertona: BusEvents.RequestCertona?) {
        if (ConcatHelper.isUserLoggedIn()) {
            CertonaTask().execute()
        }
    }

    /**
     * Requests continue-watching progress for a logged-in user when online. The tag sent with the
     * request tells onTagResponse which row builder to use. For a user who is not logged in, the
     * trays are loaded instead.
     */
    fun requestContinueWatchingTray(justUpdateContinueWatching: Boolean, leavingCategory: Boolean) {
        bLeavingCategory = leavingCategory
        val isNetworkOnline = NetworkStateUtil.isNetworkOnline()

        if (!justUpdateContinueWatching && isNetworkOnline) {
            try {
                // The progress container shows on the first load or when a category is being left.
                // Errors in showing it are ignored.
                if (mFirstLoad!! || leavingCategory) {
                    (baseActivity as MainActivity).progressContainer.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
        }
        if (ConcatHelper.isUserLoggedIn()) {
            if (isNetworkOnline) {
                val baseUrl = url.m2ApiUrl
                // The progress path and its suffix come from the stored configuration
                val sharedPreferences = url.context.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE)
                val prefConfig = sharedPreferences.getString("prefConfig", null)
                val config = GsonBuilder().create().fromJson(prefConfig, TTCConfig::class.java)
                val progressPath = config?.TTCConfigUrls?.wondriumGetProgress

                val sharedPreferences1 = UrlConfig.mContext.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE)
                val prefConfig1 = sharedPreferences1.getString("prefConfig", null)
                val config1 = GsonBuilder().create().fromJson(prefConfig1, TTCConfig::class.java)
                val progressSuffix = config1?.TTCConfigUrls?.lectureProgressSuppression ?: ""

                // The three parts are joined as text. toHttpUrlOrNull returns null for text that
                // is not a valid http or https URL, and then no request is made.
                val continueWatchingURL = baseUrl + progressPath + progressSuffix
                val httpUrl = continueWatchingURL.toHttpUrlOrNull()
                if (httpUrl != null) {
                    val urlBuilder = httpUrl.newBuilder()
                    val tag = if (justUpdateContinueWatching) "PROGRESS_CLEAR_ITEMS_TRUE" else "PROGRESS_CLEAR_ITEMS_FALSE"
                    val bearerToken = DraraTecPlusApplication.getInstance().bearerToken
                    networkGateway.getRequest(urlBuilder, tag, bearerToken)
                }
            }
        } else {
            // Not logged in: the trays reload 200 ms later on the first load, or when a category
            // is being left while a tray container exists. Otherwise the method returns without
            // doing anything.
            val isRegistered = DraraTecPlusApplication.getInstance().appStateInfo.isRegistered
            val trayContainer = this.trayContainer
            if (!isRegistered) {
                if (trayContainer == null || !leavingCategory) {
                    if (!mFirstLoad!!) {
                        return
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed({ loadTrays(isNetworkOnline) }, 200)
            } else {
                if (trayContainer == null || !leavingCategory) {
                    if (!mFirstLoad!!) {
                        return
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed({ loadTrays(isNetworkOnline) }, 200)
            }
        }
    }

    /**
     * Users with limited access get the limited tray path. Only the other path goes through
     * SvodUrlResolver.getResolvedUrl. The content restriction from NetworkHelper is appended in
     * both cases.
     */
    fun requestHomePage(clearItems: Boolean) {
        val homePageURL = DraratecServiceConstants.DRARATEC_PLUS_BASE_URL_SECURE +
                (if (DraraTecPlusApplication.getInstance().hasLimitedAccess()) "/trays/plus/limited/limited/" else "/trays/{svod}/home/home/") +
                NetworkHelper.API.getContentRestriction()

        val anRequest = AndroidNetworking.get(
            if (!homePageURL.contains("limited")) SvodUrlResolver.getResolvedUrl(homePageURL) else homePageURL
        )
            .addHeaders("Accept", "application/json")
            .addHeaders("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().bearerToken)
            .setPriority(Priority.HIGH)
            .setTag(clearItems)
            .build()

        // clearItems is used only as the request tag. Success and failure both hide the loading
        // view, and only success updates the page.
        anRequest.getAsParsed(DigitalLibraryRequestHomePageTypeToken(), object : ParsedRequestListener<HomeResponse> {
            override fun onResponse(response: HomeResponse) {
                (baseActivity as MainActivity).showHideLoadingView(
                    baseActivity!!.getString(R.string.view_loading_text),
                    false
                )
                updateHomePage(response)
            }

            override fun onError(anError: ANError) {
                (baseActivity as MainActivity).showHideLoadingView(
                    baseActivity!!.getString(R.string.view_loading_text),
                    false
                )
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun requestWatchList(watchListCleared: BusEvents.WatchListCleared?) {
        // Stores which watchlist parts were cleared and removes the sticky event, so it is not
        // delivered again.
        val watchListClearedEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.WatchListCleared::class.java)
        isCoursesCleared = watchListClearedEvent.isCourses
        isLecturesCleared = watchListClearedEvent.isLectures
        GlobalBus.getBus().removeStickyEvent(watchListClearedEvent)
    }

    /**
     * noStore keeps the answer out of the HTTP cache, so every call reaches the server. Errors are
     * ignored, and then the folders are not set up.
     */
    fun requestWatchlist() {
        val bearerToken = DraraTecPlusApplication.getInstance().bearerToken

        val anRequest = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_URL)
            .addHeaders("Authorization", "Bearer $bearerToken")
            .setPriority(Priority.IMMEDIATE)
            .setCacheControl(CacheControl.Builder().noStore().build())
            .build()
        anRequest.getAsParsed(DigitalLibraryRequestWatchlistTypeToken(),
            object : ParsedRequestListener<WatchlistResponse> {
                override fun onResponse(response: WatchlistResponse) {
                    initFoldersAndListeners(response)
                }

                override fun onError(anError: ANError) {
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun resetFirstLoad(resetFirstLoad: BusEvents.ResetFirstLoad?) {
        val resetFirstLoadEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.ResetFirstLoad::class.java)

        // The next resume will again show the loading screen and clear the cached lists, and
        // updateHomePage will again run its first-load steps.
        mFirstLoad = true

        if (resetFirstLoadEvent != null) {
            GlobalBus.getBus().removeStickyEvent(resetFirstLoadEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setRefreshTrialHeader(refreshTrialHeader: BusEvents.RefreshTrialHeader?) {
        // removeStickyEvent with a class returns the event it removed, and !! throws when none was
        // stored. The header and every ArrayAdapter in adapterList are then refreshed.
        val header = GlobalBus.getBus().removeStickyEvent(BusEvents.RefreshTrialHeader::class.java)!!
        showTrialHeader()
        if (!adapterList.isEmpty()) {
            adapterList.forEachIndexed { index, _ ->
                (adapterList[index] as ArrayAdapter<*>).notifyDataSetChanged()
            }
        }
        GlobalBus.getBus().removeStickyEvent(header)
    }

    /**
     * Makes certonaContainer visible only when it is hidden and already holds trays; an empty
     * container stays hidden.
     */
    fun showCertona() {
        if (certonaContainer != null) {
            if (certonaContainer!!.visibility == View.GONE) {
                if (certonaContainer!!.childCount > 0) {
                    certonaContainer!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Adds the course details as a child under the tag HOMECOURSE, which onResume looks up. The
     * isStateSaved check avoids the IllegalStateException that commit throws after the state has
     * been saved.
     */
    fun showCourseDetailsfragment(productSKU: String?) {
        if (isAdded && !childFragmentManager.isStateSaved) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.home_layout, CourseFragment.newInstance(productSKU), "HOMECOURSE")
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            val mainActivity = baseActivity as? MainActivity
            if (mainActivity != null) {
                mainActivity.homeCourseVisible = true
            }
        }
    }

    /**
     * Adds the same HOMECOURSE child and passes widgetFunc, which this class sets to "CW" or
     * "DETAILS", to CourseFragment.newInstance.
     */
    fun showCourseDetailsfragment(productSKU: String?, widgetFunc: String?) {
        if (isAdded) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.home_layout, CourseFragment.newInstance(productSKU, widgetFunc), "HOMECOURSE")
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
            (baseActivity as MainActivity).homeCourseVisible = true
        }
    }

    /**
     * Shows an already added search fragment through the activity's fragment manager. A null
     * argument throws at the !!.
     */
    fun showSearch(searchFragment: Fragment?) {
        if (isAdded) {
            val fm = baseActivity!!.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()

            fragmentTransaction.show(searchFragment!!)

            fragmentTransaction.commit()
            (baseActivity as MainActivity).homeSearchVisible = true
        }
    }

    /**
     * Adds a new SearchFragment under the tag HOMESEARCH and puts it on the back stack, so Back
     * removes it.
     */
    fun showSearch() {
        if (isAdded) {
            val fm = baseActivity!!.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()

            val tag = "HOMESEARCH"
            fragmentTransaction.add(
                R.id.home_layout,
                SearchFragment.newInstance(10, tag),
                tag
            )
            fragmentTransaction.addToBackStack(null)

            fragmentTransaction.commit()
            (baseActivity as MainActivity).homeSearchVisible = true
        }
    }

    /**
     * A flag value of 1 hides the header. Otherwise the remote boolean decides, defaulting to
     * shown, and the button text is read again from the plan content.
     */
    fun showTrialHeader() {
        if (ConfigFlagUtil.flag() == 1) {
            if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader!!.visibility = View.GONE
            }
        } else {
            val displayHeader = DraraTecPlusApplication.getInstance()
                .getGlobalEntitlementContentBooleanValue(
                    "header_signup_button",
                    true
                )
            if (!displayHeader) {
                if (startFreeTrialSubHeader != null) {
                    startFreeTrialSubHeader!!.visibility = View.GONE
                }
            } else if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader!!.visibility = View.VISIBLE
                val trialButtonText = DraraTecPlusApplication.getInstance()
                    .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                mStartFreeTrialButton!!.text = trialButtonText
            }
        }
    }

    fun taskComplete() {
        // Counts one recommendation task down without adding an item.
        recommendTaskHandler.taskComplete()
    }

    // The item may be null when a recommendation could not be loaded
    fun updateCertona(result: WatchlistItemsResponse?) {
        // Items without a scheme are left out, since displayHomeRecommendedTrays matches trays by
        // scheme. The task still counts down in every case.
        if (result != null) {
            if (result.scheme != null) {
                recommendedCertonaHomeItems!!.add(result)
            }
        }
        recommendTaskHandler.taskComplete()
    }

    /**
     * Rebuilds the continue-watching row from a normal progress answer and then decides whether to
     * load the home trays. Without continue watching in the app state, the row is removed and that
     * decision runs at once. With products, the row is built as in clearUpdateContinueWatching.
     * With none, the continue container is removed only when a category is being left.
     */
    fun updateContinueWatching(result: ProductResponse?) {
        var trayContainer1 = getContinueContainer()
        if (!DraraTecPlusApplication.getInstance().appStateInfo.isHasContinueWatching) {
            trayAdapter?.removeItem { item: TrayItem -> item.trayName == "Continue Watching" }
            val isNetworkOnline = NetworkStateUtil.isNetworkOnline()
            if (trayContainer!!.childCount <= 1) {
                if (homeListAdapter == null || homeListAdapter!!.isEmpty) {
                    loadTrays(isNetworkOnline)
                    return
                }
            }
            if (!mFirstLoad!! && !bLeavingCategory) {
                (baseActivity as MainActivity).showHideLoadingView(
                    baseActivity!!.getString(R.string.view_loading_text),
                    false
                )
                return
            }
            loadTrays(isNetworkOnline)
            return
        }
        if (result != null && result.products != null && result.products.size > 0) {
            if (trayContainer1 == null) {
                val view = layoutInflater!!.inflate(R.layout.tray_layout, null)
                trayContainer1 = view as LinearLayout
            }

            val list = result.products
            for (i in 0 until list.size) {
                list[i].type = "course"
                list[i].continueWatching = true
            }
            // Most recently watched first
            list.sortWith { product, product1 ->
                try {
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    val date = format.parse(product1.lastWatched.toString())
                    val time = date?.time ?: 1L
                    val date1 = format.parse(product.lastWatched.toString())
                    time.compareTo(date1?.time ?: 1L)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }

            val tempList = ArrayList<Product>()
            val compareTo = ArrayList<String>()
            for (product in list) {
                if (product.courseID!!.contains("ZA")) {
                    try {
                        product.courseID = product.courseID!!
                            .substring(product.courseID!!.indexOf("A") + 1, product.courseID!!.indexOf("-"))
                    } catch (e: Exception) {
                        product.courseID = product.courseID!!
                            .substring(product.courseID!!.indexOf("A") + 1)
                    }
                }
                if (compareTo.contains(product.courseID) ||
                    ExcludeUtil.excludeIfContinueWatchingExists(product.lectureSku) ||
                    ExcludeUtil.excludeIfContinueWatchingExists(product.courseID)
                ) {
                    continue
                }
                if (tempList.size >= 20) {
                    break
                }
                compareTo.add(product.courseID!!)
                tempList.add(product)
            }

            val trayName = trayContainer1.findViewById<TextView>(R.id.tray_name)
            trayName.text = "Continue Watching"
            trayItem = TrayItem("", "", true, false, null)
            trayItem.trayName = "Continue Watching"

            val name = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            name.weight = 1.5f
            trayName.layoutParams = name

            val trayHorizontalView = trayContainer1.getChildAt(1) as HorizontalView
            continueWatchingItems = ArrayList()
            continueWatchingTaskHandler.setNumberOfTasks(tempList.size)

            var index = 0
            for (course in tempList) {
                val lectureSku = course.lectureSku!!
                val sku: String = if (lectureSku.contains("L")) course.lectureSku!! else course.courseID!!
                val url = DraratecServiceConstants.DRARATEC_PLUS_PRODUCT_LITE_V2_BASE_URL + sku
                APIHelpers.Watch.getContinueWatching(
                    url, index, course,
                    DraraTecPlusApplication.getInstance().bearerToken!!, this
                )
                index++
            }

            homeListAdapter =
                HomeListAdapter(Objects.requireNonNull(baseActivity), tempList) { product ->
                    showRemoveContinueWatchingSheet(product)
                }
            trayHorizontalView.adapter = homeListAdapter

            trayHorizontalView.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    if (NetworkStateUtil.isNetworkOnline()) {
                        val sku = tempList[position].lectureSku!!
                        if (!sku.contains("ZV") && !sku.contains("ZA")) {
                            DraraTecPlusApplication.getInstance().setTrailer(true)
                        }
                        DraraTecPlusApplication.getInstance().setSubCategory("")
                        (baseActivity as MainActivity).setCallingTab(0)
                        (baseActivity as MainActivity).searchDriven = false
                        val trayText = trayName.text.toString().replace(" ", "+")
                        val trayLabel = trayName.text.toString().replace(" ", "_")
                        val trackingId = trayText + "_25_" + cntinueWatchingWidgetID + "_" +
                                cntinueWatchingContainerIndex + "_" + position + "_" + sku
                        OmnitureTracking.getInstance().trackCertonaEvent(trackingId, trayLabel)
                        showCourseDetailsfragment(sku, "CW")
                    } else {
                        showOfflineMessage()
                    }
                }
            trayItem.product = trayHorizontalView
            // As in clearUpdateContinueWatching, only a resumed fragment changes rows. Here the
            // moved row is not scrolled to the top.
            if (this.isResumed) {
                if (trayAdapter != null) {
                    if (!trayAdapter!!.refreshRow({ item: TrayItem -> item.trayName == "Continue Watching" }, trayItem)) {
                        trayItem.showTrayTitle = true
                        addTrayItemToContainer(trayItem)
                        Handler(Looper.getMainLooper()).postDelayed({
                            trayAdapter?.moveRow(continuewatchingIndex) { item: TrayItem -> item.trayName == "Continue Watching" }
                        }, 2000)
                    }
                }
            }
        } else if (bLeavingCategory && trayContainer1 != null) {
            trayContainer!!.removeView(trayContainer1)
        }

        // The trays load when trayContainer holds at most one child and the continue-watching list
        // is missing or empty. Otherwise they load only on the first load or when a category is
        // being left, and the other cases just hide the loading view. Example: a later resume with
        // a filled continue row and bLeavingCategory false only hides the loading view.
        val isNetworkOnline = NetworkStateUtil.isNetworkOnline()
        if (trayContainer!!.childCount <= 1) {
            if (homeListAdapter == null || homeListAdapter!!.isEmpty) {
                loadTrays(isNetworkOnline)
                return
            }
        }
        if (!mFirstLoad!! && !bLeavingCategory) {
            (baseActivity as MainActivity).showHideLoadingView(
                baseActivity!!.getString(R.string.view_loading_text),
                false
            )
            return
        }
        loadTrays(isNetworkOnline)
    }

    /**
     * multiTaskHandler counts every call, including null results and items whose lectureName is
     * null, which are dropped.
     */
    fun updateData(result: WatchlistItemsResponse?) {
        if (result != null) {
            if (result.lectureName != null) {
                // An empty lecture name marks a course entry
                if (result.lectureName.equals("", ignoreCase = true)) {
                    watchListCourseItems!!.add(result)
                } else {
                    watchListLectureItems!!.add(result)
                }
            }
        }
        multiTaskHandler.taskComplete()
    }

    /**
     * Posted to the main looper because it replaces views. It stores and sorts the new trays,
     * clears adapterList and stages rows through the debounce only once homeTraysOrder is known. A
     * page that arrives before the order gets no rows until a later update. On first load it asks
     * for the watchlist, starts the token worker 2000 ms later and clears mFirstLoad.
     */
    fun updateHomePage(result: HomeResponse) {
        Handler(Looper.getMainLooper()).post {
            gridList = ArrayList()
            removeAllTrayExceptContinueWatching()
            // trays!! needs the home response to carry a tray list.
            val trays = result.trays!!
            this.trays = trays
            SortHelper.sortTrays(trays)
            adapterList.clear()
            if (homeTraysOrder != null) {
                debounceLoadTrays()
            }
            if (mFirstLoad!!) {
                GlobalBus.getBus().post(BusEvents.FetchWatchListEvent(this))
                Handler(Looper.getMainLooper()).postDelayed({ startTokenWorker() }, 2000)
                mFirstLoad = false
            }
            showTrialHeader()
        }
    }

    /**
     * Stores the sorted order in the companion field that loadMoreTrays, stageRecommendation and
     * getContinueWatchingWidgetOrder all read, and records where continue watching sits in it.
     */
    fun updateHomeTraysOrder(result: HomeResponse) {
        val trays = result.trays
        SortHelper.sortTrays(trays)

        homeTraysOrder = trays
        continueWatchingWidgetOrder = getContinueWatchingWidgetOrder()
    }

    /**
     * Fills mdlCourseItems with at most pageSize courses followed by one view-all card, then shows
     * or hides the header and list and refreshes the adapter. It does nothing for a null result or
     * a logged-out user.
     */
    fun updateMdlTrays(result: MdlResponse?) {
        if (result != null && ConcatHelper.isUserLoggedIn()) {
            // The courses must be an ArrayList at runtime, or the cast throws ClassCastException.
            val mdlCourses = result.courses!! as ArrayList<MdlResponse.mdlProduct>
            val pageSize = DraraTecPlusApplication.getConfiguration().mdl.tgcMdlPageSize

            if (mdlCourseItems != null) {
                if (mdlCourseItems!!.size > 0) {
                    mdlCourseItems!!.clear()
                }
            }

            if (mdlCourseItems != null) {
                // Example: with pageSize 10 and 15 courses, indexes 0 to 9 are added and the card
                // follows at index 9, giving 11 items. With 3 courses, all 3 are added and the
                // card follows the last one, giving 4. With no courses the loop never runs and no
                // card is added.
                for (i in mdlCourses.indices) {
                    if (i < pageSize.toInt()) {
                        mdlCourseItems!!.add(mdlCourses[i])
                    }

                    // The card after the last course opens the full list
                    if (i == pageSize.toInt() - 1) {
                        val product = MdlResponse.mdlProduct()
                        product.isViewAllCard = true
                        product.setProductSKU("viewA_all")
                        mdlCourseItems!!.add(product)
                        break
                    }
                    if (i == mdlCourses.size - 1) {
                        val product = MdlResponse.mdlProduct()
                        product.isViewAllCard = true
                        product.setProductSKU("viewA_all")
                        mdlCourseItems!!.add(product)
                        break
                    }
                }
            }

            // An empty list hides both header and content. The content view's !! assumes it is set
            // whenever the header is.
            var viewVisibilty = View.VISIBLE
            if (mdlCourseItems != null) {
                if (mdlCourseItems!!.size <= 0) {
                    viewVisibilty = View.GONE
                }
            } else {
                viewVisibilty = View.GONE
            }

            if (mMdlHeaderView != null) {
                mMdlHeaderView!!.visibility = viewVisibilty
                mMdlContentView!!.visibility = viewVisibilty
            }

            if (homeMdlListAdapter != null) {
                homeMdlListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    fun updateRecommendationCohortTrays(recommendedResponse: RecommendationResponse?) {
        // Answers with an empty widget id are ignored. A valid one is stored and staged at once if
        // the trays are already laid out.
        if (recommendedResponse != null && !recommendedResponse.widgetId.equals("", ignoreCase = true)) {
            recommendationCohortItem = recommendedResponse
            stageRecommendation(recommendedResponse)
        }
    }

    fun updateRecommendationPersonalTrays(recommendedResponse: RecommendationResponse?) {
        // Same as the cohort update. When online, it then also requests the
        // try-something-different tray, whether or not the answer was valid.
        if (recommendedResponse != null && !recommendedResponse.widgetId.equals("", ignoreCase = true)) {
            recommendationPersonalItem = recommendedResponse
            stageRecommendation(recommendedResponse)
        }
        if (NetworkStateUtil.isNetworkOnline()) {
            (baseActivity as MainActivity).dataFragment.getTrySomethingDifferentTray(this)
        }
    }

    /**
     * Replaces the home trays with a category page. One tray becomes a grid whose clicks set
     * calling tab 1; several become horizontal rows whose clicks set tab 0. The loading view is
     * hidden afterwards, and any pending productSKU opens 500 ms later.
     */
    fun updateSubCategoryPage(result: CategoryResponse) {
        val continueContainer = getContinueContainer()
        if (continueContainer != null) {
            continueContainer.removeAllViews()
        }
        if (certonaContainer != null) {
            certonaContainer!!.visibility = View.GONE
        }
        removeAllTrayExceptContinueWatching()
        (baseActivity as MainActivity).setShowHomeSubCategory(true)
        (baseActivity as MainActivity).showSubCategoryHeader()

        val trays = result.trays
        SortHelper.sortTrays(trays)

        if (trays.size == 1) {
            val inflater =
                baseActivity!!.getSystemService("layout_inflater") as LayoutInflater
            val tray = inflater.inflate(R.layout.grid_tray_layout, null)

            val trayContainer = tray as LinearLayout

            val trayName = trayContainer.findViewById<TextView>(R.id.tray_name)
            trayName.text = trays[0].widgetTitle

            val list = trayContainer.findViewById<StaticGridView>(R.id.grid_list)

            val products = trays[0].products
            SortHelper.sortProducts(products!!)
            list.adapter = CategoryListAdapter(baseActivity, products)

            list.onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    if (NetworkStateUtil.isNetworkOnline()) {
                        (baseActivity as MainActivity).setCallingTab(1)
                        showCourseDetailsfragment((parent.getItemAtPosition(position) as Product).sku)
                    } else {
                        showOfflineMessage()
                    }
                }
            this.trayContainer!!.addView(tray)
        } else {
            for (i in trays.indices) {
                val inflater =
                    baseActivity!!.getSystemService("layout_inflater") as LayoutInflater
                val tray = inflater.inflate(R.layout.tray_layout, null)

                val trayContainer = tray as LinearLayout
                for (y in 0 until trayContainer.childCount) {
                    val trayName = trayContainer.findViewById<TextView>(R.id.tray_name)
                    trayName.text = trays[i].widgetTitle

                    val viewAll = trayContainer.findViewById<TextView>(R.id.view_all)

                    // "View all" appears only with a non-empty widgetViewAll and an empty
                    // widgetFunction; a null widgetFunction counts as empty. Its click reacts only when
                    // offline.
                    if (trays[i].widgetViewAll != null &&
                        !trays[i].widgetViewAll.equals("", ignoreCase = true) &&
                        trays[i].widgetFunction.isNullOrEmpty()
                    ) {
                        viewAll.visibility = View.VISIBLE
                        viewAll.setOnClickListener {
                            if (!NetworkStateUtil.isNetworkOnline()) {
                                showOfflineMessage()
                            }
                        }
                    } else {
                        // Without "View all", the title gets weight 2 so that it takes the whole
                        // row.
                        val name = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                        name.weight = 2f
                        trayName.layoutParams = name
                        viewAll.visibility = View.GONE
                    }

                    val list = trayContainer.findViewById<HorizontalView>(R.id.product_list)

                    val params = list.layoutParams as LinearLayout.LayoutParams

                    // The list starts flush with the left edge; requestLayout applies the changed
                    // margin.
                    params.leftMargin = 0
                    list.requestLayout()

                    val products = trays[i].products
                    SortHelper.sortProducts(products!!)
                    list.adapter = CategoryListAdapter(baseActivity, products)

                    list.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, _, position, _ ->
                            if (NetworkStateUtil.isNetworkOnline()) {
                                (baseActivity as MainActivity).setCallingTab(0)
                                showCourseDetailsfragment((parent.getItemAtPosition(position) as Product).sku)
                            } else {
                                showOfflineMessage()
                            }
                        }
                }
                this.trayContainer!!.addView(tray)
            }
        }
        (baseActivity as MainActivity).showHideLoadingView(
            baseActivity!!.getString(R.string.view_loading_text),
            false
        )
        DraraTecPlusApplication.getInstance().setSubCategory("")
        // The delay lets the new rows go in before the details open. An empty productSKU means
        // nothing is pending, and an opened SKU is reset to empty so it opens only once.
        Handler(Looper.getMainLooper()).postDelayed({
            val pendingProductSku = productSKU
            if (pendingProductSku != null) {
                if (pendingProductSku.length == 0) {
                    return@postDelayed
                }
                showCourseDetailsfragment(productSKU)
                productSKU = ""
            }
        }, 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun watchListCourse(populateHomePageCourse: BusEvents.PopulateHomePageCourse) {
        // Appends the posted courses to the home course watchlist adapter when it exists, then
        // removes the sticky event. courseItems!! throws when the event carries no list.
        val courseEvent = GlobalBus.getBus().getStickyEvent(
            BusEvents.PopulateHomePageCourse::class.java
        )
        val courseList = populateHomePageCourse.courseItems

        if (homeCourseWatchListAdapter != null) {
            homeCourseWatchListAdapter!!.addItem(courseList!!)
        }

        if (courseEvent != null) {
            GlobalBus.getBus().removeStickyEvent(courseEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun watchListLecture(populateHomePageLecture: BusEvents.PopulateHomePageLecture) {
        // Same as watchListCourse, but for lectures and the lecture adapter.
        val lectureEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.PopulateHomePageLecture::class.java)
        val lectureList = populateHomePageLecture.lectureItems

        if (homeLectureWatchListAdapter != null) {
            homeLectureWatchListAdapter!!.addItem(lectureList!!)
        }

        if (lectureEvent != null) {
            GlobalBus.getBus().removeStickyEvent(lectureEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun requestWatchList(requestWatchList: BusEvents.RequestWatchList?) {
        // Lets other screens ask for a fresh watchlist. The sticky event is removed afterwards so
        // the request is not repeated at the next register.
        val requestWatchListEvent =
            GlobalBus.getBus().getStickyEvent(BusEvents.RequestWatchList::class.java)
        requestWatchlist()

        if (requestWatchListEvent != null) {
            GlobalBus.getBus().removeStickyEvent(requestWatchListEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun clearCourses(clearLectures: BusEvents.ClearLectures?) {
        // Clears the lecture watchlist. It shares the name clearCourses with the ClearCourses
        // subscriber, and EventBus tells the two apart by their event type. watchListLectureItems
        // and homeLectureWatchListAdapter must be set.
        val clearLecturesEvent = GlobalBus.getBus().getStickyEvent(
            BusEvents.ClearLectures::class.java
        )

        watchListLectureItems!!.clear()

        if (lectureHeaderView != null) {
            lectureHeaderView!!.visibility = View.GONE
        }
        if (lectureTwoWayView != null) {
            lectureTwoWayView!!.visibility = View.GONE
        }

        homeLectureWatchListAdapter!!.clear()

        GlobalBus.getBus().removeStickyEvent(clearLecturesEvent)
    }

    /**
     * Wraps an Executor so that at most concurrentTasksLimit commands run at once. execute blocks
     * the calling thread while all permits are taken.
     */
    class BlockingExecutor private constructor(concurrentTasksLimit: Int, val delegate: Executor) : Executor {
        val semaphore = Semaphore(concurrentTasksLimit)

        override fun execute(command: Runnable) {
            try {
                // An interrupt while waiting drops the command without running it.
                semaphore.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return
            }
            delegate.execute {
                try {
                    command.run()
                } finally {
                    // Released in finally, so a command that throws still frees its permit.
                    semaphore.release()
                }
            }
        }
    }

    /**
     * Requests recommendations for the current web user in the background. getAsParsed is
     * asynchronous, so doInBackground returns before the answer arrives. The answer is
     * deduplicated by SKU and laid out by displayHomeRecommendedTrays; errors and exceptions are
     * ignored.
     */
    inner class CertonaTask : AsyncIO<Void, Void?>() {
        override fun doInBackground(vararg params: Void): Void? {
            try {
                val recBaseURL = DraraTecPlusApplication.getInstance().recommendations.recBaseURL
                val recAppId = DraraTecPlusApplication.getInstance().recommendations.recAppId
                val recScheme = DraraTecPlusApplication.getInstance().recommendations.recScheme
                val webUserID = DraraTecPlusApplication.getInstance().appStateInfo.webUserID

                for (recommendation in DraraTecPlusApplication.getInstance().recommendationDesigns) {
                    recommendation.scheme
                }

                // webUserID is sent both as the tracking id and as the item id. The query asks for
                // JSON output.
                val getHttp = AndroidNetworking.get(
                    recBaseURL + "?appid=" + recAppId + "&trackingid=" + webUserID +
                            "&url=APPHOME&itemid=" + webUserID + "&scheme=" + recScheme + "&output=json"
                )
                    .addHeaders("Accept", "application/json")
                    .setPriority(Priority.HIGH)
                    .build()

                getHttp.getAsParsed(object : TypeToken<ArrayList<WatchlistItemsResponse>>() {},
                    object : ParsedRequestListener<ArrayList<WatchlistItemsResponse>> {
                        override fun onResponse(response: ArrayList<WatchlistItemsResponse>) {
                            displayHomeRecommendedTrays(removeDuplicates(response))
                        }

                        override fun onError(anError: ANError) {
                        }
                    })
            } catch (e: Exception) {
            }

            return null
        }

        override fun onPostExecute(result: Void?) {
        }
    }

    inner class OnTokenObserver : Observer<TTCNetworkResource<Response<String>>> {
        /**
         * Handles the login answer. On SUCCESS, with the activity still attached, status 200
         * stores the body as the bearer token, marks the user logged in with continue watching,
         * saves the state and refreshes continue watching 1000 ms later. Every other status logs
         * the user out. LOADING and ERROR do nothing.
         */
        override fun onChanged(value: TTCNetworkResource<Response<String>>) {
            var appStateInfo: AppStateInfo? = null
            when (value.status) {
                TTCNetworkStatus.SUCCESS -> {
                    val data = value.data
                    if (data != null) {
                        var body: String? = null
                        if (activity != null) {
                            try {
                                body = data.body()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // The activity is checked again after reading the body, since the
                            // fragment may have been detached meanwhile.
                            if (activity == null) {
                                return
                            }
                            Handler(Looper.getMainLooper()).post {
                                when (data.code()) {
                                    200 -> {
                                        appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                                        appStateInfo?.setUserLoggedIn(true)
                                        DraraTecPlusApplication.getInstance().setBearerToken(body)
                                        DraraTecPlusApplication.getInstance().setFirstLoad(false)
                                        DraraTecPlusApplication.getInstance().appStateInfo.setHasContinueWatching(true)
                                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            requestContinueWatchingTray(true, false)
                                        }, 1000)
                                    }

                                    400, 403 -> baseActivity!!.appLogout()

                                    else -> baseActivity!!.appLogout()
                                }
                            }
                        }
                    }
                }

                TTCNetworkStatus.LOADING -> {}

                TTCNetworkStatus.ERROR -> {}
            }
        }
    }

    /**
     * Fetches one watchlist item by productID in the background. The sequence becomes the request
     * tag. An exception, such as a missing bearer token, is only logged, and then updateData is
     * never called for this item.
     */
    inner class WatchlistTask(private val productID: Int, private val seQuence: Int) : AsyncIO<Any, Void?>() {
        override fun doInBackground(vararg params: Any): Void? {
            try {
                val url = DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL + productID
                val bearerToken = DraraTecPlusApplication.getInstance().bearerToken!!
                getRequestWithToken(url, seQuence, bearerToken)
            } catch (e: Exception) {
                Log.d("WATCHLIST", e.toString())
            }
            return null
        }
    }

    companion object {
        @JvmField
        var continueWatchingItems: ArrayList<LectureResponse>? = null

        @JvmField
        var homeTraysOrder: List<Tray>? = null

        @JvmField
        var mdlCourseItems: ArrayList<MdlResponse.mdlProduct>? = null

        @JvmField
        var recommendationCohortItem: RecommendationResponse? = null

        @JvmField
        var recommendationPersonalItem: RecommendationResponse? = null

        @JvmField
        var recommendedCertonaHomeItems: ArrayList<WatchlistItemsResponse>? = null

        @JvmField
        var recommendedCourseItems: ArrayList<ResonanceResponse.Item>? = null

        @JvmField
        var watchListCourseItems: ArrayList<WatchlistItemsResponse>? = null

        @JvmField
        var watchListLectureItems: ArrayList<WatchlistItemsResponse>? = null

        /**
         * Sorts in place by ascending sequence, with nulls last. Example: sequences 3, 1, 2 become
         * 1, 2, 3.
         */
        internal fun sortCertonaItems(items: ArrayList<WatchlistItemsResponse>) {
            val comparator = { response: WatchlistItemsResponse?, response1: WatchlistItemsResponse? ->
                if (response == null && response1 == null) {
                    0
                } else if (response == null) {
                    1
                } else if (response1 == null) {
                    -1
                } else {
                    // The difference itself is the result, so the order holds only while the two
                    // sequences differ by less than the Int range.
                    response.sequence - response1.sequence
                }
            }
            Collections.sort(items, comparator)
        }

        /**
         * Sorts in place by ascending sortOrder, with nulls last, using the same subtraction as
         * sortCertonaItems.
         */
        internal fun sortProductItems(items: ArrayList<Product>) {
            val comparator = { product: Product?, product1: Product? ->
                if (product == null && product1 == null) {
                    0
                } else if (product == null) {
                    1
                } else if (product1 == null) {
                    -1
                } else {
                    product.sortOrder - product1.sortOrder
                }
            }
            Collections.sort(items, comparator)
        }

        // Highest sequence first
        internal fun sortWatchlistItems(items: ArrayList<WatchlistItemsResponse>) {
            // Nulls go last here as well. Example: sequences 3, 1, 2 become 3, 2, 1.
            val comparator = { response: WatchlistItemsResponse?, response1: WatchlistItemsResponse? ->
                if (response == null && response1 == null) {
                    0
                } else if (response == null) {
                    1
                } else if (response1 == null) {
                    -1
                } else {
                    response1.sequence - response.sequence
                }
            }
            Collections.sort(items, comparator)
        }

        @JvmStatic
        fun newInstance(): DigitalLibraryFragment {
            val bundle = Bundle()
            val fragment = DigitalLibraryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
