package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.common.Enums.CIRCULAR_PROGRESS
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.dorririx.greatcoursesplus.models.Course
import java.net.URL
import draratec.com.framework.utils.FileUtils
import unnamed.JsonSerializerBuilder

class CourseFragment : BaseFragment() {
    private var courseDetailsResponse: Course? = null
    private var mGuideBookStatus: CIRCULAR_PROGRESS? = null
    private var mTranscriptSTatus: CIRCULAR_PROGRESS? = null
    private var guidebookIcon: TextView? = null
    private var transcriptIcon: TextView? = null
    private var pdfProgressBar: ProgressBar? = null
    private var transcriptProgressBar: ProgressBar? = null
    private var mShowGuideBookOnDownload = false
    private var mShowTranscriptOnDownload = false
    private var courseName: String? = null

    inner class FileSizeTask(
        var courseId: String,
        private var courseName: String,
        private var pdfPath: String,
        private var prefix: String
    ) :
        AsyncIO<String?, Long?>() {
        override fun onPreExecute() {
            val builder = JsonSerializerBuilder()
            builder.configure()
            val gson = builder.build()

            val currentCourse = DraraTecPlusApplication.getInstance().getCurrentCourse()

            // Copy of the current course, stored as JSON after a delay
            val course = Course()
            course.courseID = (currentCourse.getCourseID())
            course.setCourseVideoFilename(currentCourse.getCourseVideoFilename())
            course.setCourseImageFilename(currentCourse.getCourseImageFilename())
            course.setName(currentCourse.getName())
            course.setCourseProfessorHasMultiple(currentCourse.getCourseProfessorHasMultiple())
            course.setCourseProfessorName(currentCourse.getCourseProfessorName())
            course.setCourseProfessorQualification(currentCourse.getCourseProfessorQualification())
            course.setDescription(currentCourse.getDescription())
            course.setCourseGuidebookPath(currentCourse.getCourseGuidebookPath())
            course.setProductMagentoID(currentCourse.getProductMagentoID())
            course.setCourseMagentoID(currentCourse.getCourseMagentoID())
            course.setLectures(currentCourse.getLectures())

            // The save runs on the main thread 5000 ms after the size check starts, whether or not
            // that check or the download goes ahead. The copy is taken now, so later changes to
            // the current course are not stored.
            Handler(Looper.getMainLooper()).postDelayed({
                val savedCourse = gson.toJson(course)
                DraraTecPlusApplication.getInstance()
                    .storeCourse(java.lang.String.valueOf(course.getCourseID()), savedCourse)
            }, 5000L)
            super.onPreExecute()
        }

        override fun doInBackground(vararg url: String?): Long? {
            try {
                // The size is -1 when the server sends no length, and any failure to open the URL
                // gives 0. Both values still go to the memory check.
                return URL(url[0]).openConnection().contentLength.toLong()
            } catch (ignored: Exception) {
                return 0L
            }
        }

        override fun onPostExecute(size: Long?) {
            // When there is not enough space, the icon is restored and no download is queued.
            if (!checkAvailableLectureMemory(size)) {
                updatePDFIcon(prefix)
                return
            }
            //preparing download request for download manager
            val downloadManagerService: DownloadManagerService = DownloadManagerService.getInstance()
            // doInBackground never returns null, so size!! holds here.
            val request = downloadManagerService.downloadPDF(
                courseId, courseName, pdfPath,
                prefix, size!!
            )
            if (request != null) {
                // This is an identity check. Only the GUIDE_BOOK_PREFIX and TRANSCRIPT_PREFIX
                // constants passed in by the click listener match. An equal string built elsewhere
                // updates neither icon.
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
        override fun onClick(view: View) {
            // The transcript view takes precedence. Any other view leaves prefix null, and the
            // click is ignored.
            val guideBookPrefix = if (view.getId() == R.id.course_guidebook) GUIDE_BOOK_PREFIX else null
            val prefix = if (view.getId() == R.id.transcript) TRANSCRIPT_PREFIX else guideBookPrefix
            if (prefix != null) {
                val trackingMap = hashMapOf("SDK" to "supplied")
                // Guidebook and transcript requests are both tracked as the same guidebook event.
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.GUIDEBOOK_REQUESTED_EVENT, trackingMap)
                // The cached status is used as is when no course details are loaded.
                var videoStatus: CIRCULAR_PROGRESS? = if (prefix === GUIDE_BOOK_PREFIX) {
                    mGuideBookStatus
                } else {
                    mTranscriptSTatus
                }

                if (courseDetailsResponse != null) {
                    val lObj = DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.getCourseID(),
                                prefix
                            )
                        )
                    // Checking condition if task is not already added in download queue
                    if (lObj == null) {
                        // Without a download entry for this course and prefix, the file counts as
                        // remote even if the cached status says LOCAL. This sends the click to a
                        // new download instead of opening a missing file.
                        videoStatus = CIRCULAR_PROGRESS.REMOTE
                    }
                }
                if (videoStatus === CIRCULAR_PROGRESS.LOCAL) {
                    //The file is on the device, show it
                    showGuideBook(prefix)
                    return
                }
                // External storage is chosen but not available. The user is offered a switch to
                // device storage instead of starting a download that cannot be stored.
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
                        // The preference and the app state both change and are saved before the
                        // download starts.
                        AppSettingsPreferences.getInstance(getBaseActivity())
                            .setUseExternalStorage(false)
                        AppSettingsPreferences.getInstance(getBaseActivity()).save()
                        DraraTecPlusApplication.getInstance().getAppStateInfo()
                            .setUseSDCardStorage(false)
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        // execute(pdfPath) makes pdfPath the URL whose size is checked.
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
        private const val TRANSCRIPT_PREFIX = "transcript_"
        private const val GUIDE_BOOK_PREFIX = "guidebook_"
    }
}
