package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.activities.PDFActivity
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.utils.loadRemoteImage
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Course
import com.dorririx.greatcoursesplus.models.Product
import java.io.File
import java.util.ArrayList
import org.greenrobot.eventbus.ThreadMode
import draratec.com.framework.models.database.Download
import draratec.com.framework.models.response.WatchlistItemsResponse
import draratec.com.framework.utils.FileUtils
import unnamed.Subscribe

class CourseFragment : BaseFragment() {
    var bottomSheet: LinearLayout? = null
    private var sku: String? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private lateinit var overviewText: TextView
    private lateinit var watchlistIcon: TextView
    private var poster: ImageView? = null
    private var courseUri: Uri? = null
    private lateinit var partnerLogo: ImageView
    private var mRootView: View? = null
    private var courseDetailsResponse: Course? = null
    private var pSKU: String? = null
    private var recommendationList: List<Product> = ArrayList()

    private var mShowTranscriptOnDownload = false
    private var mShowGuideBookOnDownload = false

    override fun getLayoutResId(): Int = R.layout.fragment_course

    private fun showGuideBook(prefix: String) {
        courseDetailsResponse?.let { c ->
            val mDownload = DownloadManagerService.getInstance().getDownloadById(FileUtils.getDownloadId(c.courseID, prefix))
            mDownload?.let { download ->
                val mFile = File(download.fileUri)

                // The notice appears only when all three hold: the file was saved to the SD card,
                // external memory is unavailable, and the file is missing. In every other case the
                // document is opened.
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

    private fun updateDownloadEvent(intent: Intent?) {
        intent?.let{ data ->
            val array = data.getParcelableArrayListExtra<Download>("DOWNLOAD_ITEM_ARRAY")
            val isPDF = data.getBooleanExtra("DOWNLOAD_UPDATE_PDF", false)
            val isUpdateProgress = data.getBooleanExtra("DOWNLOAD_UPDATE_PROGRESS", false)
            val isComplete = data.getBooleanExtra("DOWNLOAD_COMPLETE", false)
            var prefix: String? = null
            // This requires the intent to carry the download array and a course to be loaded.
            // Otherwise the non-null assertions throw.
            for (d in  array!!) {
                if (d.courseId == courseDetailsResponse!!.courseID!!.toInt()) {
                    // Only the first download for this course is used. Its prefix identifies which
                    // document to refresh.
                    prefix = d.prefix
                    break
                }
            }
            // If no download in the batch belongs to this course, nothing is updated.
            prefix?.let { p ->
                if (isPDF) {
                    updatePDFIcon(p)
                    // The guide book opens automatically only once the PDF download completes, and
                    // only if a show-on-download flag was set.
                    if (isComplete && (mShowGuideBookOnDownload || mShowTranscriptOnDownload)) {
                        showGuideBook(p)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCourseDescription(populateCourseDetails: BusEvents.PopulateCourseDetails) {
        // Events arrive on the main thread. The lock is on the fragment instance.
        synchronized(this) {
            // Course details are populated here only on tablets.
            if (baseActivity.isTablet) {
                (baseActivity as MainActivity).currentCourse = populateCourseDetails.courseDetailsResponse
                courseDetailsResponse = populateCourseDetails.courseDetailsResponse
                Html.fromHtml(courseDetailsResponse?.description, Html.FROM_HTML_MODE_LEGACY)
                if (courseDetailsResponse?.contentPartner != null && courseDetailsResponse?.contentPartner!!.isNotEmpty()) {
                    partnerLogo.visibility = View.VISIBLE
                    placePartnerLogo(courseDetailsResponse!!.contentPartner!!, partnerLogo)
                } else {
                    // INVISIBLE keeps the logo's space in the layout.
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
     * The tag records which action the icon offers next. With an empty list, the icon is enabled
     * but its text and tag keep their previous values.
     */
    private fun setWatchlistStatus(result: ArrayList<WatchlistItemsResponse>) {
        watchlistIcon.isEnabled = true
        for ((index, _item) in result.withIndex()) {
            // SKUs are compared ignoring case.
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (baseActivity.isTablet && mRootView != null) {
            if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                val displaymetrics = DisplayMetrics()
                baseActivity.windowManager.defaultDisplay.getMetrics(displaymetrics)
                val width = displaymetrics.widthPixels
                // This uses two thirds of the screen width, e.g. 1920 - 640 = 1280 px.
                overviewText.layoutParams.width = width - width / 3
                overviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                overviewText.requestLayout()
            } else {
                // In portrait, the text uses a fixed 600 dp width.
                overviewText.layoutParams.width = UIUtil.dpToPx(baseActivity, 600f).toInt()
                overviewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                overviewText.requestLayout()
            }
        } else if (mRootView != null) {
            val lp = tabsStrip?.layoutParams
            if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
                // Phones get a shorter tab strip in landscape: 45 dp against 83 dp in portrait.
                lp?.height = UIUtil.dpToPx(baseActivity, 45f).toInt()
                tabsStrip?.requestLayout()
            } else {
                lp?.height = UIUtil.dpToPx(baseActivity, 83f).toInt()
                tabsStrip?.requestLayout()
            }
        }
        // The bottom sheet is rebuilt after every configuration change, and stays hidden when
        // there are no recommendations.
        if (recommendationList.isNotEmpty()) {
            setBottomSheet()
        } else {
            bottomSheet?.visibility = View.GONE
        }
    }
}
