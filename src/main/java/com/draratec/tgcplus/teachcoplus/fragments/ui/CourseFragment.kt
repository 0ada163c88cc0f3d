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

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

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

import java.nio.charset.StandardCharsets

import draratec.com.framework.business.home.RecommendationBusiness
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.database.Download
import draratec.com.framework.models.response.MdlCourseResponse
import draratec.com.framework.utils.FileUtils
import unnamed.CombineFlows
import unnamed.RequestPriority

class CourseFragment : BaseFragment() {

    private var viewPager: NoSwipeViewPager? = null

    private var isAlive: Boolean = true

    private var mFirstLoad: Boolean? = null

    private var sku: String? = null

    private var courseJSON: String? = null

    var bottomSheet: LinearLayout? = null

    var mAdapter: LecturesListAdapter? = null

    private var actionsPanel: LinearLayout? = null

    private var actionsPanel1: LinearLayout? = null

    private var actionsPanel2: LinearLayout? = null

    private var actionsPanelResources: LinearLayout? = null

    private var transcriptLink: TextView? = null

    private var transcriptIcon: TextView? = null

    private var transcriptLayout: LinearLayout? = null

    private var courseGuidebookLink: TextView? = null

    private var guidebookIcon: TextView? = null

    private var courseGuidebookLayout: LinearLayout? = null

    private var courseName: String? = null

    private var courseDetailsResponse: Course? = null

    private var coursePageRoot: LinearLayout? = null

    private var playLectureSplash: ImageView? = null

    private var playButton: Button? = null

    private var courseTitle: TextView? = null

    private var courseDescription: TextView? = null

    private var overviewText: TextView? = null

    private var partnerLogo: ImageView? = null

    private var pdfProgressBar: android.widget.ProgressBar? = null

    private var transcriptProgressBar: android.widget.ProgressBar? = null

    private var bottomSheetImage: ImageView? = null

    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null

    private var tabsStrip: SmartTabLayoutExt? = null

    private var mRootView: View? = null

    private var retries: Int = 0

    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    private var mGuideBookStatus: CIRCULAR_PROGRESS? = null

    private var mTranscriptSTatus: CIRCULAR_PROGRESS? = null

    private var mShowGuideBookOnDownload: Boolean = false

    private var mShowTranscriptOnDownload: Boolean = false

    private var poster: ImageView? = null

    private var expandTrigger: LinearLayout? = null

    private var watchlistButton: LinearLayout? = null

    private var watchlistIcon: TextView? = null

    private var addToWatchListButton: Button? = null

    private var bottomSheetCoordinator: CoordinatorLayout? = null

    private var recommendationsRecyclerView: RecyclerView? = null

    private var recommendationsAdapter: RecommendationsAdapter? = null

    private var productSKU: String? = null

    private var pSKU: String? = null

    private var courseUri: Uri? = null

    private var widgetFunc: String? = null

    private var mTag: String? = null

    private var mMdlCourseError: MdlCourseResponse.Error? = null

    private var recommendationList: MutableList<Product> = ArrayList()

    private var recTrayTitle: String = "Recommended For You"

    private var recWidgetId: String = "-1"

    private var recWidgetSortOrder: Int = 1

    // Polls every second until the watchlist lookup has succeeded.
    private val checkRunnable = object : Runnable {
        override fun run() {
            if (isSuccessful) {
                setWatchlistStatus()
            } else {
                // repost(delay = 1000ms)
                mainHandler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Returns the tracking key paired with the underscored title. Example: title "Recommended For
     * You", widget id "-1", row 0, sort order 1, position 2, and normalizeSkuOrCourse returning
     * "S" give ("Recommended+For+You_-1_0_1_2_S", "Recommended_For_You").
     */
    private fun buildTrayKey(product: Product, position: Int, rowIndex: Int): Pair<String, String> {
        val underscoredTitle = recTrayTitle.replace(" ", "_")
        val plusTitle = recTrayTitle.replace(" ", "+")
        val normalizedSku = normalizeSkuOrCourse(product)
        return "${plusTitle}_${recWidgetId}_${rowIndex}_${recWidgetSortOrder}_${position}_${normalizedSku}" to underscoredTitle
    }

    /**
     * Returns false and shows a dialog when the lecture won't fit; every size here is in KB.
     * Example: 500,000 KB free, minus the 122,880 KB reserve, is 377,120; a queued download with
     * 102,400 KB written leaves 274,720; a 307,200 KB lecture exceeds that, so the result is
     * false. A null size throws.
     */
    private fun checkAvailableLectureMemory(size: Long?): Boolean {
        val useSdCard = DraraTecPlusApplication.getInstance().appStateInfo.useSDCardStorage &&
                externalMemoryAvailable()
        var msgRes = baseActivity.resources.getString(R.string.em_no_sd_space)
        // The SD card is measured only when the setting is on and a second storage volume exists.
        // If that size is null, internal storage is used and the message switches to match.
        var availableSpace = if (useSdCard) StorageUtils.getAvailableSDMemorySize() else null
        if (availableSpace == null) {
            msgRes = baseActivity.resources.getString(R.string.em_no_internal_space)
            availableSpace = StorageUtils.getAvailableInternalMemorySize()
        }

        // Keep a 120 MB reserve (values are in KB)
        var totalAvailableKb = availableSpace!! - 120 * 1024

        // Subtract what the current downloads have already written.
        val queued = DownloadManagerService.getInstance().managerCurrentDownloads
        for (d in queued) {
            // Integer division truncates, so a download with less than 1 KB written subtracts
            // nothing.
            val kb = d.downloadedBytes / 1024
            totalAvailableKb -= kb
        }

        val needKb = size!! / 1024
        // Strictly greater, so a lecture needing exactly the remaining space is allowed.
        if (needKb > totalAvailableKb) {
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
                // The tab at index 4 is clicked before its pager item is fetched. That item is
                // cast to MoreFragment, so this only works while that position holds one.
                settingsBtn.setOnClickListener {
                    dialog.dismiss()
                    (baseActivity as MainActivity).mTabsList[4].tabView.performClick()
                    val item = (baseActivity as MainActivity).sectionsPagerAdapter.getItem(4)
                    (item as MoreFragment).showAppSettingsFragment()
                }

                dialog.show()
            } else {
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
        // Landscape tablets show a single row, so every position maps to row 0. Otherwise position
        // 7 is row 2 on a tablet (three per row) and row 3 on a phone (two per row), in either
        // orientation.
        if (tablet && orientation == Configuration.ORIENTATION_LANDSCAPE) return 0
        return if (tablet) position / 3 else position / 2
    }

    private fun continueStreaming(position: Int) {
        // Falls back to the application's current course and caches it in this fragment.
        var course = courseDetailsResponse
        if (course == null) {
            course = DraraTecPlusApplication.getInstance().currentCourse
            courseDetailsResponse = course
        }
        val lectures = course!!.lectures
        val lectureId = FileUtils.getLectureName(lectures[position])

        val isDownloaded = DownloadManagerService.getInstance().getDownloadById(lectureId) != null
        // A lecture not found among downloads will stream, so the user confirms first. A
        // downloaded lecture starts the player directly. "lecturenumber" carries the zero-based
        // index into the lecture list.
        if (!isDownloaded) {
            val info = SimpleErrorDialogInfo().apply {
                setTitle(baseActivity.getString(R.string.stream_use_cellular))
                setMessage(baseActivity.getString(R.string.change_settings_message))
                setIsTwoButtonDialog(true)
                setOkText("OK")
                setCancelText("Cancel")
            }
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

    private fun decodeBase64(encoded: String?): String {
        // Null, blank or malformed input all yield "", so callers never receive null.
        if (encoded == null || encoded.trim().isEmpty()) return ""
        return try {
            String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace(); ""
        }
    }

    private fun enableOrDisableDownloadPDFButton() {
        // Nothing is updated until the views exist. Online, both links are always enabled;
        // offline, each is enabled only for its own finished download.
        if (courseGuidebookLink != null) {
            var download: Download? = if (courseDetailsResponse != null) {
                DownloadManagerService.getInstance()
                    .getDownloadById(FileUtils.getDownloadId(courseDetailsResponse!!.courseId, "guidebook_"))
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
            // Reuses the same variable, which stays null without course details, so the transcript
            // is then disabled while offline.
            if (courseDetailsResponse != null) {
                download = DownloadManagerService.getInstance()
                    .getDownloadById(FileUtils.getDownloadId(courseDetailsResponse!!.courseId, "transcript_"))
            }
            if (!NetworkStateUtil.isNetworkOnline() && download?.status != 8) {
                transcriptLink!!.alpha = SEMI_ALPHA
                transcriptLink!!.isEnabled = false
                transcriptLayout!!.isEnabled = false
                // Returning here only skips the enabling lines below.
                return
            }
            transcriptLink!!.alpha = FULL_ALPHA
            transcriptLink!!.isEnabled = true
            transcriptLayout!!.isEnabled = true
        }
    }

    private fun externalMemoryAvailable(): Boolean {
        val externalFilesDirs = baseActivity.getExternalFilesDirs(null)
        // Entries for unavailable volumes come back null. Secondary storage counts only when both
        // the primary and the second entry are present.
        return externalFilesDirs.size > 1 && externalFilesDirs[0] != null && externalFilesDirs[1] != null
    }

    private fun fetchProductLite(magentoID: String) {
        val request = CombineFlows.request(DraratecServiceConstants.DRARATEC_PLUS_WATCHLIST_LC_URL + magentoID)
        request.addUniqueEntry("Accept", "application/json")
        // HIGH priority queues this lookup ahead of normal requests. Results arrive only through
        // the two callbacks.
        request.priority = RequestPriority.HIGH
        val httpRequest = request.build()
        httpRequest.enqueue(ProductLiteSuccessCallback(), ProductLiteErrorCallback())
    }

    private fun fetchRecommendations() {
        val subAccessCode = DraraTecPlusApplication.getInstance().appStateInfo.subAccessCode
        val widgetId = DraraTecPlusApplication.getConfiguration().courseRecommendation.getwidgetId().toString()
        val queryId = DraraTecPlusApplication.getConfiguration().courseRecommendation.queryId
        val endpoint = DraraTecPlusApplication.getConfiguration().courseRecommendation.endpoint
        // The configured query id is stored in Base64 and is sent decoded, or as "" if absent or
        // malformed.
        val decodedQueryId = decodeBase64(queryId)
        val okHttpClient = DraraTecPlusApplication.okHttpClient
        val recCallback = CoursePageRecommendationCallback(this)
        RecommendationBusiness(requireContext(), okHttpClient)
            .requestCoursePageRecommendation(recCallback, subAccessCode, sku, endpoint, widgetId, decodedQueryId)
    }

    private fun getBottomSheetTargetHeightInPx(): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Landscape is 170 dp on any device. Portrait is 370 dp on phones and 270 dp on tablets.
        // Example: at density 2.0 a portrait phone gets 740 px. The system display metrics are
        // used, not this context's resources.
        val heightDp = when {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 170
            !baseActivity.isTablet() && !baseActivity.isBigTablet() -> 370
            else -> 270
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), displayMetrics).toInt()
    }

    private fun getDrawable(resId: Int): Drawable? {
        val drawable = resources.getDrawable(resId, null)
        // Only bitmap drawables can be rescaled. Any other type yields null instead of an unscaled
        // image. The result is 32 dp square.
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

    private fun getPresenterFragment(): CoursePresenterFragment {
        // Throws unless the host is MainActivity with its presenter fragment already set.
        return (baseActivity as MainActivity).coursePresenterFragment!!
    }

    companion object {
        private const val FULL_ALPHA: Float = 1.0f
        private const val SEMI_ALPHA: Float = 0.4f

        /**
         * Shared by every instance, so one successful lookup stops the polling in all of them.
         */
        var isSuccessful: Boolean = false

        private var selectedLectureIndex: Int = 0

        @JvmStatic
        fun newInstance(productSKU: String?): CourseFragment {
            // Passes null as the second argument.
            return newInstance(productSKU, null)
        }
    }
}
