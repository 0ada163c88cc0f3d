/*
 * Drives the course detail screen. It reads a SKU (or, offline, a serialized course) from its
 * arguments and asks the activity's CoursePresenterFragment for course details. With those it
 * fills the header, the guidebook and transcript entries, the lecture and overview pager, and a
 * recommendations bottom sheet. Results arrive through public callbacks (onCourseDetailsResponse,
 * onCourseReady, updateRecommendations, onGetMdlCourse) and through event-bus subscribers that
 * relabel the play button, update tab counts, refresh PDF download state and consume sticky
 * events. Each play path checks the presenter's StreamAccess, then the Wi-Fi-only setting and
 * network state, and either starts AVPlayerActivity with the lecture list adapter or shows a
 * dialog. The instance is retained across configuration changes, so the inflated root view and
 * loaded state are reused, while bus registration follows onStart/onResume and
 * onStop/onDestroyView.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.content.Intent
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.text.Html
import android.util.DisplayMetrics
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.RecommendationsAdapter
import com.draratec.tgcplus.teachcoplus.common.Enums.CIRCULAR_PROGRESS
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Course
import com.dorririx.greatcoursesplus.models.Product
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.Dialogs
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.dorririx.greatcoursesplus.models.Lecture
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.models.StreamAccess
import com.draratec.tgcplus.teachcoplus.activities.PDFActivity
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.draratec.tgcplus.teachcoplus.utils.FontManager
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO

import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Locale
import java.io.File
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import kotlin.jvm.JvmStatic
import java.net.URL

import draratec.com.framework.business.home.RecommendationBusiness
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.database.Download
import draratec.com.framework.models.response.MdlCourseResponse
import draratec.com.framework.utils.FileUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.Strings
import unnamed.SelectLectureRunnable
import draratec.com.framework.models.response.WatchlistItemsResponse
import org.greenrobot.eventbus.Subscribe
import androidx.core.view.ViewCompat
import draratec.com.framework.models.response.RecommendationResponse
import com.google.gson.GsonBuilder

/**
 * Must be hosted by MainActivity: many members cast baseActivity to it without a check, and
 * presenterFragment reads the course presenter from it.
 */
class CourseFragment : BaseFragment() {

    /**
     * Pager holding the lecture list as page 0 and the overview as page 1; swiping is turned off
     * in onCreateView, so only the tabs switch pages.
     */
    private var viewPager: NoSwipeViewPager? = null

    /**
     * Starts true so count events that arrive before the first onStart are still applied.
     */
    private var isAlive: Boolean = true

    private var mFirstLoad: Boolean? = null

    /**
     * Normalized course SKU (productSKU with any ZV/ZA prefix and trailing part removed), set
     * through setProductSKU; it is sent with the recommendation request and to the sign-in flow
     * from the watchlist modal.
     */
    private var sku: String? = null

    private var courseJSON: String? = null

    /**
     * Recommendations sheet; it is also resized by the companion helper setBottomSheetHeight.
     */
    var bottomSheet: LinearLayout? = null

    /**
     * Lecture list adapter taken from the first pager page in onViewCreated, or lazily on a
     * trailer tap; every AVPlayerActivity intent in this class is built from it, and it stays null
     * if page 0 could not be read.
     */
    var mAdapter: LecturesListAdapter? = null

    /**
     * Container of the resource entries; onCourseReady sets its orientation and weightSum
     * depending on which of the guidebook and transcript entries are visible.
     */
    private var actionsPanel: LinearLayout? = null

    /**
     * Sub-panels that exist only in some layouts; when both are found onCourseReady uses the one-
     * or two-panel weighting, otherwise it adjusts actionsPanel's weightSum alone.
     */
    private var actionsPanel1: LinearLayout? = null

    private var actionsPanel2: LinearLayout? = null

    private var actionsPanelResources: LinearLayout? = null

    /**
     * Transcript entry. The link is dimmed and disabled while a download runs or while offline
     * without a completed download; during a download its icon is swapped for
     * transcriptProgressBar.
     */
    private var transcriptLink: TextView? = null

    private var transcriptIcon: TextView? = null

    private var transcriptLayout: LinearLayout? = null

    /**
     * Guidebook entry, handled the same way as the transcript but with pdfProgressBar and
     * guidebookIcon.
     */
    private var courseGuidebookLink: TextView? = null

    private var guidebookIcon: TextView? = null

    private var courseGuidebookLayout: LinearLayout? = null

    private var courseName: String? = null

    /**
     * Course currently shown. It is set by onCourseDetailsResponse, by Gson parsing of courseJSON
     * offline, by getCourseDescription on tablets, or from the application's current course in
     * continueStreaming; many members use !! on it, so they must run after one of these.
     */
    private var courseDetailsResponse: Course? = null

    private var coursePageRoot: LinearLayout? = null

    /**
     * Hero image; loaded from the course swatch URL unless Tools.isBlockedUrl rejects it.
     */
    private var playLectureSplash: ImageView? = null

    /**
     * Hero play button. Its text drives logic, not only display: the literal "Watch Trailer"
     * switches play paths to the trailer at index 0, and its tag carries the "Play …"/"Resume …"
     * text that is pushed on the bus and stored as watchlist resume text.
     */
    private lateinit var playButton: Button

    private var courseTitle: TextView? = null

    private var courseDescription: TextView? = null

    /**
     * Bound only on tablets; onConfigurationChanged touches it only on tablets, so phones never
     * read this lateinit.
     */
    private lateinit var overviewText: TextView

    /**
     * Content partner badge, filled by placePartnerLogo and faded with the header by
     * updateHeaderAlpha.
     */
    private lateinit var partnerLogo: ImageView

    /**
     * Guidebook download progress from 0 to 100 (max set in onCreateView); indeterminate from
     * queuing until updatePDFIcon sees an in-progress status.
     */
    private lateinit var pdfProgressBar: ProgressBar

    private var transcriptProgressBar: android.widget.ProgressBar? = null

    private var bottomSheetImage: ImageView? = null

    /**
     * Pager adapter; item 0 is cast to LectureListFragment wherever the lecture list is populated
     * or its adapter is read.
     */
    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null

    /**
     * Tab strip bound to viewPager; tab 0 shows the lecture count, tab 1 the overview, and tab 1
     * is hidden when the course has nothing for it.
     */
    private var tabsStrip: SmartTabLayoutExt? = null

    /**
     * Inflated once and kept; because the instance is retained, later onCreateView calls return
     * this same view and skip the setup block.
     */
    private var mRootView: View? = null

    private var retries: Int = 0

    /**
     * Main-thread handler used only to run checkRunnable's polling.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * REMOTE, IN_PROGRESS or LOCAL as last computed by updatePDFIcon; GuideBookClickListener opens
     * the file directly only when it is LOCAL, and onResume skips the refresh once it is LOCAL.
     */
    private var mGuideBookStatus: CIRCULAR_PROGRESS? = null

    /**
     * Same as mGuideBookStatus, for the transcript PDF.
     */
    private var mTranscriptSTatus: CIRCULAR_PROGRESS? = null

    /**
     * Set when a guidebook download is queued from a tap; updateDownloadEvent opens the file when
     * a PDF download completes and clears the flag.
     */
    private var mShowGuideBookOnDownload: Boolean = false

    /**
     * Transcript counterpart of mShowGuideBookOnDownload.
     */
    private var mShowTranscriptOnDownload: Boolean = false

    /**
     * Tablet-only professor image view, loaded in getCourseDescription.
     */
    private var poster: ImageView? = null

    /**
     * Strip that toggles the sheet on click; its measured height becomes the sheet's peek height.
     */
    private var expandTrigger: LinearLayout? = null

    /**
     * Watchlist tap target; tablets toggle in place, phones post an event for another handler.
     */
    private var watchlistButton: LinearLayout? = null

    /**
     * Glyph plus a tag of "ADD" or "REMOVE" that records the state; toggleWatchlist reads the tag,
     * not the glyph, to choose add or remove.
     */
    private lateinit var watchlistIcon: TextView

    private var addToWatchListButton: Button? = null

    private var bottomSheetCoordinator: CoordinatorLayout? = null

    private var recommendationsRecyclerView: RecyclerView? = null

    private var recommendationsAdapter: RecommendationsAdapter? = null

    /**
     * Raw SKU from the arguments, e.g. "ZV1234-L01"; its ZV/ZA prefix decides whether it is passed
     * on to LectureListFragment.populateList.
     */
    private var productSKU: String? = null

    /**
     * productSKU with a ZV/ZA prefix and the part from its last '-' removed, so "ZV1234-L01"
     * becomes "1234"; any other SKU is kept as is. Used for watchlist matching, screen tracking
     * and to rebuild lecture SKUs for sign-in.
     */
    private var pSKU: String? = null

    /**
     * Professor image URI built on tablets in getCourseDescription.
     */
    private var courseUri: Uri? = null

    /**
     * Entry-point marker from the arguments; offline instances get "download", and in
     * onCourseReady a value containing "CW" can trigger the sign-up modal.
     */
    private var widgetFunc: String? = null

    /**
     * Navigation tag argument; when set, the toolbar action text comes from the "nav" argument,
     * the sign-up subheader stays hidden and the pager adapter receives the tag.
     */
    private var mTag: String? = null

    /**
     * Error from the last onGetMdlCourse call.
     */
    private var mMdlCourseError: MdlCourseResponse.Error? = null

    /**
     * Products for the bottom sheet; an empty list hides the sheet. updateRecommendations replaces
     * it as a whole.
     */
    private var recommendationList: MutableList<Product> = ArrayList()

    /**
     * Tray title used in the tracking key; a blank title in a response keeps the previous value.
     */
    private var recTrayTitle: String = "Recommended For You"

    /**
     * Widget id from the last response, "-1" until one arrives or when the response has none.
     */
    private var recWidgetId: String = "-1"

    /**
     * Sort order put into the tracking key; nothing here changes it from 1.
     */
    private var recWidgetSortOrder: Int = 1

    // Polls every second until the watchlist lookup has succeeded.
    private val checkRunnable = object : Runnable {
        override fun run() {
            // isSuccessful lives in the companion object, so every CourseFragment instance shares
            // it; the loop stops only once some code sets it to true, and then applies the cached
            // watchlist once.
            if (isSuccessful) {
                setWatchlistStatus()
            } else {
                // repost(delay = 1000ms)
                mainHandler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Builds the tracking key and tray name for a recommendation tap. With the default title,
     * widget id "-1", row 2, sort order 1, position 5 and SKU "1234" the first value is
     * "Recommended+For+You_-1_2_1_5_1234" and the second is "Recommended_For_You".
     */
    private fun buildTrayKey(product: Product, position: Int, rowIndex: Int): Pair<String, String> {
        val underscoredTitle = recTrayTitle.replace(" ", "_")
        val plusTitle = recTrayTitle.replace(" ", "+")
        val normalizedSku = normalizeSkuOrCourse(product)
        return "${plusTitle}_${recWidgetId}_${rowIndex}_${recWidgetSortOrder}_${position}_${normalizedSku}" to underscoredTitle
    }

    /**
     * Returns false and shows a dialog when a download of size bytes would not fit. Space is
     * counted in KB: available space minus a reserve minus bytes already written by current
     * downloads, compared with size/1024. size is asserted non-null.
     */
    private fun checkAvailableLectureMemory(size: Long?): Boolean {
        val useSdCard = DraraTecPlusApplication.getInstance().appStateInfo.useSDCardStorage &&
                externalMemoryAvailable()
        // The SD-card message is the default; it switches to the internal one whenever internal
        // storage is measured.
        var msgRes = baseActivity.resources.getString(R.string.em_no_sd_space)
        // SD storage is measured only when the setting is on and a second external volume exists;
        // a null SD size falls back to internal storage.
        var availableSpace = if (useSdCard) StorageUtils.getAvailableSDMemorySize() else null
        if (availableSpace == null) {
            msgRes = baseActivity.resources.getString(R.string.em_no_internal_space)
            availableSpace = StorageUtils.getAvailableInternalMemorySize()
        }

        // Keep a 120 MB reserve (values are in KB)
        var totalAvailableKb = availableSpace!! - 120 * 1024

        // Subtract what the current downloads have already written.
        val queued = DownloadManagerService.getInstance().managerCurrentDownloads
        // Example: 500,000 KB free minus the 122,880 KB reserve leaves 377,120; a download that
        // has written 104,857,600 bytes removes 102,400 more, leaving 274,720.
        for (d in queued) {
            val kb = d.downloadedBytes / 1024
            totalAvailableKb -= kb
        }

        // Integer division: a 314,572,800-byte file needs 307,200 KB, which exceeds 274,720 in the
        // example, so the check fails. A size of -1 or 0 gives 0 KB and passes unless the
        // remaining total is negative.
        val needKb = size!! / 1024
        if (needKb > totalAvailableKb) {
            // The dialog follows useSdCard, not the storage that was measured: with the SD setting
            // on but no SD size, the SD dialog still appears.
            if (useSdCard) {
                val dialog = Dialog(baseActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.custom_no_sdspace_layout)

                val messageTV = dialog.findViewById<TextView>(R.id.message)
                messageTV.setText(R.string.no_sdspace_message)

                val closeBtn = dialog.findViewById<FontFaceButton>(R.id.close_button)
                closeBtn.setOnClickListener { dialog.dismiss() }

                val settingsBtn = dialog.findViewById<FontFaceButton>(R.id.app_settings_button)
                // Jumps to main tab index 4 and opens app settings there; this relies on
                // MainActivity's item 4 being a MoreFragment.
                settingsBtn.setOnClickListener {
                    dialog.dismiss()
                    (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
                    val item = (baseActivity as MainActivity).sectionsPagerAdapter.getItem(4)
                    (item as MoreFragment).showAppSettingsFragment()
                }

                dialog.show()
            } else {
                // A shortage on internal storage shows the plain error dialog with msgRes.
                val info = SimpleErrorDialogInfo().apply { setMessage(msgRes) }
                baseActivity.showErrorDialog(info)
            }
            return false
        }
        return true
    }

    /**
     * Compute the row index for a flat position given the current device/orientation.
     */
    private fun computeRowIndex(position: Int): Int {
        val tablet = baseActivity.isTablet() || baseActivity.isBigTablet()
        val orientation = resources.configuration.orientation
        // Example: position 5 is row 2 on a phone (two per row) and row 1 on a portrait tablet
        // (three per row); tablet landscape uses one horizontal row, so it is always row 0.
        if (tablet && orientation == Configuration.ORIENTATION_LANDSCAPE) return 0
        return if (tablet) position / 3 else position / 2
    }

    /**
     * Opens the player at the given lecture position, taking the application's current course (and
     * caching it) when none is loaded. A lecture with a download record plays at once; otherwise a
     * two-button cellular streaming dialog appears and only OK starts the player. position must
     * index the course's lectures.
     */
    private fun continueStreaming(position: Int) {
        var course = courseDetailsResponse
        if (course == null) {
            course = DraraTecPlusApplication.getInstance().currentCourse
            courseDetailsResponse = course
        }
        val lectures = course!!.lectures
        val lectureId = FileUtils.getLectureName(lectures!![position])

        // Any download record counts here, whatever its status.
        val isDownloaded = DownloadManagerService.getInstance().getDownloadById(lectureId) != null
        if (!isDownloaded) {
            val info = SimpleErrorDialogInfo().apply {
                setTitle(baseActivity.getString(R.string.stream_use_cellular))
                setMessage(baseActivity.getString(R.string.change_settings_message))
                setIsTwoButtonDialog(true)
                setOkText("OK")
                setCancelText("Cancel")
            }
            // Cancel's callback is empty; only OK starts playback.
            val stream = SimpleErrorDialogFragment.newInstance(info)
            stream.setOkButtonListener(object : ISimpleErrorDialog {
                override fun onDialogOkClick(requestCode: Int) {
                    val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                    intent.putExtra("lecturenumber", position)
                    startActivity(intent)
                }
                override fun onDialogCancelClick(requestCode: Int) {}
            })
            baseActivity.showCustomFragmentDialog(stream)
        } else {
            val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
            intent.putExtra("lecturenumber", position)
            startActivity(intent)
        }
    }

    /**
     * Decodes a Base64 string as UTF-8. Null, blank or malformed input gives an empty string; the
     * malformed case also prints the stack trace.
     */
    private fun decodeBase64(encoded: String?): String {
        if (encoded == null || encoded.trim().isEmpty()) return ""
        return try {
            String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace(); ""
        }
    }

    /**
     * Dims and disables the guidebook and transcript entries while offline unless their PDF
     * download has status 8; online both are enabled. Does nothing until courseGuidebookLink is
     * bound, and with no loaded course both lookups stay null, so offline both are disabled.
     */
    private fun enableOrDisableDownloadPDFButton() {
        if (courseGuidebookLink != null) {
            var download: Download? = if (courseDetailsResponse != null) {
                DownloadManagerService.getInstance()
                    .getDownloadById(FileUtils.getDownloadId(courseDetailsResponse!!.courseID, "guidebook_"))
            } else {
                null
            }
            // Offline, only a fully downloaded file (status 8) can still be opened.
            if (!NetworkStateUtil.isNetworkOnline() && download?.status != 8) {
                courseGuidebookLink!!.alpha = SEMI_ALPHA
                courseGuidebookLink!!.isEnabled = false
                courseGuidebookLayout!!.isEnabled = false
            } else {
                courseGuidebookLink!!.alpha = FULL_ALPHA
                courseGuidebookLink!!.isEnabled = true
                courseGuidebookLayout!!.isEnabled = true
            }
            // The transcript lookup reuses the variable; with no course it keeps the null
            // guidebook result.
            if (courseDetailsResponse != null) {
                download = DownloadManagerService.getInstance()
                    .getDownloadById(FileUtils.getDownloadId(courseDetailsResponse!!.courseID, "transcript_"))
            }
            // Same rule for the transcript; returning here skips the enabling lines below.
            if (!NetworkStateUtil.isNetworkOnline() && download?.status != 8) {
                transcriptLink!!.alpha = SEMI_ALPHA
                transcriptLink!!.isEnabled = false
                transcriptLayout!!.isEnabled = false
                return
            }
            transcriptLink!!.alpha = FULL_ALPHA
            transcriptLink!!.isEnabled = true
            transcriptLayout!!.isEnabled = true
        }
    }

    /**
     * True when at least two app-specific external directories come back and the first two are
     * non-null; the platform puts null in the array for a volume that is not available, so this
     * detects a mounted secondary volume.
     */
    private fun externalMemoryAvailable(): Boolean {
        val externalFilesDirs = baseActivity.getExternalFilesDirs(null)
        return externalFilesDirs.size > 1 && externalFilesDirs[0] != null && externalFilesDirs[1] != null
    }

    /**
     * Issues a high-priority GET for the given id, asking for JSON; the response is parsed with
     * ProductTypeToken and delivered to ProductLiteRequestListener asynchronously.
     */
    private fun fetchProductLite(magentoID: String) {
        val request = AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL + magentoID)
        request.addHeaders("Accept", "application/json")
        request.setPriority(Priority.HIGH)
        val httpRequest = request.build()
        httpRequest.getAsOkHttpResponseAndParsed(ProductTypeToken(), ProductLiteRequestListener())
    }

    /**
     * Requests course-page recommendations for sku with the configured widget id, endpoint and
     * query id, the last decoded from Base64 first (an undecodable id is sent as empty). The
     * callback gets this fragment; updateRecommendations is the entry that fills the sheet.
     */
    private fun fetchRecommendations() {
        val subAccessCode = DraraTecPlusApplication.getInstance().appStateInfo.subAccessCode
        val widgetId = DraraTecPlusApplication.getConfiguration().courseRecommendation.getwidgetId().toString()
        val queryId = DraraTecPlusApplication.getConfiguration().courseRecommendation.queryId
        val endpoint = DraraTecPlusApplication.getConfiguration().courseRecommendation.endpoint
        val decodedQueryId = decodeBase64(queryId)
        val okHttpClient = DraraTecPlusApplication.okHttpClient
        val recCallback = RecommendationCallback(this)
        RecommendationBusiness(requireContext(), okHttpClient)
            .requestCoursePageRecommendation(recCallback, subAccessCode, sku, endpoint, widgetId, decodedQueryId)
    }

    /**
     * Sheet height in pixels: 170 dp in landscape, 370 dp on a phone in portrait, 270 dp on a
     * tablet in portrait. Uses the system display metrics, so 370 dp at density 2.0 becomes 740
     * px.
     */
    private fun getBottomSheetTargetHeightInPx(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val heightDp = when {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 170
            !baseActivity.isTablet() && !baseActivity.isBigTablet() -> 370
            else -> 270
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), displayMetrics).toInt()
    }

    /**
     * Returns the resource scaled to a 32 dp square bitmap, or null when it is not a
     * BitmapDrawable (the failed cast is caught).
     */
    private fun getDrawable(resId: Int): Drawable? {
        val drawable = resources.getDrawable(resId, null)
        if (drawable != null) {
            val bitmap = try {
                (drawable as BitmapDrawable).bitmap
            } catch (e: Exception) {
                return null
            }
            return BitmapDrawable(
                resources,
                Bitmap.createScaledBitmap(bitmap, UIUtil.dpToPx(32.0f).toInt(), UIUtil.dpToPx(32.0f).toInt(), true)
            )
        }
        return null
    }

    /**
     * Looked up from MainActivity on every access and asserted non-null, so it throws if the host
     * is not MainActivity or has no presenter yet.
     */
    private val presenterFragment: CoursePresenterFragment
        get() {
            return (baseActivity as MainActivity).coursePresenterFragment!!
        }

    // Strips the "ZV"/"ZA" prefix and the "-..." suffix from a product SKU.
    private fun normalizeSkuOrCourse(product: Product): String {
        // Falls back to courseId as text when there is no SKU. Example: "ZV1234-L01" gives start
        // 1, rest "1234-L01", result "1234". With no '-' after the prefix, substring throws and
        // the empty catch keeps the SKU unchanged.
        var sku = product.sku ?: product.courseId.toString()
        if (sku.startsWith("ZV") || sku.startsWith("ZA")) {
            try {
                val start = if (sku.startsWith("ZV")) sku.indexOf('V') else sku.indexOf('A')
                val rest = sku.substring(start + 1)
                sku = rest.substring(0, rest.indexOf('-'))
            } catch (e: Exception) {
            }
        }
        return sku
    }

    /**
     * Switches MainActivity to the course header: hides share, shows the toggle and details
     * headers and clears the header text. For signed-in subscribers when flag() is 1, the toolbar
     * and category text turn transparent and the BELOW rule is removed so content draws under the
     * toolbar.
     */
    private fun onCourseDetailsResponseHeader() {
        (baseActivity as? MainActivity)?.apply { mShareIcon?.visibility = View.GONE }
        if (ConfigFlagUtil.isSignedIn() && ConfigFlagUtil.isSubscribed() && ConfigFlagUtil.flag() == 1) {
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
        if (ConfigFlagUtil.isSignedIn() && ConfigFlagUtil.isSubscribed() && ConfigFlagUtil.flag() == 1) {
            val relativeLayoutParams = (baseActivity as? MainActivity)?.mMainContent?.layoutParams as? RelativeLayout.LayoutParams
            relativeLayoutParams?.removeRule(RelativeLayout.BELOW)
        }
        (baseActivity as? MainActivity)?.setHeaderText("")
    }

    /**
     * Triggers the activity's back handling; onCourseReady posts it to leave the page after
     * showing the access-denied dialog.
     */
    private fun popBackStackOnCourseReady() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Same back action, posted right after onCourseReady shows the sign-up modal.
     */
    private fun popBackStackOnCourseReadyAlt() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Header trial button: logs the analytics event and opens LoginActivity in subscribe mode,
     * reusing an existing instance through REORDER_TO_FRONT.
     */
    private fun startFreeTrial(view: View) {
        FirebaseAnalyticsTracking.freeTrialEvent(context)
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
    }

    /**
     * Tablet watchlist tap. A user neither signed in nor subscribed gets the sign-up/sign-in
     * modal; a signed-in user offline gets the no-network dialog; online, the icon tag picks add
     * or remove. A subscribed user who is not signed in matches neither branch, so nothing
     * happens.
     */
    private fun toggleWatchlist(v: View?) {
        if (!ConfigFlagUtil.isSignedIn()
            && !ConfigFlagUtil.isSubscribed()
        ) {
            val dialog = Dialog(baseActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_unauth_layout)
            val message = resources.getString(R.string.watchlist_message)
            // Modal text comes from entitlement content under this key, with the string resource
            // as default.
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
        } else if (ConfigFlagUtil.isSignedIn()) {
            if (NetworkStateUtil.isNetworkOnline()) {
                // Adding posts a sticky event with the play button text and its part from the
                // first space, e.g. "Play Lecture 3" gives " Lecture 3". A course whose
                // contentClassification is "Lecture", or no loaded course, is not added and the
                // icon stays unchanged.
                if ((watchlistIcon?.tag.toString() == "ADD")) {
                    val text = playButton?.text.toString()
                    if (courseDetailsResponse != null) {
                        if (courseDetailsResponse!!.contentClassification != "Lecture") {
                            GlobalBus.getBus().postSticky(
                                BusEvents.AddCourseToWatchlist(
                                    courseDetailsResponse,
                                    text,
                                    text.substring(text.indexOf(" "))
                                )
                            )
                            // The icon flips right away, before any subscriber handles the event.
                            watchlistIcon?.text =
                                resources.getString(R.string.fa_minus_circle_solid)
                            watchlistIcon?.tag = "REMOVE"
                        }
                    }
                } else {
                    // Removal posts its sticky event even with no course loaded.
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

    /**
     * Phone variant: hands the icon to whichever subscriber handles AddRemoveWatchlist instead of
     * toggling here.
     */
    private fun postAddRemoveWatchlist(view: View) {
        GlobalBus.getBus().post(BusEvents.AddRemoveWatchlist(watchlistIcon))
    }

    /**
     * Hero play action. With access denied and no "Watch Trailer" label: flag() 2 shows a
     * paused-membership dialog with the next billing date, flag() 3 with a matching registration
     * source shows a hold dialog, an empty message leaves the page, "Start Free Trial" shows the
     * sign-up modal, any other message shows access denied. Allowed access or the trailer then
     * goes through the Wi-Fi-only rules.
     */
    private fun checkStreamAccessAndPlay() {
        val streamAccess = presenterFragment.streamAccess
        if (!streamAccess.isAllowed && playButton?.text.toString() != "Watch Trailer") {

            if (ConfigFlagUtil.flag() == 2 ){
                val models = Strings.createErrorDialogInfo(11, false)
                models.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                models.message = getString(R.string.attempt_to_play_lecture_membership_paused__message) + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate
                models.setOkText("Close")
                showErrorDialog(models)
            }else if ( ConfigFlagUtil.flag() == 3 && DraraTecPlusApplication.getInstance().appStateInfo.regSource == "Roku"){
                val models = Strings.createErrorDialogInfo(11, false)
                models.title = getString(R.string.apphold_roku_title)
                models.message = getString( R.string.apphold_roku_msg  )
                models.setOkText(getString(R.string.close))
                showErrorDialog(models)
            }else{
                val streamAccess1 = streamAccess.message
                if (streamAccess1 == "") {
                    // An empty access message leaves the page instead of showing a dialog.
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
                    // Signed-in users see only the trial button: sign-in is hidden and the window
                    // is shrunk to 270 dp and centered.
                    if (!ConfigFlagUtil.isSignedIn()) {
                        signin.visibility = View.VISIBLE
                        signin.setOnClickListener { openSignInLoginFromPlayer(dialog, it) }
                    } else {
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
                    // OK on the access-denied dialog goes to BackOnOkDialogListener with this
                    // fragment.
                    instance.setOkButtonListener(BackOnOkDialogListener(instance, this))
                    baseActivity.showCustomFragmentDialog(instance)
                }
            }

            return
        }
        // Grouped as (allowed and not view-only) or trailer. An allowed view-only course without
        // the trailer label falls through and nothing starts.
        if (streamAccess.isAllowed && streamAccess.message != "Allow View Only" || playButton?.text.toString() == "Watch Trailer") {
            if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                if (!NetworkStateUtil.isConnectedWifi(baseActivity)) {
                    // A completed download of the first lecture can be played without Wi-Fi.
                    val jsonHelper = GsonBuilder()
                    jsonHelper.excludeFieldsWithoutExposeAnnotation()
                    // Uses the loaded course, or else parses it from courseJSON. With neither,
                    // no lecture is checked.
                    val course = courseDetailsResponse
                        ?: jsonHelper.create().fromJson(courseJSON, Course::class.java) as Course?
                    for (lecture: Lecture in course?.lectures.orEmpty()) {
                        if (lecture.lectureNumber == "1") {
                            val download: Download? = DownloadManagerService.getInstance()
                                .getDownloadById(FileUtils.getLectureName(lecture))
                            if (download != null && download.status == 8) {
                                // Starts the first lecture after 200 ms. The return
                                // stops the Wi-Fi dialog from also being shown.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    Runnable { startFirstLecture(this) }, 200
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
                    // Not cancelable, so one of the two buttons must be used.
                    instance.isCancelable = false
                    instance.setOkButtonListener(
                        WifiStreamingOffDialogListener(
                            instance,
                            this
                        )
                    )
                    baseActivity.showCustomFragmentDialog(instance)
                    return
                }
                // Wi-Fi-only and on Wi-Fi: with a cached adapter lecture 1 plays; without one, the
                // trailer label makes the adapter be read from page 0 and index 0 plays. If
                // reading page 0 throws, the page is left.
                if (mAdapter != null) {
                    AVPlayerActivity.newInstance(baseActivity, mAdapter).apply {
                        putExtra("lecturenumber", 1)
                        startActivity(this)
                    }
                } else if (playButton?.text.toString() == "Watch Trailer") {
                    try {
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
                // Without the Wi-Fi-only setting, lecture 1 starts from the host activity; nothing
                // happens if the fragment is detached.
                activity?.let {
                    AVPlayerActivity.newInstance(it, mAdapter).apply {
                        putExtra("lecturenumber", 1)
                        it.startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * Initial play button listener; posts ExitPIP and runs the access check 2000 ms later on the
     * main thread. setPlayButtonState and setPlayLecture later install their own listeners.
     */
    private fun exitPipThenPlay(view: View) {
        GlobalBus.getBus().post(BusEvents.ExitPIP())
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ checkStreamAccessAndPlay() }, 2000)
    }

    /**
     * Trial button of the modal shown by onCourseReady: opens LoginActivity in subscribe mode and
     * closes the modal.
     */
    private fun openSubscribeLoginFromReady(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Sign-in from the same modal: records lecture 1's SKU for login, so pSKU "1234" gives
     * "ZV1234-L01", then opens LoginActivity in sign-in mode as a new task.
     */
    private fun openSignInLoginFromReady(dialog: Dialog, view: View) {
        LoginPresenterFragment.setSKU("ZV" + pSKU + "-L01")
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    private fun dismissReadyDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Trial button of the watchlist modal; started from the fragment rather than the activity.
     */
    private fun startFreeTrialFromDialog(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Sign-in from the watchlist modal records the normalized course SKU, not a lecture SKU.
     */
    private fun signInFromDialog(dialog: Dialog, view: View) {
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

    /**
     * Handlers for the modal in checkStreamAccessAndPlay; they behave like the onCourseReady pair.
     */
    private fun openSubscribeLoginFromPlayer(dialog: Dialog, view: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    private fun openSignInLoginFromPlayer(dialog: Dialog, view: View) {
        LoginPresenterFragment.setSKU("ZV" + pSKU + "-L01")
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Picks a partner badge by case-insensitive substring tests on the partner name; the first
     * match in this order wins, so a name holding two keywords gets the earlier one. No match
     * leaves the image as it is, and any exception is ignored.
     */
    private fun placePartnerLogo(partnerName: String, partnerLogo: ImageView) {
        try {
            when {
                partnerName.lowercase(Locale.getDefault()).contains("wondrium") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("wondrium"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("great") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("thegreatcourses"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("craftsy") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("craftsy"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("magellantv") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("magellantv"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("kino") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("kinolorber"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("geographic") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("nationalgeographic"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("history") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("historychannel"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("smithsonian") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("smithsonian"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("scientific") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("scientificamerican"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("mayo") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("themayoclinic"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("ymaa") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("ymaa"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("irest") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("irest"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("creative") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("creativelive"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("culinary") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("theculinaryinstituteofamerica"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("baseball") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("nationalbaseballhalloffame"), partnerLogo)
                }
            }
        } catch (e: Exception) {
            //no-op
        }

    }

    /**
     * Rebuilds the recommendations sheet from recommendationList: hidden with zero peek height
     * when empty; otherwise collapsed and non-hideable, with a fresh adapter, an
     * orientation-specific layout manager and the target height. Runs from updateRecommendations
     * and onConfigurationChanged, so each call replaces the adapter and layout manager.
     */
    private fun setBottomSheet() {
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        val hasRecommendations = recommendationList.isNotEmpty()

        if (!hasRecommendations) {
            bottomSheet?.visibility = View.GONE
            // A zero peek height keeps the collapsed sheet from showing a strip.
            sheetBehavior.peekHeight = 0
            return
        } else {
            bottomSheet?.visibility = View.VISIBLE
        }

        sheetBehavior.isHideable = false
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val tray = recommendationList
        // Taps go to handleRecommendationClick with the product and its adapter position.
        recommendationsAdapter = RecommendationsAdapter(tray) { product, courseIndex ->
            handleRecommendationClick(product, courseIndex)
        }

        // Hide sheet + RV until layout is known to avoid flicker
        bottomSheet?.visibility = View.INVISIBLE
        recommendationsRecyclerView?.visibility = View.INVISIBLE

        // Layout manager depends on orientation
        recommendationsRecyclerView?.apply {
            // Landscape uses one horizontal row; portrait starts as a one-column grid and gets its
            // real span count after layout.
            if (isLandscape) {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            } else {
                layoutManager = GridLayoutManager(requireContext(), 1)
            }
            setHasFixedSize(true)
            adapter = recommendationsAdapter
        }

        val bottomSheetTargetHeightInPx = getBottomSheetTargetHeightInPx()
        bottomSheet?.layoutParams?.height = bottomSheetTargetHeightInPx
        bottomSheet?.requestLayout()

        // Runs once: the listener removes itself on the first layout pass.
        recommendationsRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recommendationsRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Configure span count for portrait
                if (!isLandscape) {
                    val first = recommendationsRecyclerView?.getChildAt(0)
                    if (first != null) {
                        // Portrait span count is 2 on phones and 3 on tablets, the same per-row
                        // counts computeRowIndex assumes. It is applied only when an item view
                        // exists; the sheet is shown either way.
                        val spanCount = if (!getBaseActivity().isTablet && !getBaseActivity().isBigTablet) 2 else 3
                        (recommendationsRecyclerView?.layoutManager as? GridLayoutManager)?.spanCount = spanCount
                    }
                }

                // Show after layout
                bottomSheet?.visibility = View.VISIBLE
                recommendationsRecyclerView?.visibility = View.VISIBLE
            }
        })

    }

    /**
     * The pair from buildTrayKey unpacks as (key, underscored tray title), so courseIndex holds
     * the title, and both go to the tracking call.
     */
    private fun handleRecommendationClick(product: Product, position: Int) {
        // Certona instrumentation
        val rowIndex = computeRowIndex(position)
        val (trayKey, courseIndex) = buildTrayKey(product, position, rowIndex)
        OmnitureTracking.getInstance().trackCertonaEvent(trayKey, courseIndex)

        // Open the course, bringing the main activity to the front
        val intent = Intent(baseActivity, MainActivity::class.java).apply {
            putExtra("PRODUCTSKU", product.courseID)
            // Assigning flags replaces any earlier flags on the intent; PRODUCTSKU carries
            // courseID, not the SKU.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        baseActivity.startActivity(intent)
    }

    /**
     * Plays the lecture chosen through the play button. Online or signed out, access is checked
     * first; denied or view-only access blocks only non-trailer lectures above index 0. Allowed
     * lectures follow the Wi-Fi-only setting with a completed-download fallback. Signed in and
     * offline, only a lecture with a download record plays; otherwise the offline dialog offers
     * the Downloads tab.
     */
    fun playLectureFromButton(playLecture: BusEvents.SetSelectedLecture) {
        if (NetworkStateUtil.isConnected(baseActivity) || !ConfigFlagUtil.isSignedIn()) {
            // if no error we will attempt to display the video
            //determines if lecture is allowed to be played
            val streamAccess: StreamAccess = presenterFragment.streamAccess
            if (!streamAccess.isAllowed || streamAccess.message.contains("Allow View Only")) {
                // Index 0 and the trailer are exempt from the access block and go on to the
                // playback checks below.
                if (playLecture.selectedIndex > 0 && !playButton?.text.toString().contains("Watch Trailer")) {
                    // These conditions are tested in order and the first match picks the dialog.
                    if (ConfigFlagUtil.flag() == 2) {
                        val info = Strings.createErrorDialogInfo(11, false)
                        info.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                        info.message = (getString(R.string.attempt_to_play_lecture_membership_paused__message)
                                + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate)
                        info.okText = "Close"
                        showErrorDialog(info)
                    } else if (ConfigFlagUtil.flag() == 3
                            && DraraTecPlusApplication.getInstance().appStateInfo.regSource.contains("Roku")) {
                        val info = Strings.createErrorDialogInfo(11, false)
                        info.title = getString(R.string.apphold_roku_title)
                        info.message = getString(R.string.apphold_roku_msg)
                        info.okText = getString(R.string.close)
                        showErrorDialog(info)
                    } else if (streamAccess.message.contains("")) {
                        baseActivity.onBackPressedDispatcher.onBackPressed()
                    } else if (streamAccess.message.contains("Start Free Trial")) {
                        val dialog = Dialog(baseActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.custom_unauth_layout)
                        val default = resources.getString(R.string.play_message)
                        val formattedString = DraraTecPlusApplication.getInstance()
                            .getGlobalEntitlementContentValue("program_page_player_modal_app", default)
                        val message = dialog.findViewById<View>(R.id.message) as TextView
                        message.setText(formattedString)
                        val tryButton = dialog.findViewById<View>(R.id.trial_button) as Button
                        val trialCont = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                        tryButton.setText(trialCont)
                        tryButton.setOnClickListener(View.OnClickListener { openLoginForSubscribeFromButton(dialog, it) })
                        val signin = dialog.findViewById<View>(R.id.signin_button) as Button
                        if (!ConfigFlagUtil.isSignedIn()) {
                            signin.setVisibility(View.VISIBLE)
                            signin.setOnClickListener(View.OnClickListener { openLoginForSignInFromButton(playLecture, dialog, it) })
                        } else {
                            val layoutParams = WindowManager.LayoutParams()
                            val window_params = dialog.window!!.attributes
                            layoutParams.copyFrom(window_params)
                            layoutParams.height = UIUtil.dpToPx(baseActivity, 270f).toInt()
                            layoutParams.gravity = Gravity.CENTER
                            dialog.window!!.attributes = layoutParams
                            signin.setVisibility(View.GONE)
                        }
                        dialog.findViewById<Button>(R.id.cancel_button)
                            .setOnClickListener(View.OnClickListener { dialog.dismiss() })
                        dialog.show()
                    } else if (streamAccess.message.contains("Allow View Only")) {
                        Dialogs.showUnAuthDialog(playLecture.lecture, baseActivity)
                    } else {
                        //Add Dialog for stream message
                        val info = Strings.createErrorDialogInfo(11, false)
                        info.title = getString(R.string.access_denied)
                        info.message = streamAccess.message
                        info.okText = getString(R.string.close)
                        val mErrorDialog = SimpleErrorDialogFragment.newInstance(info)
                        // On the access-denied dialog, ok runs PlayButtonBackOnOkDialogListener rather
                        // than a plain dismiss.
                        mErrorDialog.setOkButtonListener(PlayButtonBackOnOkDialogListener(mErrorDialog, this))
                        baseActivity.showCustomFragmentDialog(mErrorDialog)
                    }
                    return
                }
            }
            // Grouped as (allowed and not view-only) or index 0 or trailer label.
            if (streamAccess.isAllowed && !streamAccess.message.contains("Allow View Only") || (playLecture.selectedIndex == 0 || playButton?.text.toString().contains("Watch Trailer"))) {
                if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                    //wifi or cellular?
                    if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                        //wifi
                        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        // With the trailer label, the index is forced to 0 on the event itself
                        // before it goes into the intent.
                        if (playButton?.text.toString().contains("Watch Trailer")) {
                            playLecture.selectedIndex = 0
                        }
                        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                        startActivity(lectureIntent)
                    } else {
                        // not on wifi: play only a lecture that is fully downloaded
                        val lecsDS = playLecture.lecture.course?.lectures
                        // Looks through the course's lectures for one whose lectureNumber equals
                        // the selected index as text.
                        for (course in lecsDS!!) {
                            // Example: selectedIndex 3 matches a lecture whose lectureNumber is
                            // "3"; "03" would not match.
                            if (course.lectureNumber == playLecture.selectedIndex.toString()) {
                                val lectureName = FileUtils.getLectureName(course)
                                val download = DownloadManagerService.getInstance().getDownloadById(lectureName)
                                if (download != null) {
                                    if (download.status == 8) {
                                        // A completed download (status 8) is started 200 ms later
                                        // through SelectLectureRunnable with third argument 1;
                                        // returning skips the Wi-Fi dialog.
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            SelectLectureRunnable(
                                                this,
                                                playLecture,
                                                1
                                            ), 200
                                        )
                                        return
                                    }
                                }
                            }
                        }
                        val errorInfo = SimpleErrorDialogInfo()
                        errorInfo.message = baseActivity.getString(R.string.streaming_requires_wifi_text)
                        errorInfo.setIsTwoButtonDialog(true)
                        errorInfo.okText = "Close"
                        errorInfo.cancelId = 0
                        errorInfo.cancelText = "Change Setting"
                        errorInfo.title = baseActivity.getString(R.string.streaming_requires_wifi)
                        val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                        mErrorDialog.setCancelable(false)
                        // The OK listener receives the dialog, this fragment and the event.
                        mErrorDialog.setOkButtonListener(PlayButtonWifiStreamingOffDialogListener(mErrorDialog, this, playLecture))
                        baseActivity.showCustomFragmentDialog(mErrorDialog)
                    }
                } else {
                    //Stream wifi or cellular
                    if (NetworkStateUtil.isConnected(baseActivity)) { // wifi or cellular?
                        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                        startActivity(lectureIntent)
                    } else {
                        // Not connected (reachable only when signed out): any download record is
                        // enough here, unlike the Wi-Fi-only path, which needs status 8.
                        val lectureName = FileUtils.getLectureName(playLecture.lecture)
                        val download = DownloadManagerService.getInstance().getDownloadById(lectureName)
                        if (download != null) {
                            //play it
                            val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                            lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                            startActivity(lectureIntent)
                        } else {
                            //display dialog
                            val errorInfo = SimpleErrorDialogInfo()
                            errorInfo.id = 6
                            errorInfo.setIsTwoButtonDialog(true)
                            errorInfo.title = "No internet connection"
                            errorInfo.message = "Only episodes that you have downloaded to this device are available."
                            errorInfo.okText = "Downloads"
                            errorInfo.cancelText = "Cancel"
                            errorInfo.cancelId = 0
                            val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                            mErrorDialog.setCancelable(true)
                            // OK goes through MainTabDialogListener with this fragment; the dialog
                            // id is 6 and the cancel id 0.
                            mErrorDialog.setOkButtonListener(MainTabDialogListener(this, mErrorDialog))
                            baseActivity.showCustomFragmentDialog(mErrorDialog)
                        }
                    }
                }
            }
        } else {
            // offline: play the lecture if it was downloaded
            val lectureName = FileUtils.getLectureName(playLecture.lecture)
            // Signed in and offline: any download record for the lecture plays it, whatever its
            // status.
            if (DownloadManagerService.getInstance().getDownloadById(lectureName) != null) {
                val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
                startActivity(lectureIntent)
                return
            }
            showOfflineGoToDownloadsMessage()
        }
    }

    /**
     * Trial button of the play-button modal; same behavior as openSubscribeLoginFromPlayer.
     */
    fun openLoginForSubscribeFromButton(unAuth_gif_dialog: Dialog, subscribe: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun openLoginForSignInFromButton(playLecture: BusEvents.SetSelectedLecture, unAuth_gif_dialog: Dialog, signInView: View) {
        val sku = pSKU
        // A one-digit nonzero index gets a leading "0" before being joined.
        // Index 0 sends the bare SKU and marks the app as playing a trailer.
        if (playLecture.selectedIndex.toString().length == 1 && playLecture.selectedIndex != 0) {
            // Example: pSKU "1234" with index 3 gives "ZV1234-L03"; index 12 goes to the next
            // branch and gives "ZV1234-L12".
            val selectedIndex = Strings.concat("0", playLecture.selectedIndex.toString())
            LoginPresenterFragment.setSKU("ZV$sku-L$selectedIndex")
        } else if (playLecture.selectedIndex.toString().length > 1) {
            LoginPresenterFragment.setSKU("ZV" + sku + "-L" + playLecture.selectedIndex)
        } else {
            LoginPresenterFragment.setSKU(sku)
            // Index 0 stores the bare course SKU and sets the application's trailer flag, which
            // setPlayButtonState clears and acts on.
            DraraTecPlusApplication.getInstance().setTrailer(true)
        }
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun dismissDialogFromButton(unAuth_gif_dialog: Dialog, b: View) {
        unAuth_gif_dialog.dismiss()
    }

    /**
     * Starts the player at the event's index with no access or network checks.
     */
    fun startPlayerForLecture(playLecture: BusEvents.SetSelectedLecture) {
        val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
        lectureIntent.putExtra("lecturenumber", playLecture.selectedIndex)
        startActivity(lectureIntent)
    }

    /**
     * The PiP exit event is posted before playback is scheduled. playLectureWithAccessCheck then
     * runs on the main thread 2000 ms later.
     */
    fun onPlayLectureClick(playLecture: BusEvents.SetPlayLecture, view: View) {
        // leave picture-in-picture before starting the player
        GlobalBus.getBus().post(BusEvents.ExitPIP())

        // start playback after a delay
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable { playLectureWithAccessCheck(playLecture) }, 2000
        )
    }

    /**
     * Target of onPlayLectureClick. Denied access blocks everything except index 0 or below while
     * the button shows "Watch Trailer". Allowed non-view-only lectures and index 0 play, on Wi-Fi
     * only when the setting requires it; unlike playLectureFromButton there is no downloaded-file
     * fallback.
     */
    private fun playLectureWithAccessCheck(playLecture: BusEvents.SetPlayLecture) {
        //determines if lecture is allowed to be played
        val streamAccess: StreamAccess = presenterFragment.streamAccess
        // a trailer may still be played without access
        if (!streamAccess.isAllowed
                && !(playLecture.lectureIndex <= 0 && playButton!!.text.toString().contains("Watch Trailer"))) {
            if (ConfigFlagUtil.flag() == 2) {
                val info = Strings.createErrorDialogInfo(11, false)
                info.title = getString(R.string.attempt_to_play_lecture_membership_paused_title)
                info.message = (getString(R.string.attempt_to_play_lecture_membership_paused__message)
                        + " " + DraraTecPlusApplication.getInstance().appStateInfo.nextBillingDate)
                info.okText = "Close"
                showErrorDialog(info)
            } else if (ConfigFlagUtil.flag() == 3
                    && DraraTecPlusApplication.getInstance().appStateInfo.regSource.contains("Roku")) {
                val info = Strings.createErrorDialogInfo(11, false)
                info.title = getString(R.string.apphold_roku_title)
                info.message = getString(R.string.apphold_roku_msg)
                info.okText = getString(R.string.close)
                showErrorDialog(info)
            } else if (streamAccess.message.contains("")) {
                baseActivity.onBackPressedDispatcher.onBackPressed()
            } else if (streamAccess.message.contains("Start Free Trial")) {
                val dialog = Dialog(baseActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.custom_unauth_layout)
                val default = resources.getString(R.string.play_message)
                val formattedString = DraraTecPlusApplication.getInstance()
                        .getGlobalEntitlementContentValue("program_page_player_modal_app", default)
                val message = dialog.findViewById<View>(R.id.message) as TextView
                message.setText(formattedString)
                val tryButton = dialog.findViewById<View>(R.id.trial_button) as Button
                val trialCont = DraraTecPlusApplication.getInstance()
                        .getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                tryButton.setText(trialCont)
                tryButton.setOnClickListener(View.OnClickListener { openLoginForSubscribeFromLecture(dialog, it) })
                val signin = dialog.findViewById<View>(R.id.signin_button) as Button
                if (!ConfigFlagUtil.isSignedIn()) {
                    signin.setVisibility(View.VISIBLE)
                    signin.setOnClickListener(View.OnClickListener { openLoginForSignInFromLecture(playLecture, dialog, it) })
                } else {
                    val layoutParams = WindowManager.LayoutParams()
                    val window_params = dialog.window!!.attributes
                    layoutParams.copyFrom(window_params)
                    layoutParams.height = UIUtil.dpToPx(baseActivity, 270f).toInt()
                    layoutParams.gravity = Gravity.CENTER
                    dialog.window!!.attributes = layoutParams
                    signin.visibility = View.GONE
                }
                dialog.findViewById<Button>(R.id.cancel_button)
                    .setOnClickListener(View.OnClickListener { dialog.dismiss() })
                dialog.show()
            } else {
                //Add Dialog for stream message
                val info = Strings.createErrorDialogInfo(11, false)
                info.title = getString(R.string.access_denied)
                info.message = streamAccess.message
                info.okText = getString(R.string.close)
                val mErrorDialog = SimpleErrorDialogFragment.newInstance(info)
                // OK goes through PlayLectureBackOnOkDialogListener with this fragment.
                mErrorDialog.setOkButtonListener(PlayLectureBackOnOkDialogListener(mErrorDialog, this))
                baseActivity.showCustomFragmentDialog(mErrorDialog)
            }
            return
        }

        // Grouped as (allowed and not view-only) or index 0. A view-only course at any other index
        // falls through and nothing happens.
        if (streamAccess.isAllowed && !streamAccess.message.contains("Allow View Only") || playLecture.lectureIndex == 0) {
            if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                //wifi or cellular?
                if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                    //wifi
                    val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                    lectureIntent.putExtra("lecturenumber", playLecture.lectureIndex)
                    startActivity(lectureIntent)
                } else {
                    val errorInfo = SimpleErrorDialogInfo()
                    errorInfo.message = baseActivity.getString(R.string.streaming_requires_wifi_text)
                    errorInfo.setIsTwoButtonDialog(true)
                    errorInfo.okText = "Close"
                    errorInfo.cancelId = 0
                    errorInfo.cancelText = "Change Setting"
                    errorInfo.title = baseActivity.getString(R.string.streaming_requires_wifi)
                    val mErrorDialog = SimpleErrorDialogFragment.newInstance(errorInfo)
                    mErrorDialog.setCancelable(false)
                    mErrorDialog.setOkButtonListener(PlayLectureWifiStreamingOffDialogListener(mErrorDialog, this, playLecture))
                    baseActivity.showCustomFragmentDialog(mErrorDialog)
                }
            } else {
                //else stream any wifi cellular
                val lectureIntent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                lectureIntent.putExtra("lecturenumber", playLecture.lectureIndex)
                startActivity(lectureIntent)
            }
        }
    }

    fun openLoginForSubscribeFromLecture(unAuth_gif_dialog: Dialog, subscribe: View) {
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    /**
     * Mirrors openLoginForSignInFromButton for SetPlayLecture events; lectureIndex is formatted
     * the same way.
     */
    fun openLoginForSignInFromLecture(playLecture: BusEvents.SetPlayLecture, unAuth_gif_dialog: Dialog, signInView: View) {
        val sku = pSKU
        if (playLecture.lectureIndex.toString().length == 1 && playLecture.lectureIndex != 0) {
            val selectedIndex = Strings.concat("0", playLecture.lectureIndex.toString())
            LoginPresenterFragment.setSKU("ZV$sku-L$selectedIndex")
        } else if (playLecture.lectureIndex.toString().length > 1) {
            LoginPresenterFragment.setSKU("ZV" + sku + "-L" + playLecture.lectureIndex)
        } else {
            LoginPresenterFragment.setSKU(sku)
            DraraTecPlusApplication.getInstance().setTrailer(true)
        }
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SIGNINTAPPED", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        baseActivity.startActivity(intent)
        unAuth_gif_dialog.dismiss()
    }

    fun dismissDialogFromLecture(unAuth_gif_dialog: Dialog, b: View) {
        unAuth_gif_dialog.dismiss()
    }

    /**
     * Stores the normalized SKU; getProductSKU returns it.
     */
    private fun setProductSKU(sKU: String?) {
        this.sku = sKU
    }

    /**
     * A null or empty watchlist resets the icon to the add state. A non-empty list is handed to
     * setWatchlistStatus(list) after 500 ms.
     */
    private fun setWatchlistStatus() {
        @Suppress("UNCHECKED_CAST")
        val list: ArrayList<WatchlistItemsResponse>? = DraraTecPlusApplication.getInstance().watchlistCourses as ArrayList<WatchlistItemsResponse>?
        if (list != null && list.size > 0) {
            // The list is captured now; the delayed call matches it against pSKU.
            Handler(Looper.getMainLooper()).postDelayed(
                Runnable { setWatchlistStatus(list) },
                500
            )
        } else {
            // Reached from checkRunnable and the sticky subscriber, both of which run only after
            // onCreateView has bound watchlistIcon.
            watchlistIcon!!.setEnabled(true)
            watchlistIcon!!.setText(baseActivity.getString(R.string.fa_plus_circle_solid))
            watchlistIcon!!.setTag("ADD")
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_course

    /**
     * Opens the downloaded PDF for the prefix in PDFActivity. When the record says the file was
     * saved on a secondary volume that is no longer available and the file is gone, a dialog
     * explains it instead. No loaded course or no download record does nothing.
     */
    private fun showGuideBook(prefix: String) {
        courseDetailsResponse?.let { c ->
            val mDownload = DownloadManagerService.getInstance().getDownloadById(FileUtils.getDownloadId(c.courseID, prefix))
            mDownload?.let { download ->
                val mFile = File(download.fileUri)

                if (download.saveInSDCard && !externalMemoryAvailable() && !mFile.exists()) {

                    val d = Dialog(baseActivity)
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    d.setCancelable(true)
                    d.setContentView(R.layout.custom_download_guide_lecture_not_available_layout)

                    val message = d.findViewById<TextView>(R.id.message)
                    message.text = resources.getString(R.string.guide_stored_on_sd)
                    val dismissButton = d.findViewById<FontFaceButton>(R.id.message_link_btn)
                    dismissButton.setOnClickListener { d.dismiss() }

                    d.show()
                } else {
                    val fileUri = Uri.parse(download.fileUri)
                    PDFActivity.openDocument(baseActivity, fileUri)
                }
            }
        }
    }

    /**
     * Offline dialog: OK switches MainActivity to tab index 4, Cancel dismisses it.
     */
    private fun showOfflineGoToDownloadsMessage() {
        val info = SimpleErrorDialogInfo()
        info.id = 6
        info.setIsTwoButtonDialog(true)
        info.title = "No internet connection"
        info.message = "Only episodes that you have downloaded to this device are available."
        info.okText = "Downloads"
        info.cancelText = "Cancel"
        info.cancelId = 0
        val errorDialog = SimpleErrorDialogFragment.newInstance(info)
        errorDialog.isCancelable = true
        errorDialog.setOkButtonListener(object : ISimpleErrorDialog {
            override fun onDialogOkClick(id: Int) {
                (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
            }

            override fun onDialogCancelClick(id: Int) {
                errorDialog.dismiss()
            }
        })
        baseActivity.showCustomFragmentDialog(errorDialog)
    }

    /**
     * Handles a download intent forwarded by the bus overload. It takes the prefix of the first
     * download in the intent's array that belongs to the loaded course and, for PDF updates,
     * refreshes that prefix's icon.
     */
    private fun updateDownloadEvent(intent: Intent?) {
        intent?.let{ data ->
            val array = data.getParcelableArrayListExtra<Download>("DOWNLOAD_ITEM_ARRAY")
            val isPDF = data.getBooleanExtra("DOWNLOAD_UPDATE_PDF", false)
            val isUpdateProgress = data.getBooleanExtra("DOWNLOAD_UPDATE_PROGRESS", false)
            val isComplete = data.getBooleanExtra("DOWNLOAD_COMPLETE", false)
            var prefix: String? = null
            // This requires the intent to carry the download array. Before a course is loaded no
            // download matches.
            for (d in  array!!) {
                // courseID is a string and is parsed with toInt for the comparison; the first
                // match wins, so a batch holding both PDFs reports only one prefix.
                if (courseDetailsResponse != null && d.courseId == courseDetailsResponse!!.courseID!!.toInt()) {
                    prefix = d.prefix
                    break
                }
            }
            prefix?.let { p ->
                if (isPDF) {
                    updatePDFIcon(p)
                    // The guide book opens automatically only once the PDF download completes, and
                    // only if a show-on-download flag was set. The flag of that document is cleared,
                    // so it opens once.
                    if (isComplete && (mShowGuideBookOnDownload || mShowTranscriptOnDownload)) {
                        // Example: a completed guidebook with mShowGuideBookOnDownload set clears
                        // that flag and opens the guidebook, leaving mShowTranscriptOnDownload as
                        // it is.
                        if (p == GUIDE_BOOK_PREFIX) mShowGuideBookOnDownload = false else mShowTranscriptOnDownload = false
                        showGuideBook(p)
                    }
                }
            }
        }
    }

    /**
     * Tablet-only subscriber for PopulateCourseDetails, which onCourseDetailsResponse posts on
     * tablets when the course has professor ids. It stores the course on MainActivity and here,
     * shows the partner badge when contentPartner is non-empty, and loads the professor image into
     * the poster. On phones it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCourseDescription(populateCourseDetails: BusEvents.PopulateCourseDetails) {
        // Subscribers run on the main thread; the lock is on this fragment.
        synchronized(this) {
            if (baseActivity.isTablet) {
                (baseActivity as MainActivity).currentCourse = populateCourseDetails.courseDetailsResponse
                courseDetailsResponse = populateCourseDetails.courseDetailsResponse
                Html.fromHtml(courseDetailsResponse?.description, Html.FROM_HTML_MODE_LEGACY)
                if (courseDetailsResponse?.contentPartner != null && courseDetailsResponse?.contentPartner!!.isNotEmpty()) {
                    partnerLogo.visibility = View.VISIBLE
                    placePartnerLogo(courseDetailsResponse!!.contentPartner!!, partnerLogo)
                } else {
                    partnerLogo.visibility = View.INVISIBLE
                }
                courseUri = Uri.parse(Tools.getImageUrl(courseDetailsResponse!!.courseProfessorImageFilename))

                poster?.loadRemoteImage(courseUri.toString(), R.drawable.no_image, R.drawable.no_image, false)

                poster?.visibility = View.GONE
            }
        }
    }

    fun getProductSKU(): String? {
        return sku
    }

    /**
     * Compares pSKU case-insensitively with each item's productSku. The first match sets REMOVE
     * and stops; reaching the last item without a match sets ADD. Example: three items with no
     * match set ADD at index 2.
     */
    private fun setWatchlistStatus(result: ArrayList<WatchlistItemsResponse>) {
        watchlistIcon.isEnabled = true
        for ((index, _item) in result.withIndex()) {
            if (_item.productSku.equals(pSKU, true)) {
                watchlistIcon.text = baseActivity.getString(R.string.fa_minus_circle_solid)
                watchlistIcon.tag = "REMOVE"
                break
            } else if (index == result.size - 1) {
                watchlistIcon.isEnabled = true
                watchlistIcon.text = baseActivity.getString(R.string.fa_plus_circle_solid)
                watchlistIcon.tag = "ADD"
            }
        }
    }

    /**
     * Recomputes orientation-dependent sizes on the retained view. On tablets the overview text is
     * two thirds of the screen width at 18 sp in landscape (1920 px wide gives 1280 px) and 600 dp
     * at 16 sp in portrait; on phones the tab strip is 45 dp tall in landscape and 83 dp in
     * portrait. The sheet is then rebuilt or hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (baseActivity.isTablet && mRootView != null) {
            if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                val displaymetrics = DisplayMetrics()
                baseActivity.windowManager.defaultDisplay.getMetrics(displaymetrics)
                val width = displaymetrics.widthPixels
                overviewText.layoutParams.width = width - width / 3
                overviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                overviewText.requestLayout()
            } else {
                overviewText.layoutParams.width = UIUtil.dpToPx(baseActivity, 600f).toInt()
                overviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                overviewText.requestLayout()
            }
        } else if (mRootView != null) {
            val lp = tabsStrip?.layoutParams
            if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                lp?.height = UIUtil.dpToPx(baseActivity, 45f).toInt()
                tabsStrip?.requestLayout()
            } else {
                lp?.height = UIUtil.dpToPx(baseActivity, 83f).toInt()
                tabsStrip?.requestLayout()
            }
        }
        if (recommendationList.isNotEmpty()) {
            setBottomSheet()
        } else {
            bottomSheet?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields and mRootView survive;
        // onCreateView reuses the root view and onConfigurationChanged adjusts sizes in place.
        retainInstance = true
    }
    
    /**
     * Receives course details. Null leaves the page and shows MainActivity's not-found message.
     * Otherwise it stores the course, sets up the guidebook entry from the presenter's path and
     * access, fills image, title and description, decides whether tab 1 has content, links each
     * lecture back to the course and, offline, fills the lecture list directly.
     */
    fun onCourseDetailsResponse(courseDetails: Course?) {
        if (courseDetails==null) {
            (baseActivity as? MainActivity)?.run {
                onBackPressedDispatcher?.onBackPressed()
            }
            (baseActivity as? MainActivity)?.noCourseFoundMessage()
        } else {
            // Posted rather than run inline, so the header change happens on a later main-thread
            // turn.
            Handler(Looper.getMainLooper()).post(Runnable { onCourseDetailsResponseHeader() })

            this.courseDetailsResponse = courseDetails
            // courseID is asserted non-null by the log call.
            Log.i("CourseFragment", courseDetails.courseID!!)

            // update actionsPanel
            val courseGuidebookPath: String? = presenterFragment.courseGuidebookPath
            // Shown for allowed, non-view-only access with a guidebook path; the flag() 1 block
            // below shows it regardless of access.
            val streamAccess = presenterFragment.streamAccess!!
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

            if (ConfigFlagUtil.flag() == 1 && courseGuidebookPath != null) {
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
                // Offline, a known path makes the entry visible but keeps whatever listener it
                // already has.
                if (courseGuidebookPath != null) {
                    courseGuidebookLayout?.visibility = View.VISIBLE
                }
            }

            updatePDFIcon("guidebook_")

            // Populate the course image, title and description from the Course object
            val courseImageUri: Uri? =
                Uri.parse(Tools.getImageUrl(courseDetails.courseID + "/swatch/" + courseDetails.courseImageFilename))
            // The image path is courseID + "/swatch/" + courseImageFilename, resolved by
            // Tools.getImageUrl.
            if (courseImageUri != null) {
                if (!Tools.isBlockedUrl(courseImageUri.toString())) {
                    playLectureSplash?.loadRemoteImage(courseImageUri.toString(),
                        R.drawable.no_image,
                        R.drawable.no_image,
                        false)
                }
            }

            // Both texts are parsed as HTML after a fixed two-character sequence is replaced by a
            // space; name and description must be non-null.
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
                    // Tablets hide tab 1 when there are no professor ids; otherwise the course
                    // goes to getCourseDescription through a non-sticky event.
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
                // Phones keep tab 1 when there are professor ids or a non-empty second
                // description, and send the course in a sticky event, so a subscriber registered
                // later still receives it.
                if ((courseDetails.professorProductIDs==null ||
                    courseDetails.professorProductIDs!!.size <= 0) &&
                    (courseDetails.wondriumDescription == null ||
                    courseDetails.wondriumDescription!!.length == 0)) {
                    this.tabsStrip!!.getTabAt(1).visibility = View.GONE
                } else {
                    GlobalBus.getBus().postSticky(
                        BusEvents.MobilePopulateCourseDetails(
                            courseDetails
                        )
                    )
                }
            }

            // Back-links every lecture to its course; setPlayButtonState and playLectureFromButton
            // read lecture.course.
            for (n in 0 until courseDetails.lectures!!.size) {
                courseDetails.lectures!!.get(n).course = courseDetails
            }

            // Populate the lecture list fragment while offline
            if (!NetworkStateUtil.isNetworkOnline()) {

                // ZV/ZA SKUs pass productSKU to the list, others pass null; the list is filled
                // only if page 0 is already added.
                if (productSKU!!.startsWith("ZV") || productSKU!!.startsWith("ZA")) {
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
     * Called once access is known. Sets up the guidebook and transcript entries and panel weights,
     * refreshes the transcript icon, fills the lecture list from the presenter's course and, for
     * denied access under limited access, shows access denied and leaves, or offers the sign-up
     * modal. The entry layouts are asserted, and a guidebook or transcript path requires
     * courseDetailsResponse.
     */
    fun onCourseReady(streamAccess: StreamAccess) {
        val courseGuidebookPath: String? = presenterFragment.courseGuidebookPath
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

        if (ConfigFlagUtil.flag() == 1 && courseGuidebookPath != null) {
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
        val transcriptPath: String? = presenterFragment.transcriptPath
        if (transcriptPath==null) {
            transcriptLayout!!.visibility = View.GONE
        } else {
            transcriptLayout!!.visibility = View.VISIBLE
            // The transcript uses the same listener class; the clicked view's id decides which PDF
            // is fetched.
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
            if (courseGuidebookLayout!!.visibility==View.GONE &&
                transcriptLayout!!.visibility==View.GONE) {
                actionsPanel2!!.visibility = View.GONE
            } else {
                actionsPanel2!!.visibility = View.VISIBLE

                // Both entries: a vertical stack of two equal panels. Both panels receive the same
                // LayoutParams object.
                if ((courseGuidebookLayout!!.visibility==View.VISIBLE) &&
                    (transcriptLayout!!.visibility==View.VISIBLE)) {
                    // 2 panel
                    actionsPanel!!.orientation = LinearLayout.VERTICAL
                    actionsPanel!!.weightSum = 2.0f
                    val para = actionsPanel1!!.layoutParams as LinearLayout.LayoutParams
                    para.weight = 1.0f
                    actionsPanel1!!.layoutParams = para
                    actionsPanel1!!.weightSum = 3.0f
                    actionsPanel2!!.layoutParams = para
                    actionsPanel2!!.weightSum = 3.0f
                } else {
                    // single panel
                    actionsPanel!!.orientation = LinearLayout.HORIZONTAL
                    actionsPanel!!.weightSum = 3.0f
                    // One entry: a horizontal 2:1 split of a 3.0 weightSum, with the second panel
                    // 10 px from the first.
                    var para = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f
                    )
                    actionsPanel1!!.layoutParams = para
                    actionsPanel1!!.weightSum = 2.0f
                    para = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                    )
                    para.leftMargin = 10
                    actionsPanel2!!.layoutParams = para
                    actionsPanel2!!.weightSum = 1.0f
                }
            }
        } else {
            // Layouts without sub-panels: weightSum starts at 4 and drops by one per hidden entry,
            // so both hidden gives 2.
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
        val courseDetails: Course? = presenterFragment.courseDetails
        // Uses the presenter's course, which may differ from courseDetailsResponse; a null course
        // passes null lectures.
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

        // Only denied access under hasLimitedAccess reaches the checks below; a course whose
        // limited-access value is 1 passes with no dialog.
        if (courseDetailsResponse != null && !streamAccess.isAllowed) {
            if (DraraTecPlusApplication.getInstance()
                    .hasLimitedAccess()
            ) {
                var isLimitedAccessCourse = false
                val courseLimitedAccess = courseDetailsResponse!!._courseLimitedAccess
                if (courseLimitedAccess != null) {
                    if (courseLimitedAccess == 1) {
                        isLimitedAccessCourse = true
                    }
                }

                // before going further, check if this is for an mdl course only where it
                // is getting restricted to users
                val mdlRestricted = courseDetailsResponse?.courseMdlOnly == true

                if (!isLimitedAccessCourse) {
                    // if "Start Free Trial" message is not coming back, just show the
                    // access denied message
                    if (!streamAccess.message.contains("Start Free Trial")) {
                        // Shows access denied, posts the back navigation and returns.
                        val info = Strings.createErrorDialogInfo(11, false)
                        info.title = getString(R.string.access_denied)
                        info.message = streamAccess.message
                        info.okText = getString(R.string.close)
                        showErrorDialog(info)

                        Handler(Looper.getMainLooper()).post(
                            Runnable { popBackStackOnCourseReady() }
                        )

                        return
                    } else {
                        // start free trial message coming back: offer the sign up modal
                        if (widgetFunc?.contains("CW") == true &&
                            !ConcatHelper.hasFullAccess() &&
                            !mdlRestricted
                        ) {
                            val dialog = Dialog(baseActivity)
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setCancelable(false)
                            dialog.setContentView(R.layout.custom_unauth_layout)
                            val dialogMessageDefault = resources.getString(R.string.play_message)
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
                                View.OnClickListener { openSubscribeLoginFromReady(dialog, it) }
                            )
                            val buttonSignin = dialog.findViewById<Button>(R.id.signin_button)
                            if (!ConfigFlagUtil.isSignedIn()) {
                                buttonSignin.visibility = View.VISIBLE
                                buttonSignin.setOnClickListener(
                                    View.OnClickListener { openSignInLoginFromReady(dialog, it) }
                                )
                            } else {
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
                                View.OnClickListener { dialog.dismiss() }
                            )
                            dialog.show()

                            Handler(Looper.getMainLooper()).post(
                                Runnable { popBackStackOnCourseReadyAlt() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the arguments once and clears them, starting a details request online or parsing
     * courseJSON offline; inflates and wires the root view only the first time; then on every call
     * rebinds the bottom sheet, its height, state callback, peek height and toggle.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (baseActivity as MainActivity).mToolBar.visibility = View.VISIBLE
        // Registers this fragment with the presenter and clears MainActivity's current course
        // until details load.
        this.presenterFragment.mBaseFragment = this
        (baseActivity as MainActivity).setCurrentCourse(null)

        val boldTypeface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_bold)
        val regTypeface = FontManager.getTypeface(getBaseActivity(), R.font.basier_circle_regular)

        var bundle = this.arguments
        if (bundle != null) {
            this.mTag = bundle.getString("tag")
            if (mTag != null) {
                (baseActivity as MainActivity).mActionText.text = bundle.getString("nav")
            }
            // Both branches derive pSKU from after the prefix letter up to the last '-', so
            // "ZV1234-L01" gives "1234"; a SKU without ZV/ZA is used as is.
            if (NetworkStateUtil.isNetworkOnline()) {
                widgetFunc = bundle.getString("widgetFunc")
                productSKU = bundle.getString("productSKU")
                pSKU = if (productSKU!!.startsWith("ZV")) {
                    productSKU!!.substring(productSKU!!.indexOf("V") + 1, productSKU!!.lastIndexOf("-"))
                } else if (productSKU!!.startsWith("ZA")) {
                    productSKU!!.substring(productSKU!!.indexOf("A") + 1, productSKU!!.lastIndexOf("-"))
                } else {
                    productSKU!!
                }
                setProductSKU(pSKU)
                // Online, the presenter requests details for the normalized SKU.
                presenterFragment.requestCourseDetails(pSKU)
            } else {
                widgetFunc = bundle.getString("widgetFunc")
                courseJSON = bundle.getString("courseJSON")
                productSKU = bundle.getString("productSKU")
                pSKU = if (productSKU!!.startsWith("ZV")) {
                    productSKU!!.substring(productSKU!!.indexOf("V") + 1, productSKU!!.lastIndexOf("-"))
                } else if(productSKU!!.startsWith("ZA")){
                    productSKU!!.substring(productSKU!!.indexOf("A") + 1, productSKU!!.lastIndexOf("-"))
                } else {
                    productSKU!!
                }
                setProductSKU(pSKU)
                val jsonHelper = GsonBuilder()
                jsonHelper.excludeFieldsWithoutExposeAnnotation()
                // Offline, the course is parsed from the argument JSON (only @Expose fields) and
                // shared with the presenter and MainActivity.
                courseDetailsResponse = jsonHelper.create().fromJson(courseJSON, Course::class.java) as Course
                presenterFragment.courseDetails = courseDetailsResponse
                (baseActivity as MainActivity).setCurrentCourse(courseDetailsResponse)
            }
            //clear the initial arguments
            this.arguments = null
        }


        // Since the arguments are cleared and the view is kept, a later onCreateView on this
        // retained instance reuses everything without a new request.
        if (mRootView == null) {

            mRootView = inflater.inflate(R.layout.fragment_course, container, false)
            mFirstLoad = true
            coursePageRoot = mRootView?.findViewById(R.id.course_page_root)
            val signUpView = mRootView?.findViewById<RelativeLayout>(R.id.start_free_trial_subheader)
            val headerButtonValue = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue("header_signup_button", true)
            val appVariant = ConfigFlagUtil.flag()
            // The sign-up subheader is hidden when entitlement content turns it off or flag() is
            // 1; otherwise it shows for users not both signed in and subscribed, unless a nav tag
            // is present.
            if(!headerButtonValue || appVariant == 1){
                signUpView?.setVisibility(View.GONE)
            } else {
                if (!ConfigFlagUtil.isSignedIn() || !ConfigFlagUtil.isSubscribed()) {
                    if(mTag != null){
                        signUpView?.visibility = View.GONE
                    } else {
                        signUpView?.visibility = View.VISIBLE
                        val signUpButton = mRootView?.findViewById<FontFaceButton>(R.id.btn_free_trial)
                        val signUpText = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                        signUpButton?.text = signUpText
                        signUpButton?.setOnClickListener(View.OnClickListener { startFreeTrial(it) })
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
            // Swiping is disabled and up to three pages on each side of the current one are kept
            // alive.
            this.viewPager?.disableScroll(true)
            this.viewPager?.offscreenPageLimit = 3
            partnerLogo = mRootView!!.findViewById(R.id.partner_logo)
            playButton = mRootView!!.findViewById(R.id.hero_play_button)
            watchlistButton = mRootView?.findViewById(R.id.course_watchlist)
            watchlistIcon = mRootView!!.findViewById(R.id.watchlist_icon)
            // Starts in the add state; checkRunnable applies the cached watchlist once
            // isSuccessful is set.
            watchlistIcon?.tag = "ADD"

            mainHandler.post(checkRunnable)

            playLectureSplash = mRootView?.findViewById(R.id.playlecturesplash)

            // Tablet-only: overview width and text size follow orientation, with the same values
            // as onConfigurationChanged, and the poster view is bound.
            if (baseActivity.isTablet) {
                overviewText = mRootView!!.findViewById(R.id.overview_text)
                if (baseActivity.isTablet && mRootView != null) {

                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        val outMetrics = DisplayMetrics()
                        val display = baseActivity.windowManager.defaultDisplay
                        display.getMetrics(outMetrics)

                        val width = outMetrics.widthPixels

                        overviewText?.layoutParams?.width = width - (width / 3)
                        overviewText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                        overviewText?.requestLayout()

                    } else {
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
            pdfProgressBar = mRootView!!.findViewById(R.id.pdf_progress_bar)
            pdfProgressBar?.max = 100
            transcriptLayout = mRootView?.findViewById(R.id.transcript)
            transcriptIcon = mRootView?.findViewById(R.id.transcript_icon)
            transcriptLink  = mRootView?.findViewById(R.id.transcript_link)
            transcriptProgressBar = mRootView?.findViewById(R.id.transcript_progress_bar)
            transcriptProgressBar?.max = 100

            // Tablets toggle here; phones post AddRemoveWatchlist.
            watchlistButton?.apply {
                if (baseActivity.isTablet) {
                    setOnClickListener(View.OnClickListener { toggleWatchlist(it) })
                } else {
                    setOnClickListener(View.OnClickListener { postAddRemoveWatchlist(it) })
                }
            }

            playButton?.apply {
                setOnClickListener(View.OnClickListener { exitPipThenPlay(it) })
            }

            tabsStrip = mRootView?.findViewById(R.id.tabs)
            // The strip starts hidden from accessibility and is restored after the root is laid
            // out; onResume repeats the pattern.
            tabsStrip?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            tabsStrip?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            coursePageRoot?.post(Runnable { restoreAccessibilityOnCreate(this) })
            tabsStrip?.setViewPager(viewPager)
            CoilHelper.setThemeBackground(context, tabsStrip)
            if(tabsStrip?.getTabAt(0)!=null)
                (tabsStrip?.getTabAt(0) as TextView).typeface = boldTypeface
            // Users not both signed in and subscribed get an 85 dp non-clickable toolbar spacer.
            if(!ConfigFlagUtil.isSignedIn() || !ConfigFlagUtil.isSubscribed()){

                mRootView?.findViewById<View>(R.id.no_click_toolbar)?.layoutParams?.height = UIUtil.dpToPx(baseActivity, 85f).toInt()
            }

            val appBarLayout = mRootView?.findViewById<AppBarLayout>(R.id.app_toolbar_layout)
            // The header fades as the app bar collapses; see updateHeaderAlpha.
            appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset -> updateHeaderAlpha(this, appBar, offset) })
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Bolds the selected tab and sets the others to regular, for each of the pager's
                // current child views.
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

        // These views are rebound on every call, including when the retained root is reused.
        bottomSheet = mRootView?.findViewById(R.id.bottom_sheet)
        bottomSheetCoordinator = mRootView?.findViewById(R.id.bottom_sheet_rec)
        recommendationsRecyclerView = mRootView?.findViewById(R.id.recommendationsRecyclerView)

        val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        expandTrigger = mRootView?.findViewById(R.id.expand_trigger)
        bottomSheetImage = mRootView?.findViewById(R.id.iv_bottom_sheet)
        val windowHeight = Resources.getSystem().displayMetrics.heightPixels
        if (baseActivity.isTablet || baseActivity.isBigTablet) {
            val orientation = resources.configuration.orientation
        }

        val targetHeight = getBottomSheetTargetHeightInPx()
        // The height is applied after the sheet has been attached and laid out.
        bottomSheet?.post { setBottomSheetHeight(this, targetHeight) }

        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // 3 and 4 are BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED:
                    // expanded shows a down triangle, collapsed an up triangle.
                    3 -> {
                        bottomSheetImage?.setImageResource(R.drawable.ic_triangle_down)
                    }
                    4 -> {
                        bottomSheetImage?.setImageResource(R.drawable.ic_triangle_up)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        }
        sheetBehavior.addBottomSheetCallback(callback)
        // Peek height copies the trigger's height once measured, so the collapsed sheet shows just
        // the trigger.
        expandTrigger?.post(Runnable { syncExpandTriggerHeight(sheetBehavior, this) } )
        expandTrigger?.setOnClickListener { toggleBottomSheetState(sheetBehavior, it) }
        sheetBehavior.isHideable = false

        return mRootView
    }

    /**
     * Unregisters from the bus; onStop does the same, and onStart and onResume register again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        GlobalBus.getBus().unregister(this)
    }
    /**
     * Stores the MDL error; a null response removes the course id from the application's MDL tray
     * store.
     */
    fun onGetMdlCourse(mdlCourseResponse: MdlCourseResponse?, mdlCourseError: MdlCourseResponse.Error?, courseId: String) {
        mMdlCourseError = mdlCourseError
        if(mdlCourseResponse == null){
                DraraTecPlusApplication.getInstance().removeCourseFromMdlTraysStore(courseId)
        }
    }

    /**
     * Reverses what onResume changed in MainActivity: sibling views get accessibility back, the
     * toolbar gets its normal background unless the nav destination is a browse screen, the
     * category text turns white, the share icon stays hidden, and landscape tablets put content
     * back below the toolbar.
     */
    override fun onPause() {
        super.onPause()
        (baseActivity as MainActivity).mAccountIcon?.visibility = View.VISIBLE
        view?.parent?.let { parent ->
            if (parent is ViewGroup) {
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
                // Runs only while category text is shown; a failed nav lookup falls back to the
                // normal background.
                if ((baseActivity as MainActivity).mCategoriesText.text.toString() != "") {
                    try {
                        val navController = (baseActivity as MainActivity).navController
                        // Browse fragments keep their own toolbar background
                        if (!navController.currentDestination?.label.toString().equals("SubjectFragment")
                                && !navController.currentDestination?.label.toString().equals("FormatsFragment")
                                && !navController.currentDestination?.label.toString().equals("CollectionsFragment")
                                && !navController.currentDestination?.label.toString().equals("CollectionsChildFragment")
                                && !navController.currentDestination?.label.toString().equals("SubjectChildFragment")
                                && !navController.currentDestination?.label.toString().equals("SubjectSubChildFragment")
                                && !navController.currentDestination?.label.toString().equals("CollectionsSubChildFragment")) {
                            (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                                baseActivity.getResources().getColor(R.color.colorBackground, null)
                            )
                        }

                    } catch (e: Exception) {
                        (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                            baseActivity.getResources().getColor(R.color.colorBackground, null)
                        )
                    }
                    (baseActivity as MainActivity).mCategoriesText.setTextColor(
                        baseActivity.getResources().getColor(R.color.white, null)
                    )
                }
                (baseActivity as MainActivity).mShareIcon.visibility = View.GONE
                // Category text is also white when the main pager is on item 1, 2 or 3.
                if((baseActivity as MainActivity).mViewPager.currentItem==2) (baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null))
                else if((baseActivity as MainActivity).mViewPager.currentItem==3) (baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null
                    )
                )

                if((baseActivity as MainActivity).mViewPager.currentItem==1)(baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null))
                if((resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) && baseActivity.isTablet){
                    ((baseActivity as MainActivity).mMainContent.layoutParams as RelativeLayout.LayoutParams).apply {
                        addRule(RelativeLayout.BELOW, R.id.toolbar)
                    }
                    (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                        baseActivity.getResources().getColor(
                            R.color.colorBackground, null))
                }
            }
        }
    }

    /**
     * Hides sibling views from accessibility so only this page is read, announces the pane,
     * registers for bus events, shows the course header, asks the player to restore, listens for
     * downloads when a user id exists, makes the toolbar transparent for logged-in tablet users
     * when flag() is 1, logs the screen and refreshes PDF icons not yet LOCAL. All of this past
     * the loop needs the view's parent to be a ViewGroup.
     */
    override fun onResume() {
        super.onResume()


        val mainView = requireView()
        val parentLay = mainView.parent

        //code for talkback compatibility
        if (parentLay is ViewGroup) {
            for (i in 0 until parentLay.childCount) {
                val childAt: View = parentLay.getChildAt(i)
                // NO_HIDE_DESCENDANTS hides whole sibling subtrees; onPause resets them to AUTO.
                childAt.importantForAccessibility = if (childAt === mainView) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            tabsStrip?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            viewPager?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ViewCompat.setAccessibilityPaneTitle(mainView, "Course Page")
            mainView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
            // Tabs and pager are restored on the next frame, after the window-state announcement.
            mainView.post(Runnable { restoreAccessibility(this) })

            if (!GlobalBus.getBus().isRegistered(this)) {
                GlobalBus.getBus().register(this)
            }

            if (isAdded() && context!= null){
                (baseActivity as? MainActivity)?.showCourseDetailsHeader()
            }
            // RestorePlayer is posted each time the page resumes.
            GlobalBus.getBus().post(BusEvents.RestorePlayer())
            // Download updates are registered only for a known user.
            if(DraraTecPlusApplication.getInstance().getUserID()!=null) baseActivity.registerDownloadListener()

            (baseActivity as MainActivity).mShareIcon.visibility = View.GONE
            if(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn && baseActivity.isTablet && ConfigFlagUtil.flag()==1) {
                // Transparent toolbar drawn over the content
                (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                    baseActivity.getResources().getColor(
                        R.color.transparent, null
                    )
                )
                (baseActivity as MainActivity).mCategoriesText.setTextColor(baseActivity.getResources().getColor(R.color.transparent, null))
                (baseActivity as MainActivity).mMainContent.layoutParams = ((baseActivity as MainActivity).mMainContent.layoutParams as RelativeLayout.LayoutParams).apply {
                   // Removing BELOW lets content sit under the transparent toolbar; onPause adds
                   // it back on landscape tablets.
                   this.removeRule(RelativeLayout.BELOW)
                }
            }

            // The screen view is tracked only once pSKU is known.
            pSKU?.run {
                val pageViewMap = HashMap<String, Any>()
                pageViewMap.put("courseID", this)
                OmnitureTracking.getInstance().trackScreen(
                    OmnitureScreens.COURSE_SCREEN, pageViewMap
                )
            }
            // LOCAL files no longer change, so only remote or in-progress PDFs are refreshed.
            if(mGuideBookStatus!= CIRCULAR_PROGRESS.LOCAL) {
                updatePDFIcon("guidebook_")
            }
            if(mTranscriptSTatus!= CIRCULAR_PROGRESS.LOCAL){
                updatePDFIcon("transcript_")
            }
        }

    }

    override fun onStart() {
        super.onStart()
        isAlive = true
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }

    }

    /**
     * Stops the pager pages unless the activity is finishing, ignoring any exception, then
     * unregisters from the bus.
     */
    override fun onStop() {
        try {
            if (!baseActivity.isFinishing) {
                for (i in 0 until (mCourseLectureFragmentAdapter?.getCount() ?: 0)) {
                    mCourseLectureFragmentAdapter?.getItem(i)?.onStop()
                }
            }
        } catch(e:Exception){}
        // From here on, setLectureItemCount ignores events. onStart sets the flag back to
        // true.
        isAlive=false
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this)
        }
        super.onStop()
    }
    /**
     * Focuses the page root 500 ms later for accessibility, then caches the lecture list adapter
     * from page 0 and requests recommendations. If page 0 is not a LectureListFragment or anything
     * throws, the page is left.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(Runnable { focusCourseRoot(view) }, 500)
        try {
            mAdapter = (mCourseLectureFragmentAdapter?.getItem(0) as LectureListFragment).mRecyclerAdapter

            fetchRecommendations()
        }catch (e:Exception){
            baseActivity.onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * Relabels tab 0 with the count and tab 1 as "OVERVIEW". The noun comes from the last
     * lecture's content_classification: "lecture" with a count of 24 gives "Lectures (24)",
     * "lesson" gives "Lessons", anything else "Episodes"; no loaded course gives "Episodes", and a
     * course with null lectures leaves tab 0 as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLectureItemCount(mLectureData: BusEvents.LectureCountEvent) {
        if(isAlive) {
            if(courseDetailsResponse != null){
                courseDetailsResponse?.lectures?.get((courseDetailsResponse?.lectures?.size ?: 0) - 1)?.run {
                    if (this.content_classification?.equals("lecture") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Lectures (${mLectureData.lectureCount})"
                    } else if (this.content_classification?.equals("episode") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
                    } else if (this.content_classification?.equals("lesson") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Lessons (${mLectureData.lectureCount})"
                    } else {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
                    }
                }
            } else{
                (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
            }

            (tabsStrip!!.getTabAt(1) as TextView).text = "OVERVIEW"
        }

    }

    /**
     * Sticky subscriber for the selected lecture. Stores the index in the shared
     * selectedLectureIndex and, when the application's current course name contains the shown
     * title, relabels the play button: resume or play wording by progress, "Watch Trailer" when
     * nothing has progress and a trailer exists. It then posts PushResumeLecture with the button
     * tag, stores the tag as resume text and starts a pending trailer.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setPlayButtonState(selectedLecture: BusEvents.SetSelectedLecture) {
        val lastSticky = GlobalBus.getBus().getStickyEvent(BusEvents.SetSelectedLecture::class.java)
        selectedLectureIndex = selectedLecture.selectedIndex
        // Both names are trimmed of spaces and control characters, and containment rather than
        // equality is tested.
        if (DraraTecPlusApplication.getInstance().currentCourse.name!!.trim { it <= ' ' }.contains(courseTitle!!.text.toString().trim { it <= ' ' })) {
            // Labels only lectures with a video or audio file or a ZV/ZA SKU; with progress,
            // tablets pass "Resume …" prefixes and phones just the noun to Strings.setLabel.
            if (selectedLecture.lecture.lecture_video_filename != null && selectedLecture.lecture.lecture_video_filename!!.length > 0 || selectedLecture.lecture.lecture_soundtrack_filename != null && selectedLecture.lecture.lecture_soundtrack_filename!!.length > 0 || selectedLecture.lecture.lecture_sku!!.startsWith("ZV") || selectedLecture.lecture.lecture_sku!!.startsWith("ZA")) {
                if (selectedLecture.lecture.progress > 0) {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                            Strings.setLabel("Resume Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                            Strings.setLabel("Resume Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    // The tag, not the text, is what PushResumeLecture and the stored resume text
                    // carry.
                    playButton!!.tag = "Resume " + playButton!!.text
                    if (baseActivity.isTablet || baseActivity.isBigTablet)
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resume_selected_circle, 0, 0, 0)
                    else
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resume_circle, 0, 0, 0)
                } else {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                            Strings.setLabel("Play Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                            Strings.setLabel("Play Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                            Strings.setLabel("Play Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Play Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    playButton!!.tag = "Play " + playButton!!.text
                    if (baseActivity.isTablet || baseActivity.isBigTablet)
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                    else
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                }
            }
            if (playButton != null) {
                // Replaces the earlier listener; taps go through handlePlayButtonClick.
                playButton!!.setOnClickListener(View.OnClickListener { handlePlayButtonClick(this, selectedLecture, it) })
            }
            // Index posted whenever the trailer is shown; it is always 0.
            val lecture_index: Int? = 0
            // This branch covers every case except index 0 while the button already shows "Watch
            // Trailer".
            if (!(selectedLecture.selectedIndex == 0 && playButton!!.text.toString().contains("Watch Trailer"))) {
                if (selectedLecture.lecture != null && selectedLecture.lecture.progress <= 0) {
                    var is_watch_trailer = true
                    // Any lecture with a download whose lectureProgress is positive, or with
                    // positive progress, means the course was started, so no trailer is offered.
                    for (lecture in selectedLecture.lecture.course!!.lectures!!) {
                        val downloadId = FileUtils.getLectureName(lecture)
                        val download = DownloadManagerService.getInstance().getDownloadById(downloadId)
                        if (download != null && download.lectureProgress.toInt() > 0 || lecture.progress > 0) {
                            is_watch_trailer = false
                            break
                        }
                    }
                    // The trailer needs a non-empty courseVideoFilename.
                    if (is_watch_trailer && (selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length > 0)) {
                        playButton!!.text = "Watch Trailer"
                        playButton!!.tag = "Watch Trailer"
                        if (baseActivity.isTablet || baseActivity.isBigTablet)
                            playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                        else
                            playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                    } else {
                        // Without a trailer, the selected lecture gets a play label. Index 0 gets
                        // a literal "1" label rather than prefix plus index.
                        if (is_watch_trailer) {
                            val downloadId = FileUtils.getLectureName(selectedLecture.lecture)
                            val download = DownloadManagerService.getInstance().getDownloadById(downloadId)
                            // Here no lecture has progress, so the label is set directly from the
                            // selected lecture's classification instead of through
                            // Strings.setLabel.
                            if (download == null) {
                                if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Lecture ", selectedLecture.selectedIndex.toString()) else "Lecture 1"
                                } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Episode ", selectedLecture.selectedIndex.toString()) else "Episode 1"
                                } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Lesson ", selectedLecture.selectedIndex.toString()) else "Lesson 1"
                                } else {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Episode ", selectedLecture.selectedIndex.toString()) else "Episode 1"
                                }
                                playButton!!.tag = "Play " + playButton!!.text
                            } else if (download.lectureProgress.toInt() <= 0) {
                                if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Lecture ", selectedLecture.selectedIndex.toString()) else "Lecture 1"
                                } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Episode ", selectedLecture.selectedIndex.toString()) else "Episode 1"
                                } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Lesson ", selectedLecture.selectedIndex.toString()) else "Lesson 1"
                                } else {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.concat("Episode ", selectedLecture.selectedIndex.toString()) else "Episode 1"
                                }

                                playButton!!.tag = "Play " + playButton!!.text
                            }

                            if (baseActivity.isTablet || baseActivity.isBigTablet)
                                playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                            else
                                playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                        }
                    }
                } else if (selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length > 0 && !selectedLecture.lecture.lectureNumber!!.contains("0") || !(selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length != 0) && !selectedLecture.lecture.lectureNumber!!.contains("0")) {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                            Strings.setLabel("Resume Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                            Strings.setLabel("Resume Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification!!.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification!!.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    playButton!!.tag = "Resume " + playButton!!.text
                }
                // The trailer pushes index 0; anything else pushes the selected index.
                if (playButton!!.text.toString().contains("Watch Trailer")) {
                    GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), lecture_index!!))
                } else {
                    GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), selectedLecture.selectedIndex))
                }
                DraraTecPlusApplication.getInstance().storeWatchListCourseResumeText(selectedLecture.lecture.course!!.courseSku, playButton!!.tag.toString())
            } else {
                // Index 0 with the trailer label: the tag equals the text.
                playButton!!.tag = playButton!!.text.toString()
                GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), lecture_index!!))
                DraraTecPlusApplication.getInstance().storeWatchListCourseResumeText(selectedLecture.lecture.course!!.courseSku, playButton!!.tag.toString())
                // A pending trailer request starts playback right away
                if (DraraTecPlusApplication.getInstance().isTrailer) {
                    DraraTecPlusApplication.getInstance().isTrailer = false
                    // Same Wi-Fi-only rule as the other play paths; this dialog's OK only
                    // dismisses it.
                    if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                        if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                            val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                            intent.putExtra("lecturenumber", 0)
                            startActivity(intent)
                        } else {
                            val info = SimpleErrorDialogInfo()
                            info.setMessage(baseActivity.getString(R.string.streaming_requires_wifi_text))
                            info.setIsTwoButtonDialog(true)
                            info.setOkText("Close")
                            info.setCancelId(0)
                            info.setCancelText("Change Setting")
                            info.setTitle(baseActivity.getString(R.string.streaming_requires_wifi))
                            val fragment = SimpleErrorDialogFragment.newInstance(info)
                            fragment.isCancelable = false
                            fragment.setOkButtonListener(object : ISimpleErrorDialog {
                                override fun onDialogOkClick(requestCode: Int) {
                                    fragment.dismiss()
                                }
                                override fun onDialogCancelClick(requestCode: Int) {}
                            })
                            baseActivity.showCustomFragmentDialog(fragment)
                        }
                    } else {
                        val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        intent.putExtra("lecturenumber", 0)
                        startActivity(intent)
                    }
                }
            }
            playButton!!.requestLayout()
        }
    }

    //region event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPlayLecture(playLecture: BusEvents.SetPlayLecture) {
        if (!baseActivity.isTablet && !baseActivity.isBigTablet) {
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
        } else {
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
        }
        // Labels from the last lecture's classification, case-insensitively; phones pass the bare
        // noun, tablets a "Play" prefix. A course with null lectures leaves the label unchanged,
        // and no course gives "Episode".
        if (!baseActivity.isBigTablet && !baseActivity.isTablet) {
            if (courseDetailsResponse != null) {
                if (courseDetailsResponse?.lectures != null) {
                    val sizeCheck = courseDetailsResponse?.lectures
                    if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lecture", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Lecture ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("episode", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Episode ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lesson", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Lesson ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else {
                        Strings.setLabel(
                            "Episode ", playLecture.lectureIndex,
                            playButton!!
                        )
                    }
                }
            } else {
                Strings.setLabel("Episode ", playLecture.lectureIndex, playButton!!)
            }
        } else {
            if (courseDetailsResponse != null) {
                if (courseDetailsResponse?.lectures != null) {
                    val sizeCheck = courseDetailsResponse?.lectures
                    if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lecture", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Play Lecture ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("episode", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Play Episode ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lesson", ignoreCase = true) == true
                    ) {
                        Strings.setLabel(
                            "Play Lesson ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else {
                        Strings.setLabel(
                            "Play Episode ",
                            playLecture.lectureIndex, playButton!!
                        )
                    }
                }
            } else {
                Strings.setLabel("Play Episode ", playLecture.lectureIndex, playButton!!)
            }
        }
        // The tag mirrors the label as "Play …", and taps go through onPlayLectureClick with this
        // event.
        playButton.setTag("Play " + playButton.text)
        playButton.requestLayout()
        playButton.setOnClickListener(View.OnClickListener { onPlayLectureClick(playLecture, it) })
    }

    /**
     * Show the stored course details while the device is offline
     *
     * @param updateOfflinePage the sticky update event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateOfflinePage(updateOfflinePage: BusEvents.UpdateOfflinePage?) {
        // Offline with stored JSON and SKU, the course is parsed again and rendered through
        // onCourseDetailsResponse; the sticky event is then removed so it is handled once.
        val event =
            GlobalBus.getBus().getStickyEvent(BusEvents.UpdateOfflinePage::class.java)
        if (!NetworkStateUtil.isNetworkOnline() && courseJSON != null && productSKU != null) {
            val builder = GsonBuilder()
            builder.excludeFieldsWithoutExposeAnnotation()
            val gson = builder.create()
            val course = gson
                .fromJson(courseJSON!!, Course::class.java)
            courseDetailsResponse = course
            onCourseDetailsResponse(
                course
            )
        }
        if (event != null) {
            GlobalBus.getBus().removeStickyEvent(event)
        }
    }

    /**
     * Update the PDF icon
     *
     * @param prefix guidebook or transcript file prefix
     */
    fun updatePDFIcon(prefix: String) {
        if (courseDetailsResponse != null) {
            // "guidebook_" is matched case-insensitively and any other prefix is treated as the
            // transcript; nothing happens without a loaded course.
            if ((prefix.equals(
                    "guidebook_", ignoreCase = true
                ))
            ) {
                // Starts as REMOTE. Status 8 sets LOCAL and enables the entry; statuses 0, 1 and 2
                // set IN_PROGRESS with a determinate bar at totalProgress and a disabled entry; no
                // record enables the entry; any other status leaves REMOTE with the views as they
                // were.
                mGuideBookStatus =
                    CIRCULAR_PROGRESS.REMOTE
                val download =
                    DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.courseID,
                                "guidebook_"
                            )
                        )
                if (download != null) {
                    if (download.status != null) {
                        if (download.status == 8) {
                            mGuideBookStatus =
                                CIRCULAR_PROGRESS.LOCAL
                            courseGuidebookLink!!.alpha = 1f
                            courseGuidebookLink!!.isEnabled = true
                            courseGuidebookLayout!!.isEnabled = true
                            pdfProgressBar.visibility = View.GONE
                            pdfProgressBar.progress = 0
                            guidebookIcon!!.visibility = View.VISIBLE
                        } else if (download.status == 2 || download.status == 0 || download.status == 1) {
                            mGuideBookStatus =
                                CIRCULAR_PROGRESS.IN_PROGRESS
                            courseGuidebookLink!!.alpha = .4f
                            courseGuidebookLink!!.isEnabled = false
                            courseGuidebookLayout!!.isEnabled = false
                            pdfProgressBar.visibility = View.VISIBLE
                            pdfProgressBar.isIndeterminate = false
                            pdfProgressBar.progress = download.totalProgress!!
                            guidebookIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    courseGuidebookLink!!.alpha = 1f
                    courseGuidebookLink!!.isEnabled = true
                    courseGuidebookLayout!!.isEnabled = true
                    pdfProgressBar.visibility = View.GONE
                    pdfProgressBar.progress = 0
                    guidebookIcon!!.visibility = View.VISIBLE
                }
            } else {
                mTranscriptSTatus =
                    CIRCULAR_PROGRESS.REMOTE
                val download =
                    DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.courseID,
                                "transcript_"
                            )
                        )
                if (download != null) {
                    if (download.status != null) {
                        if (download.status == 8) {
                            mTranscriptSTatus =
                                CIRCULAR_PROGRESS.LOCAL
                            transcriptLink!!.alpha = 1f
                            transcriptLink!!.isEnabled = true
                            transcriptLayout!!.isEnabled = true
                            transcriptProgressBar!!.visibility = View.GONE
                            transcriptProgressBar!!.progress = 0
                            transcriptIcon!!.visibility = View.VISIBLE
                        } else if (download.status == 2 || download.status == 0 || download.status == 1) {
                            mTranscriptSTatus =
                                CIRCULAR_PROGRESS.IN_PROGRESS
                            transcriptLink!!.alpha = .4f
                            transcriptLink!!.isEnabled = false
                            transcriptLayout!!.isEnabled = false
                            transcriptProgressBar!!.visibility = View.VISIBLE
                            transcriptProgressBar!!.isIndeterminate = false
                            transcriptProgressBar!!.progress = download.totalProgress!!
                            transcriptIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    transcriptLink!!.alpha = 1f
                    transcriptLink!!.isEnabled = true
                    transcriptLayout!!.isEnabled = true
                    transcriptProgressBar!!.visibility = View.GONE
                    transcriptProgressBar!!.progress = 0
                    transcriptIcon!!.visibility = View.VISIBLE
                }
                // Only the transcript path then applies the offline rules, which may disable both
                // entries again.
                enableOrDisableDownloadPDFButton()
            }
        }
    }

    /**
     * Applies a recommendation response: the widget id defaults to "-1", a blank or absent title
     * keeps the old one, null products are dropped, then the sheet is rebuilt.
     */
    fun updateRecommendations(response: RecommendationResponse) {
        Log.d("COURSE_REC", "Rec courses: ${response.courses.size}")
        recWidgetId = response.widgetId ?: "-1"
        recTrayTitle = response.widgetTitle?.trim().let {
            if (it.isNullOrEmpty()) recTrayTitle else it
        }
        recommendationList =
            response.courses.filterNotNull().toMutableList()

        setBottomSheet()
    }

    /**
     * Set the watchlist button
     *
     * @param watchlistStatus update ui
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchlistStatus(watchlistStatus: BusEvents.SetWatchlistStatus) {
        // Sticky: reads the cached watchlist again and removes the sticky event so it is applied
        // once.
        val event =
            GlobalBus.getBus().getStickyEvent(BusEvents.SetWatchlistStatus::class.java)
        setWatchlistStatus()
        if (event != null) {
            GlobalBus.getBus().removeStickyEvent(event)
        }
    }
    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloadEvent(updateDownloadEvents: BusEvents.UpdateDownloadEvents) {
        // Bus wrapper; the work is done in the private overload.
        updateDownloadEvent(updateDownloadEvents.intent)
    }

    /**
     * Fetches a PDF's size off the main thread and queues its download. Before running it stores a
     * trimmed copy of the current course as JSON; afterwards it checks free space and, if
     * DownloadManagerService returns a request, marks the PDF to open when done and shows an
     * indeterminate bar.
     */
    inner class FileSizeTask(
        var courseId: String,
        private var courseName: String,
        private var pdfPath: String,
        private var prefix: String
    ) :
        AsyncIO<String?, Long?>() {
        override fun onPreExecute() {
            val builder = GsonBuilder()
            builder.excludeFieldsWithoutExposeAnnotation()
            val gson = builder.create()

            // The application's current course must be non-null; its fields are read directly.
            val currentCourse = DraraTecPlusApplication.getInstance().getCurrentCourse()

            // Copy of the current course, stored as JSON after a delay
            val course = Course()
            course.courseID = currentCourse.courseID
            course.courseVideoFilename = currentCourse.courseVideoFilename
            course.courseImageFilename = currentCourse.courseImageFilename
            course.name = currentCourse.name
            course.courseProfessorHasMultiple = currentCourse.courseProfessorHasMultiple
            course.courseProfessorName = currentCourse.courseProfessorName
            course.courseProfessorQualification = currentCourse.courseProfessorQualification
            course.description = currentCourse.description
            course.courseGuidebookPath = currentCourse.courseGuidebookPath
            course.productMagentoID = currentCourse.productMagentoID
            course.courseMagentoID = currentCourse.courseMagentoID
            course.lectures = currentCourse.lectures

            // The copy is stored 5000 ms later on the main thread, keyed by courseID as text.
            Handler(Looper.getMainLooper()).postDelayed({
                val savedCourse = gson.toJson(course)
                DraraTecPlusApplication.getInstance()
                    .storeCourse(java.lang.String.valueOf(course.courseID), savedCourse)
            }, 5000L)
            super.onPreExecute()
        }

        override fun doInBackground(vararg url: String?): Long? {
            try {
                // contentLength is -1 when the server sends no length, and any exception returns
                // 0; both count as 0 KB in checkAvailableLectureMemory.
                return URL(url[0]).openConnection().contentLength.toLong()
            } catch (ignored: Exception) {
                return 0L
            }
        }

        override fun onPostExecute(size: Long?) {
            // When space is short, the icon is refreshed to its current state and nothing is
            // queued.
            if (!checkAvailableLectureMemory(size)) {
                updatePDFIcon(prefix)
                return
            }
            //preparing download request for download manager
            val downloadManagerService: DownloadManagerService = DownloadManagerService.getInstance()
            val request = downloadManagerService.downloadPDF(
                courseId, courseName, pdfPath,
                prefix, size!!
            )
            // A null request means nothing was queued, and the icon is left as it was.
            if (request != null) {
                if (prefix === "guidebook_") {
                    mShowGuideBookOnDownload = true
                    guidebookIcon!!.visibility = View.GONE
                    pdfProgressBar!!.visibility = View.VISIBLE
                    pdfProgressBar!!.isIndeterminate = true
                } else if (prefix === "transcript_") {
                    mShowTranscriptOnDownload = true
                    transcriptIcon!!.visibility = View.GONE
                    transcriptProgressBar!!.visibility = View.VISIBLE
                    transcriptProgressBar!!.isIndeterminate = true
                }
            }
            super.onPostExecute(size)
        }
    }

//   Click listener of guidebook icon.

    inner class GuideBookClickListener(var courseId: String, var courseName: String, var pdfPath: String) :
        View.OnClickListener {
        /**
         * The view id selects the PDF: the transcript id gives the transcript prefix, the
         * guidebook id the guidebook prefix, any other id does nothing.
         */
        override fun onClick(view: View) {
            val guideBookPrefix = if (view.getId() == R.id.course_guidebook) GUIDE_BOOK_PREFIX else null
            val prefix = if (view.getId() == R.id.transcript) TRANSCRIPT_PREFIX else guideBookPrefix
            if (prefix != null) {
                val trackingMap = hashMapOf<String, Any>("SDK" to "supplied")
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.GUIDEBOOK_REQUESTED_EVENT, trackingMap)
                // Starts from the cached status; with a loaded course, having no download record
                // forces REMOTE so the file is fetched again.
                var videoStatus: CIRCULAR_PROGRESS? = if (prefix === GUIDE_BOOK_PREFIX) {
                    mGuideBookStatus
                } else {
                    mTranscriptSTatus
                }

                if (courseDetailsResponse != null) {
                    val lObj = DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.courseID,
                                prefix
                            )
                        )
                    // Checking condition if task is not already added in download queue
                    if (lObj == null) {
                        videoStatus = CIRCULAR_PROGRESS.REMOTE
                    }
                }
                if (videoStatus === CIRCULAR_PROGRESS.LOCAL) {
                    //The file is on the device, show it
                    showGuideBook(prefix)
                    return
                }
                // External storage preferred but no secondary volume: offer to switch to device
                // storage; the switch saves both settings and then starts the download.
                if (AppSettingsPreferences.getInstance(getBaseActivity())
                        .useExternalStorage() && !externalMemoryAvailable()
                ) {
                    val modalDialog: Dialog = Dialog(getBaseActivity())
                    modalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    modalDialog.setCancelable(true)
                    modalDialog.setContentView(R.layout.custom_switch_local_download_layout)
                    val message =
                        modalDialog.findViewById(R.id.message) as TextView
                    val tString =
                        getBaseActivity().getResources().getString(R.string.store_on_device)
                    message.setText(Html.fromHtml(tString, Html.FROM_HTML_MODE_LEGACY))
                    val switchStorage =
                        modalDialog.findViewById(R.id.message_link_btn) as FontFaceButton
                    // Switch to device storage, then start the download
                    switchStorage.setOnClickListener {
                        modalDialog.dismiss()
                        AppSettingsPreferences.getInstance(getBaseActivity())
                            .setUseExternalStorage(false)
                        AppSettingsPreferences.getInstance(getBaseActivity()).save()
                        DraraTecPlusApplication.getInstance().getAppStateInfo()
                            .setUseSDCardStorage(false)
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        FileSizeTask(courseId, courseName, pdfPath, prefix).execute(pdfPath)
                    }

                    modalDialog.show()
                } else {
                    FileSizeTask(courseId, courseName, pdfPath, prefix).execute(pdfPath)
                }
            }
        }
    }

    companion object {
        /**
         * Alpha values for enabled and dimmed PDF entries.
         */
        private const val FULL_ALPHA: Float = 1.0f
        private const val SEMI_ALPHA: Float = 0.4f
        /**
         * Download id prefixes that GuideBookClickListener and updateDownloadEvent compare
         * against.
         */
        private const val TRANSCRIPT_PREFIX = "transcript_"
        private const val GUIDE_BOOK_PREFIX = "guidebook_"

        //region property
        var isSuccessful: Boolean = false

        /**
         * Index from the last SetSelectedLecture event, written by setPlayButtonState and shared
         * by all instances.
         */
        var selectedLectureIndex: Int = 0

        //endregion
        //region fragment factory
        @JvmStatic
        fun newInstance(
            productSKU: String?,
            widgetFunc: String?
        ): CourseFragment {
            // Online entry point; onCreateView normalizes the SKU and, when online, requests
            // details.
            val args = Bundle()
            args.putString("productSKU", productSKU)
            args.putString("widgetFunc", widgetFunc)
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newOfflineInstance(
            courseDetailsResponse: String?,
            productSKU: String?
        ): CourseFragment {
            // Offline entry point: carries the course as JSON and sets widgetFunc to "download".
            val args = Bundle()
            args.putString("courseJSON", courseDetailsResponse)
            args.putString("productSKU", productSKU)
            args.putString("widgetFunc", "download")
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(
            productSKU: String?
        ): CourseFragment {
            // Same as the two-argument form but with no widgetFunc.
            val args = Bundle()
            args.putString("productSKU", productSKU)
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }
        //endregion

        private fun focusCourseRoot(view: View) {
            // Makes the root focusable, focuses it and sends a focus accessibility event.
            val root = view.findViewById<LinearLayout?>(R.id.course_page_root)
            if (root != null) {
                root.isFocusableInTouchMode = true
                root.requestFocus()
                root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        /**
         * Both restore helpers set the tabs and pager back to AUTO after they were hidden during
         * setup or onResume.
         */
        private fun restoreAccessibilityOnCreate(fragment: CourseFragment) {
            fragment.tabsStrip?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            fragment.viewPager?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }

        private fun restoreAccessibility(fragment: CourseFragment) {
            fragment.tabsStrip?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            fragment.viewPager?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }

        private fun updateHeaderAlpha(fragment: CourseFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Fraction of the collapse: offset -150 with a range of 300 gives 0.5, so logo, title
            // and description are at half opacity; fully collapsed gives 0.
            val percentage = kotlin.math.abs(verticalOffset.toDouble()).toFloat() / appBarLayout.totalScrollRange
            fragment.partnerLogo?.alpha = 1f - percentage
            fragment.courseTitle?.alpha = 1f - percentage
            fragment.courseDescription?.alpha = 1f - percentage
        }

        private fun syncExpandTriggerHeight(behavior: BottomSheetBehavior<*>, fragment: CourseFragment) {
            // expandTrigger must be bound; this runs from a post made after onCreateView sets it.
            behavior.peekHeight = fragment.expandTrigger!!.height
        }

        private fun setBottomSheetHeight(fragment: CourseFragment, heightPx: Int) {
            fragment.bottomSheet?.layoutParams?.height = heightPx
            fragment.bottomSheet?.requestLayout()
        }

        private fun toggleBottomSheetState(behavior: BottomSheetBehavior<*>, view: View) {
            behavior.run {
                // Expanded goes to 4 (STATE_COLLAPSED); any other state, including dragging or
                // settling, goes to 3 (STATE_EXPANDED).
                if (state == BottomSheetBehavior.STATE_EXPANDED) setState(4) else setState(3)
            }
        }

        private fun startFirstLecture(fragment: CourseFragment) {
            // Returns silently if the fragment is detached by the time the delayed call runs.
            val activity = fragment.activity ?: return
            val avPlayerIntent = AVPlayerActivity.newInstance(activity, fragment.mAdapter)
            avPlayerIntent.putExtra("lecturenumber", 1)
            activity.startActivity(avPlayerIntent)
        }

        /**
         * Play action after a lecture is selected: posts ExitPIP, then 2000 ms later runs
         * SelectLectureRunnable with the fragment, the event and 0.
         */
        private fun handlePlayButtonClick(fragment: CourseFragment, selectedLecture: BusEvents.SetSelectedLecture, view: View) {
            val bus = GlobalBus.getBus()
            bus.post(BusEvents.ExitPIP())

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                SelectLectureRunnable(fragment, selectedLecture, 0),
                2000
            )
        }
    }
}
